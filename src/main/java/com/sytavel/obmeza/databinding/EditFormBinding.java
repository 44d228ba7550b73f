/*
 * Holds final references to an edit form's views: a titled input field, two row layouts, a
 * progress bar, a relative content layout, a frame container and three text views for title,
 * subtitle and footer. A concrete subclass finds the views and passes all nine to the protected
 * constructor. That constructor calls ViewDataBinding's constructor first, as Java requires, and
 * then assigns each field exactly once.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBinding extends ViewDataBinding {

    @NonNull
    public final com.sytavel.obmeza.widget.EditTextWithTitle inputField;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.TextView footerText;

    /**
     * Three TextView parameters and two LinearLayout parameters sit side by side, so the compiler
     * cannot catch a swapped argument; pass them in the declared order.
     */
    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.sytavel.obmeza.widget.EditTextWithTitle inputField, LinearLayout firstRow,
        LinearLayout secondRow, android.widget.ProgressBar progressBar,
        android.widget.RelativeLayout contentLayout, android.widget.TextView titleText,
        android.widget.TextView subtitleText, android.widget.FrameLayout frameContainer,
        android.widget.TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.footerText = footerText;
    }
}
