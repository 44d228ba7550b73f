/*
 * Abstract holder for a single TextView, titleText, kept for subclasses that map it. The
 * constructor forwards the first three arguments to ViewDataBinding and stores the view as given.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    protected TextBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}
