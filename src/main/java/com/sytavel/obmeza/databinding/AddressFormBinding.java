/*
 * Binds the address form layout by mapping 51 view slots from the static include and id tables in
 * one pass over the inflated tree. The constructor hands the views to the parent class, wraps slot
 * 2 in a StepViewBinding when it exists, and schedules a first pass. This binding updates no views
 * of its own: its dirty flags only record state. Invalidation, pending-work checks, lifecycle and
 * execution are all passed on to the included loadingHolder, so rebinding this binding also runs
 * the included layout's pass.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class AddressFormBinding extends CheckoutFormBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Describes the one included layout: the view at slot 0 holds loading_layer, and that
        // layout's binding goes into slot 3 of the 51-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(51);
        sIncludes.setIncludes(0
                , new String[]{"loading_layer"}
                , new int[]{3}
                , new int[]{com.sytavel.obmeza.R.layout.loading_layer});
        // Maps view ids to slots 4 through 50. Slots 0 to 3 have no entry here: 0 is the root, 3
        // is the include, and 1 and 2 are not looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sytavel.obmeza.R.id.scrollView, 4);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.flagIcon, 5);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_country, 6);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.firstNameEtWT, 7);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.lastNameEtWT, 8);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_below_country, 9);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_street_address, 10);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLine1EtWT, 11);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_street_hint, 12);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_apt, 13);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_apt, 14);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLine2EtWT, 15);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_landmark, 16);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.landmarkEtWT, 17);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.zipCodeLayout, 18);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.zipCodeEtWT, 19);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.stateLayout, 20);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_states, 21);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.state_title, 22);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.stateEtWT, 23);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_city, 24);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.citySpinner, 25);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.city_title, 26);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.cityEtWT, 27);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emailLayout, 28);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emailEtWT, 29);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_pcc_code, 30);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.qcc_code_ewt, 31);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.qcc_code_q, 32);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.pcc_click, 33);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_phone, 34);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.phoneEtWT, 35);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emergencyPhoneLayout, 36);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emergencyPhoneEtWT, 37);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.othersLayout, 38);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.otherEtWT, 39);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardLayout, 40);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardSwitch, 41);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardText, 42);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardIcon, 43);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLabelDiv, 44);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.rl_set_as_default_address, 45);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.iv_default, 46);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_privacy_policy, 47);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.rl_bottom, 48);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_done, 49);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_save, 50);
    }
    /**
     * Null when slot 2 was not found in the inflated tree, and otherwise a StepViewBinding bound
     * onto that view, so callers must check for null before using it.
     */
    @Nullable
    private final com.sytavel.obmeza.databinding.StepViewBinding extraHolder;

    /**
     * mapBindings walks root once and returns the slot array that the private constructor unpacks.
     * The count of 51 must cover the highest index used, 50, or the casts below would read outside
     * the array.
     */
    public AddressFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    private AddressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the included loadingHolder, which onFieldChange sees as
        // local field 0. Arguments follow the parent's parameter order, not slot order.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[44]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[11]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[15]
                , (android.widget.TextView) bindings[49]
                , (com.sytavel.obmeza.ui.checkout.widget.CheckoutStateButton) bindings[50]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[27]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[29]
                , (android.widget.FrameLayout) bindings[28]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[37]
                , (android.widget.FrameLayout) bindings[36]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[7]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[34]
                , (com.obmeza.lib_patui.widget.imageview.PatCircleImageView) bindings[5]
                , (android.widget.ToggleButton) bindings[46]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[17]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[24]
                , (android.widget.FrameLayout) bindings[10]
                , (com.sytavel.obmeza.databinding.LoadingFrameBinding) bindings[3]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[39]
                , (android.widget.FrameLayout) bindings[38]
                , (android.widget.TextView) bindings[33]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[35]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[31]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.RelativeLayout) bindings[48]
                , (android.widget.RelativeLayout) bindings[45]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (android.widget.ImageView) bindings[43]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (android.widget.ToggleButton) bindings[41]
                , (android.widget.TextView) bindings[42]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[23]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[12]
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[19]
                , (android.widget.FrameLayout) bindings[18]
        );

        // Clears the tags on these two inherited views once they have been mapped.
        rootLayout.setTag(null);
        lastFourCell.setTag(null);
        // Registers loadingHolder as nested in this binding, so its rebind requests go through this
        // binding.
        setContainedBinding(loadingHolder);
        // Slot 2 can be null. In that case extraHolder stays null and no StepViewBinding is
        // created.
        Object _localContainerHolder = bindings[2];
        extraHolder = _localContainerHolder != null ? com.sytavel.obmeza.databinding.StepViewBinding.bind((View) _localContainerHolder) : null;
        // setRootTag stores this binding on the root view so it can be found from that view later.
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind. Bit 0x1 is reserved for changes reported by
            // loadingHolder.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well means the next pass rebinds both, because
        // executeBindings below only runs the include's work.
        loadingHolder.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the include still has work, so one
     * check covers both layouts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included loadingHolder. Changes from any other field id are ignored.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.sytavel.obmeza.databinding.LoadingFrameBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 of the include sets bit 0x1 and returns true, which lets the base class schedule a
     * rebind. Any other field id returns false and leaves the flags unchanged. For example, after
     * invalidateAll the flags are 0x2, and one such change makes them 0x3.
     */
    private boolean onViewModelChanged(com.sytavel.obmeza.databinding.LoadingFrameBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }



    /**
     * Gives the include the same owner, so its observers follow the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingHolder.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Clears every dirty bit while holding the lock, then runs the include's pending bindings. No
     * view of this layout is touched here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingHolder);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x2 before
     * any pass. Every later read and write holds the lock on this binding.
     */
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
