package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.layout.intercept.InterceptLinearlayout;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public abstract class BaseOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final PatRoundConstraintLayout addMoreSku;

  @NonNull
  public final TextView addMoreSkuCountdown;

  @NonNull
  public final TextView addMoreSkuLabel;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvReviewPoints;

  @NonNull
  public final Barrier buttonBottomEdge;

  @NonNull
  public final Barrier buttonGroupBottomEdge;

  @NonNull
  public final Barrier buttonGroupBottomEdgeMore;

  @NonNull
  public final View emptySpace;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final CouponItemBinding refundProgress;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final InterceptLinearlayout llProduct;

  @NonNull
  public final LinearLayout llReship;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReship;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RecyclerView vrv;

  protected BaseOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatRoundConstraintLayout addMoreSku
      , TextView addMoreSkuCountdown
      , TextView addMoreSkuLabel
      , ImageView arrow
      , TextView tvReviewPoints
      , Barrier buttonBottomEdge
      , Barrier buttonGroupBottomEdge
      , Barrier buttonGroupBottomEdgeMore
      , View emptySpace
      , Space endSpace
      , CouponItemBinding refundProgress
      , View line
      , LinearLayout llButtons
      , InterceptLinearlayout llProduct
      , LinearLayout llReship
      , TextView tvNum
      , TextView tvPrice
      , TextView tvReship
      , TextView tvStatus
      , RecyclerView vrv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreSku = addMoreSku;
    this.addMoreSkuCountdown = addMoreSkuCountdown;
    this.addMoreSkuLabel = addMoreSkuLabel;
    this.arrow = arrow;
    this.tvReviewPoints = tvReviewPoints;
    this.buttonBottomEdge = buttonBottomEdge;
    this.buttonGroupBottomEdge = buttonGroupBottomEdge;
    this.buttonGroupBottomEdgeMore = buttonGroupBottomEdgeMore;
    this.emptySpace = emptySpace;
    this.endSpace = endSpace;
    this.refundProgress = refundProgress;
    this.line = line;
    this.llButtons = llButtons;
    this.llProduct = llProduct;
    this.llReship = llReship;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvReship = tvReship;
    this.tvStatus = tvStatus;
    this.vrv = vrv;
  }
}
