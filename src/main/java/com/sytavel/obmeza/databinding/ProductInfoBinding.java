/*
 * Holds a product card's views: badge and image ImageViews, title, subtitle and price TextViews, a
 * divider and the round card layout. All are final and set once by a subclass.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ProductInfoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView badge;
    @NonNull
    public final com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout card;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Parameters arrive as badge, price, image, card, divider, subtitle, title. The two ImageViews
     * and three TextViews share types, so an order slip compiles silently.
     */
    protected ProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView badge
        , android.widget.TextView price
        , android.widget.ImageView image
        , com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout card
        , android.view.View divider
        , android.widget.TextView subtitle
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.card = card;
        this.divider = divider;
        this.image = image;
        this.price = price;
        this.subtitle = subtitle;
        this.title = title;
    }
}
