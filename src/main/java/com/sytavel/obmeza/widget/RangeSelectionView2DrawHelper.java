/*
 * Static drawing routines for a two-thumb range slider. Each one reads geometry, colors and labels
 * from an IntervalSelector.My state object and paints onto a Canvas the caller supplies, using one
 * shared Paint. Every method resets the Paint first, so a single instance can be reused without
 * settings leaking from one call to the next. The text routines also overwrite the Rect the caller
 * passes in with measured text bounds.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * helper for draw slider, line, text
 */
public class RangeSelectionView2DrawHelper {

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel. For example, 4dp at
     * density 2.625 gives 10.5 + 0.5, which truncates to 11.
     */
    private static int dp2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The background track spans the whole range between the two edge centers. drawLine covers
     * only the span between the current thumb centers, so drawing this first lets the foreground
     * overlay the selected segment.
     */
    public static void drawBgLine(Context context, Canvas canvas, Paint paint, IntervalSelector.My sliderState) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(sliderState.lineBg);
        paint.setStrokeWidth(sliderState.lineHeight);
        canvas.drawLine(sliderState.leftSliderEdgeCenterX, sliderState.centerY, sliderState.rightSliderEdgeCenterX, sliderState.centerY, paint);
    }

    public static void drawLine(Context context, Canvas canvas, Paint paint, IntervalSelector.My sliderState) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(sliderState.lineFg);
        paint.setStrokeWidth(sliderState.lineHeight);
        canvas.drawLine(sliderState.mDestRect.centerX(), sliderState.centerY, sliderState.mDestRectRight.centerX(), sliderState.centerY, paint);
    }

    public static void drawSlider(Canvas canvas, Paint paint, IntervalSelector.My sliderState) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The source rects pick the region of each bitmap to use, and the dest rects scale it into
        // place. The line and label positions are also taken from these dest rects.
        canvas.drawBitmap(sliderState.mSrcBitmap, sliderState.mSrcRect, sliderState.mDestRect, paint);
        canvas.drawBitmap(sliderState.mSrcBitmapRight, sliderState.mSrcRectRight, sliderState.mDestRectRight, paint);
    }


    /**
     * If the left label's right edge reaches the right label's left edge, the two labels would
     * overlap. In that case they are merged into one "left-right" string centered between the
     * thumbs.
     */
    public static void drawSliderText(Context context, Canvas canvas, Paint paint, IntervalSelector.My sliderState, Rect rect, int measuredWidth) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(sliderState.textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sliderState.textSize);
        String leftText = sliderState.getValueText(true);
        String rightText = sliderState.getValueText(false);
        paint.getTextBounds(leftText, 0, leftText.length(), rect);
        // The left label's height is saved here because later measurements overwrite rect.
        float heightLeft = rect.height();
        float leftEndX = sliderState.mDestRect.centerX() + rect.width() / 2f;
        paint.getTextBounds(rightText, 0, rightText.length(), rect);
        float rightStartX = sliderState.mDestRectRight.centerX() - rect.width() / 2f;
        float maxHeight = Math.max(sliderState.mDestRect.height(), sliderState.mDestRectRight.height());
        // Targets a text center above the taller thumb, leaving a 4dp gap.
        float baseLine = getBaseLine(paint, sliderState.centerY - maxHeight / 2f - heightLeft / 2f - dp2px(context, 4));
        if (leftEndX >= rightStartX) {
            String text = leftText + "-" + rightText;
            float cXRongHe = (sliderState.mDestRect.centerX() + sliderState.mDestRectRight.centerX()) / 2f;
            float startX = getTextX(text, rect, paint, cXRongHe, measuredWidth);
            canvas.drawText(leftText + "-" + rightText, startX, baseLine, paint);
        } else {
            float score1X = getTextX(leftText, rect, paint, sliderState.mDestRect.centerX(), measuredWidth);
            float score2X = getTextX(rightText, rect, paint, sliderState.mDestRectRight.centerX(), measuredWidth);
            canvas.drawText(leftText, score1X, baseLine, paint);
            canvas.drawText(rightText, score2X, baseLine, paint);
        }
    }


    /**
     * textHeight is a vertical center coordinate. Adding half the font height (descent - ascent)
     * and then subtracting descent gives the baseline that centers the glyph box on it.
     */
    private static float getBaseLine(Paint paint, float textHeight) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return textHeight + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    /**
     * Text is drawn with CENTER alignment, so the returned x is a center, clamped to keep the
     * label inside the view. For example, with width 40 and cx 10 it returns 20; with cx 295 and
     * measuredWidth 300 it returns 280.
     */
    private static float getTextX(String text, Rect rect, Paint paint, float cx, int measuredWidth) {
        paint.getTextBounds(text, 0, text.length(), rect);
        float startX;
        if (cx < rect.width() / 2f) {
            startX = rect.width() / 2f;
        } else {
            startX = Math.min(cx, measuredWidth - rect.width() / 2f);
        }
        return startX;
    }
}
