/*
 * Holds typed references to the views of a bank card layout, plus two nullable Boolean binding
 * variables, on top of the data binding library's ViewDataBinding. The protected constructor
 * receives every view already resolved and keeps it in a public final field, so callers reach the
 * views directly instead of looking them up. Both state variables are @Bindable. Their setters are
 * abstract, so a concrete subclass decides how a new value is stored and applied to the views,
 * while the getters here only read the protected fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.BankView;
import com.sytavel.obmeza.widget.CardLogoList;
import com.sytavel.obmeza.widget.SelectAndShowItem;

public abstract class BankCardBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearRoot;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CardLogoList cardLogoList;

    @NonNull
    public final HorizontalScrollView horizontalScroll;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final SelectAndShowItem selectShowItem;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final BankView bankView;

    @NonNull
    public final TextView summaryText;

    /**
     * Boxed rather than primitive, so it has a third value, null, which is what the getter returns
     * until something assigns the field.
     */
    @Bindable
    protected Boolean stateOne;

    @Bindable
    protected Boolean stateTwo;

    /**
     * Arguments are positional and many share a type (five ImageViews, four TextViews, two
     * LinearLayouts, two Guidelines, two plain Views), so swapping two of them still compiles but
     * wires the wrong view into a field.
     */
    protected BankCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout linearRoot, TextView titleText, CardLogoList cardLogoList,
                              HorizontalScrollView horizontalScroll, ImageView imageLeft, ImageView imageRight, LinearLayout containerLayout,
                              ImageView iconView, View dividerView, Guideline guidelineStart, View separatorView,
                              TextView labelText, TextView hintText, ImageView closeIcon, SelectAndShowItem selectShowItem,
                              Guideline guidelineEnd, ImageView badgeIcon, BankView bankView, TextView summaryText) {
        // _localFieldCount sizes the base class's table of observed local fields, which it watches
        // for change notifications.
        super(_bindingComponent, _root, _localFieldCount);

        this.linearRoot = linearRoot;
        this.titleText = titleText;
        this.cardLogoList = cardLogoList;
        this.horizontalScroll = horizontalScroll;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.guidelineStart = guidelineStart;
        this.separatorView = separatorView;
        this.labelText = labelText;
        this.hintText = hintText;
        this.closeIcon = closeIcon;
        this.selectShowItem = selectShowItem;
        this.guidelineEnd = guidelineEnd;
        this.badgeIcon = badgeIcon;
        this.bankView = bankView;
        this.summaryText = summaryText;
    }

    public abstract void setStateOne(@Nullable Boolean stateOne);

    @Nullable
    public Boolean getStateOne() {
        return stateOne;
    }

    /**
     * Same contract as setStateOne: the implementation stores the value, and getStateTwo only
     * reads it back.
     */
    public abstract void setStateTwo(@Nullable Boolean stateTwo);

    @Nullable
    public Boolean getStateTwo() {
        return stateTwo;
    }
}
