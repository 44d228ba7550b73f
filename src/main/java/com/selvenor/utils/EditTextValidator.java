/*
 * Watches a fixed set of text fields and tells a listener, after every edit in any of them,
 * whether each non-null field holds at least one character. The fields are fixed at construction;
 * null entries are skipped both when attaching watchers and when checking. The listener is not
 * called until the first edit.
 */
package com.selvenor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入框非空校验
 */
public class EditTextValidator {
    private final List<EditText> editTexts;
    private final ValidityListener listener;
    public interface ValidityListener {
        void onValidityChanged(boolean isValid);
    }

    public EditTextValidator(ValidityListener listener) {
        this.editTexts = new ArrayList<>();
        this.listener = listener;
        // The list is empty, so no watcher is attached and allFilled would report true.
        addWatchers(editTexts);
    }

    public EditTextValidator(EditText[] editTexts, ValidityListener listener) {
        // Arrays.asList wraps the given array without copying it.
        this.editTexts = Arrays.asList(editTexts);
        this.listener = listener;
        addWatchers(this.editTexts);
    }

    private void addWatcher(EditText editText) {
        if (editText == null) return;
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    boolean allfilled = allFilled();
                    listener.onValidityChanged(allfilled);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    private void addWatchers(List<EditText> editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null) continue;
            addWatcher(editText);
        }
    }

    private boolean allFilled() {
        for (EditText editText : editTexts) {
            if (editText == null) continue;
            CharSequence text = editText.getText();
            // A null text counts as filled. Example: fields "a" and "" give false; "a" and "b"
            // give true.
            if (text == null || text.length() > 0) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
