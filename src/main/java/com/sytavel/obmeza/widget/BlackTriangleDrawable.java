/*
 * Fills a rectangle that has a small upward-pointing triangle on its top edge, centred
 * horizontally, in the grey2 color. The triangle's size is fixed in the constructor. draw()
 * rebuilds the path on every call from the measured size of the view passed in, not from the
 * drawable's own bounds, so that view must be measured before drawing.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;

public class BlackTriangleDrawable extends Drawable {
    private final Context CONTEXT;
    private final View view;
    private static final int triangleAngle = 40;
    /**
     * Despite the name, holds pixels: half the triangle's base, 20 dp converted by dpToPx.
     */
    private final int centerDistanceInDp;
    public final int TRIANGLE_HEIGHT;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlackTriangleDrawable(Context context, View view) {
        this.CONTEXT = context;
        this.view = view;
        centerDistanceInDp = DensityUtils.dpToPx(context, 20.0F);
        // Height from the base half-width and a 40° base angle, rounded. At a 40 px half-width,
        // tan 40° ≈ 0.839 gives 33.6, plus 0.5, truncated to 34. The rectangle starts this many
        // pixels below the top, so only the triangle's tip reaches y = 0.
        TRIANGLE_HEIGHT = (int) (Math.tan(Math.toRadians(triangleAngle)) * centerDistanceInDp + 0.5);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int viewWidthDiv2 = (int) (view.getMeasuredWidth() / 2f + 0.5f);
        path.reset();
        // The outline runs along the top edge from the left, rises to the apex at the horizontal
        // centre and drops back, then follows the right and bottom sides; close() draws the left
        // edge.
        path.moveTo(0, TRIANGLE_HEIGHT);
        path.lineTo(viewWidthDiv2 - centerDistanceInDp, TRIANGLE_HEIGHT);
        path.lineTo(viewWidthDiv2, 0);
        path.lineTo(viewWidthDiv2 + centerDistanceInDp, TRIANGLE_HEIGHT);
        path.lineTo(view.getMeasuredWidth(), TRIANGLE_HEIGHT);
        path.lineTo(view.getMeasuredWidth(), view.getMeasuredHeight());
        path.lineTo(0, view.getMeasuredHeight());
        path.close();
        paint.setColor(ContextCompat.getColor(CONTEXT, R.color.grey2));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
