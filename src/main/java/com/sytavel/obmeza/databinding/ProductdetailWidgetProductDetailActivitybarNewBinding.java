/*
 * Binds a bar layout with nine slots, the root plus eight views located by id, and has no
 * variables or observed fields. Its only state is the dirty flag. invalidateAll sets that flag and
 * requests a rebind, and executeBindings just clears it, because no view values depend on data.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ProductdetailWidgetProductDetailActivitybarNewBinding extends ProductDetailActivityNewBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The starting -1 is replaced with 1 by the invalidateAll call at the end of the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;

    static {
        // The layout has no includes. Slots 1 to 8 are located by view id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.from_text, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.msrp, 4);
        sViewsWithIds.put(R.id.tax_info, 5);
        sViewsWithIds.put(R.id.discount, 6);
        sViewsWithIds.put(R.id.event_name, 7);
        sViewsWithIds.put(R.id.event_time, 8);
    }


    public ProductdetailWidgetProductDetailActivitybarNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is root slot 0 plus the eight id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return Boolean.TRUE;
    }


    private ProductdetailWidgetProductDetailActivitybarNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 go to the superclass view fields, with 0 observed local fields.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (PatStateButton) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5]);
        // The root in slot 0 is kept in this class and its binding tag is cleared.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass clears the flag, after which
        // hasPendingBindings reports false.
        invalidateAll();
    }
}
