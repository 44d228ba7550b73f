/*
 * Data binding for a card rooted at a ConstraintLayout with a video view, two text views and a
 * PatStateButton, and no variables or observed fields. The constructor maps 5 slots through
 * viewIdMap, hands the four child views to VideoItemBinding2 and calls invalidateAll. After that,
 * executeBindings only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PureJzVideoView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class VideoCardBinding extends VideoItemBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds slots 1 to 4; slot 0 is the root ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * All bits are set initially, so the binding is pending from construction.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.back_play_video, 1);
        viewIdMap.put(R.id.video_title, 2);
        viewIdMap.put(R.id.video_sub_title, 3);
        viewIdMap.put(R.id.shop_button, 4);
    }

    public VideoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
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
        // Returns true for any id and keeps nothing.
        return true;
    }

    private VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order: the shop button (slot 4) comes before the subtitle
        // (slot 3) and the title (slot 2).
        super(bindingComponent, root, 0, (PureJzVideoView)bindings[1], (PatStateButton)bindings[4], (TextView)bindings[3], (TextView)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
