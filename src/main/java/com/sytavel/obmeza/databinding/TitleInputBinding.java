/*
 * Binds a ConstraintLayout-rooted layout with a title TextView, an EditText and a Button.
 * mapBindings fills four slots by ID, the three views go to the superclass in reverse slot order
 * and the root is kept here. No variables are bound, so the dirty-flag methods only frame an empty
 * rebind.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class TitleInputBinding extends InputDialogBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slots 1 to 3 follow the ID order title, et, btn, and slot 0 is the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.et, 2);
        viewIds.put(R.id.btn, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public TitleInputBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private TitleInputBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The superclass takes button, edit text and text in that order, so the slots are passed
        // as 3, 2, 1. The casts fail if a mapped view has another type.
        super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2], (TextView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // With nothing to bind, only the flag is reset, so hasPendingBindings is false until
            // the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
