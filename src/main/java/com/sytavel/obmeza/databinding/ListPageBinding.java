/*
 * Holds the views of a scrolling list page: three RecyclerViews, a NestedScrollView, a card with
 * an image, a title, a subtitle and an action button. Each is final and supplied once by a
 * subclass; nothing is bound here.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ListPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatStateButton action;
    @NonNull
    public final com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout card;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final androidx.core.widget.NestedScrollView scroll;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondList;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView thirdList;

    /**
     * The RecyclerViews come in as list, secondList, thirdList, separated by six other arguments,
     * and title comes before subtitle. Same-typed arguments in the wrong place still compile, so a
     * subclass must follow this order exactly.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.core.widget.NestedScrollView scroll
        , com.obmeza.lib_patui.widget.button.PatStateButton action
        , com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout card
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , android.widget.ImageView image
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.recyclerview.widget.RecyclerView thirdList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.card = card;
        this.image = image;
        this.list = list;
        this.scroll = scroll;
        this.secondList = secondList;
        this.subtitle = subtitle;
        this.title = title;
        this.thirdList = thirdList;
    }
}
