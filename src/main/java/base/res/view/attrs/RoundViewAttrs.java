package base.res.view.attrs;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun proportion layouts.
 */
public final class RoundViewAttrs {

    public static final int[] PROPORTION_FRAGMENT = R.styleable.ProportionFragment;
    public static final int PROPORTION_FRAGMENT_RATIO = R.styleable.ProportionFragment_proportion;
    public static final int[] PROPORTION_RELATIVE_LAYOUT = R.styleable.ProportionRelativeLayout;
    public static final int PROPORTION_RELATIVE_LAYOUT_RATIO = R.styleable.ProportionRelativeLayout_proportion;

    private RoundViewAttrs() {
    }
}
