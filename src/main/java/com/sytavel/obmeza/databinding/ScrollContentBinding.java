/*
 * Holds seven views of a scrolling content layout as public final fields set once by the protected
 * constructor; among them are an SVWithMaxHeight, three TextViews and a plain divider View.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.SVWithMaxHeight;

public abstract class ScrollContentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final SVWithMaxHeight scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    /**
     * Three TextView parameters sit side by side, so a subclass passing titleText, subtitleText
     * and actionText in the wrong order still compiles but fills the wrong fields.
     */
    protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView icon, LinearLayout container, View divider, SVWithMaxHeight scrollView, TextView titleText, TextView subtitleText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
