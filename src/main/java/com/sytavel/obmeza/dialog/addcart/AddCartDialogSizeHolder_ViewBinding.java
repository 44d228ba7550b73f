/*
 * Butter Knife view binding that assigns the size holder's button from the item view, throwing if
 * it is missing, and clears it once on unbind.
 */
package com.sytavel.obmeza.dialog.addcart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddCartDialogSizeHolder_ViewBinding implements Unbinder {
    private AddCartDialogSizeHolder target;

    @UiThread
    public AddCartDialogSizeHolder_ViewBinding(AddCartDialogSizeHolder target, View source) {
        this.target = target;

        target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", PatStateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCartDialogSizeHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sizeText = null;
    }
}
