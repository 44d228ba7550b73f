/*
 * A line-height span that adds a fixed amount, converted with designDpToPx, to the leading of each
 * line it covers.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.util.Log;

import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 用来控制文本行距
 */
public class FontLeadingSpan implements LineHeightSpan {
    private final int extraLeading;
    private Paint.FontMetricsInt fontMetrics;

    /**
     * @param size 行间距要增加的值，经 designDpToPx 换算
     */
    public FontLeadingSpan(int size) {
        extraLeading = size;
    }

    /**
     * @param text             完整的文本内容
     * @param start            整行文本的起始偏移量
     * @param end              整行文本的结束偏移量
     * @param fontMetricsInt   原始的行高值
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
        // The new leading is computed once, from the leading of the first line measured, and
        // reused for every later line. For example, a first leading of 2 and a converted extra of
        // 6 give 8 on all lines.
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetricsInt();
            fontMetrics.leading = fontMetricsInt.leading + ViewUtils.designDpToPx(extraLeading);
        }
        fontMetricsInt.leading = fontMetrics.leading;
        Log.e(FontLeadingSpan.class.getSimpleName(), "chooseHeight: " + text + "   " + start + "   " + end + "   " + spanstartv + "   " + lineHeight + "   " + fontMetricsInt + "\n" + 0);
    }
}
