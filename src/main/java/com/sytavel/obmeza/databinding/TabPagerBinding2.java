/*
 * Base binding holding final references to two Buttons, a Material TabLayout and a ViewPager. A
 * subclass sets them once through the protected constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {

    @NonNull
    public final Button leftButton;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Both buttons share a type, so the order of leftButton and rightButton in a subclass call
     * decides which field gets which view.
     */
    protected TabPagerBinding2(Object bindingComponent, View root, int localFieldCount, Button leftButton, Button rightButton, TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
