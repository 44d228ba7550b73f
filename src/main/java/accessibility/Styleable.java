package accessibility;

import com.sytavel.obmeza.R;

/**
 * Attributes of the selvenor custom views, under the names they use.
 */
public final class Styleable {

    public static final int[] AdaptiveTabLayout = R.styleable.AdaptiveTabLayout;
    public static final int AdaptiveTabLayout_customLayout = R.styleable.AdaptiveTabLayout_customLayout;

    public static final int[] CircleTextView = R.styleable.CircleTextView;
    public static final int CircleTextView_fillColor = R.styleable.CircleTextView_fillColor;

    public static final int[] ClipFlowLayout = R.styleable.ClipFlowLayout;
    public static final int ClipFlowLayout_customLayout = R.styleable.ClipFlowLayout_customLayout;
    public static final int ClipFlowLayout_firstRowOffset = R.styleable.ClipFlowLayout_firstRowOffset;
    public static final int ClipFlowLayout_minItemWidth = R.styleable.ClipFlowLayout_minItemWidth;
    public static final int ClipFlowLayout_tabHorizontalPadding = R.styleable.ClipFlowLayout_tabHorizontalPadding;
    public static final int ClipFlowLayout_verticalOverlapping = R.styleable.ClipFlowLayout_verticalOverlapping;

    public static final int[] CommonHeaderView = R.styleable.CommonHeaderView;
    public static final int CommonHeaderView_darkStyle = R.styleable.CommonHeaderView_darkStyle;

    public static final int[] CustomBanner = R.styleable.CustomBanner;
    public static final int CustomBanner_heightRatio = R.styleable.CustomBanner_heightRatio;
    public static final int CustomBanner_indicatorGravity = R.styleable.CustomBanner_indicatorGravity;
    public static final int CustomBanner_indicatorPaddingBottom = R.styleable.CustomBanner_indicatorPaddingBottom;
    public static final int CustomBanner_radius = R.styleable.CustomBanner_radius;

    public static final int[] DRAWABLE_SIZES = R.styleable.CustomDrawableTextView;
    public static final int DRAWABLE_SIZES_INDEX = R.styleable.CustomDrawableTextView_drawableSizes;

    public static final int[] SQUARE_TEXT_VIEW = R.styleable.SquareTextView;
    public static final int HEIGHT_MODE = R.styleable.SquareTextView_sizeMode;
    public static final int SQUARE_HEIGHT = R.styleable.SquareTextView_keepSquare;

    public static final int[] ProportionFragment = R.styleable.ProportionFragment;
    public static final int ProportionFragment_proportion = R.styleable.ProportionFragment_proportion;
    public static final int[] ProportionImageView = R.styleable.ProportionImageView;
    public static final int ProportionImageView_proportion = R.styleable.ProportionImageView_proportion;
    public static final int[] ProportionRelativeLayout = R.styleable.ProportionRelativeLayout;
    public static final int ProportionRelativeLayout_proportion = R.styleable.ProportionRelativeLayout_proportion;

    public static final int[] RoundCornerImageView = R.styleable.RoundCornerImageView;
    public static final int RoundCornerImageView_borderRadius = R.styleable.RoundCornerImageView_borderRadius;
    public static final int RoundCornerImageView_roundAll = R.styleable.RoundCornerImageView_roundAll;
    public static final int RoundCornerImageView_roundTopLeft = R.styleable.RoundCornerImageView_roundTopLeft;
    public static final int RoundCornerImageView_roundTopRight = R.styleable.RoundCornerImageView_roundTopRight;
    public static final int RoundCornerImageView_roundBottomLeft = R.styleable.RoundCornerImageView_roundBottomLeft;
    public static final int RoundCornerImageView_roundBottomRight = R.styleable.RoundCornerImageView_roundBottomRight;

    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int RoundImageView_borderRadius = R.styleable.RoundImageView_borderRadius;
    public static final int RoundImageView_type = R.styleable.RoundImageView_type;

    public static final int[] TextFilterView = R.styleable.TextFilterView;
    public static final int TextFilterView_filtration = R.styleable.TextFilterView_filtration;

    private Styleable() {
    }
}
