/*
 * Abstract binding that keeps one TabLayout, passed by a subclass after the base ViewDataBinding
 * setup, for callers to add tabs and listeners to.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    protected TabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
    }
}
