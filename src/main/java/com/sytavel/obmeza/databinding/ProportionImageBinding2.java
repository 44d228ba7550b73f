/*
 * Binds a layout whose root is a ConstraintLayout and whose one mapped view is a
 * PatProportionImageView. mapBindings fills two slots: the image goes to the superclass and the
 * root is kept here. No variables are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, report and clear a dirty flag around an empty rebind.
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
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public class ProportionImageBinding2 extends ProportionImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Maps the image ID to slot 1. Slot 0 is the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image, 1);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Begins with all bits set, and the constructor's invalidateAll replaces this with 1.
     * executeBindings then sets 0, after which hasPendingBindings returns false.
     */
    private long dirtyFlags = -1;

    public ProportionImageBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private ProportionImageBinding2(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PatProportionImageView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the binding can be found from that view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            this.dirtyFlags = 0;
        }
    }
}
