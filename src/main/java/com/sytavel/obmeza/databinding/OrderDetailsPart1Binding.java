/*
 * Concrete binding for a ConstraintLayout holding an icon and three labels, filling a
 * ProductCardBinding2 superclass. The public constructor maps the root into a five-slot array. The
 * private constructor hands slots 1 to 4 to the superclass and keeps slot 0, the root, in a
 * private field, since the superclass call receives no slot 0. There are no variables, so binding
 * only moves dirtyFlags between non-zero and zero.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class OrderDetailsPart1Binding extends ProductCardBinding2  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.part1_icon, 1);
        viewsWithIds.put(R.id.part1_title, 2);
        viewsWithIds.put(R.id.part1_subtitle, 3);
        viewsWithIds.put(R.id.part1_view_order_details, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1l;

    public OrderDetailsPart1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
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

    private OrderDetailsPart1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed as 1, 3, 2, 4, so part1_subtitle goes in ahead of part1_title to
        // match the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root, found through its tag because viewsWithIds has no entry for it; its
        // tag is cleared once it is captured.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
