/*
 * Draws a small filled circle near the top-right corner over the normal image while the dot is
 * switched on. The paint color and the size are fixed at construction; setPotEnable flips the flag
 * and requests a redraw, and onDraw paints the dot after the image so it sits above it.
 */
package com.sytavel.obmeza.ui.wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

public class DotImageView extends AppCompatImageView {
    private final Paint dotPaint;
    private final float density;
    /**
     * Seven density-independent pixels in px; used both as the inset from the edges and, halved,
     * as the drawn radius.
     */
    private final float dotRadius;
    private boolean dotVisible = false;

    public DotImageView(Context context) {
        this(context, null, 0);
    }

    public DotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.pat_c1));
        dotPaint = paint;

        density = context.getResources().getDisplayMetrics().density;
        dotRadius = density * 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisible) {
            int width = getWidth();
            int height = getHeight();
            // At density 2.0, dotRadius is 14 px, so the circle is centred at (width - 14, 14)
            // with a 7 px radius.
            canvas.drawCircle(width - dotRadius, dotRadius, dotRadius / 2, dotPaint);
        }
    }

    /**
     * Redraws only when the value changes, so repeated calls with the same value cost nothing.
     */
    public void setPotEnable(boolean enable) {
        if (enable != dotVisible) {
            this.dotVisible = enable;
            invalidate();
        }
    }
}
