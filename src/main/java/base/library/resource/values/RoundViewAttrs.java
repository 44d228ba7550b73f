package base.library.resource.values;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun AdaptiveTabLayout and RoundConstraintLayout.
 */
public final class RoundViewAttrs {

    public static final int[] adaptiveTabLayout = R.styleable.AdaptiveTabLayout;
    public static final int adaptiveTabLayoutCustomLayout = R.styleable.AdaptiveTabLayout_customLayout;
    public static final int[] roundLayout = R.styleable.RoundConstraintLayout;
    public static final int roundLayoutRadius = R.styleable.RoundConstraintLayout_cornerRadius;

    private RoundViewAttrs() {
    }
}
