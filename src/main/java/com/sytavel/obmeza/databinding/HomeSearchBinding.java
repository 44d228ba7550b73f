/*
 * Binds the home search layout: a root ConstraintLayout holding two included layouts and five
 * views found by id. The BrandHeaderBinding include takes slot 1, the ShimmerLoadingBinding3
 * include slot 2, and the id views slots 3 to 7. The two child bindings are registered as
 * contained bindings and observed as local fields 0 and 1, so a change reported by either sets a
 * bit in dirtyFlags and schedules a rebind. executeBindings, hasPendingBindings, invalidateAll and
 * setLifecycleOwner each forward to both children, so the parent and its includes refresh and
 * observe together.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;

public class HomeSearchBinding extends FlipperLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Declares that the include_home_title_bar and skeleton_home_main layouts sit inside the
        // view at index 0 and are bound into slots 1 and 2 of the eight-slot array.
        includes.setIncludes(0
            , new String[] {"include_home_title_bar", "skeleton_home_main"}
            , new int[] {1, 2}
            , new int[] {R.layout.include_home_title_bar, R.layout.skeleton_home_main});
        }

    static {
        // The ids take slots 3 to 7 because slots 0 to 2 belong to the root and the two includes.
        viewIdMap.put(R.id.frag_container, 3);
        viewIdMap.put(R.id.llSearch, 4);
        viewIdMap.put(R.id.homeSearchBar, 5);
        viewIdMap.put(R.id.search_grey, 6);
        viewIdMap.put(R.id.search_flipper, 7);
        }

    /**
     * Bit 0 tracks the skeleton binding, bit 1 the title bar, and bit 2 is set by invalidateAll.
     * For example, a title-bar change after invalidateAll gives 4 | 2 = 6, and executeBindings
     * returns it to 0.
     */
    private long dirtyFlags = -1L;

    public HomeSearchBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        this(component, roots, mapBindings(component, roots, 8, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
        // The children run their own pending bindings after this binding clears its flags, so a
        // rebind of the parent also flushes the includes.
        executeBindingsOn(bottomBar);
        executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
                }
            }
        // Reports pending work if either included binding is dirty, even when this binding's own
        // flags are 0.
        if (bottomBar.hasPendingBindings()) {
            return true;
            }
        if (emptyState.hasPendingBindings()) {
            return true;
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L << 2;
            }
        // Invalidating both children makes a full refresh reach the included layouts too.
        bottomBar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the skeleton binding and 1 is the title bar, matching the bits the
        // handlers below set. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSkeleton((com.sytavel.obmeza.databinding.ShimmerLoadingBinding3) object, fieldId);
            case 1 :
                return onChangeTitleBar((com.sytavel.obmeza.databinding.BrandHeaderBinding) object, fieldId);
            }
        return false;
    }
    private boolean onChangeSkeleton(com.sytavel.obmeza.databinding.ShimmerLoadingBinding3 Skeleton, int fieldId) {
        // Only field id 0 sets bit 0. Any other field id returns false and schedules nothing.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 1L << 0;
                    }
                return true;
            }
        return false;
    }
    private boolean onChangeTitleBar(com.sytavel.obmeza.databinding.BrandHeaderBinding TitleBar, int fieldId) {
        // Same rule as the skeleton handler, but it sets bit 1.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 1L << 1;
                    }
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner down so both includes observe with the same lifecycle as this binding.
        bottomBar.setLifecycleOwner(owner);
        emptyState.setLifecycleOwner(owner);
        }

    private HomeSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per observed child binding. Each cast slot must
        // match the includes and viewIdMap numbers above.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.sytavel.obmeza.databinding.BrandHeaderBinding) bindings[1]
            , (com.sytavel.obmeza.databinding.ShimmerLoadingBinding3) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ViewFlipper) bindings[7]
            , (android.widget.ImageView) bindings[6]
            );
        this.contentLayout.setTag(null);
        // Each include is registered as a contained binding, which links it to this parent before
        // the first invalidateAll runs.
        setContainedBinding(this.bottomBar);
        setContainedBinding(this.emptyState);
        setRootTag(root);
        invalidateAll();
    }

}
