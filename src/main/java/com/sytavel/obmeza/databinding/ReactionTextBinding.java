/*
 * Data binding whose layout has more than one root, so it takes a View array instead of a single
 * root. The constructor maps 5 slots across all roots, passes the first root and the mapped views
 * to ReactionBinding, and marks itself for a rebind. setVariable accepts only variable id 5 and
 * forwards it to setSelected.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.productdetail.widget.ReactionTextView;

/**
 * Binding spread over several roots. The variable is stored in expanded, but executeBindings
 * writes nothing to the views.
 */
public class ReactionTextBinding extends ReactionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only slots 3 and 4 come from ids. Slots 0, 1 and 2 are the remaining mapped views, whose
     * tags the constructor clears after mapping.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.icon_container, 3);
        viewIdMap.put(R.id.first_line_text, 4);
    }

    public ReactionTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, includes, viewIdMap));
    }

    public void setSelected(@Nullable Boolean Selected) {
        this.expanded = Selected;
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
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // binding. A non-null, non-Boolean value for id 5 fails the cast.
        if (5 == variableId) {
            this.setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private ReactionTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The superclass gets roots[0] as its root, while setRootTag below attaches the binding to
        // every root in the array.
        super(bindingComponent, roots[0], 0, (LinearLayout)bindings[0], (ReactionTextView)bindings[4], (LinearLayout)bindings[3], (TextView)bindings[1], (ImageView)bindings[2]);
        this.headerContainer.setTag((Object)null);
        this.labelText.setTag((Object)null);
        this.arrowIcon.setTag((Object)null);
        this.setRootTag(roots);
        this.invalidateAll();
    }
}
