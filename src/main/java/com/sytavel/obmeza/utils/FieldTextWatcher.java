package com.sytavel.obmeza.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Takes a form field's error mark (its selected state, which a failed check sets) away as soon as
 * its text changes.
 */
public class FieldTextWatcher implements TextWatcher {
    private final View field;

    public FieldTextWatcher(View field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        field.setSelected(false);
    }
}
