package app.base.ui.common;

import com.sytavel.obmeza.R;

/**
 * Colours of the lizhiyun banner indicators.
 */
public final class ColorRes2 {

    public static final int pointNormal = R.color.indicator_point_normal;
    public static final int pointSelected = R.color.indicator_point_selected;

    private ColorRes2() {
    }
}
