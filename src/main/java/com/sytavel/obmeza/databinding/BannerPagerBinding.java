/*
 * Keeps public references to a banner's RedLineIndicateView, an ExposureRecycleView and a
 * ViewPager2. All of them are passed in already resolved through the protected constructor, which
 * forwards the component, root and field count to ViewDataBinding. No binding variables are
 * declared, so the class only gives typed access to the views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.view.banner.listener.RedLineIndicateView;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public abstract class BannerPagerBinding extends ViewDataBinding {

    @NonNull
    public final RedLineIndicateView indicatorView;

    @NonNull
    public final ExposureRecycleView exposureList;

    @NonNull
    public final ViewPager2 pager;

    protected BannerPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RedLineIndicateView indicatorView, ExposureRecycleView exposureList, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);

        this.indicatorView = indicatorView;
        this.exposureList = exposureList;
        this.pager = pager;
    }

}
