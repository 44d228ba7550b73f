package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;

public class CountdownBinding extends HomeWidgetCountdownBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hour_text, 1);
    sViewsWithIds.put(R.id.label_text, 2);
    sViewsWithIds.put(R.id.minute_text, 3);
    sViewsWithIds.put(R.id.second_text, 4);
    sViewsWithIds.put(R.id.tv_day, 5);
    sViewsWithIds.put(R.id.tv_hour, 6);
    sViewsWithIds.put(R.id.tv_minute, 7);
    sViewsWithIds.put(R.id.tv_second, 8);
    sViewsWithIds.put(R.id.tv_separator1, 9);
    sViewsWithIds.put(R.id.tv_separator2, 10);
    sViewsWithIds.put(R.id.tv_title, 11);
  }

  public CountdownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 12, sIncludes, sViewsWithIds));
  }

  private CountdownBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (TextView) bindings[0]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (PatStateButton) bindings[5]
        , (PatStateButton) bindings[6]
        , (PatStateButton) bindings[7]
        , (PatStateButton) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]);
    this.dayText.setTag(null);
    setRootTag(roots);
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
    boolean variableSet = true;
    return variableSet;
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
  }
}
