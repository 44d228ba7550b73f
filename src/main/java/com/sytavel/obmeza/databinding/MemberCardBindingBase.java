package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MemberCardBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final ImageView appliedIcon;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView voucherContent;

  @NonNull
  public final ConstraintLayout voucherCard;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ImageView labelLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView voucherTitle;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintLabel;

  protected MemberCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout applyLayout
      , ImageView appliedIcon
      , TextView applyText
      , TextView voucherContent
      , ConstraintLayout voucherCard
      , ConstraintLayout detailLayout
      , ImageView labelLayout
      , TextView labelText
      , View middleLine
      , TextView voucherTitle
      , TextView validityText
      , TextView footerText
      , TextView hintText
      , TextView hintLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyLayout = applyLayout;
    this.appliedIcon = appliedIcon;
    this.applyText = applyText;
    this.voucherContent = voucherContent;
    this.voucherCard = voucherCard;
    this.detailLayout = detailLayout;
    this.labelLayout = labelLayout;
    this.labelText = labelText;
    this.middleLine = middleLine;
    this.voucherTitle = voucherTitle;
    this.validityText = validityText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.hintLabel = hintLabel;
  }
}
