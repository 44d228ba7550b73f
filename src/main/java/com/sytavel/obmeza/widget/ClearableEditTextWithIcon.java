package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A ClearableEditText with an icon (a search glass, for example) at its start.
 */
public class ClearableEditTextWithIcon extends ClearableEditText {

    public ClearableEditTextWithIcon(@NonNull Context context) {
        super(context);
    }

    public ClearableEditTextWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditTextWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconResource(@DrawableRes int drawableRes) {
        Drawable icon = ContextCompat.getDrawable(getContext(), drawableRes);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(icon, drawables[1], drawables[2], drawables[3]);
    }
}
