/*
 * Assigns the holder's banner field when it is constructed and clears that field on unbind. A
 * second unbind throws, because the stored holder is nulled the first time.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;

public class HomeLifeBannerHolder_ViewBinding implements Unbinder {

    private HomeLifeBannerHolder holder;

    @UiThread
    public HomeLifeBannerHolder_ViewBinding(HomeLifeBannerHolder holder, View source) {
        this.holder = holder;

        // Fails at once when the layout lacks this id or the view is not a CustomBanner.
        holder.banner = Utils.findRequiredViewAsType(source, R.id.banner_show, "field 'banner'", CustomBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLifeBannerHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.banner = null;
    }
}
