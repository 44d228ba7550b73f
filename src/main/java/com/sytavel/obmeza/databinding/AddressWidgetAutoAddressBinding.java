package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

public abstract class AddressWidgetAutoAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFinder;

  @NonNull
  public final PatRoundLinearLayout roundLayout;

  @NonNull
  public final TextView tvFinderText;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView subtitleView;

  protected AddressWidgetAutoAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivFinder
      , PatRoundLinearLayout roundLayout
      , TextView tvFinderText
      , TextView priceView
      , TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFinder = ivFinder;
    this.roundLayout = roundLayout;
    this.tvFinderText = tvFinderText;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
  }
}
