package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.EditTextWithTitle;

public class FooterCartVoucherBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout foldButton;

  @NonNull
  public final TextView savingText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout voucherContainer;

  @NonNull
  public final EditTextWithTitle promoInput;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView loseActivityText;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fold_button, 1);
    sViewsWithIds.put(R.id.saving_text, 2);
    sViewsWithIds.put(R.id.arrow_icon, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.voucher_container, 5);
    sViewsWithIds.put(R.id.promo_input, 6);
    sViewsWithIds.put(R.id.apply_button, 7);
    sViewsWithIds.put(R.id.loading_view, 8);
    sViewsWithIds.put(R.id.lose_activity_text, 9);
  }

  public FooterCartVoucherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FooterCartVoucherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.foldButton = (LinearLayout) bindings[1];
    this.savingText = (TextView) bindings[2];
    this.arrowIcon = (ImageView) bindings[3];
    this.divider = (View) bindings[4];
    this.voucherContainer = (LinearLayout) bindings[5];
    this.promoInput = (EditTextWithTitle) bindings[6];
    this.applyButton = (TextView) bindings[7];
    this.loadingView = (ProgressBar) bindings[8];
    this.loseActivityText = (TextView) bindings[9];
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
