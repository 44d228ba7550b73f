/*
 * Concrete data binding for an invite poster with background and QR image views, a close button
 * and two relative layouts. It binds no data, so a binding pass only clears the dirty flag.
 * mapBindings fills five slots, the root plus the four ids in viewIdMap. The private constructor
 * passes them to the superclass, then clears the tag of cardLayout, registers the binding on the
 * root and schedules a first pass.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PosterInviteBinding extends CardActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // rl_poster_container is slot 1 and the root is slot 0. Both are cast to RelativeLayout
        // and passed side by side, so swapping their indices would swap the views the superclass
        // receives without any cast error.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_poster_container, 1);
        viewIdMap.put(R.id.bg_invite, 2);
        viewIdMap.put(R.id.iv_qrcode, 3);
        viewIdMap.put(R.id.btn_close, 4);
    }

    /**
     * -1 marks every binding as dirty until the first executeBindings; invalidateAll sets it to 1
     * and asks for a rebind.
     */
    private long dirtyFlags = -1L;

    public PosterInviteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private PosterInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (PatStateButton) bindings[4]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
        );
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
