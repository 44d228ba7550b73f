package app.base.ui.common;

import com.sytavel.obmeza.R;

/**
 * Dimensions of the lizhiyun banner indicators.
 */
public final class DimenIds {

    public static final int indicatorPaddingHorizontal = R.dimen.banner_indicator_padding_horizontal;
    public static final int indicatorPaddingVertical = R.dimen.banner_indicator_padding_vertical;

    private DimenIds() {
    }
}
