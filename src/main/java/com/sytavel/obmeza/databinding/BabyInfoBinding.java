/*
 * Binds a five-slot layout. Four child views found by id go to the parent class, and the root
 * RelativeLayout at slot 0 is kept here. Nothing is observed and no variable is stored, so a
 * binding pass only clears the dirty flags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BabyInfoBinding extends IconTitleBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fills slots 1 to 4. Slot 0 is the root and needs no entry.
        sViewsWithIds.put(com.sytavel.obmeza.R.id.iv_baby_head, 1);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_baby_name, 2);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_baby_birth, 3);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.divider, 4);
    }
    /**
     * The root view. Its tag is cleared in the constructor, and it is not read again in this
     * class.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public BabyInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BabyInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no field is observed, which is why onFieldChange always
        // returns false. Arguments follow the parent's parameter order, so the slots go in as 4,
        // 1, 3, 2.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 and schedules a pass. executeBindings then resets the flags to 0 without
     * touching any view.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId and value.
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
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
