package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveTextView;

public class LoCategoryProductOptionsSelectedBinding extends ViewDataBinding {
  @NonNull
  public final View closeArea;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvSkuImages;

  @NonNull
  public final ImageView ivPromotionIcon;

  @NonNull
  public final TextView tvMarketing;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStorePrice;

  @NonNull
  public final FaveTextView favoriteView;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final TextView tvStandardSize;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final View emptyOptionsView;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvViewDetail;

  @NonNull
  public final PatStateButton btnAddToCart;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_area, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.rv_sku_images, 3);
    sViewsWithIds.put(R.id.iv_promotion_icon, 4);
    sViewsWithIds.put(R.id.tv_marketing, 5);
    sViewsWithIds.put(R.id.tv_price, 6);
    sViewsWithIds.put(R.id.tv_store_price, 7);
    sViewsWithIds.put(R.id.favorite_view, 8);
    sViewsWithIds.put(R.id.color_layout, 9);
    sViewsWithIds.put(R.id.rv_color, 10);
    sViewsWithIds.put(R.id.size_layout, 11);
    sViewsWithIds.put(R.id.tv_standard_size, 12);
    sViewsWithIds.put(R.id.rv_size, 13);
    sViewsWithIds.put(R.id.empty_options_view, 14);
    sViewsWithIds.put(R.id.tv_details, 15);
    sViewsWithIds.put(R.id.tv_view_detail, 16);
    sViewsWithIds.put(R.id.btn_add_to_cart, 17);
  }

  public LoCategoryProductOptionsSelectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private LoCategoryProductOptionsSelectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.closeArea = (View) bindings[1];
    this.ivClose = (ImageView) bindings[2];
    this.rvSkuImages = (RecyclerView) bindings[3];
    this.ivPromotionIcon = (ImageView) bindings[4];
    this.tvMarketing = (TextView) bindings[5];
    this.tvPrice = (TextView) bindings[6];
    this.tvStorePrice = (TextView) bindings[7];
    this.favoriteView = (FaveTextView) bindings[8];
    this.colorLayout = (LinearLayout) bindings[9];
    this.rvColor = (RecyclerView) bindings[10];
    this.sizeLayout = (LinearLayout) bindings[11];
    this.tvStandardSize = (TextView) bindings[12];
    this.rvSize = (RecyclerView) bindings[13];
    this.emptyOptionsView = (View) bindings[14];
    this.tvDetails = (TextView) bindings[15];
    this.tvViewDetail = (TextView) bindings[16];
    this.btnAddToCart = (PatStateButton) bindings[17];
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
