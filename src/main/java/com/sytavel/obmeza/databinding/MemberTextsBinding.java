/*
 * Binds a layout with several top-level roots. The public constructor maps four tagged view slots
 * across the roots array, hands three of them to the superclass and keeps the last as a divider.
 * No variables are bound, so the dirty flag only frames an empty rebind: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MemberTextsBinding extends ProductDetailColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // No ID table, so every slot comes from binding tags.
        viewIds = null;
    }

    @NonNull
    private final View dividerView;

    private long dirtyFlags = -1;

    public MemberTextsBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View[] roots) {
        this(bindingComponent, roots,
                mapBindings(bindingComponent, roots, 4, includedLayouts, viewIds));
    }

    private MemberTextsBinding(DataBindingComponent bindingComponent,
            View[] roots, Object[] bindings) {
        // Slots follow tag order: 0 and 1 are the texts, 2 is the colorContainer and 3 is the divider.
        // roots[0] serves as the root.
        super(bindingComponent, roots[0], 0, (LinearLayout) bindings[2], (TextView) bindings[1], (TextView) bindings[0]);

        // Clears the binding tag each view carried for slot mapping, now that the slots are
        // resolved.
        this.colorContainer.setTag(null);
        this.colorName.setTag(null);
        this.subtitleView.setTag(null);

        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);

        // Tags every root in the array with this binding, not just roots[0].
        setRootTag(roots);

        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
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
        // Returns true for any ID and keeps nothing.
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
            // Only the flag is reset, so hasPendingBindings turns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
