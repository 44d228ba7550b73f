package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.layout.PatEditText;

public abstract class AddCardFormBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final PatStateButton btnSave;

  @NonNull
  public final PatEditText etCardNumber;

  @NonNull
  public final PatEditText etCvv;

  @NonNull
  public final PatEditText etExpiryDate;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout layoutAddAddress;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutEmptyAddress;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutMaskedCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvExpiryError;

  @NonNull
  public final TextView tvMaskedCardNumber;

  protected AddCardFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout addressContainer
      , TextView btnDone
      , PatStateButton btnSave
      , PatEditText etCardNumber
      , PatEditText etCvv
      , PatEditText etExpiryDate
      , ImageView ivLoading
      , LinearLayout layoutAddAddress
      , LinearLayout layoutAddress
      , LinearLayout layoutEmptyAddress
      , FrameLayout layoutLoading
      , LinearLayout layoutMaskedCard
      , NestedScrollView scrollView
      , TextView tvExpiryError
      , TextView tvMaskedCardNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContainer = addressContainer;
    this.btnDone = btnDone;
    this.btnSave = btnSave;
    this.etCardNumber = etCardNumber;
    this.etCvv = etCvv;
    this.etExpiryDate = etExpiryDate;
    this.ivLoading = ivLoading;
    this.layoutAddAddress = layoutAddAddress;
    this.layoutAddress = layoutAddress;
    this.layoutEmptyAddress = layoutEmptyAddress;
    this.layoutLoading = layoutLoading;
    this.layoutMaskedCard = layoutMaskedCard;
    this.scrollView = scrollView;
    this.tvExpiryError = tvExpiryError;
    this.tvMaskedCardNumber = tvMaskedCardNumber;
  }
}
