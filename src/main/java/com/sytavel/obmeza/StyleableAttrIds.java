package com.sytavel.obmeza;

/**
 * The app's styleables under the names the custom views read them by (R.styleable under another
 * name). Each array lists its attributes in the index order the views read.
 */
public final class StyleableAttrIds {
    public static final int[] attrIds = R.styleable.RetryView;
    public static final int[] attrIds35 = R.styleable.CardLogoList;
    public static final int[] attrIds40 = R.styleable.CategoryGrid;
    public static final int[] attrIds46 = R.styleable.CheckoutPaymentInputCvv;
    public static final int[] attrIds47 = R.styleable.CheckoutRow;
    public static final int[] attrIds48 = R.styleable.CheckoutRow2;
    public static final int[] attrIds63 = R.styleable.OptionView;
    public static final int[] attrIds78 = R.styleable.PatAutoLinefeedViewGroup;
    public static final int[] attrIds85 = R.styleable.EditTextWithTitle;
    public static final int[] attrIds87 = R.styleable.ExpandConstraintLayout;
    public static final int[] attrIds88 = R.styleable.ExpandTextView;
    public static final int[] attrIds89 = R.styleable.ExpandView;
    public static final int[] attrIds90 = R.styleable.ExpandableTextView;
    public static final int[] attrIds110 = R.styleable.IntervalSelector;
    public static final int[] attrIds129 = R.styleable.MaskIntro;
    public static final int[] attrIds147 = R.styleable.MaxHeightRecyclerView;
    public static final int[] attrIds166 = R.styleable.OrderSummary;
    public static final int[] attrIds167 = R.styleable.PatAutoLayoutFeedViewGroup;
    public static final int[] attrIds180 = R.styleable.PraiseTextView;
    public static final int[] attrIds200 = R.styleable.SVWithMaxHeight;
    public static final int[] attrIds213 = R.styleable.SelectAndShowItem;
    public static final int[] attrIds215 = R.styleable.SettingRowStyle;
    public static final int[] attrIds256 = R.styleable.TranslucentToolBar;
    public static final int[] CheckoutAddress2 = R.styleable.CheckoutAddress2;
    public static final int[] checkoutBtn = R.styleable.CheckoutBtn;
    public static final int[] checkoutGroup = R.styleable.CheckoutGroup;
    public static final int[] Category_Detail_Size_item = R.styleable.Category_Detail_Size_item;
    public static final int[] reviewSortView = R.styleable.ReviewSortView;
    public static final int[] signMethodButtonList = R.styleable.SignMethodButtonList;
    public static final int[] faveTextViewAttrs = R.styleable.FaveTextView;
    public static final int[] SlashTextView = R.styleable.SlashTextView;
    public static final int[] EditTextWithCount = R.styleable.EditTextWithCount;
    public static final int[] ViewPagerTitle = R.styleable.ViewPagerTitle;
    public static final int[] DataMappingDisplayView = R.styleable.DataMappingDisplayView;
    public static final int[] colorBlockImgAttrs = R.styleable.ColorBlockImg;

    private StyleableAttrIds() {
    }
}
