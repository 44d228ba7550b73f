package com.sytavel.obmeza.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.obmeza.lib_patui.layout.PatEditText;

/**
 * Keeps pasted text out of a field (the card CVV): a change that inserts more than one character
 * at once is undone, so the field only takes what is typed key by key.
 */
public class ClipboardBlocker implements TextWatcher {
    private final PatEditText field;
    private String previous = "";
    private boolean pasted;
    private boolean restoring;

    public ClipboardBlocker(PatEditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoring) {
            previous = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        pasted = !restoring && count > 1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!pasted || field == null) {
            return;
        }
        pasted = false;
        restoring = true;
        s.replace(0, s.length(), previous);
        restoring = false;
    }
}
