/*
 * Binds a five-slot layout: a ConstraintLayout root at slot 0, kept in this class's own field,
 * plus node_img, node_title, node_sub and iv_arrow at slots 1 to 4, handed to the
 * ImageFilterBinding parent. mapBindings fills the array in the public constructor, and the
 * private constructor hands it out, tags the root and requests a first rebind. With no variables
 * or observed fields, executeBindings only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class NodeItemBinding extends ImageFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The slot order differs from the parent's argument order: the constructor passes 4
        // (iv_arrow), 1 (node_img), 3 (node_sub) and 2 (node_title), so renumbering an id must
        // change both places.
        viewIdMap.put(R.id.node_img, 1);
        viewIdMap.put(R.id.node_title, 2);
        viewIdMap.put(R.id.node_sub, 3);
        viewIdMap.put(R.id.iv_arrow, 4);
        }

    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public NodeItemBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        // Five slots: the root plus the four ids above.
        this(component, roots, mapBindings(component, roots, 5, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads dirtyFlags under the same lock that executeBindings and invalidateAll use to
            // write it.
            if (dirtyFlags != 0) {
                return true;
                }
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
            }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        return true;
    }

    private NodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
