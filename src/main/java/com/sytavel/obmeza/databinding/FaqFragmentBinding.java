/*
 * Binds the FAQ fragment layout to RecyclerButtonBinding. mapBindings fills a four-slot array with
 * the root at slot 0 and the title, list container and more-info button at the slots given by
 * sViewsWithIds, and the constructor passes them on. With no variables, setVariable,
 * executeBindings and onFieldChange do no view work; only mDirtyFlags moves between set and
 * cleared.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class FaqFragmentBinding extends RecyclerButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.faq_list_container, 2);
        sViewsWithIds.put(R.id.more_info_btn, 3);
    }

    private long mDirtyFlags = -1L;

    public FaqFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaqFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is cast to LinearLayout, the list to RecyclerView and the button to
        // PatStateButton. If the layout holds a different class at any of these slots, the cast
        // throws when the binding is created.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RecyclerView) bindings[2], (PatStateButton) bindings[3], (TextView) bindings[1]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
