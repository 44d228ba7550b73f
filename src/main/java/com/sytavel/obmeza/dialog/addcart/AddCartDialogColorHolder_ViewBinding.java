/*
 * Butter Knife view binding for the colour row holder. The constructor assigns the outline button
 * and the colour image from the item view. unbind clears both fields and may be called only once.
 */
package com.sytavel.obmeza.dialog.addcart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddCartDialogColorHolder_ViewBinding implements Unbinder {
    private AddCartDialogColorHolder target;

    @UiThread
    public AddCartDialogColorHolder_ViewBinding(AddCartDialogColorHolder target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or has another type, so a layout without
        // out_select fails as soon as the holder is created.
        target.outSelect = Utils.findRequiredViewAsType(source, R.id.out_select, "field 'outSelect'", PatStateButton.class);
        target.colorImg = Utils.findRequiredViewAsType(source, R.id.color_img, "field 'colorImg'", ImageFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCartDialogColorHolder target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outSelect = null;
        target.colorImg = null;
    }
}
