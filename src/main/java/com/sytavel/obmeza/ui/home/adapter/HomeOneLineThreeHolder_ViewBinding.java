/*
 * Butter Knife binding that fills HomeOneLineThreeHolder's two spacer views from the inflated view
 * and sets them back to null in unbind. findRequiredView fails when either id is missing.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeOneLineThreeHolder_ViewBinding implements Unbinder {
    private HomeOneLineThreeHolder target;

    @UiThread
    public HomeOneLineThreeHolder_ViewBinding(HomeOneLineThreeHolder target, View source) {
        this.target = target;

        target.oneSpace = Utils.findRequiredView(source, R.id.one_space, "field 'oneSpace'");
        target.twoSpace = Utils.findRequiredView(source, R.id.two_space, "field 'twoSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneLineThreeHolder target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oneSpace = null;
        target.twoSpace = null;
    }
}
