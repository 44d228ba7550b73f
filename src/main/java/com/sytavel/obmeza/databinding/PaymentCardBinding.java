/*
 * Binds two Boolean variables, bankSelected and cardSelected, to the image on bankIcon. Each
 * setter stores its value, sets its own dirty bit, sends notifyPropertyChanged and requests a
 * rebind. executeBindings takes and clears the flags under a lock, unboxes both values with null
 * treated as false, and picks one of three drawables. If the bank is not selected, the image is
 * add_black_4. If it is selected, the image is payment_method_selected_4 when the card is
 * selected, or payment_method_normal_4 otherwise. The constructor fills 19 slots with mapBindings
 * and passes 18 views to the base class.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class PaymentCardBinding extends BankSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Mapping starts at slot 2. Slot 0 is the root, and slot 1 is bankIcon, which has no id
        // entry and is found by its binding tag.
        sViewsWithIds.put(R.id.first_row_container, 2);
        sViewsWithIds.put(R.id.checkout_add_card, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.payment_method_intro, 6);
        sViewsWithIds.put(R.id.second_bank_logo, 7);
        sViewsWithIds.put(R.id.right_part_left_edge, 8);
        sViewsWithIds.put(R.id.benefitPoint, 9);
        sViewsWithIds.put(R.id.cardLogoListContainer, 10);
        sViewsWithIds.put(R.id.cardLogoList, 11);
        sViewsWithIds.put(R.id.discount_notice_list, 12);
        sViewsWithIds.put(R.id.tips, 13);
        sViewsWithIds.put(R.id.plan, 14);
        sViewsWithIds.put(R.id.selectBank, 15);
        sViewsWithIds.put(R.id.additional_input_list, 16);
        sViewsWithIds.put(R.id.mask, 17);
        sViewsWithIds.put(R.id.not_available_reason, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PaymentCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 19 is the root, bankIcon, and the 17 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PaymentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (com.sytavel.obmeza.widget.CardLogoList) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (com.sytavel.obmeza.widget.SelectAndShowItem) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.sytavel.obmeza.widget.BankView) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // bankIcon's tag is cleared once mapBindings has used it to place the view.
        this.bankIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the invalidateAll bit. Because it falls inside the 0x7L mask in
                // executeBindings, a full invalidation recomputes the icon even when neither
                // variable has changed.
                mDirtyFlags = 0x4L;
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
        // 12 and 16 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (12 == variableId) {
            // The cast accepts null, but a non-Boolean value throws ClassCastException.
            setBankSelected((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setCardSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBankSelected(@Nullable Boolean BankSelected) {
        // The field is written before its dirty bit is set, so a pass triggered by that bit reads
        // the new value.
        this.bankSelected = BankSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about id 12 before the rebind is requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setCardSelected(@Nullable Boolean CardSelected) {
        // Like setBankSelected, this stores the value first and then sets bit 0x2L.
        this.cardSelected = CardSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The work runs on a local copy of the flags so that the derived bits added below never
        // reach mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means that a setter called during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once here, so one pass uses a single consistent pair of values.
        java.lang.Boolean bankSelected = this.bankSelected;
        java.lang.Boolean cardSelected = this.cardSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxBankSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxCardSelected = false;
        android.graphics.drawable.Drawable bankIconAndroidAppAppCompatResourcesGetDrawableIcon = null;
        android.graphics.drawable.Drawable bankIconAndroidAppAppCompatResourcesGetDrawableBankIconGetContextIconSel = null;

        // 0x7L matches a change to either variable or an invalidateAll. Any of these requires both
        // the selection state and the icon to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
                // safeUnbox turns null into false, so an unset bankSelected gives the add icon.
                androidxDatabindingViewDataBindingSafeUnboxBankSelected = androidx.databinding.ViewDataBinding.safeUnbox(bankSelected);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxBankSelected) {
                        // 0x40L and 0x20L are derived bits that record the branch taken. 0x40L
                        // gates the card-drawable block below.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // the card drawable is only needed when a bank is selected
        if ((dirtyFlags & 0x40L) != 0) {
                // A change to cardSelected alone still reaches this block while a bank is
                // selected, because bit 0x2L is inside the 0x7L mask. For example, with bank true
                // and card null: 0x40L is set, card unboxes to false, 0x8L is set, and the normal
                // drawable is chosen.
                androidxDatabindingViewDataBindingSafeUnboxCardSelected = androidx.databinding.ViewDataBinding.safeUnbox(cardSelected);
            if((dirtyFlags & 0x40L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCardSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // Both drawables are loaded through AppCompatResources with bankIcon's own
                // context, so its theme and resources apply.
                bankIconAndroidAppAppCompatResourcesGetDrawableBankIconGetContextIconSel = androidxDatabindingViewDataBindingSafeUnboxCardSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(bankIcon.getContext(), R.drawable.payment_method_selected_4) : androidx.appcompat.content.res.AppCompatResources.getDrawable(bankIcon.getContext(), R.drawable.payment_method_normal_4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // When bankSelected is false, the card drawable stays null and add_black_4 is
                // used. For example, setCardSelected(true) with bankSelected still null yields the
                // add icon.
                bankIconAndroidAppAppCompatResourcesGetDrawableIcon = androidxDatabindingViewDataBindingSafeUnboxBankSelected ? bankIconAndroidAppAppCompatResourcesGetDrawableBankIconGetContextIconSel : androidx.appcompat.content.res.AppCompatResources.getDrawable(bankIcon.getContext(), R.drawable.add_black_4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The icon is written once per pass and only when a mask bit is set, so a pass with no
            // changes leaves the image alone.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bankIcon, bankIconAndroidAppAppCompatResourcesGetDrawableIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bankSelected
        flag 1 (0x2L): cardSelected
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): cardSelected is false
        flag 4 (0x10L): cardSelected is true
        flag 5 (0x20L): bankSelected is false
        flag 6 (0x40L): bankSelected is true
    flag mapping end*/
}
