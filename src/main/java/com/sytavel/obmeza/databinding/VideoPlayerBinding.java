/*
 * Concrete binding for a ConstraintLayout root holding a PureJzVideoView and an ImageView, passed
 * to the VideoBinding superclass. The public constructor maps the root into a three-slot array.
 * The private constructor hands slots 1 and 2 up, keeps slot 0 as a private root field, clears its
 * tag, tags the root and invalidates. No variables exist, so executeBindings only resets
 * dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class VideoPlayerBinding extends VideoBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.back_play_video, 1);
        viewsWithIds.put(R.id.iv_silence, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true from construction until
     * executeBindings first runs.
     */
    private long dirtyFlags = -1l;

    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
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

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.widget.PureJzVideoView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called last, so the rebind is requested only after every field is assigned.
        invalidateAll();
    }

}
