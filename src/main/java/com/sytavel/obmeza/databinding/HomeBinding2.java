package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;
import com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView;

public class HomeBinding2 extends RefreshListBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, new String[] {"dialog_vertical_button", "include_home_search_bar", "include_home_title_bar", "skeleton_home_main"}, new int[] {3, 4, 5, 6}, new int[] {R.layout.dialog_vertical_button, R.layout.include_home_search_bar, R.layout.include_home_title_bar, R.layout.skeleton_home_main});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_button, 1);
    sViewsWithIds.put(R.id.root, 2);
    sViewsWithIds.put(R.id.recycler, 7);
    sViewsWithIds.put(R.id.swipe_refresh, 8);
  }

  public HomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private HomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TopActionButton) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (ButtonPairCardBinding) bindings[3]
        , (FlipperImageBinding) bindings[4]
        , (BrandHeaderBinding) bindings[5]
        , (ShimmerLoadingBinding3) bindings[6]
        , (ExposureLoadMoreRecycleView) bindings[7]
        , (SwipeRefreshLayout) bindings[8]);
    setContainedBinding(this.emptyState);
    setContainedBinding(this.errorState);
    setContainedBinding(this.loadingState);
    setContainedBinding(this.shimmer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    emptyState.invalidateAll();
    errorState.invalidateAll();
    loadingState.invalidateAll();
    shimmer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (emptyState.hasPendingBindings()) {
      return true;
    }
    if (errorState.hasPendingBindings()) {
      return true;
    }
    if (loadingState.hasPendingBindings()) {
      return true;
    }
    if (shimmer.hasPendingBindings()) {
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
    emptyState.setLifecycleOwner(lifecycleOwner);
    errorState.setLifecycleOwner(lifecycleOwner);
    loadingState.setLifecycleOwner(lifecycleOwner);
    shimmer.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(emptyState);
    executeBindingsOn(errorState);
    executeBindingsOn(loadingState);
    executeBindingsOn(shimmer);
  }
}
