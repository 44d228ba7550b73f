/*
 * Base binding that exposes a title text, an EditTextWithTitle field and a divider view from one
 * layout. A subclass supplies the resolved views through the protected constructor, and they stay
 * fixed for the binding's life.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.EditTextWithTitle;

public abstract class AbstractEditTextWithTitleBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final EditTextWithTitle editField;
    @NonNull
    public final TextView titleView;

    protected AbstractEditTextWithTitleBinding(Object bindingComponent, View root, int localFieldCount, View divider, EditTextWithTitle editField, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.editField = editField;
        this.titleView = titleView;
    }
}
