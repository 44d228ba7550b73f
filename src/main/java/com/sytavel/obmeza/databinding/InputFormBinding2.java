/*
 * Holds the views of an input form row: a container, an EditText, three TextViews and a separator
 * view. Each is exposed as a final field and set once by a subclass.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class InputFormBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.EditText input;
    @NonNull
    public final android.widget.TextView firstLabel;
    @NonNull
    public final android.widget.TextView hint;
    @NonNull
    public final android.widget.TextView secondLabel;
    @NonNull
    public final android.view.View separator;

    /**
     * The three TextViews arrive as firstLabel, secondLabel, hint. Because they share a type,
     * passing them in another order compiles but binds the wrong view to each field.
     */
    protected InputFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstLabel
        , android.widget.TextView secondLabel
        , android.widget.TextView hint
        , android.widget.EditText input
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.view.View separator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstLabel = firstLabel;
        this.hint = hint;
        this.input = input;
        this.secondLabel = secondLabel;
        this.separator = separator;
    }
}
