/*
 * Base binding exposing the views of a panel: a title TextView, two MaxHeightRecyclerView lists,
 * two plain Views, a LinearLayout holder and a PatStateButton.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class RecyclerListBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final MaxHeightRecyclerView firstList;
    @NonNull
    public final MaxHeightRecyclerView secondList;
    @NonNull
    public final View separator;
    @NonNull
    public final PatStateButton button;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments after localFieldCount are stored in the order they are declared. A subclass that
     * swaps divider and separator, both plain Views, would still compile but would point each
     * field at the wrong view.
     */
    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount, View divider, LinearLayout container, MaxHeightRecyclerView firstList, MaxHeightRecyclerView secondList, View separator, PatStateButton button, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.container = container;
        this.firstList = firstList;
        this.secondList = secondList;
        this.separator = separator;
        this.button = button;
        this.titleText = titleText;
    }

}
