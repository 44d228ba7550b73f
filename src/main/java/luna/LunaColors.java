package luna;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

/**
 * The colours of the dark (Luna) page style.
 */
public final class LunaColors {

    private LunaColors() {
    }

    /** The Luna background colour (pat_luna_black). */
    public static int resolveColorOrBlack(Context context) {
        return ContextCompat.getColor(context, R.color.pat_luna_black);
    }

    /** The Luna text and icon colour (pat_luna_white). */
    public static int resolveColorOrWhite(Context context) {
        return ContextCompat.getColor(context, R.color.pat_luna_white);
    }
}
