/*
 * Uses the given drawable resource as the divider between list items; if the resource resolves to
 * null, the divider loaded by the DividerItemDecoration constructor stays in place.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class InsetDrawableDecoration extends DividerItemDecoration {
    public InsetDrawableDecoration(Context context, int orientation, @DrawableRes int dividerRes) {
        super(context, orientation);
        Drawable drawable = context.getDrawable(dividerRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }
}
