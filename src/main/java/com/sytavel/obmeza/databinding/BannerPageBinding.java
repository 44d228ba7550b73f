/*
 * Exposes one CustomBanner view, which a subclass constructor hands in together with the root and
 * local field count and which is kept in the final banner field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BannerPageBinding extends ViewDataBinding {

    @NonNull
    public final com.selvenor.view.banner.CustomBanner banner;


    protected BannerPageBinding(Object bindingComponent, View root, int localFieldCount, com.selvenor.view.banner.CustomBanner banner) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }
}
