/*
 * Builds a rounded, solid-colored drawable wrapped in a ripple whose color is derived from the
 * same base color. The ripple color comes from adjustColor, which lightens every RGB channel by a
 * fraction when all of them can grow without reaching 255, and otherwise darkens them all, keeping
 * alpha unchanged.
 */
package com.obmeza.lib_patui.widget.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ColorUtil {
    /**
     * True only when each of the three channels passes canLightenChannel, so a single bright
     * channel makes adjustColor darken the whole color.
     */
    private static boolean canLightenAll(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return canLightenChannel(red, fraction)
                && canLightenChannel(green, fraction)
                && canLightenChannel(blue, fraction);
    }

    /**
     * For a channel value from 0 to 255, Color.red and Color.green yield 0 and Color.blue yields
     * the value itself. The test therefore amounts to value * (1 + fraction) < 255: with 0.2, a
     * channel of 200 passes (240) and 220 fails (264).
     */
    private static boolean canLightenChannel(int channelValue, double fraction) {
        int red = Color.red(channelValue);
        int green = Color.green(channelValue);
        int blue = Color.blue(channelValue);
        return (red + red * fraction) < 255
                && (green + green * fraction) < 255
                && (blue + fraction * blue) < 255;
    }

    private static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenChannel(red, fraction);
        green = darkenChannel(green, fraction);
        blue = darkenChannel(blue, fraction);

        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenChannel(int channelValue, double fraction) {
        // Scales the channel down by the fraction and truncates. The max keeps the result from
        // going below 0 when the fraction exceeds 1; for example, 220 at 0.2 becomes 176.
        return (int) Math.max(channelValue - (channelValue * fraction), 0);
    }

    @NonNull
    private static Drawable createRoundDrawable(int color, int radius) {
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // filling them all rounds every corner equally. The null inner bounds make the shape
        // solid.
        final float[] radiusArray = new float[8];
        Arrays.fill(radiusArray, radius);
        final RoundRectShape pathShape = new RoundRectShape(radiusArray, null, null);
        final ShapeDrawable drawable = new ShapeDrawable(pathShape);
        final Paint paint = drawable.getPaint();
        if (null != paint) {
            paint.setColor(color);
        }

        return drawable;
    }

    @NonNull
    public static Drawable createRippleDrawable(int color, int radius) {
        // At fraction 0.2, channels 100, 150 and 200 all stay below 255 after scaling, so the
        // ripple is 120, 180, 240. If one channel were 220, the color would be darkened instead,
        // giving 80, 120, 176.
        final ColorStateList colorStateList = ColorStateList.valueOf(adjustColor(color, 0.2));

        final Drawable contentDrawable = createRoundDrawable(color, radius);

        return new RippleDrawable(colorStateList, null, contentDrawable);
    }

    private static int lighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenChannel(red, fraction);
        green = lightenChannel(green, fraction);
        blue = lightenChannel(blue, fraction);

        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    private static int lightenChannel(int channelValue, double fraction) {
        // Truncates the scaled value and caps it at 255.
        return (int) Math.min(channelValue + (channelValue * fraction), 255);
    }

    private static int adjustColor(int color, double fraction) {
        if (canLightenAll(color, fraction)) {
            return lighten(color, fraction);
        } else
            return darken(color, fraction);
    }
}
