/*
 * Gives the CVV input code one set of accessors over two alternative layouts, returning views from
 * whichever binding the old flag selects.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.widget.EditText;
import android.widget.ImageView;

import com.sytavel.obmeza.databinding.InputWithIconsBinding;
import com.sytavel.obmeza.databinding.PasswordInputBinding;

public class CheckoutWidgetPaymentInputCvvBindingProxy {
    private final InputWithIconsBinding oldBinding;
    private final PasswordInputBinding newBinding;
    private final boolean old;

    public CheckoutWidgetPaymentInputCvvBindingProxy(InputWithIconsBinding oldBinding, PasswordInputBinding newBinding, boolean old) {
        this.oldBinding = oldBinding;
        this.newBinding = newBinding;
        this.old = old;
    }

    /**
     * Each accessor returns null when the binding chosen by the flag is null; it never falls back
     * to the other binding.
     */
    public EditText etInputCvv() {
        if (old && oldBinding != null)
            return oldBinding.inputField;
        else if (!old && newBinding != null)
            return newBinding.inputField;
        return null;
    }

    public ImageView ivClear() {
        if (old && oldBinding != null)
            return oldBinding.clearIcon;
        else if (!old && newBinding != null)
            return newBinding.clearIcon;
        return null;
    }

    /**
     * The question icon maps to searchIcon in the old layout and to eyeIcon in the new one.
     */
    public ImageView ivInputQuestion() {
        if (old && oldBinding != null)
            return oldBinding.searchIcon;
        else if (!old && newBinding != null)
            return newBinding.eyeIcon;
        return null;
    }
}
