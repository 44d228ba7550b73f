/*
 * Paints its bounds with a vertical gradient that stays topColor from y = 0 down to splitHeight
 * pixels and then blends to bottomColor at the bottom edge. onBoundsChange builds the shader and
 * keeps it in the shared Paint, so draw only fills getBounds(). Until bounds are first set, that
 * Paint has no shader. setAlpha and setColorFilter act on the same Paint.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

public final class SplitGradientDrawable extends Drawable {
    /**
     * Pixels from the canvas top where the blend starts. onBoundsChange divides it by
     * bounds.bottom, not by the bounds height.
     */
    private final int splitHeight;
    private final int topColor;
    private final int bottomColor;
    private final Paint paint;

    public SplitGradientDrawable(@Px int splitHeight,
                                 @ColorInt int topColor,
                                 @ColorInt int bottomColor) {
        this.splitHeight = splitHeight;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.paint = new Paint();
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        final Shader shader;
        // This is the split's stop position as a fraction of bounds.bottom. For example,
        // splitHeight 300 with bottom 1200 gives 0.25, so the top quarter is solid topColor and
        // the blend spans the other 900 pixels.
        final float p = (splitHeight * 1.F) / (bounds.bottom * 1.F);
        // A split at or near the top becomes a plain top-to-bottom blend, as a stop at or below 0
        // would be out of range.
        if (p <= 0.001F) {
            shader = new LinearGradient(0.F, 0.F, 0, bounds.bottom * 1.F, new int[]{topColor, bottomColor}, new float[]{0.F, 1.F}, Shader.TileMode.CLAMP);
        } else if (p >= 0.999F) {
            shader = new LinearGradient(0.F, 0.F, 0, bounds.bottom * 1.F, new int[]{topColor, bottomColor}, new float[]{0.F, 1.F}, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(0.F, 0.F, 0, bounds.bottom * 1.F, new int[]{topColor, topColor, bottomColor}, new float[]{0.F, p, 1.F}, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
    }
}
