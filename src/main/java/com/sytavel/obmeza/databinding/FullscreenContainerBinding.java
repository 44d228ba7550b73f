/*
 * Binds a FrameLayout root holding two Guidelines, a close image and a fragment-container
 * FrameLayout to a data-binding object with no variables. mapBindings builds a five-slot array,
 * and the private constructor casts four slots for the superclass and keeps the root. It then
 * clears the root's tag, records this binding on it and schedules a pass that only resets the
 * dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class FullscreenContainerBinding extends GuidelineImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 1 and 2 are the two Guidelines, 3 the close image, 4 the fragment container, and
        // 0 the root, hence size 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_bottom_edge, 1);
        sViewsWithIds.put(R.id.action_bar_bottom_edge, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1;

    public FullscreenContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FullscreenContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[4], (Guideline) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
