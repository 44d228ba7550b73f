package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PDetailEventBar;

public class LayoutProductDetailActivityBar3BindingImpl extends LayoutProductDetailActivityBar3Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg, 1);
    sViewsWithIds.put(R.id.event_price, 2);
    sViewsWithIds.put(R.id.msrp, 3);
    sViewsWithIds.put(R.id.discount, 4);
    sViewsWithIds.put(R.id.icon, 5);
    sViewsWithIds.put(R.id.activity_name, 6);
    sViewsWithIds.put(R.id.countdown, 7);
  }

  public LayoutProductDetailActivityBar3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutProductDetailActivityBar3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (ImageView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (ImageView) bindings[5]
        , (TextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // data and hasCountDown have no id in BR; they are set through their setters only.
    return false;
  }

  @Override
  public void setData(@Nullable PDetailEventBar data) {
    this.mData = data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setHasCountDown(@Nullable Boolean hasCountDown) {
    this.mHasCountDown = hasCountDown;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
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
    if ((dirtyFlags & 0x6L) != 0) {
      // The countdown shows only while the bar has a running countdown.
      this.countdown.setVisibility(Boolean.TRUE.equals(mHasCountDown) ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flags: 0x1L data, 0x2L hasCountDown, 0x4L rebind all
  private long mDirtyFlags = 0xffffffffffffffffL;
}
