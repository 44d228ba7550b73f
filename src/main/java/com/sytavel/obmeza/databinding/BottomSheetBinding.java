/*
 * Holds the eight views of a bottom-sheet layout as public final fields for a subclass that binds
 * them. It declares no bindings of its own. A subclass supplies the views once through the
 * protected constructor, and they never change afterwards.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BottomSheetBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatStateButton firstButton;
    @NonNull
    public final android.widget.ImageView headerIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatStateButton secondButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;

    /**
     * Parameter order differs from field order. The two Guidelines, two ImageViews and two
     * PatStateButtons each share a type, so swapped arguments still compile. For example,
     * closeIcon could land where headerIcon belongs.
     */
    protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline bottomGuideline
        , com.obmeza.lib_patui.widget.button.PatStateButton firstButton
        , android.widget.ImageView closeIcon
        , com.obmeza.lib_patui.widget.button.PatStateButton secondButton
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.constraintlayout.widget.Guideline topGuideline
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.ImageView headerIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.closeIcon = closeIcon;
        this.firstButton = firstButton;
        this.headerIcon = headerIcon;
        this.list = list;
        this.root = root;
        this.secondButton = secondButton;
        this.topGuideline = topGuideline;
    }
}
