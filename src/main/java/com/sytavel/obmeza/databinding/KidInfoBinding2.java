package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;

public class KidInfoBinding2 extends ScrollDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_container, 1);
    sViewsWithIds.put(R.id.info_container, 2);
    sViewsWithIds.put(R.id.left_icon, 3);
    sViewsWithIds.put(R.id.loading_image_view, 4);
    sViewsWithIds.put(R.id.primary_button, 5);
    sViewsWithIds.put(R.id.right_icon, 6);
    sViewsWithIds.put(R.id.scroll_view, 7);
    sViewsWithIds.put(R.id.secondary_button, 8);
    sViewsWithIds.put(R.id.subtitle_text, 9);
    sViewsWithIds.put(R.id.tertiary_button, 10);
    sViewsWithIds.put(R.id.title_text, 11);
  }

  public KidInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private KidInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (PatStateButton) bindings[5]
        , (ImageView) bindings[6]
        , (NestedScrollView) bindings[7]
        , (PatStateButton) bindings[8]
        , (TextView) bindings[9]
        , (PatStateButton) bindings[10]
        , (TextView) bindings[11]);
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
