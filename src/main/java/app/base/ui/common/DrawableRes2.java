package app.base.ui.common;

import com.sytavel.obmeza.R;

/**
 * Drawables of the lizhiyun banner indicators.
 */
public final class DrawableRes2 {

    public static final int indicatorBackground = R.drawable.banner_num_bg;

    private DrawableRes2() {
    }
}
