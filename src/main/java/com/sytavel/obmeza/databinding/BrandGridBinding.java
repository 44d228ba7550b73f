/*
 * Abstract holder for a brand header layout. The constructor takes seven views, stores them, and
 * then points ten more public fields at the same objects. ivBack and back are firstImage, ivCart
 * and cart are thirdImage, searchLayout and search are secondFrame, brandLogo and logo are
 * brandImage, and badgeView and badge are firstFrame. A call through any of these names acts on
 * the one shared view.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.BrandImageView;

public abstract class BrandGridBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final BrandImageView brandImage;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCart;
    @NonNull
    public final FrameLayout searchLayout;
    @NonNull
    public final FrameLayout badgeView;
    @NonNull
    public final BrandImageView brandLogo;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView cart;
    @NonNull
    public final FrameLayout search;
    @NonNull
    public final BrandImageView logo;
    @NonNull
    public final FrameLayout badge;



    protected BrandGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout firstFrame
        , FrameLayout secondFrame
        , ConstraintLayout rootLayout
        , ImageView firstImage
        , BrandImageView brandImage
        , ImageView thirdImage
        , ImageView fourthImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.brandImage = brandImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        // These reuse constructor arguments instead of taking new views. For example, a click
        // listener set on ivBack is the listener of firstImage and back too. fourthImage and
        // rootLayout have no other names.
        this.ivBack = firstImage;
        this.ivCart = thirdImage;
        this.searchLayout = secondFrame;
        this.badgeView = firstFrame;
        this.brandLogo = brandImage;
        this.back = firstImage;
        this.cart = thirdImage;
        this.search = secondFrame;
        this.logo = brandImage;
        this.badge = firstFrame;
    }
}
