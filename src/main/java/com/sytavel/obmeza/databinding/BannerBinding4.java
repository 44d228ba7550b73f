/*
 * Gives bindings for a banner layout a typed, non-null handle to its SimplePager2Banner view,
 * assigned once in the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.SimplePager2Banner;

public abstract class BannerBinding4 extends ViewDataBinding {
    @NonNull
    public final SimplePager2Banner mBanner;

    protected BannerBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , SimplePager2Banner banner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBanner = banner;
    }
}
