/*
 * Holds a section header: a LinearLayout container, title and action TextViews, and a divider
 * view. All are final and set once by a subclass.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TitleSectionBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView action;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView title;

    /**
     * action comes before title in the parameter list. Both are TextViews, so swapping them
     * compiles unnoticed.
     */
    protected TitleSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView action
        , android.view.View divider
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.container = container;
        this.divider = divider;
        this.title = title;
    }
}
