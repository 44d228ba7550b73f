package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartAddItemFilterView;

public class ShoppingCartAddItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final LinearLayout layoutSelectedFilters;

  @NonNull
  public final LinearLayout llSelectedFilters;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final CartAddItemFilterView filterView;

  @NonNull
  public final LinearLayout layoutCartInfo;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvShippingInfo;

  @NonNull
  public final PatStateButton btnBackToCart;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_category, 1);
    sViewsWithIds.put(R.id.tv_category, 2);
    sViewsWithIds.put(R.id.ll_sort, 3);
    sViewsWithIds.put(R.id.tv_sort, 4);
    sViewsWithIds.put(R.id.ll_filter, 5);
    sViewsWithIds.put(R.id.tv_filter, 6);
    sViewsWithIds.put(R.id.layout_selected_filters, 7);
    sViewsWithIds.put(R.id.ll_selected_filters, 8);
    sViewsWithIds.put(R.id.refresh_layout, 9);
    sViewsWithIds.put(R.id.rv_products, 10);
    sViewsWithIds.put(R.id.filter_view, 11);
    sViewsWithIds.put(R.id.layout_cart_info, 12);
    sViewsWithIds.put(R.id.tv_total, 13);
    sViewsWithIds.put(R.id.tv_shipping_info, 14);
    sViewsWithIds.put(R.id.btn_back_to_cart, 15);
  }

  public ShoppingCartAddItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ShoppingCartAddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.llCategory = (LinearLayout) bindings[1];
    this.tvCategory = (TextView) bindings[2];
    this.llSort = (LinearLayout) bindings[3];
    this.tvSort = (TextView) bindings[4];
    this.llFilter = (LinearLayout) bindings[5];
    this.tvFilter = (TextView) bindings[6];
    this.layoutSelectedFilters = (LinearLayout) bindings[7];
    this.llSelectedFilters = (LinearLayout) bindings[8];
    this.refreshLayout = (SwipeRefreshLayout) bindings[9];
    this.rvProducts = (RecyclerView) bindings[10];
    this.filterView = (CartAddItemFilterView) bindings[11];
    this.layoutCartInfo = (LinearLayout) bindings[12];
    this.tvTotal = (TextView) bindings[13];
    this.tvShippingInfo = (TextView) bindings[14];
    this.btnBackToCart = (PatStateButton) bindings[15];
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
