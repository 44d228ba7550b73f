/*
 * Binds a phone-number row into TitleDividerIconBinding. Ids map an ImageView, two TextViews and a
 * divider View to slots 1 to 4, while the ConstraintLayout in slot 0 is kept here as a private
 * field. Construction clears that layout's tag, stores the binding on root and marks it dirty.
 * executeBindings clears the mark and writes no view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class PhoneInputBinding extends TitleDividerIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1;
    /**
     * Kept only so its tag can be cleared, because slot 0 is not passed to the superclass.
     */
    @NonNull
    private final ConstraintLayout rootLayout;


    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.phone_icon, 1);
        sparseIds.put(R.id.phone_number, 2);
        sparseIds.put(R.id.line_2, 3);
        sparseIds.put(R.id.cancel, 4);
    }


    public PhoneInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIds));
    }

    private PhoneInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: the cancel TextView at slot 4
        // comes first and the icon at slot 1 comes third.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );

        // Slot 0 has no id entry and is filled from a view tag. A null value or a view that is not
        // a ConstraintLayout fails on this line or the next.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
