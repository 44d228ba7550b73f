/*
 * EditText that tells an optional listener when the user picks paste from the text context menu.
 * The callback runs before super.onTextContextMenuItem performs the paste, so the listener sees
 * the field's content from before the pasted text arrives.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWrapper extends AppCompatEditText {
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
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && mClipCallback != null) {
            mClipCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnClipListener(IClipCallback listener) {
        // Passing null stops the notifications.
        mClipCallback = listener;
    }

    private IClipCallback mClipCallback;

    public interface IClipCallback {
        void onPaste();
    }
}
