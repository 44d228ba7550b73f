/*
 * Binds a category item layout: mapBindings finds the root, the circular image and the name text,
 * which are then passed to AvatarBinding2. No variables are declared, so setVariable returns true
 * for any id without storing anything, and executeBindings only resets the dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

public class CategoryItemBinding2 extends AvatarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public CategoryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root at 0, R.id.iv_category at 1 and R.id.tv_category_name at 2,
        // matching the casts in the private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (PatCircleImageView)bindings[1], (TextView)bindings[2]);
        // rootLayout is the inherited field. Its tag is cleared, setRootTag links the binding to
        // the root view, and invalidateAll marks the binding pending so that a rebind is
        // scheduled.
        this.rootLayout.setTag(null);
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
        sViewsWithIds.put(R.id.iv_category, 1);
        sViewsWithIds.put(R.id.tv_category_name, 2);
    }
}
