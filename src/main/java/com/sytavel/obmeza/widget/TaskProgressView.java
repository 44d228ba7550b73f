/*
 * Draws a circular task-progress badge: a filled outer circle, an inner disc whose wedge grows
 * clockwise from twelve o'clock with the done/total ratio, and a centred white "done/total" label.
 * Colours and inner padding are read once from XML into an immutable ProgressStyle at
 * construction. setPercent stores the counts and invalidates. onDraw then paints outer circle,
 * inner disc and text in that order, so each later layer covers the earlier one. All drawing
 * shares one Paint, which each step resets before configuring it.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.DensityUtil;

public class TaskProgressView extends View {
    /**
     * Shared by every draw step; each step calls reset() first so colour or text settings from the
     * previous step do not carry over.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ProgressStyle style;
    private int doneCnt;
    private int totalCnt;

    public TaskProgressView(Context context) {
        super(context);
        style = init(context, null);
    }

    public TaskProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        style = init(context, attrs);
    }

    public TaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = init(context, attrs);
    }

    public TaskProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        style = init(context, attrs);
    }

    private void drawInnerCircle(Canvas canvas, float x, float y, float radius) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(style.innerBtmCircleColor);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(style.innerTopCircleColor);
        // A total of zero draws the full wedge. Otherwise the ratio is taken in float, so 3 done
        // of 4 gives 360 * 0.75 = 270 degrees.
        float sweep = (totalCnt == 0) ? 360 : 360 * (doneCnt / (float) totalCnt);
        path.reset();
        // The wedge starts at the centre, runs up to the top edge, follows the arc clockwise from
        // -90 degrees (twelve o'clock) and closes back to the centre, forming a pie slice over the
        // bottom disc.
        path.moveTo(x, y);
        // top
        path.lineTo(x, y - radius);
        path.arcTo(x - radius, y - radius, x + radius, y + radius, -90, sweep, false);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawOuterCircle(Canvas canvas, float x, float y, float radius) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(style.outerCircleColor);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Returns the baseline that centres the text vertically on centerY: half the text height
     * (descent - ascent) below the centre, minus the descent. With ascent -30 and descent 10 this
     * is centerY + 20 - 10 = centerY + 10. It reads the shared paint, so the text size must be set
     * before calling.
     */
    private float getBaseLine(float centerY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textDiff = (metrics.descent - metrics.ascent) / 2;
        float baseLineDiff = metrics.descent;
        return centerY + textDiff - baseLineDiff;
    }

    /**
     * Attributes are read by index 0..3, which must match the declaration order in
     * R.styleable.TaskProgressView. Colours fall back to resources and padding to 0. Every
     * constructor calls this because style is final.
     */
    private ProgressStyle init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaskProgressView);
        int outerCircleColor = ta.getColor(2, ContextCompat.getColor(context, R.color.outer_circle_color));
        int innerBtmCircleColor = ta.getColor(0, ContextCompat.getColor(context, R.color.inner_btm_circle_color));
        int innerTopCircleColor = ta.getColor(1, ContextCompat.getColor(context, R.color.inner_top_circle_color));
        int padding = ta.getDimensionPixelSize(3, 0);
        ta.recycle();
        return new ProgressStyle(outerCircleColor, innerBtmCircleColor, innerTopCircleColor, padding);
    }

    private void text(Canvas canvas, float x, float y) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.dp2px(14));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(doneCnt + "/" + totalCnt, x, getBaseLine(y), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x is half the measured width and y is half the measured height. The radius uses the
        // smaller side so the circle fits, and padding shrinks only the inner radius, leaving a
        // ring of the outer colour.
        int height = getMeasuredWidth();
        int width = getMeasuredHeight();
        int size = Math.min(height, width);
        float x = height / 2f;
        float y = width / 2f;
        drawOuterCircle(canvas, x, y, size / 2f);
        drawInnerCircle(canvas, x, y, size / 2f - style.padding);
        text(canvas, x, y);
    }

    public void setPercent(int doneCnt, int totalCnt) {
        this.doneCnt = doneCnt;
        this.totalCnt = totalCnt;
        invalidate();
    }

    private static final class ProgressStyle {
        private final int outerCircleColor;
        private final int innerBtmCircleColor;
        private final int innerTopCircleColor;
        final int padding;

        ProgressStyle(int outerCircleColor, int innerBtmCircleColor, int innerTopCircleColor, int padding) {
            this.outerCircleColor = outerCircleColor;
            this.innerBtmCircleColor = innerBtmCircleColor;
            this.innerTopCircleColor = innerTopCircleColor;
            this.padding = padding;
        }
    }
}
