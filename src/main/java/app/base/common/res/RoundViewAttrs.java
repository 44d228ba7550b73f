package app.base.common.res;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun CircleTextView and MaskPierceView.
 */
public final class RoundViewAttrs {

    public static final int[] circleTextView = R.styleable.CircleTextView;
    public static final int circleTextViewColor = R.styleable.CircleTextView_fillColor;
    public static final int[] maskPierceView = R.styleable.MaskPierceView;
    public static final int maskPierceViewAlpha = R.styleable.MaskPierceView_maskAlpha;

    private RoundViewAttrs() {
    }
}
