/*
 * Abstract data binding for an order item layout that embeds other bindings alongside plain views.
 * Three PromoItemBinding fields (priceHeader, middleItem and footer) and three SwitchItemBinding
 * fields (leftBadge, rightBadge and extraBadge) sit next to a Space, two TextViews and the
 * ConstraintLayout contentLayout. A subclass builds the nested bindings and views and passes them
 * in. The constructor stores each one in its final field after ViewDataBinding receives the root
 * and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OrderItemBinding extends ViewDataBinding {

    @NonNull
    public final PromoItemBinding priceHeader;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final SwitchItemBinding leftBadge;
    @NonNull
    public final PromoItemBinding middleItem;
    @NonNull
    public final android.widget.TextView note;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final SwitchItemBinding rightBadge;
    @NonNull
    public final SwitchItemBinding extraBadge;
    @NonNull
    public final PromoItemBinding footer;
    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PromoItemBinding priceHeader
        , android.widget.Space spacer
        , SwitchItemBinding leftBadge
        , PromoItemBinding middleItem
        , android.widget.TextView note
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView label
        , SwitchItemBinding rightBadge
        , SwitchItemBinding extraBadge
        , PromoItemBinding footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceHeader = priceHeader;
        this.spacer = spacer;
        this.leftBadge = leftBadge;
        this.middleItem = middleItem;
        this.note = note;
        this.contentLayout = contentLayout;
        this.label = label;
        this.rightBadge = rightBadge;
        this.extraBadge = extraBadge;
        this.footer = footer;
    }

}
