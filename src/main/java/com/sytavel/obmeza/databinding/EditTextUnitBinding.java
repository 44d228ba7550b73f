/*
 * Binds a three-slot layout and hands all three views to the SearchBarBinding2 parent: a
 * ConstraintLayout root at index 0, the EditText with id et at 1 and the TextView with id unit at
 * 2. The public constructor collects the views with mapBindings, and the private one passes them
 * on, tags the root and marks the binding dirty. Nothing is bound to data, so executing bindings
 * only resets dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class EditTextUnitBinding extends SearchBarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These index values must match the bindings[] indices read in the private constructor: et
        // at 1 goes in as the EditText and unit at 2 as the TextView.
        viewIdMap.put(R.id.et, 1);
        viewIdMap.put(R.id.unit, 2);
        }

    private long dirtyFlags = -1L;

    public EditTextUnitBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        this(component, roots, mapBindings(component, roots, 3, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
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
    public void invalidateAll() {
        // Sets a single dirty bit and schedules a rebind. hasPendingBindings stays true until
        // executeBindings clears the bit.
        synchronized(this) {
            dirtyFlags = 1L;
            }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored.
        return true;
    }

    private EditTextUnitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
