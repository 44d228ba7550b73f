package app.base.ui.common;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun CustomBanner.
 */
public final class RoundViewAttrs {

    public static final int[] bannerAttrs = R.styleable.CustomBanner;
    public static final int bannerHeightRatio = R.styleable.CustomBanner_heightRatio;
    public static final int bannerIndicatorGravity = R.styleable.CustomBanner_indicatorGravity;

    private RoundViewAttrs() {
    }
}
