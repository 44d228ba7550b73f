/*
 * Extends an editable text field with three additions: an optional rule that pins the cursor at
 * the end of the text, a callback fired when paste is chosen from the context menu, and focus
 * listeners that chain rather than replace one another.
 */
package com.obmeza.lib_patui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWrapper extends AppCompatEditText {

    private boolean selectionProhibited;
    private OnPasteListener clipListener;

    public EditTextWrapper(@NonNull Context context) {
        super(context);
    }

    public EditTextWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public EditTextWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable editable = getText();
        if (editable != null && selectionProhibited) {
            // Replaces any selection other than a collapsed cursor at the end. With text length 5,
            // tapping at 2 calls setSelection(5, 5), which re-enters this method with accepted
            // values; returning here keeps super from seeing the rejected range.
            boolean changeSelection = selStart != editable.length() || selEnd != editable.length();
            if (changeSelection) {
                setSelection(editable.length(), editable.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && clipListener != null) {
            // Runs before super performs the paste, so the text has not changed yet when the
            // listener is called.
            clipListener.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnClipListener(OnPasteListener clipListener) {
        this.clipListener = clipListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        OnFocusChangeListener previous = getOnFocusChangeListener();
        // Passing null clears every listener. Otherwise the old listener runs first and the new
        // one second, and repeated calls nest further wrappers.
        if (previous == null || listener == null) {
            super.setOnFocusChangeListener(listener);
        } else {
            super.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    previous.onFocusChange(v, hasFocus);
                    listener.onFocusChange(v, hasFocus);
                }
            });
        }
    }

    public void setProhibitedChangeSelection(boolean selectionProhibited) {
        this.selectionProhibited = selectionProhibited;
    }

    public interface OnPasteListener {
        void onPaste();
    }

}
