package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OrderConfirmationBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout awardLayout;

  @NonNull
  public final ReviewSummaryBinding codInfo;

  @NonNull
  public final Button homeButton;

  @NonNull
  public final IconTextPairBinding inviteCard;

  @NonNull
  public final ImageTwoTextBinding levelArea;

  @NonNull
  public final ActionTextBinding offlinePayment;

  @NonNull
  public final ProductCardBinding2 orderStatus;

  @NonNull
  public final ImageTwoTextBinding pointArea;

  @NonNull
  public final ImageTextBinding3 pointAreaAward;

  @NonNull
  public final AbstractImageTwoTextBinding pointInfo;

  @NonNull
  public final TitleIconBinding2 pointInfoAward;

  @NonNull
  public final ImageTextBinding5 reviewPoint;

  @NonNull
  public final IconTextPairBinding whatsAppCard;

  protected OrderConfirmationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout awardLayout
      , ReviewSummaryBinding codInfo
      , Button homeButton
      , IconTextPairBinding inviteCard
      , ImageTwoTextBinding levelArea
      , ActionTextBinding offlinePayment
      , ProductCardBinding2 orderStatus
      , ImageTwoTextBinding pointArea
      , ImageTextBinding3 pointAreaAward
      , AbstractImageTwoTextBinding pointInfo
      , TitleIconBinding2 pointInfoAward
      , ImageTextBinding5 reviewPoint
      , IconTextPairBinding whatsAppCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardLayout = awardLayout;
    this.codInfo = codInfo;
    this.homeButton = homeButton;
    this.inviteCard = inviteCard;
    this.levelArea = levelArea;
    this.offlinePayment = offlinePayment;
    this.orderStatus = orderStatus;
    this.pointArea = pointArea;
    this.pointAreaAward = pointAreaAward;
    this.pointInfo = pointInfo;
    this.pointInfoAward = pointInfoAward;
    this.reviewPoint = reviewPoint;
    this.whatsAppCard = whatsAppCard;
  }
}
