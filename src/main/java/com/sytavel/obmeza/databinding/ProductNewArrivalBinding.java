package com.sytavel.obmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.ui.new_arrival_detail.DrawerFilterView;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalFilterView;

/**
 * Binding for activity_product_new_arrival.
 */
public abstract class ProductNewArrivalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout categoryButton;

  @NonNull
  public final LinearLayout filterButton;

  @NonNull
  public final LinearLayout sizeButton;

  @NonNull
  public final LinearLayout sortButton;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ProductNewArrivalFilterView filterView;

  @NonNull
  public final DrawerFilterView drawerFilterView;

  protected ProductNewArrivalBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView backButton
      , LinearLayout categoryButton
      , LinearLayout filterButton
      , LinearLayout sizeButton
      , LinearLayout sortButton
      , TextView sortText
      , TextView filterText
      , TextView sizeText
      , LinearLayout contentLayout
      , FrameLayout tabContainer
      , TabLayout tabLayout
      , ViewPager viewPager
      , DrawerLayout drawerLayout
      , ProductNewArrivalFilterView filterView
      , DrawerFilterView drawerFilterView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.categoryButton = categoryButton;
    this.filterButton = filterButton;
    this.sizeButton = sizeButton;
    this.sortButton = sortButton;
    this.sortText = sortText;
    this.filterText = filterText;
    this.sizeText = sizeText;
    this.contentLayout = contentLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.drawerLayout = drawerLayout;
    this.filterView = filterView;
    this.drawerFilterView = drawerFilterView;
  }

  @NonNull
  public static ProductNewArrivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductNewArrivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProductNewArrivalBinding>inflateInternal(inflater, R.layout.activity_product_new_arrival, root, attachToRoot, component);
  }

  @NonNull
  public static ProductNewArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductNewArrivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProductNewArrivalBinding>inflateInternal(inflater, R.layout.activity_product_new_arrival, null, false, component);
  }

  public static ProductNewArrivalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductNewArrivalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProductNewArrivalBinding)bind(component, view, R.layout.activity_product_new_arrival);
  }
}
