/*
 * Base binding for a selector panel inside a linear container: a title, a wrapping tag group, two
 * height-capped recycler lists, a divider, a footer area and an action button. A subclass resolves
 * these eight views and passes them to the constructor, which stores each in a final public field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class AbstractSelectorPanelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final PatAutoLinefeedViewGroup tagContainer;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final MaxHeightRecyclerView firstList;
    @NonNull
    public final MaxHeightRecyclerView secondList;
    @NonNull
    public final View divider;
    @NonNull
    public final PatStateButton actionButton;
    @NonNull
    public final TextView titleView;

    /**
     * firstList and secondList share a type, as do container and footerContainer, so swapping
     * their positions in a call still compiles but wires the wrong views.
     */
    protected AbstractSelectorPanelBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, PatAutoLinefeedViewGroup tagContainer, LinearLayout footerContainer, MaxHeightRecyclerView firstList, MaxHeightRecyclerView secondList, View divider, PatStateButton actionButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tagContainer = tagContainer;
        this.footerContainer = footerContainer;
        this.firstList = firstList;
        this.secondList = secondList;
        this.divider = divider;
        this.actionButton = actionButton;
        this.titleView = titleView;
    }
}
