/*
 * Binds the multi_banco layout, whose root is itself a MultiBancoCard handed to the base class as
 * a field. mapBindings fills sixteen slots: slot 0 is the root and slots 1 to 15 are the ids in
 * the table below. The private constructor then casts each slot to its view class and passes them
 * in the base class's parameter order. There are no variables or observable fields, so the dirty
 * flag only marks a pending rebind.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class MultiBancoBindingImpl extends OrderDetailMultiBancoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // The table numbers slots in id order, while the super call below follows the base class's
        // order. For example, R.id.multi_banco_key_2 is slot 11 and the seventh argument, and
        // R.id.multi_banco_line1 is slot 7 and the ninth argument.
        viewIds.put(R.id.multi_banco_icon, 1);
        viewIds.put(R.id.multi_banco_title, 2);
        viewIds.put(R.id.multi_banco_price, 3);
        viewIds.put(R.id.multi_banco_center_text_view, 4);
        viewIds.put(R.id.multi_banco_coupon, 5);
        viewIds.put(R.id.multi_banco_copy_button, 6);
        viewIds.put(R.id.multi_banco_line1, 7);
        viewIds.put(R.id.multi_banco_key_1, 8);
        viewIds.put(R.id.multi_banco_value_1, 9);
        viewIds.put(R.id.multi_banco_line2, 10);
        viewIds.put(R.id.multi_banco_key_2, 11);
        viewIds.put(R.id.multi_banco_value_2, 12);
        viewIds.put(R.id.multi_banco_line3, 13);
        viewIds.put(R.id.multi_banco_key_3, 14);
        viewIds.put(R.id.multi_banco_value_3, 15);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    public MultiBancoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must match the table: its 15 entries plus the root in slot 0 make 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
    }
    private MultiBancoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.sytavel.obmeza.widget.MultiBancoCard) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            );
        // the root card is kept by the base class
        ((com.sytavel.obmeza.widget.MultiBancoCard) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every dirty bit without touching any view, since no expression is bound.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
