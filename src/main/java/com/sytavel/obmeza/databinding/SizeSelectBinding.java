/*
 * Concrete binding for a rounded constraint layout holding two PatStateButton views with ids inch
 * and cm, passed to the DualButtonBinding superclass. The public constructor maps the root into a
 * three-slot array. The private constructor hands the two buttons up and keeps the root in a
 * private field. With no variables, binding only sets and clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class SizeSelectBinding extends DualButtonBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // inch fills slot 1 and cm fills slot 2; slot 0 is the root.
        viewsWithIds.put(R.id.inch, 1);
        viewsWithIds.put(R.id.cm, 2);
    }
    // views
    @NonNull
    private final com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout rootLayout;
    private long dirtyFlags = -1l;

    public SizeSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private SizeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (cm) is passed before slot 1 (inch) to follow the superclass parameter order;
        // swapping them would swap which superclass field each button lands in.
        super(bindingComponent, root, 0
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[2]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[1]
            );
        this.rootLayout = (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
