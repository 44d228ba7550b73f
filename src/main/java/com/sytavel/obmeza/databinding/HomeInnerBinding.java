package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.RtlViewPager;
import com.selvenor.view.tabs.AdaptiveTabLayout;

public abstract class HomeInnerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryEntry;

  @NonNull
  public final AdaptiveTabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  @Bindable
  protected Boolean mMenuMode;

  protected HomeInnerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView categoryEntry
      , AdaptiveTabLayout tabLayout
      , RtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryEntry = categoryEntry;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setMenuMode(@Nullable Boolean menuMode);

  @Nullable
  public Boolean getMenuMode() {
    return mMenuMode;
  }
}
