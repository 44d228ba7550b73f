/*
 * Holds a scrim view, left and right arrow images, an AdaptiveTabLayout and an RtlViewPager, all
 * set once by a concrete subclass, plus a bindable showTabs flag.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.RtlViewPager;
import com.selvenor.view.tabs.AdaptiveTabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    @NonNull
    public final View scrim;
    @NonNull
    public final ImageView leftArrow;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final AdaptiveTabLayout tabLayout;
    /**
     * This boxed Boolean gets no initial value, so it is null until set, and unboxing it without a
     * check would throw.
     */
    @Bindable
    protected Boolean showTabs;
    @NonNull
    public final RtlViewPager viewPager;

    /**
     * leftArrow and rightArrow share ImageView, so their argument order decides which side each
     * field points to.
     */
    protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount,
                                 View scrim, ImageView leftArrow, ImageView rightArrow, AdaptiveTabLayout tabLayout,
                                 RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.scrim = scrim;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
