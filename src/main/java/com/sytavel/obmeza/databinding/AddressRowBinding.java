/*
 * Binds an address row layout by storing three text values and writing them to their text views on
 * the next rebind. Each setter records its own bit in mDirtyFlags under the instance lock and then
 * requests a rebind. executeBindings takes and clears those bits in one locked step and updates
 * only the views whose bits are set. The constructor ends with invalidateAll, so the first pass
 * writes all three views.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class AddressRowBinding extends AddressRowBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout root;

    static {
        sIncludes = null;
        // Fills slots 4 to 8 of the nine-slot bindings array. Slot 0 holds the root LinearLayout,
        // and slots 1 to 3, which are not listed here, hold the TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_a_new_address, 4);
        sViewsWithIds.put(R.id.address_detail, 5);
        sViewsWithIds.put(R.id.checkout_arrow_right, 6);
        sViewsWithIds.put(R.id.error_container, 7);
        sViewsWithIds.put(R.id.icon, 8);
    }

    /**
     * roots[0] becomes the binding root, and 9 is the size of the array that mapBindings fills.
     */
    public AddressRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding
                .mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }

    private AddressRowBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (com.sytavel.obmeza.widget.CheckoutRow) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
        );
        // Clears the layout tags of the bound views and the root once mapBindings has used them to
        // find the views.
        this.addNewAddressView.setTag(null);
        this.addressDetailView.setTag(null);
        this.addressNameView.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(roots);
        // Replaces the all-ones start value of mDirtyFlags with the single invalidateAll bit 0x10
        // and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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

    /**
     * Routes each variable id to its setter: 17 is the error message, 15 the name, 14 the detail
     * and 13 the add-new text. Any other id returns false and changes nothing, and a non-String
     * value fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (17 == variableId) {
            setErrorMessage((String) variable);
        }
        else if (15 == variableId) {
            setAddressName((String) variable);
        }
        else if (14 == variableId) {
            setAddressDetail((String) variable);
        }
        else if (13 == variableId) {
            setAddNewAddressText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.errorMessage = ErrorMessage;
    }
    /**
     * Each setter stores its value, sets its own bit under the lock (name 0x2, detail 0x4, add-new
     * 0x8), notifies listeners with the same id that setVariable uses, and then requests a rebind.
     */
    @Override
    public void setAddNewAddressText(@Nullable String AddNewAddressText) {
        this.addNewAddressText = AddNewAddressText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setAddressDetail(@Nullable String AddressDetail) {
        this.mAddressDetail = AddressDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAddressName(@Nullable String AddressName) {
        this.addressName = AddressName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setter that runs after this sets a
        // fresh bit, so the next pass writes its value instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressName = this.addressName;
        java.lang.String addressDetail = this.mAddressDetail;
        java.lang.String addNewAddressText = this.addNewAddressText;
        // Each mask pairs a field bit with the invalidateAll bit 0x10. For example, after only
        // setAddressDetail the flags are 0x4: 0x18 & 0x4 and 0x12 & 0x4 are 0, while 0x14 & 0x4 is
        // 0x4, so only the detail view is written.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addNewAddressView, addNewAddressText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressDetailView, addressDetail);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressNameView, addressName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): addressName
        flag 2 (0x4L): addressDetail
        flag 3 (0x8L): addNewAddressText
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
