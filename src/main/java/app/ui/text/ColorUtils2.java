package app.ui.text;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.resid.ColorRes2;

public class ColorUtils2 {
    public static final int resolveColorOrBlack(Context ctx) {
        if (ctx == null) return Color.BLACK;
        return ContextCompat.getColor(ctx, ColorRes2.darkColor);
    }

    public static final int resolveColorOrWhite(Context ctx) {
        if (ctx == null) return Color.WHITE;
        return ContextCompat.getColor(ctx, ColorRes2.lightColor);
    }

}
