/*
 * Binds a layout with a ProportionImageView background and a close ImageView into
 * ProportionImageBinding4, keeping its ConstraintLayout in a private field. mapBindings fills
 * three slots: bg and close by id, and slot 0 by tag. The constructor then clears that tag,
 * attaches the binding to root and marks it dirty. This schedules one rebind, which only resets
 * the flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class ProportionImageBinding5 extends ProportionImageBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;


    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.bg, 1);
        sparseIds.put(R.id.close, 2);
    }


    public ProportionImageBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 from a tag, 1 for bg and 2 for close. The count must stay above the
        // highest id slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds));
    }

    private ProportionImageBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.selvenor.imageHelp.customImageViews.ProportionImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings pass, because
        // invalidateAll leaves the flag at 1.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
