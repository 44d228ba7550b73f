/*
 * Binds a multi-root layout's divider, close button, icon and VerticalAutoScroll views and hands
 * them to the ScrollingNoticeBinding superclass, with no data expressions to run. mapBindings
 * scans all roots for four tagged views, and the first root becomes the binding's root. The
 * constructor clears each view's tag before tagging the roots and invalidating. The dirty flags
 * only mark a pending rebind, which executeBindings resets.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.VerticalAutoScroll;

public class VerticalAutoScrollBinding extends ScrollingNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    /**
     * roots must hold at least one view, since roots[0] is passed to the superclass as the
     * binding's root.
     */
    public VerticalAutoScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private VerticalAutoScrollBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (android.view.View) bindings[1]
                , (android.widget.ImageButton) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (VerticalAutoScroll) bindings[3]
        );
        this.dividerView.setTag(null);
        this.closeButton.setTag(null);
        this.iconView.setTag(null);
        this.autoScrollView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId by returning true, without storing the value or requesting a
        // rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
