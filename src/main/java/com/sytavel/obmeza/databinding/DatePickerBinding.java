/*
 * Keeps typed references to a date picker and two text views. A subclass supplies them through the
 * protected constructor, after ViewDataBinding receives the component, root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DatePickerBinding extends ViewDataBinding {

    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueText;

    protected DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DatePicker datePicker, TextView labelView, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.labelView = labelView;
        this.valueText = valueText;
    }
}
