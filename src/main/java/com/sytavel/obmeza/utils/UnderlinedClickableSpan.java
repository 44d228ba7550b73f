package com.sytavel.obmeza.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A clickable span drawn underlined in the text colour; callers give onClick and may recolour it
 * in updateDrawState.
 */
public abstract class UnderlinedClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.getColor());
        ds.setUnderlineText(true);
    }
}
