/*
 * Concrete binding for a layout with several top-level roots, filling an
 * AddressWidgetAutoAddressBinding with an image, a rounded linear layout and three labels. The
 * public constructor maps all roots into a five-slot array. The private constructor casts the
 * slots into the superclass, clears three view tags, tags every root and invalidates. No variables
 * exist, so setVariable and onFieldChange do no work and executeBindings only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class FinderBinding extends AddressWidgetAutoAddressBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by these ids, while slots 0 to 2 have no entry and must be found
        // by mapBindings through their binding tags.
        viewsWithIds.put(R.id.iv_finder, 3);
        viewsWithIds.put(R.id.tv_finder_text, 4);
    }
    private long dirtyFlags = -1l;

    public FinderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private FinderBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first root becomes the superclass root, so an empty roots array throws
        // ArrayIndexOutOfBoundsException here.
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[3]
            , (com.obmeza.lib_patui.layout.round.PatRoundLinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.roundLayout.setTag(null);
        this.priceView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
