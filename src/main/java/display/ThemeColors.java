package display;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

/**
 * Button colours taken from the screen's theme: the primary colour, a darker one for the pressed
 * state and a faded one when disabled.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    public static int getPrimaryColor(Context context) {
        return themeColor(context, android.R.attr.colorPrimary, Color.BLACK);
    }

    public static int getPressedColor(Context context) {
        return ColorUtils.blendARGB(getPrimaryColor(context), Color.BLACK, 0.2f);
    }

    public static int getDisabledColor(Context context) {
        return ColorUtils.setAlphaComponent(getPrimaryColor(context), 0x66);
    }

    /** The theme's background colour, or white if it has none. */
    /** A button's colour: the primary colour. */
    public static int getButtonNormalColor(Context context) {
        return getPrimaryColor(context);
    }

    /** A pressed button's colour, as {@link #getPressedColor}. */
    public static int getButtonPressedColor(Context context) {
        return getPressedColor(context);
    }

    public static int getNormalColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getPrimaryDarkColor(Context context) {
        return themeColor(context, android.R.attr.colorPrimaryDark, getPressedColor(context));
    }

    public static int resolveColorOrWhite(Context context) {
        return themeColor(context, android.R.attr.colorBackground, Color.WHITE);
    }
}
