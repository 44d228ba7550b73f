package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;

public abstract class HomeBannerBaseBinding extends ViewDataBinding {
  @NonNull
  public final HomeTitleView brandModuleHead;

  @NonNull
  public final CustomBanner rivCrossCategories2;

  protected HomeBannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , HomeTitleView brandModuleHead
      , CustomBanner rivCrossCategories2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandModuleHead = brandModuleHead;
    this.rivCrossCategories2 = rivCrossCategories2;
  }
}
