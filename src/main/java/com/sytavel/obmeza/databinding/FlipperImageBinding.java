/*
 * Abstract data-binding holder whose constructor receives only three views, a root
 * ConstraintLayout, a ViewFlipper and an ImageView, yet exposes them under eight public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FlipperImageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewFlipper flipper;

    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout searchBar;
    @NonNull
    public final ConstraintLayout homeSearchBar;
    @NonNull
    public final ViewFlipper hotWordFlipper;
    @NonNull
    public final ConstraintLayout searchBox;
    @NonNull
    public final ViewFlipper searchHint;



    protected FlipperImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ViewFlipper flipper, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flipper = flipper;
        this.image = image;
        // The five remaining fields are aliases, not separate views. searchBar, homeSearchBar and
        // searchBox all point at rootLayout, and hotWordFlipper and searchHint point at flipper,
        // so changing a view through any one name changes it for all its aliases.
        this.searchBar = rootLayout;
        this.homeSearchBar = rootLayout;
        this.hotWordFlipper = flipper;
        this.searchBox = rootLayout;
        this.searchHint = flipper;
    }
}
