package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

/**
 * An input with a clear icon at its end: the icon shows while the field has focus and text, and a
 * tap on it empties the field. The caret can be pinned to the end of the text.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearIcon;
    private boolean selectionProhibited;

    public ClearableEditText(@NonNull Context context) {
        this(context, null);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDeleteImage(R.drawable.icon_close_black);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearIcon();
            }
        });
    }

    /**
     * The icon that clears the field.
     */
    public void setDeleteImage(@DrawableRes int drawableRes) {
        clearIcon = ContextCompat.getDrawable(getContext(), drawableRes);
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        refreshClearIcon();
    }

    public void setProhibitedChangeSelection(boolean selectionProhibited) {
        this.selectionProhibited = selectionProhibited;
    }

    protected Drawable getClearIcon() {
        return clearIcon;
    }

    protected void refreshClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = clearIcon != null && hasFocus() && !TextUtils.isEmpty(getText());
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            boolean onIcon = rtl
                    ? x <= getPaddingLeft() + end.getBounds().width()
                    : x >= getWidth() - getPaddingRight() - end.getBounds().width();
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable editable = getText();
        if (editable != null && selectionProhibited
                && (selStart != editable.length() || selEnd != editable.length())) {
            setSelection(editable.length(), editable.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
