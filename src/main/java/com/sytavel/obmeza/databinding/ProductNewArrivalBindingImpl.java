package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.ui.new_arrival_detail.DrawerFilterView;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalFilterView;

public class ProductNewArrivalBindingImpl extends ProductNewArrivalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ibtn_back, 1);
    sViewsWithIds.put(R.id.category, 2);
    sViewsWithIds.put(R.id.filter, 3);
    sViewsWithIds.put(R.id.size, 4);
    sViewsWithIds.put(R.id.sort, 5);
    sViewsWithIds.put(R.id.sort_text, 6);
    sViewsWithIds.put(R.id.filter_text, 7);
    sViewsWithIds.put(R.id.size_text, 8);
    sViewsWithIds.put(R.id.content_layout, 9);
    sViewsWithIds.put(R.id.tab_container, 10);
    sViewsWithIds.put(R.id.tab_layout, 11);
    sViewsWithIds.put(R.id.view_pager, 12);
    sViewsWithIds.put(R.id.drawer_layout, 13);
    sViewsWithIds.put(R.id.filter_view, 14);
    sViewsWithIds.put(R.id.drawer_filter_view, 15);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ProductNewArrivalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ProductNewArrivalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[9]
        , (FrameLayout) bindings[10]
        , (TabLayout) bindings[11]
        , (ViewPager) bindings[12]
        , (DrawerLayout) bindings[13]
        , (ProductNewArrivalFilterView) bindings[14]
        , (DrawerFilterView) bindings[15]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flags: 0x1L rebind all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
