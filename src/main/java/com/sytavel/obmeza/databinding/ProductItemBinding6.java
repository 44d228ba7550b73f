/*
 * Binds a single-root product item layout to ProductItemBaseBinding, locating nine child views by
 * id and keeping the root ConstraintLayout privately. The id map decides each view's slot, and the
 * constructor reorders slots into the superclass's argument order. No variables are bound, so
 * rebinding only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ProductItemBinding6 extends ProductItemBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // The ids map to slots 1 to 9 in listing order, and slot 0 is the root found by tag,
        // giving the ten slots passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.icon, 1);
        viewIdMap.put(R.id.riv_logo, 2);
        viewIdMap.put(R.id.ivBrand, 3);
        viewIdMap.put(R.id.name, 4);
        viewIdMap.put(R.id.option, 5);
        viewIdMap.put(R.id.tvPrice, 6);
        viewIdMap.put(R.id.benefitPoint, 7);
        viewIdMap.put(R.id.tv_read_pot, 8);
        viewIdMap.put(R.id.write_a_review, 9);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ProductItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private ProductItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: benefitPoint from slot 7 comes first, icon from
        // slot 1 second and ivBrand from slot 3 third, followed by name 4, option 5, riv_logo 2,
        // tvPrice 6, tv_read_pot 8 and write_a_review 9.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (ImageFilterView) bindings[1]
                , (ProductBrandTagImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[2]
                , (TextView) bindings[6]
                , (ImageFilterView) bindings[8]
                , (PatStateButton) bindings[9]
        );
        // Each cast must match the view type in the layout; a mismatch, such as a root that is not
        // a ConstraintLayout, throws ClassCastException here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the scheduled executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
