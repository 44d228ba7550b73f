/*
 * A Drawable that draws a thin ring inside its bounds and, while the given view is selected, a
 * filled dot near the top corner on the end side. One Paint is reconfigured before each shape, and
 * the bounds width sets the size.
 */
package com.sytavel.obmeza.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class NotificationBg extends Drawable {
    private final Paint paint;
    /**
     * Converted once, when the class loads.
     */
    private static final int BIG_CIRCLE_STROKE_WIDTH = ViewUtils.designDpToPx(1f);
    private final View view;

    public NotificationBg(View view) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.view = view;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    private void resetPaint() {
        // reset() clears settings left by resetPaint2, because one Paint draws both shapes.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFFECECEC);
        paint.setStrokeWidth(BIG_CIRCLE_STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void resetPaint2() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xFFF1435A);
        paint.setStrokeWidth(ViewUtils.designDpToPx(9f));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        boolean selected = this.view == null ? false : this.view.isSelected();
        Rect bounds = getBounds();
        final int smallRadius = bounds.width() / 2;
        resetPaint();
        // The stroke is centered on the radius, so subtracting its width keeps the ring inside the
        // bounds. Example: width 40 with stroke 2 gives radius 18, and the stroke covers 17 to 19.
        int bigRadius = smallRadius - BIG_CIRCLE_STROKE_WIDTH;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bigRadius, paint);

        if (selected) {
            // Half of the 9 dp stroke width, the dot's radius.
            final int circleR = ViewUtils.designDpToPx(9 / 2F);
            int offset = ViewUtils.designDpToPx(4f);
            // The dot sits 4 dp plus its radius in from the top and from the right edge, or from
            // the left edge in right-to-left layouts.
            int pointX = Util.isRtl() ? offset + circleR : bounds.width() - offset - circleR;
            int pointY = offset + circleR;
            resetPaint2();
            // With a round cap and a 9 dp stroke, a single point draws as a filled 9 dp circle.
            canvas.drawPoint(pointX,pointY, paint);
        }
    }
}
