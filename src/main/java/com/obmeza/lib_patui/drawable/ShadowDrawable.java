package com.obmeza.lib_patui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Background with a soft shadow: the shape is filled with the fill colour and casts a blurred
 * shadow of the shadow colour, offset by (offsetX, offsetY). The bounds leave room for the blur.
 */
public class ShadowDrawable extends Drawable {

    /**
     * Draws the shape; shared by every ShadowDrawable.
     */
    public interface ShapeDrawer {
        void draw(Canvas canvas, RectF rect, float radius, Paint paint);
    }

    public static ShapeDrawer shapeDrawer = (canvas, rect, radius, paint) -> canvas.drawRoundRect(rect, radius, radius, paint);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shapeRect = new RectF();
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    @Nullable
    private final float[] cornerRadius;

    /**
     * @param cornerRadius corner radius of the shape, or null for the shadow radius
     */
    public ShadowDrawable(Context context, @Nullable float[] cornerRadius, int shadowRadius, int offsetX, int offsetY,
                          @ColorRes int shadowColor, @ColorRes int fillColor) {
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        paint.setColor(ContextCompat.getColor(context, fillColor));
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, ContextCompat.getColor(context, shadowColor));
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        shapeRect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float radius = cornerRadius != null && cornerRadius.length > 0 ? cornerRadius[0] : shadowRadius;
        shapeDrawer.draw(canvas, shapeRect, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
