/*
 * Links HomeSlideHolder's banner field to the item's R.id.banner view and clears it again on
 * unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;

public class HomeSlideHolder_ViewBinding implements Unbinder {
    private HomeSlideHolder target;

    @UiThread
    public HomeSlideHolder_ViewBinding(HomeSlideHolder target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a CustomBanner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSlideHolder target = this.target;
        // The cleared target makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
