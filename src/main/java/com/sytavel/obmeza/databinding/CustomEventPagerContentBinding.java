package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.sytavel.obmeza.ui.home.widget.AutoRtlViewPager;

public abstract class CustomEventPagerContentBinding extends ViewDataBinding {
  @NonNull
  public final AdaptiveTabLayout tabLayout;

  @NonNull
  public final AutoRtlViewPager viewPager;

  protected CustomEventPagerContentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AdaptiveTabLayout tabLayout
      , AutoRtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
