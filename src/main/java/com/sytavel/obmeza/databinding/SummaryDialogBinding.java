/*
 * Binds a summary dialog layout that has no data variables. Seven view ids get slots 1 to 7,
 * mapBindings fills an eight-slot array, and the constructor passes slots 1 to 7 to the superclass
 * while keeping the root FrameLayout from slot 0 in a private field. mDirtyFlags, guarded by the
 * instance lock, records whether a rebind is pending. executeBindings only clears it.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class SummaryDialogBinding extends ScrollContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, so these seven ids take slots 1 to 7 in table order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.sv, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.total_label, 6);
        sViewsWithIds.put(R.id.total_value, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SummaryDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven table entries, and it must rise if the table grows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SummaryDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass parameter order: 1, 4, 5, 3, 2, 6, 7. For example, the fourth
        // argument is slot 3, cast to SVWithMaxHeight.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (com.sytavel.obmeza.widget.SVWithMaxHeight) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0, the root, is not among the superclass arguments, so this class keeps its own
        // reference to it and clears its tag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the field initializer has run, so mDirtyFlags ends at 0x1 and a first bind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
