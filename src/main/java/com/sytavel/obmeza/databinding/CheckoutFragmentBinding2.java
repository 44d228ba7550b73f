package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPayment3;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPromoView;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutService2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutShippingMethod;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutSkuList2;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.CheckoutRow2;
import com.sytavel.obmeza.widget.OrderSummary;

public class CheckoutFragmentBinding2 extends CheckoutFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.address_view, 1);
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.shipping_container, 3);
    sViewsWithIds.put(R.id.top_divider, 4);
    sViewsWithIds.put(R.id.summary_layout, 5);
    sViewsWithIds.put(R.id.payment_container, 6);
    sViewsWithIds.put(R.id.scroll_view, 7);
    sViewsWithIds.put(R.id.discount_row, 8);
    sViewsWithIds.put(R.id.separator, 9);
    sViewsWithIds.put(R.id.payment_view, 10);
    sViewsWithIds.put(R.id.promo_view, 11);
    sViewsWithIds.put(R.id.bottom_layout, 12);
    sViewsWithIds.put(R.id.arrow_icon, 13);
    sViewsWithIds.put(R.id.bottom_divider, 14);
    sViewsWithIds.put(R.id.total_label, 15);
    sViewsWithIds.put(R.id.info_icon, 16);
    sViewsWithIds.put(R.id.total_text, 17);
    sViewsWithIds.put(R.id.service_view, 18);
    sViewsWithIds.put(R.id.shipping_method_view, 19);
    sViewsWithIds.put(R.id.sku_list_view, 20);
    sViewsWithIds.put(R.id.order_summary, 21);
    sViewsWithIds.put(R.id.subtotal_text, 22);
    sViewsWithIds.put(R.id.tax_text, 23);
    sViewsWithIds.put(R.id.checkout_group, 24);
    sViewsWithIds.put(R.id.voucher_entrance, 25);
    sViewsWithIds.put(R.id.spacer, 26);
    sViewsWithIds.put(R.id.shipping_row, 27);
    sViewsWithIds.put(R.id.footer_spacer, 28);
  }

  public CheckoutFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private CheckoutFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckoutAddress2) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (View) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (NestedScrollView) bindings[7]
        , (CheckoutRow2) bindings[8]
        , (View) bindings[9]
        , (CheckoutPayment3) bindings[10]
        , (CheckoutPromoView) bindings[11]
        , (ConstraintLayout) bindings[12]
        , (ImageView) bindings[13]
        , (View) bindings[14]
        , (TextView) bindings[15]
        , (ImageView) bindings[16]
        , (TextView) bindings[17]
        , (CheckoutService2) bindings[18]
        , (CheckoutShippingMethod) bindings[19]
        , (CheckoutSkuList2) bindings[20]
        , (OrderSummary) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (CheckoutGroup) bindings[24]
        , (CartVoucherEntranceView) bindings[25]
        , (View) bindings[26]
        , (CheckoutRow2) bindings[27]
        , (View) bindings[28]);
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
