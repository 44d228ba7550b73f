/*
 * Binds a ConstraintLayout-rooted tree with a FrameLayout container and two included layouts, and
 * passes the container and the BrandGridBinding and ShimmerLoadingBinding3 child bindings to
 * HeaderContentBinding. The two children are the observed local fields: a full change in either
 * sets its bit in dirtyFlags and asks for a rebind. The invalidate, pending, lifecycle and execute
 * methods each reach through to both children.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;

public class HomeMainBinding extends HeaderContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four entries match the four slots; layouts included under slot 0 get their bindings in
        // slots 1 and 2, in the order of the names and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"include_brand_home_title_bar", "skeleton_home_main"}
            , new int[] {1, 2}
            , new int[] {R.layout.include_brand_home_title_bar, R.layout.skeleton_home_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_container, 3);
    }

    public HomeMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2, one per child; onFieldChange numbers the ShimmerLoadingBinding3 as
        // 0 and the BrandGridBinding as 1.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (BrandGridBinding) bindings[1]
            , (ShimmerLoadingBinding3) bindings[2]
            );
        this.contentLayout.setTag(null);
        // Marks each child as contained in this binding, which the library uses to pass child
        // rebind requests up to it.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.footerBinding);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the self bit 0x4 is set here, because each child is invalidated directly
                // below instead.
                dirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child counts as pending even when this binding's own flags are zero.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSecondChildChanged((ShimmerLoadingBinding3) object, fieldId);
            case 1 :
                return onFirstChildChanged((BrandGridBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSecondChildChanged(ShimmerLoadingBinding3 ChildBinding, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            // Example: a full change in the ShimmerLoadingBinding3 child turns dirtyFlags 0 into
            // 0x1, and returning true leads to a rebind.
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstChildChanged(BrandGridBinding ChildBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives meanwhile sets a
            // new bit and is not lost.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(footerBinding);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): footerBinding
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
