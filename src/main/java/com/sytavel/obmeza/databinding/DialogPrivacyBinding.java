/*
 * Binds a ConstraintLayout-rooted tree of two ImageViews, three TextViews and two Buttons, and
 * hands them to ProductItemBinding4. mapBindings fills eight slots from the root and seven id
 * entries, and the private constructor casts each slot into the superclass's parameter order. With
 * no variables or observed fields, dirtyFlags is only set to 0x1 by invalidateAll and cleared by
 * executeBindings.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class DialogPrivacyBinding extends ProductItemBinding4  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.__temp_icon, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.hint, 3);
        sViewsWithIds.put(R.id.showPrivacy, 4);
        sViewsWithIds.put(R.id.privacy_and_terms, 5);
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.ok, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogPrivacyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional against ProductItemBinding4's parameters: slots 6 and 7,
        // R.id.cancel and R.id.ok, are both Buttons, so swapping them would compile and run yet
        // give each field the other button.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        // Slot 0 is the root layout; its tag is cleared before setRootTag attaches this binding to
        // root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    /**
     * Returns true for any id and stores nothing, as this class holds no variable fields.
     */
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
