package ui.placeholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The plain placeholder shown while an image loads (and when it fails): a flat light grey, or a
 * flat dark grey on dark (luna) pages.
 */
public final class PlaceholderDrawable {
    private static final int LIGHT = Color.rgb(0xF5, 0xF5, 0xF5);
    private static final int DARK = Color.rgb(0x2A, 0x2A, 0x2A);

    private PlaceholderDrawable() {
    }

    /**
     * A new drawable each time, so callers may change its bounds or alpha freely.
     */
    public static Drawable obtain(boolean darkBackground) {
        return new ColorDrawable(darkBackground ? DARK : LIGHT);
    }
}
