/*
 * Holds typed references to an AdaptiveTabLayout, an AutoRtlViewPager and a Button. Each is passed
 * once by a subclass to the protected constructor and kept in a final public field. This class
 * does not connect the tabs to the pager.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.sytavel.obmeza.ui.home.widget.AutoRtlViewPager;

public abstract class TabsViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final AdaptiveTabLayout tabLayout;

  @NonNull
  public final AutoRtlViewPager viewPager;

  @NonNull
  public final Button button;

  protected TabsViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdaptiveTabLayout tabLayout, AutoRtlViewPager viewPager, Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.button = button;
  }
}
