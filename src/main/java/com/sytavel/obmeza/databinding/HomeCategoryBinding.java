package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView;

public class HomeCategoryBinding extends ExposureListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"home_title_bar", "category_shimmer_loading_layout", "skeleton_home"}, new int[] {2, 3, 4}, new int[] {R.layout.home_title_bar, R.layout.category_shimmer_loading_layout, R.layout.skeleton_home});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.empty_image, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.refresh_layout, 7);
  }

  public HomeCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private HomeCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (HomeHeaderBindingBase) bindings[2]
        , (LayoutShimmerLoadingBinding) bindings[3]
        , (ShimmerThumbnailsBinding) bindings[4]
        , (ImageView) bindings[5]
        , (ExposureLoadMoreRecycleView) bindings[6]
        , (SwipeRefreshLayout) bindings[7]);
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbar);
    setContainedBinding(this.headerComponent);
    setContainedBinding(this.footerComponent);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    toolbar.invalidateAll();
    headerComponent.invalidateAll();
    footerComponent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (headerComponent.hasPendingBindings()) {
      return true;
    }
    if (footerComponent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    headerComponent.setLifecycleOwner(lifecycleOwner);
    footerComponent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(headerComponent);
    executeBindingsOn(footerComponent);
  }
}
