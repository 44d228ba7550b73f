package com.sytavel.obmeza.utils;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Adds topPadding above the first line of the span and bottomPadding below its last line. Every
 * line between gets back the metrics that were saved from the first call.
 */
public class LineHeightPaddingSpan implements LineHeightSpan {

    private int topPadding;
    private int bottomPadding;

    private int savedAscent, savedTop, savedDescent, savedBottom;
    private boolean firstCall = true;

    public LineHeightPaddingSpan(int topPadding, int bottomPadding) {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        Spanned s = (Spanned) text;
        int spanStart = s.getSpanStart(this);
        int spanEnd = s.getSpanEnd(this);
        // The saved metrics come from whichever line is measured first and are never refreshed, so
        // an instance should not be reused across texts with different fonts.
        if (firstCall) {
            //save the first initial value
            savedAscent = fm.ascent;
            savedTop = fm.top;
            savedDescent = fm.descent;
            savedBottom = fm.bottom;
            firstCall = false;
        }
        // This matches only on the line where the span starts, so a span that begins mid-line pads
        // no line at the top.
        if (start == spanStart) {
            //apply padding to the first line using this LineHeightSpan
            fm.ascent -= topPadding;
            fm.top -= topPadding;
        } else {
            //set line ascent or top to the initial value
            fm.ascent = savedAscent;
            fm.top = savedTop;
        }
        if (end == spanEnd) {
            //apply padding to the last line using this LineHeightSpan
            fm.descent += bottomPadding;
            fm.bottom += bottomPadding;
        } else {
            //set line descent or bottom to the initial value
            fm.descent = savedDescent;
            fm.bottom = savedBottom;
        }
    }
}
