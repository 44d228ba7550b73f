package app.base.lib.core;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun image views.
 */
public final class RoundViewAttrs {

    public static final int[] ProportionView = R.styleable.ProportionImageView;
    public static final int ProportionView_proportion = R.styleable.ProportionImageView_proportion;
    public static final int[] RoundCornerView = R.styleable.RoundCornerImageView;
    public static final int RoundCornerView_allCorners = R.styleable.RoundCornerImageView_roundAll;
    public static final int RoundCornerView_borderRadius = R.styleable.RoundCornerImageView_borderRadius;
    public static final int RoundCornerView_bottomLeft = R.styleable.RoundCornerImageView_roundBottomLeft;
    public static final int RoundCornerView_bottomRight = R.styleable.RoundCornerImageView_roundBottomRight;
    public static final int RoundCornerView_topLeft = R.styleable.RoundCornerImageView_roundTopLeft;
    public static final int RoundCornerView_topRight = R.styleable.RoundCornerImageView_roundTopRight;
    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int RoundImageView_borderRadius = R.styleable.RoundImageView_borderRadius;
    public static final int RoundImageView_type = R.styleable.RoundImageView_type;
    public static final int[] RoundImageViewByXfermode = R.styleable.RoundImageViewByXfermode;
    public static final int RoundImageViewByXfermode_borderRadius = R.styleable.RoundImageViewByXfermode_borderRadius;
    public static final int RoundImageViewByXfermode_type = R.styleable.RoundImageViewByXfermode_type;

    private RoundViewAttrs() {
    }
}
