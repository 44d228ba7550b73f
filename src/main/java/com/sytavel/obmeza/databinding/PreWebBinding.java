package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.widget.NewPatSnackbar;

public class PreWebBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout floatContainer;

  @NonNull
  public final NewPatSnackbar snackbar;

  @NonNull
  public final FrameLayout stateContainer;

  @NonNull
  public final HomeHeaderBindingBase topBar;

  @Nullable
  private Boolean mSinglePage;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"home_title_bar"}, new int[] {5}, new int[] {R.layout.home_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.float_container, 2);
    sViewsWithIds.put(R.id.snackbar, 3);
    sViewsWithIds.put(R.id.state_container, 4);
  }

  public PreWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PreWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contentLayout = (ConstraintLayout) bindings[1];
    this.floatContainer = (FrameLayout) bindings[2];
    this.snackbar = (NewPatSnackbar) bindings[3];
    this.stateContainer = (FrameLayout) bindings[4];
    this.topBar = (HomeHeaderBindingBase) bindings[5];
    setContainedBinding(this.topBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    topBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (topBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  public void setSinglePage(@Nullable Boolean singlePage) {
    this.mSinglePage = singlePage;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Nullable
  public Boolean getSinglePage() {
    return mSinglePage;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    topBar.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(topBar);
  }
}
