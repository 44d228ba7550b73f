/*
 * Binds a product price row to PriceBinding: an image, an intro text, a price and a struck-through
 * original price inside a linear layout. No variables are bound, so the dirty flag is the only
 * state, and executeBindings just resets it to zero.
 */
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

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public class ProductPriceItemBinding extends PriceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public ProductPriceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: index 0 for the root, plus R.id.iv_product, tv_product_intro, tv_price and
        // tv_original_price at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ProductPriceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the image first and the root layout second, so bindings[1] comes
        // before bindings[0]; tv_original_price from slot 4 is the strike-through view.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (LinearLayout)bindings[0], (PatStrikeThroughTextView)bindings[4], (TextView)bindings[3], (TextView)bindings[2]);
        // priceLayout is the inherited field; its tag is cleared before the binding is attached to
        // the root.
        this.priceLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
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
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_product, 1);
        sViewsWithIds.put(R.id.tv_product_intro, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_original_price, 4);
    }
}
