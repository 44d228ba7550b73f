package com.sytavel.obmeza.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.CustomBanner;

public abstract class LayoutMyPostBinding extends ViewDataBinding {
  @NonNull
  public final CustomBanner banner;

  protected LayoutMyPostBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CustomBanner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }
}
