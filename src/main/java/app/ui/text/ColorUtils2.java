/*
 * Resolves the app's dark and light colors from resources, falling back to plain black or white
 * when the Context is null.
 */
package app.ui.text;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

public class ColorUtils2 {
    public static final int resolveColorOrBlack(Context ctx) {
        if (ctx == null) return Color.BLACK;
        return ContextCompat.getColor(ctx, R.color.pat_dark);
    }

    public static final int resolveColorOrWhite(Context ctx) {
        if (ctx == null) return Color.WHITE;
        return ContextCompat.getColor(ctx, R.color.pat_light);
    }

}
