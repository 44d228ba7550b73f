/*
 * Binds a toggle whose inner ConstraintLayout background switches between two red drawables
 * according to a nullable checked flag. setVariable routes id 7 to setChecked, which stores the
 * value, sets dirty bit 0x1, notifies observers and requests a rebind. invalidateAll sets bit 0x2
 * instead. executeBindings snapshots and clears the flags under the lock. If either bit is set, it
 * unboxes the flag and applies the matching drawable to container.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class RedBackgroundBinding extends FilterToggleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Only the image, in slot 2, is found by id. The outer layout in slot 0 and the container
        // in slot 1 are located by mapBindings without an id entry.
        viewIdMap.put(R.id.image, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout container2;

    public RedBackgroundBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private RedBackgroundBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
        );
        this.container.setTag(null);
        this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected with false, so callers can tell that the id was not bound here.
        if (7 == variableId) {
            setChecked((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean Checked = this.mChecked;
        android.graphics.drawable.Drawable containerAndroidDrawableSpRedNewStyleAndroidDrawableSpRedNewStyleLuna = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // safeUnbox maps null to false, so an unset flag selects the plain drawable. For
            // example, setChecked(true) leaves 0x1 set, this call yields true, and the luna
            // drawable is chosen.
            androidxDatabindingViewDataBindingSafeUnboxChecked = androidx.databinding.ViewDataBinding.safeUnbox(Checked);
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxChecked) {
                    // Records the branch taken in bit 0x8 for true or 0x4 for false, on the local
                    // copy only.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // checked state picks the alternate red background
            containerAndroidDrawableSpRedNewStyleAndroidDrawableSpRedNewStyleLuna = androidxDatabindingViewDataBindingSafeUnboxChecked ?
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.sp_red2_new_style_luna) :
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.sp_red2_new_style);
        }
        // Uses the same 0x3 mask, so the background is only touched after a setChecked call or a
        // full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerAndroidDrawableSpRedNewStyleAndroidDrawableSpRedNewStyleLuna);
        }
    }
}
