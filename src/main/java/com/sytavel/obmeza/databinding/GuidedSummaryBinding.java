package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidedSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  protected GuidedSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconView
      , Guideline guideline
      , LinearLayout container
      , TextView titleView
      , TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.guideline = guideline;
    this.container = container;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }
}
