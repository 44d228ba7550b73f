package drawable;

import android.graphics.drawable.ColorDrawable;

/**
 * A drawable filled with one colour, e.g. the window background that shows behind a transparent
 * status bar.
 */
public class SolidColorDrawable extends ColorDrawable {
    public SolidColorDrawable(int color) {
        super(color);
    }
}
