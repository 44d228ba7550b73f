package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.banner.CustomBanner;

public abstract class BannerBinding2 extends ViewDataBinding {
  @NonNull
  public final CustomBanner bannerView;

  protected BannerBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , CustomBanner bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }
}
