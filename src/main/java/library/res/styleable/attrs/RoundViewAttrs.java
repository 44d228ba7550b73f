package library.res.styleable.attrs;

import com.sytavel.obmeza.R;

/**
 * Attributes of the lizhiyun tabs and text views.
 */
public final class RoundViewAttrs {

    public static final int[] ClipFlowLayout = R.styleable.ClipFlowLayout;
    public static final int ClipFlowLayout_customLayout = R.styleable.ClipFlowLayout_customLayout;
    public static final int ClipFlowLayout_firstRowIndent = R.styleable.ClipFlowLayout_firstRowOffset;
    public static final int ClipFlowLayout_itemSpacing = R.styleable.ClipFlowLayout_itemSpacing;
    public static final int ClipFlowLayout_minItemWidth = R.styleable.ClipFlowLayout_minItemWidth;
    public static final int ClipFlowLayout_verticalPadding = R.styleable.ClipFlowLayout_verticalPadding;
    public static final int[] CustomDrawableTextView = R.styleable.CustomDrawableTextView;
    public static final int CustomDrawableTextView_drawableSizes = R.styleable.CustomDrawableTextView_drawableSizes;
    public static final int[] SquareTextView = R.styleable.SquareTextView;
    public static final int SquareTextView_keepSquare = R.styleable.SquareTextView_keepSquare;
    public static final int SquareTextView_sizeMode = R.styleable.SquareTextView_sizeMode;

    private RoundViewAttrs() {
    }
}
