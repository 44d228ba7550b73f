/*
 * Data binding for a layout rooted at a PatRoundConstraintLayout, with no variables and no
 * observed fields, so executing bindings only clears dirty state. The constructor maps the view
 * tree into an array indexed by viewIdMap, hands the five child views to ReviewSummaryBinding and
 * marks everything for a rebind.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class IconGroupBinding extends ReviewSummaryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final PatRoundConstraintLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.icon1, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.icon2, 3);
        viewIdMap.put(R.id.icon_group, 4);
        viewIdMap.put(R.id.content, 5);
    }

    public IconGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private IconGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow viewIdMap: 5 content, 1 icon1, 3 icon2, 4 icon_group, 2 title, passed in
        // the order the parent constructor takes them.
        super(bindingComponent, root, 0, (TextView)bindings[5], (ImageView)bindings[1], (ImageView)bindings[3], (Group)bindings[4], (TextView)bindings[2]);
        this.rootLayout = (PatRoundConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
