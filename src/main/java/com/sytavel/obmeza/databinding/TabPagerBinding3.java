/*
 * Abstract data-binding base that holds a ConstraintLayout, a TabLayout and a ViewPager2, set once
 * by a subclass through the protected constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding3 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    protected TabPagerBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout constraintLayout
            , TabLayout tabLayout
            , ViewPager2 viewPager
    ) {
        // The three views are final and are assigned right after the base constructor, so a
        // subclass must supply all of them at construction and cannot replace them later.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
