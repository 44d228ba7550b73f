/*
 * Abstract data-binding base for a list page that exposes a title, icon, subtitle and action view
 * and a RecyclerView; a subclass passes the inflated views in and the fields keep them for the
 * binding's lifetime.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBinding2 extends ViewDataBinding
{
    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView actionView;

    /**
     * Views are positional: titleView, subtitleView and actionView share a type, so swapping their
     * arguments compiles but wires the wrong views.
     */
    protected ListPageBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView iconView,RecyclerView recyclerView, TextView subtitleView, TextView actionView)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }
}
