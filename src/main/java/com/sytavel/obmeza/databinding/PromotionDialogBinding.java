/*
 * Binds a promotion dialog layout: a background image, a close icon, a title, several text lines,
 * an alert image and two buttons. mapBindings fills eleven slots by id. The private constructor
 * passes ten of them to AbstractPromotionDialogBinding and keeps slot 0 as the root. No variables
 * are bound, so executeBindings only clears the dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class PromotionDialogBinding extends AbstractPromotionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here because the base class receives only the ten inner views; this is the layout root
     * from slot 0.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PromotionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Eleven slots: the root at 0 and the ten ids from the static block at 1 to 10.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private PromotionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class order differs from the slot order: R.id.alert (slot 4) comes first, then
        // btn_no (10) and btn_notify (9), so the two Button casts must not be swapped.
        super(bindingComponent, root, 0, (ImageView)bindings[4], (Button) bindings[10], (Button) bindings[9], (ImageView)bindings[2], (TextView)bindings[8], (ImageView)bindings[1], (TextView)bindings[7], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.alert, 4);
        sViewsWithIds.put(R.id.promotion, 5);
        sViewsWithIds.put(R.id.order_status, 6);
        sViewsWithIds.put(R.id.new_in, 7);
        sViewsWithIds.put(R.id.exclusive, 8);
        sViewsWithIds.put(R.id.btn_notify, 9);
        sViewsWithIds.put(R.id.btn_no, 10);
    }
}
