/*
 * Holds typed references to a button bar's views (a row, a constraint container, an action button
 * and a label) for a concrete binding subclass to fill. The subclass passes the views into the
 * protected constructor, which first hands the shared binding arguments to ViewDataBinding and
 * then stores each view once in a final field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout buttonContainer;
    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatStateButton actionButton;
    @NonNull
    public final TextView label;

    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout buttonRow,
        androidx.constraintlayout.widget.ConstraintLayout buttonContainer,
        com.obmeza.lib_patui.widget.button.PatStateButton actionButton, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonRow = buttonRow;
        this.buttonContainer = buttonContainer;
        this.actionButton = actionButton;
        this.label = label;
    }
}
