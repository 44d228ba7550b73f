/*
 * Binds a layout whose root is a HotZoneFrameLayout holding an image view and a LinearLayout, with
 * no variables or expressions. The public constructor has mapBindings collect a three-slot array,
 * and the private constructor passes the root and both children to the HotAreaBinding base. It
 * then clears the lineLayout tag, tags the root and requests a rebind. The dirtyFlags field tracks
 * whether that rebind is still pending.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class HotZoneBinding extends HotAreaBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The image takes slot 1 and the LinearLayout slot 2; slot 0 is the root, so mapBindings
        // is given 3.
        viewIdMap.put(R.id.im_hotzone, 1);
        viewIdMap.put(R.id.ll_accessibility, 2);
    }
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public HotZoneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private HotZoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself goes to the base as bindings[0] rather than into a field of this class.
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.ui.view.HotZoneFrameLayout) bindings[0]
            , (com.obmeza.lib_patui.widget.imageview.PatProportionImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tag on the lineLayout view that the base class holds.
        this.lineLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 under the lock, because hasPendingBindings and executeBindings read and
                // write it from synchronized blocks.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id gives true, and the value is discarded.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flag completes the rebind.
            this.dirtyFlags = 0;
        }
    }
}
