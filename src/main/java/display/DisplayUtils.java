package display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Screen sizes and dp conversion. The pages and views reach these under several older names
 * (DensityUtil, DpUtils, DimenUtils, ScreenUtils and others); all of them are this class.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** {@code dp} in pixels, rounded to the nearest whole pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The same as {@link #dpToPx(Context, float)}. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** {@code dp} in pixels by the display's own density, for callers without a context. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The same as {@link #dp2px(float)}. */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** The same as {@link #dpToPx(Context, float)}. */
    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The same as {@link #dpToPx(Context, float)}, for fractional dp values such as 3.6. */
    public static int floatDpToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The width in pixels of {@code text} drawn at {@code textSizeSp}. */
    public static float getTextWidth(Context context, String text, float textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        return text == null ? 0f : paint.measureText(text);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
