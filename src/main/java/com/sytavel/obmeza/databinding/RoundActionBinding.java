/*
 * Holds a confirm button, a rounded ConstraintLayout and a message TextView, given once by a
 * concrete subclass through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class RoundActionBinding extends ViewDataBinding {
    @NonNull
    public final PatStateButton confirmButton;
    @NonNull
    public final PatRoundConstraintLayout roundLayout;
    @NonNull
    public final TextView messageText;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its list of observed fields by it, and
     * zero means nothing is watched.
     */
    protected RoundActionBinding(Object bindingComponent, View root, int localFieldCount, PatStateButton confirmButton, PatRoundConstraintLayout roundLayout, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.roundLayout = roundLayout;
        this.messageText = messageText;
    }
}
