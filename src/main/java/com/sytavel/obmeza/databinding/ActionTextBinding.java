/*
 * Abstract data-binding base that holds typed references to one action button and two text views,
 * all set by a subclass through the protected constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ActionTextBinding extends ViewDataBinding {

    @NonNull
    public final PatStateButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView payNote;
    @NonNull
    public final PatStateButton linkButton;


    protected ActionTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PatStateButton actionButton
            , TextView titleText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // totalPrice, payNote and linkButton get no constructor arguments of their own. They point
        // at the same objects as titleText, subtitleText and actionButton, so a change made
        // through either name affects the same view.
        this.totalPrice = titleText;
        this.payNote = subtitleText;
        this.linkButton = actionButton;
    }

}
