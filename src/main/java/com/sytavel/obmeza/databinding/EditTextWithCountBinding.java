/*
 * Binds a FrameLayout-rooted tree with a title, an EditTextWithCount, a PatStateButton submit and
 * a skip TextView for EditCountBinding. mapBindings gathers five slots, and the private
 * constructor casts them in EditCountBinding's parameter order. invalidateAll, hasPendingBindings
 * and executeBindings share only dirtyFlags, which moves between 0x1 and zero.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.EditTextWithCount;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class EditTextWithCountBinding extends EditCountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.et, 2);
        sViewsWithIds.put(R.id.submit, 3);
        sViewsWithIds.put(R.id.skip, 4);
    }
    @NonNull
    private final FrameLayout rootLayout;

    public EditTextWithCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four id entries at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditTextWithCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: the EditTextWithCount in slot 2 is passed first
        // and the title in slot 1 is passed last.
        super(bindingComponent, root, 0
            , (EditTextWithCount) bindings[2]
            , (TextView) bindings[4]
            , (PatStateButton) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // The lock makes this write visible to hasPendingBindings and executeBindings, which read
        // or clear the same field under the same monitor.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
