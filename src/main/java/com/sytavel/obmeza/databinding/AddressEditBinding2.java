/*
 * Binds the address-editing layout's views into typed fields of AddressBindingBase and drives one
 * included loading layer. The public constructor calls mapBindings to scan the root once into a
 * 19-slot array. The private constructor then casts each slot into a base field, wraps slot 2 in
 * ContentTitleBinding and registers loadingLayer as a child binding. After that, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to that child.
 * mDirtyFlags, guarded by synchronized(this), records what still needs binding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class AddressEditBinding2 extends AddressBindingBase {

    /**
     * Describes the one include. It hangs under the view in slot 0, carries the tag loading_layer,
     * takes slot 3 and inflates R.layout.loading_layer. The size 19 matches the slot count passed
     * to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. For example, mapBindings stores the
     * R.id.btn_save view at index 18, and the constructor casts it to PatStateButton.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0
            , new String[] {"loading_layer"}
            , new int[] {3}
            , new int[] {R.layout.loading_layer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.address_sensitive_layout, 2);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.ln_widget_container, 5);
        sViewsWithIds.put(R.id.smsSubscribeRewardLayout, 6);
        sViewsWithIds.put(R.id.smsSubscribeRewardSwitch_new, 7);
        sViewsWithIds.put(R.id.smsSubscribeRewardText, 8);
        sViewsWithIds.put(R.id.smsSubscribeRewardIcon, 9);
        sViewsWithIds.put(R.id.ln_phone_tip, 10);
        sViewsWithIds.put(R.id.tv_phone_tip, 11);
        sViewsWithIds.put(R.id.rl_set_as_default_address, 12);
        sViewsWithIds.put(R.id.iv_default_new, 13);
        sViewsWithIds.put(R.id.tv_default_text, 14);
        sViewsWithIds.put(R.id.tv_privacy_policy, 15);
        sViewsWithIds.put(R.id.rl_bottom, 16);
        sViewsWithIds.put(R.id.btn_done, 17);
        sViewsWithIds.put(R.id.btn_save, 18);
    }

    public AddressEditBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AddressEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: loadingLayer, as field id 0. Arguments
        // follow the base constructor's order, not slot order. Slot 2 is wrapped with
        // ContentTitleBinding.bind only when the layout produced that view; otherwise the base
        // receives null.
        super(bindingComponent, root, 1
            , bindings[2] != null ? com.sytavel.obmeza.databinding.ContentTitleBinding.bind((View) bindings[2]) : null
            , (android.widget.TextView) bindings[17]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.obmeza.lib_patui.widget.button.PatSwitch) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.sytavel.obmeza.databinding.LoadingFrameBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.obmeza.lib_patui.layout.round.PatRoundRelativeLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[6]
            , (com.obmeza.lib_patui.widget.button.PatSwitch) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            );
        // Slots 0 and 1 were found through binding tags rather than ids. Those tags are cleared
        // once the views are held in fields.
        this.rootLayout.setTag(null);
        this.containerLayout.setTag(null);
        // Registers the include as a child. Its changes then reach onFieldChange as local field 0,
        // and its bindings run inside executeBindings.
        setContainedBinding(this.loadingLayer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the rebind-all bit overwrites any pending 0x1L, because a full rebind
                // covers it.
                mDirtyFlags = 0x2L;
        }
        loadingLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work pending in the included layer counts as pending here, since only executeBindings
        // flushes it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set and nothing is stored; executeBindings reads no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, loadingLayer, is observed. Any other id returns false, so no rebind
        // is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayer((com.sytavel.obmeza.databinding.LoadingFrameBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayer(com.sytavel.obmeza.databinding.LoadingFrameBinding LoadingLayer, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true after setting 0x1L tells the base class to schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because every bind does the same work:
            // running the child's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingLayer);

    }
    // dirty flags: 0x1L loadingLayer, 0x2L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
