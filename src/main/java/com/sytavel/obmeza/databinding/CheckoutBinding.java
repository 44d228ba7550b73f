/*
 * Binds the checkout screen's view tree into the typed fields of CheckoutBindingBase. A static
 * table maps view ids to slots, mapBindings fills a 25-slot array from the root, and the private
 * constructor casts each slot into the superclass constructor. One dirty flag tracks rebinding:
 * the constructor sets it, requestRebind schedules executeBindings, executeBindings clears it, and
 * hasPendingBindings reports it in between. No variable or observable field is bound, so a rebind
 * changes no view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class CheckoutBinding extends CheckoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    /**
     * -1 sets every bit, so the binding counts as pending from construction. invalidateAll narrows
     * the flag to 1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;


    static {
        includedLayouts = null;
        // Slots 0 and 1 have no entry here; mapBindings fills them from view tags, and the ids
        // fill slots 2 to 24.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.order_reward, 2);
        sparseIds.put(R.id.bottom_part, 3);
        sparseIds.put(R.id.vg_checkout, 4);
        sparseIds.put(R.id.nestedScrollView, 5);
        sparseIds.put(R.id.all_data_will_be_encryted, 6);
        sparseIds.put(R.id.safe_icon, 7);
        sparseIds.put(R.id.safe_text, 8);
        sparseIds.put(R.id.address, 9);
        sparseIds.put(R.id.shipping_method, 10);
        sparseIds.put(R.id.payment, 11);
        sparseIds.put(R.id.voucher_entrance_top_line, 12);
        sparseIds.put(R.id.voucher_entrance, 13);
        sparseIds.put(R.id.pat_point_row_top_line, 14);
        sparseIds.put(R.id.pat_point_row, 15);
        sparseIds.put(R.id.wallet_row_top_line, 16);
        sparseIds.put(R.id.wallet_row, 17);
        sparseIds.put(R.id.promo, 18);
        sparseIds.put(R.id.sku_list, 19);
        sparseIds.put(R.id.checkoutPromoViewTopLine, 20);
        sparseIds.put(R.id.summary, 21);
        sparseIds.put(R.id.service, 22);
        sparseIds.put(R.id.tv_order_introduction_2, 23);
        sparseIds.put(R.id.tv_order_introduction_3, 24);
    }


    public CheckoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 25 is one more than the highest index, 24. Adding a view means raising
        // this count and adding a matching id entry and cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, sparseIds));
    }

    private CheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order; for example, the address
        // view sits at slot 9 but is the first argument. Slot 2 is wrapped by
        // RewardIconTextBinding.bind only when mapBindings found it; otherwise null is passed.
        super(bindingComponent, root, 0
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress2) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (android.view.View) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[5]
                , bindings[2] != null ? RewardIconTextBinding.bind((View) bindings[2]) : null
                , (com.sytavel.obmeza.widget.CheckoutRow2) bindings[15]
                , (android.view.View) bindings[14]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutPayment3) bindings[11]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutPromoView) bindings[18]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutService2) bindings[22]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutShippingMethod) bindings[10]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutSkuList2) bindings[19]
                , (com.sytavel.obmeza.widget.OrderSummary) bindings[21]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (com.sytavel.obmeza.widget.CheckoutGroup) bindings[4]
                , (com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView) bindings[13]
                , (android.view.View) bindings[12]
                , (com.sytavel.obmeza.widget.CheckoutRow2) bindings[17]
                , (android.view.View) bindings[16]
        );

        // Clears the view tags that mapBindings used for slots 0 and 1. setRootTag then stores
        // this binding on root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, since no field here holds a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
