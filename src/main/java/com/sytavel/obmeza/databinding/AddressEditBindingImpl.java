/*
 * Binds the checkout address form layout. The static tables tell mapBindings where each of 51
 * views sits, the constructor hands those views to the parent binding, and the binding held in
 * addressPicker is registered as a contained child. Pending work is tracked as bits in
 * mDirtyFlags: invalidateAll sets 0x2, and onFieldChange sets 0x1 when the observed child reports
 * a whole-object change. executeBindings clears the bits and runs the child's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to the child, so the
 * two bindings stay in step.
 */
package com.sytavel.obmeza.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddressEditBindingImpl extends CheckoutAddressFormBinding {

    /**
     * Records the layouts pulled in through include tags, sized for the same 51 binding slots as
     * the views array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(51);
        // Index 0 is the view that holds the include, and the loading_layer layout's binding lands
        // at slot 3, which is why the constructor casts bindings[3] to LoadingFrameBinding.
        sIncludes.setIncludes(0, 
            new String[] {"loading_layer"},
            new int[] {3},
            new int[] {com.sytavel.obmeza.R.layout.loading_layer});
        // Maps each view ID to its slot in the bindings array, filling slots 4 to 50. Slots 0 to 3
        // are not in this table; they are the root, two views found without an ID entry, and the
        // include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sytavel.obmeza.R.id.scrollView, 4);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.address_b_title, 5);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.indicate_title, 6);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.flagIcon, 7);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_country, 8);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.firstNameEtWT, 9);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.lastNameEtWT, 10);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_below_country, 11);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_street_address, 12);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLine1EtWT, 13);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_street_hint, 14);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_apt, 15);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_apt, 16);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLine2EtWT, 17);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_landmark, 18);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.landmarkEtWT, 19);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.zipCodeLayout, 20);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.zipCodeEtWT, 21);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.stateLayout, 22);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_states, 23);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.state_title, 24);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.stateEtWT, 25);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.ll_city, 26);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.citySpinner, 27);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.city_title, 28);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.cityEtWT, 29);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emailLayout, 30);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emailEtWT, 31);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_pcc_code, 32);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.qcc_code_ewt, 33);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.qcc_code_q, 34);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.pcc_click, 35);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fl_phone, 36);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.phoneEtWT, 37);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emergencyPhoneLayout, 38);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.emergencyPhoneEtWT, 39);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.othersLayout, 40);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.otherEtWT, 41);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardLayout, 42);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardSwitch, 43);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardText, 44);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.smsSubscribeRewardIcon, 45);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.addressLabelDiv, 46);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.tv_privacy_policy, 47);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.rl_bottom, 48);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_done, 49);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.btn_save, 50);
    }
    /**
     * Binding for the view at slot 2, built with StepViewBinding.bind, or null when mapBindings
     * left that slot empty.
     */
    @Nullable
    private final com.sytavel.obmeza.databinding.StepViewBinding mboundView2;

    /**
     * Walks the inflated tree once with mapBindings into a 51-element array, then delegates. The
     * count must exceed the highest slot used, which is 50.
     */
    public AddressEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private AddressEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes a local field count of 1, giving one observable slot, local field 0, which
        // onFieldChange handles. The order of the casts must match the parent constructor's
        // parameters, and many of them share a type, so a swapped slot would compile but store the
        // wrong view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[46]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[13]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[17]
            , (android.widget.TextView) bindings[49]
            , (com.sytavel.obmeza.ui.checkout.widget.CheckoutStateButton) bindings[50]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[31]
            , (android.widget.FrameLayout) bindings[30]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[39]
            , (android.widget.FrameLayout) bindings[38]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (com.obmeza.lib_patui.widget.imageview.PatCircleImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[19]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[12]
            , (com.sytavel.obmeza.databinding.LoadingFrameBinding) bindings[3]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[41]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[37]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[48]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.ToggleButton) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[25]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            );
        // These tags served only to locate the views during mapBindings; once mapping is done they
        // are cleared.
        this.emailLayout.setTag(null);
        this.districtRow.setTag(null);
        // Links the child binding to this one, so a rebind the child requests is routed through
        // this binding.
        setContainedBinding(this.addressPicker);
        Object mboundView2Obj = bindings[2];
        // bind is called only when slot 2 holds a view, so an empty slot leaves mboundView2 null
        // instead of failing.
        this.mboundView2 = mboundView2Obj != null ? com.sytavel.obmeza.databinding.StepViewBinding.bind((android.view.View) mboundView2Obj) : null;
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, replacing any earlier bits rather than adding to them. It then
     * invalidates the child, so a single scheduled rebind covers both; requestRebind schedules
     * executeBindings rather than running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        addressPicker.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either this binding's flags or the child's are set. The lock is released
     * before the child is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addressPicker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No layout variables are stored here; every call reports the variable as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forwarding the owner keeps LiveData in the child observed under the same lifecycle as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.addressPicker.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the only observed slot, since the constructor passed a count of 1. Any
     * other id returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.sytavel.obmeza.databinding.LoadingFrameBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 sets bit 0x1 and returns true, so a rebind follows. Any nonzero fieldId, a
     * single-property change, returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModel(com.sytavel.obmeza.databinding.LoadingFrameBinding ViewModel, int fieldId) {
        // field id 0 stands for "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all bits under the lock before doing any work, so a change that arrives while the
     * child rebinds sets fresh bits and leads to another pass. It then runs the child's pending
     * bindings directly.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(addressPicker);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
