package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import com.obmeza.lib_patui.layout.PatEditText;

public class AddCardFormBinding extends AddCardFormBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.address_container, 1);
    sViewsWithIds.put(R.id.btn_done, 2);
    sViewsWithIds.put(R.id.btn_save, 3);
    sViewsWithIds.put(R.id.et_card_number, 4);
    sViewsWithIds.put(R.id.et_cvv, 5);
    sViewsWithIds.put(R.id.et_expiry_date, 6);
    sViewsWithIds.put(R.id.iv_loading, 7);
    sViewsWithIds.put(R.id.layout_add_address, 8);
    sViewsWithIds.put(R.id.layout_address, 9);
    sViewsWithIds.put(R.id.layout_empty_address, 10);
    sViewsWithIds.put(R.id.layout_loading, 11);
    sViewsWithIds.put(R.id.layout_masked_card, 12);
    sViewsWithIds.put(R.id.scroll_view, 13);
    sViewsWithIds.put(R.id.tv_expiry_error, 14);
    sViewsWithIds.put(R.id.tv_masked_card_number, 15);
  }

  public AddCardFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private AddCardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (PatStateButton) bindings[3]
        , (PatEditText) bindings[4]
        , (PatEditText) bindings[5]
        , (PatEditText) bindings[6]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (FrameLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (NestedScrollView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]);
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
