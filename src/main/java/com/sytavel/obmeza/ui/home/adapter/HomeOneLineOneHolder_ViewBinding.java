/*
 * Butter Knife binding that fills HomeOneLineOneHolder's tv_title and homeImage from the inflated
 * view and sets both back to null in unbind. findRequiredViewAsType fails if either id is missing
 * or the view is of another type.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;

public class HomeOneLineOneHolder_ViewBinding implements Unbinder {
    private HomeOneLineOneHolder target;

    @UiThread
    public HomeOneLineOneHolder_ViewBinding(HomeOneLineOneHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.homeImage = Utils.findRequiredViewAsType(source, R.id.home_import_image, "field 'homeImage'", RoundCornerImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneLineOneHolder target = this.target;
        // unbind works once. It clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.homeImage = null;
    }
}
