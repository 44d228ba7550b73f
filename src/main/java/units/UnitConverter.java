package units;

import android.content.Context;

/**
 * dp to pixels for the given context's screen.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
