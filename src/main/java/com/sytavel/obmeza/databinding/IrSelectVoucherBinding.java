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

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ArrowExpand;
import com.sytavel.obmeza.widget.VoucherCodeLayout;

public class IrSelectVoucherBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout voucherBg;

  @NonNull
  public final LinearLayout voucherContent;

  @NonNull
  public final TextView tvVoucherValue;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvRgName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvUsableHint;

  @NonNull
  public final VoucherCodeLayout codeForAllView;

  @NonNull
  public final LinearLayout variantLayout;

  @NonNull
  public final ArrowExpand expandArrow;

  @NonNull
  public final LinearLayout variantContainer;

  @NonNull
  public final TextView tvVariantUsableHint;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.voucher_bg, 1);
    sViewsWithIds.put(R.id.voucher_content, 2);
    sViewsWithIds.put(R.id.tv_voucher_value, 3);
    sViewsWithIds.put(R.id.tv_content, 4);
    sViewsWithIds.put(R.id.iv_check, 5);
    sViewsWithIds.put(R.id.tv_validity, 6);
    sViewsWithIds.put(R.id.tv_rg_name, 7);
    sViewsWithIds.put(R.id.tv_description, 8);
    sViewsWithIds.put(R.id.hint_layout, 9);
    sViewsWithIds.put(R.id.tv_hint, 10);
    sViewsWithIds.put(R.id.tv_usable_hint, 11);
    sViewsWithIds.put(R.id.code_for_all_view, 12);
    sViewsWithIds.put(R.id.variant_layout, 13);
    sViewsWithIds.put(R.id.expand_arrow, 14);
    sViewsWithIds.put(R.id.variant_container, 15);
    sViewsWithIds.put(R.id.tv_variant_usable_hint, 16);
  }

  public IrSelectVoucherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private IrSelectVoucherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.contentLayout = (LinearLayout) bindings[0];
    this.voucherBg = (FrameLayout) bindings[1];
    this.voucherContent = (LinearLayout) bindings[2];
    this.tvVoucherValue = (TextView) bindings[3];
    this.tvContent = (TextView) bindings[4];
    this.ivCheck = (ImageView) bindings[5];
    this.tvValidity = (TextView) bindings[6];
    this.tvRgName = (TextView) bindings[7];
    this.tvDescription = (TextView) bindings[8];
    this.hintLayout = (LinearLayout) bindings[9];
    this.tvHint = (TextView) bindings[10];
    this.tvUsableHint = (TextView) bindings[11];
    this.codeForAllView = (VoucherCodeLayout) bindings[12];
    this.variantLayout = (LinearLayout) bindings[13];
    this.expandArrow = (ArrowExpand) bindings[14];
    this.variantContainer = (LinearLayout) bindings[15];
    this.tvVariantUsableHint = (TextView) bindings[16];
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
