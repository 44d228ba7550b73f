/*
 * Binds a confirm dialog whose root is a PatRoundConstraintLayout. A single mapBindings pass fills
 * a six-slot array. The five views with ids go to InputFormBinding in that superclass's argument
 * order, and the root is kept privately. Without variables, executeBindings only clears the dirty
 * flag that invalidateAll raised, so hasPendingBindings is true from construction until the first
 * pass runs.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class ConfirmDialogBinding2 extends InputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final PatRoundConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots follow registration: title 1, content 2, inputWithErrorHint 3, confirm 4, close 5,
        // with the root fixed at 0.
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.inputWithErrorHint, 3);
        viewIds.put(R.id.confirm, 4);
        viewIds.put(R.id.close, 5);
    }

    public ConfirmDialogBinding2(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // 6 is the root plus the five ids above; a smaller count would leave the higher slots
        // unfilled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    private ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The superclass takes close, confirm, content, input and title in that order, so the
        // indexes run 5, 4, 2, 3, 1. Each index must match its cast type, or a ClassCastException
        // is thrown.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[5],
                (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[4],
                (android.widget.TextView) bindings[2], (com.sytavel.obmeza.widget.InputWithErrorHint) bindings[3],
                (android.widget.TextView) bindings[1]
        );
        rootLayout = (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[0];
        // Removes the tag that mapBindings read; setRootTag then ties this binding to the root
        // view.
        rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll take, so this never
            // sees a half-finished update.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
