/*
 * Abstract data-binding holder for a layout with a ViewPager2 pager, an indicator, a counter
 * label, title and price labels, and a PatRoundConstraintLayout container, all under a root
 * ConstraintLayout. A subclass supplies all seven views in one constructor call. They are kept as
 * final public fields for callers to read.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sytavel.obmeza.widget.ProductDetailBannerIndicator2;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public abstract class BannerBinding5 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProductDetailBannerIndicator2 indicator;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView price;

    @NonNull
    public final PatRoundConstraintLayout container;

    @NonNull
    public final TextView counter;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The arguments after the first three map one-to-one, in order, onto the fields above, with no
     * null checks.
     */
    protected BannerBinding5(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ProductDetailBannerIndicator2 indicator, TextView title,
        TextView price, PatRoundConstraintLayout container, TextView counter, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.indicator = indicator;
        this.title = title;
        this.price = price;
        this.container = container;
        this.counter = counter;
        this.pager = pager;
    }
}
