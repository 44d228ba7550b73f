/*
 * Makes each line covered by the span a fixed height in pixels by rescaling its font metrics.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class ProportionalLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;
    public ProportionalLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // Keeps the descent's share of the height and puts the rest above the baseline. Example:
        // ascent -20, descent 5 and lineHeight 50 give ratio 2, descent 10, ascent -40 and height
        // 50. A zero or negative height leaves the metrics unchanged.
        int originalHeight = fm.descent - fm.ascent;
        if (originalHeight <= 0) return;
 
        final float scaleRatio = lineHeight * 1.0f / originalHeight;
 
        fm.descent = Math.round(fm.descent * scaleRatio);
        fm.ascent = fm.descent - lineHeight;
    }
 }
