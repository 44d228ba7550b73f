/*
 * Binds a six-slot layout: a rounded constraint root, kept in this class's own field, plus five
 * child views found by id, which go to the ActionSheetBaseBinding parent. The public constructor
 * walks the view tree with mapBindings, and the private one hands out the resulting array, tags
 * the root and calls invalidateAll. No variables or observed fields are bound, so executeBindings
 * only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class ActionSheetBinding extends ActionSheetBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the ids
     * take 1 to 5 and the size passed to mapBindings must stay 6.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_album, 1);
        viewIdMap.put(R.id.divider1, 2);
        viewIdMap.put(R.id.tv_take_photo, 3);
        viewIdMap.put(R.id.divider2, 4);
        viewIdMap.put(R.id.tv_cancel, 5);
        }

    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true from the start; the
     * constructor's invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout rootLayout;

    public ActionSheetBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        this(component, roots, mapBindings(component, roots, 6, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // dirtyFlags is read and written only under this lock, so a flag set on one thread is seen
        // by executeBindings on another.
        synchronized(this) {
            dirtyFlags = 0;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
                }
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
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

    private ActionSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the viewIdMap numbers: divider1 is slot 2, divider2 slot 4,
        // tv_album 1, tv_cancel 5 and tv_take_photo 3. Renumbering an id means changing both
        // places.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag stores this binding on the root view so it
        // can be fetched from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
