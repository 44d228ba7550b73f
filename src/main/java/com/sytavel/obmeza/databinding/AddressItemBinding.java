/*
 * Binds an address row layout. It maps the row's views into an array by id, hands them to the
 * radio-item base class, and also keeps them under its own names. No variables or observable
 * fields are bound, so a rebind only clears the dirty flag and leaves the views as inflated. The
 * only state is mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class AddressItemBinding extends RadioItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    // The row's views under the names the address list reads.
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStreet;
    @NonNull
    public final TextView tvCityInfo;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final RadioButton rbSelect;

    public AddressItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots hold the root at index 0 and the six views listed in sViewsWithIds as 1 to
        // 6, so the count must stay above the highest index used there.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private AddressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers from the static block. For example, R.id.tv_city maps to
        // 5, so bindings[5] is the city TextView given as the third view argument; the base class
        // order differs from the slot order.
        super(bindingComponent, root, 0, (ImageView)bindings[3], (RadioButton) bindings[1], (TextView)bindings[5], (TextView)bindings[2], (TextView)bindings[4], (View)bindings[6]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.tvName = (TextView) bindings[2];
        this.tvStreet = (TextView) bindings[4];
        this.tvCityInfo = (TextView) bindings[5];
        this.ivEdit = (ImageView) bindings[3];
        this.rbSelect = (RadioButton) bindings[1];
        // Clears the root's plain tag once mapping is done, then setRootTag attaches this binding
        // to the root view.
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
        sViewsWithIds.put(R.id.rb_address, 1);
        sViewsWithIds.put(R.id.tv_full_name, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.tv_street_address, 4);
        sViewsWithIds.put(R.id.tv_city, 5);
        sViewsWithIds.put(R.id.view_line, 6);
    }
}
