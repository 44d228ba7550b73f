package common.base.library.core.drawable;

import android.graphics.Color;

import drawable.SolidColorDrawable;

/**
 * The white window background that shows behind a transparent, light status bar.
 */
public class StatusBarBackgroundDrawable extends SolidColorDrawable {
    public StatusBarBackgroundDrawable() {
        super(Color.WHITE);
    }
}
