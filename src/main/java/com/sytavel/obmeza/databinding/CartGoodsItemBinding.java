/*
 * Binds the cart item layout by finding its 21 views once and handing them to CartItemBindingBase
 * as typed fields. mapBindings fills the array: slot 0, the root SwipeMenuLayout, is found by its
 * binding tag, and slots 1 to 20 through the id map. There are no observed fields and no bound
 * expressions, so the remaining methods only manage mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class CartGoodsItemBinding extends CartItemBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids cover every slot except 0. For instance, R.id.delete_button lands at 20, the last
        // index of the 21-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.normal_sku_container, 1);
        sViewsWithIds.put(R.id.goods_img, 2);
        sViewsWithIds.put(R.id.goods_brand, 3);
        sViewsWithIds.put(R.id.goods_name, 4);
        sViewsWithIds.put(R.id.goods_sku, 5);
        sViewsWithIds.put(R.id.goods_price, 6);
        sViewsWithIds.put(R.id.goods_msrp, 7);
        sViewsWithIds.put(R.id.out_text, 8);
        sViewsWithIds.put(R.id.goods_num, 9);
        sViewsWithIds.put(R.id.minus, 10);
        sViewsWithIds.put(R.id.add_goods, 11);
        sViewsWithIds.put(R.id.goods_left, 12);
        sViewsWithIds.put(R.id.gift_sku_container, 13);
        sViewsWithIds.put(R.id.gift_img, 14);
        sViewsWithIds.put(R.id.gift_sku, 15);
        sViewsWithIds.put(R.id.gift_price, 16);
        sViewsWithIds.put(R.id.gift_msrp, 17);
        sViewsWithIds.put(R.id.goods_brand_gift, 18);
        sViewsWithIds.put(R.id.add_wish_button, 19);
        sViewsWithIds.put(R.id.delete_button, 20);
    }

    public CartGoodsItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CartGoodsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Arguments follow the base constructor's order
        // rather than slot order: the first is slot 11 (add_goods) and the last is slot 0, the
        // swipe layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.sytavel.obmeza.widget.ProductBrandTagImageView) bindings[3]
            , (com.sytavel.obmeza.widget.ProductBrandTagImageView) bindings[18]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (com.sytavel.obmeza.widget.swipeMenuLayout.SwipeMenuLayout) bindings[0]
            );
        // The root was found by its binding tag, so that tag is cleared once swipeLayout holds the
        // view.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Leaves one flag set, so the binding reports pending work until the first
        // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id and stores nothing, since executeBindings reads no variable.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, because no view here has a bound expression.
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
