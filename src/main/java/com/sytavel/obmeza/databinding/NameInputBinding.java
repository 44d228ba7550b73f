/*
 * Binds a row layout with a checkbox image, a name label, two dollar labels, an EditText with a
 * shadow view and a guideline to the FreeLayoutBinding base. The public constructor fills an
 * 8-slot array through mapBindings, with slot 0 holding the root ConstraintLayout. The private
 * constructor passes the root and the seven mapped views to the base, then tags the root and
 * requests a first rebind. There are no variables or expressions, so dirtyFlags is the only state,
 * and it is guarded by the binding's own lock.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class NameInputBinding extends FreeLayoutBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The guideline takes slot 1 and the EditText slot 7; with the root at 0 the array holds 8
        // entries.
        viewIdMap.put(R.id.first_row_bottom_edge, 1);
        viewIdMap.put(R.id.checkbox, 2);
        viewIdMap.put(R.id.name, 3);
        viewIdMap.put(R.id.dollar_after_name, 4);
        viewIdMap.put(R.id.et_shadow, 5);
        viewIdMap.put(R.id.dollar, 6);
        viewIdMap.put(R.id.et, 7);
    }
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public NameInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private NameInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout from bindings[0] is the second argument, and the guideline
        // from bindings[1] is second to last, which matches the base's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Refers to the base class's rootLayout field; clearing its tag removes the marker
        // mapBindings used.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks one pending rebind so hasPendingBindings is true right after construction.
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
            // Reports success for every variable id although nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind for this layout.
            this.dirtyFlags = 0;
        }
    }
}
