/*
 * Holds references to an EditTextWithCount, two TextViews and a PatStateButton, all resolved
 * before construction and kept in public final fields. It declares no binding variables; it gives
 * callers typed access to the views only.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.EditTextWithCount;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class EditCountBinding extends ViewDataBinding {

    @NonNull
    public final EditTextWithCount editText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final PatStateButton submitButton;

    /**
     * submitButton comes before errorText here, the reverse of the field declarations, so
     * arguments must follow this parameter list rather than the field order.
     */
    protected EditCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               EditTextWithCount editText, TextView countText, PatStateButton submitButton, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.editText = editText;
        this.countText = countText;
        this.submitButton = submitButton;
        this.errorText = errorText;
    }

}
