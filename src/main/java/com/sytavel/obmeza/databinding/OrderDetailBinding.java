/*
 * Gives typed access to the eight views of an order detail layout: three icon images, a title text
 * and a footer text, the root ConstraintLayout, a RecyclerView for items and an OrderSummary
 * widget. The class holds no data and no binding logic. A subclass passes the views to the
 * protected constructor, which stores each one in a final field after the ViewDataBinding base has
 * been set up with the binding component, root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.OrderSummary;

public abstract class OrderDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final OrderSummary summary;
    @NonNull
    public final TextView footerText;

    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeIcon
        , ConstraintLayout rootLayout
        , ImageView shareIcon
        , TextView titleText
        , RecyclerView itemsList
        , ImageView helpIcon
        , OrderSummary summary
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.rootLayout = rootLayout;
        this.shareIcon = shareIcon;
        this.titleText = titleText;
        this.itemsList = itemsList;
        this.helpIcon = helpIcon;
        this.summary = summary;
        this.footerText = footerText;
    }

}
