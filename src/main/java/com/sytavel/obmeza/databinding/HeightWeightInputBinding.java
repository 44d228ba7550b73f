/*
 * Binds the height-and-weight input screen, which has a unit switcher, a ruler, text labels, a
 * text field with a unit and a save button, to the FragmentCustomizeSizeBinding base. The public
 * constructor uses mapBindings to fill a 9-slot array from viewIdMap, with slot 0 holding the root
 * ConstraintLayout. The private constructor casts each slot to its widget type and passes them to
 * the base constructor, where the order differs from the slot numbers. It then tags the root and
 * marks the binding dirty. No variables or expressions are bound, so a rebind only clears
 * dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class HeightWeightInputBinding extends FragmentCustomizeSizeBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 8 follow the order of these puts; the highest slot is 8, so with the root at
        // 0 the array needs 9 entries.
        viewIdMap.put(R.id.top_little_title, 1);
        viewIdMap.put(R.id.sizeUnitSwitcher, 2);
        viewIdMap.put(R.id.height_label, 3);
        viewIdMap.put(R.id.height_value, 4);
        viewIdMap.put(R.id.rulerView, 5);
        viewIdMap.put(R.id.weight_label, 6);
        viewIdMap.put(R.id.editTextWithUnit, 7);
        viewIdMap.put(R.id.saveAndContinue, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public HeightWeightInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private HeightWeightInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own argument order, so bindings[7], the field with a
        // unit, comes first, and bindings[1], the top title, comes second to last.
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.widget.EditTextWithUnit) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.obmeza.lib_patui.widget.RulerView) bindings[5]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[8]
            , (com.sytavel.obmeza.widget.SizeUnitSwitcher) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so the new binding reports pending work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id without storing it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting dirtyFlags to 0 makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
