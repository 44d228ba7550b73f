package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.layout.PatEditText;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class AccountDialogAddKidBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final PatEditText nameInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView genderOneCheck;

  @NonNull
  public final ImageView genderZeroCheck;

  @NonNull
  public final ImageView genderTwoCheck;

  @NonNull
  public final LinearLayout birthdayOption;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout genderOneOption;

  @NonNull
  public final ConstraintLayout lnGenderContainer;

  @NonNull
  public final LinearLayout genderZeroOption;

  @NonNull
  public final LinearLayout genderTwoOption;

  @NonNull
  public final RecyclerView relationList;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvKidName;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView tvRelationShip;

  @NonNull
  public final TextView yearText;

  protected AccountDialogAddKidBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton confirmButton
      , PatEditText nameInput
      , ImageView closeButton
      , ImageView genderOneCheck
      , ImageView genderZeroCheck
      , ImageView genderTwoCheck
      , LinearLayout birthdayOption
      , LinearLayout rootLayout
      , LinearLayout genderOneOption
      , ConstraintLayout lnGenderContainer
      , LinearLayout genderZeroOption
      , LinearLayout genderTwoOption
      , RecyclerView relationList
      , TextView tvBirthday
      , TextView dayText
      , TextView tvGender
      , TextView tvKidName
      , TextView monthText
      , TextView tvRelationShip
      , TextView yearText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
    this.closeButton = closeButton;
    this.genderOneCheck = genderOneCheck;
    this.genderZeroCheck = genderZeroCheck;
    this.genderTwoCheck = genderTwoCheck;
    this.birthdayOption = birthdayOption;
    this.rootLayout = rootLayout;
    this.genderOneOption = genderOneOption;
    this.lnGenderContainer = lnGenderContainer;
    this.genderZeroOption = genderZeroOption;
    this.genderTwoOption = genderTwoOption;
    this.relationList = relationList;
    this.tvBirthday = tvBirthday;
    this.dayText = dayText;
    this.tvGender = tvGender;
    this.tvKidName = tvKidName;
    this.monthText = monthText;
    this.tvRelationShip = tvRelationShip;
    this.yearText = yearText;
  }
}
