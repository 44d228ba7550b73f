/*
 * Concrete binding for a layout whose only view is a SceneView root, passed to the SceneBinding
 * superclass. The public constructor maps the root into a one-slot array. The private constructor
 * casts slot 0, clears its tag, tags the root with this binding and invalidates. No variables
 * exist, so setVariable stores nothing and executeBindings only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SceneViewBinding extends SceneBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * This is null because no child needs an id mapping; with a single slot, only the root at slot
     * 0 is filled.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1l;

    public SceneViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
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

    private SceneViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.ui.luna_home.viewholder.scene.SceneView) bindings[0]);
        this.sceneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
