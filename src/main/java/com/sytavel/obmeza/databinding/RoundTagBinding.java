/*
 * Binds a tag layout whose PatRoundConstraintLayout root holds an icon and two TextViews. It gives
 * the three children to the superclass and keeps the root in a private field. The constructor maps
 * four slots, clears the root's tag and marks the binding dirty. With no variables or observed
 * fields, executeBindings only clears that flag.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class RoundTagBinding extends TitleIconBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Ids fill slots 1 to 3. Slot 0 is the root layout.
        viewIdMap.put(R.id.tv_black_five, 1);
        viewIdMap.put(R.id.icon, 2);
        viewIdMap.put(R.id.tv_times, 3);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final PatRoundConstraintLayout root;

    public RoundTagBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private RoundTagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. The icon from slot 2 is passed first, then
        // tv_black_five from slot 1 and tv_times from slot 3.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.root = (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Inside this constructor, root names the View parameter, not the field of the same name,
        // so the tag goes on the view passed in.
        setRootTag(root);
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
