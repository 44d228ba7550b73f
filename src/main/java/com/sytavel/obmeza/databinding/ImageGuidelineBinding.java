/*
 * Binds a layout that has more than one root view, so both constructors take a View[] and the
 * GuidedSummaryBinding parent receives only root[0]. With viewIdMap null, mapBindings places all
 * five views by their tags: a Guideline at slot 0, TextViews at 1 and 3, an ImageView at 2 and a
 * LinearLayout at 4. The constructor then clears every view's tag and tags the roots with this
 * binding; no data is bound.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageGuidelineBinding extends GuidedSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1L;

    public ImageGuidelineBinding(
        @Nullable DataBindingComponent component,
        @NonNull View[] roots) {
        // The slot count of five equals the highest index read in the private constructor plus
        // one.
        this(component, roots, mapBindings(component, roots, 5, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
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

    private ImageGuidelineBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root[0] goes to the parent as its root view, while setRootTag below receives the
        // whole array.
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // All five views were placed by lookup tags, so each tag is cleared, not just the root's.
        this.iconView.setTag(null);
        this.guideline.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        // Tags every root in the array with this binding.
        setRootTag(root);
        invalidateAll();
    }

}
