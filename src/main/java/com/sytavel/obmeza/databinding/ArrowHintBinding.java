/*
 * Wraps a layout with several root views so ProductInfoBinding can expose its seven views, which
 * are found once at construction, by binding tag or by id, into one slot-indexed array. No
 * variables or observable fields feed it, so a rebind only clears the pending flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class ArrowHintBinding extends ProductInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slots 4 to 6 come from these ids, and slots 0 to 3 come from views with binding tags,
        // seven slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.arrow, 4);
        viewIdMap.put(R.id.hint_text, 5);
        viewIdMap.put(R.id.used, 6);
    }

    private long dirtyFlags = -1L;

    public ArrowHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, includedLayouts, viewIdMap));
    }

    private ArrowHintBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order differs from argument order: the view with id arrow sits in slot 4 yet is the
        // first ImageView passed, and slot 0 is passed fifth as a plain View.
        super(bindingComponent, roots[0], 0
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (PatRoundConstraintLayout) bindings[3]
                , (View) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        this.badge.setTag(null);
        this.card.setTag(null);
        this.divider.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(roots);
        // Sets the pending flag, so hasPendingBindings reports true until executeBindings clears
        // it.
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
