package com.sytavel.obmeza.ui.productdetail.adapter;

/**
 * The row types of the product detail list. The ordinal is the RecyclerView view type, and the
 * declaration order is the order of the sections on the page: ProductDetailAdapter sorts its rows
 * by {@link #order}, and ProductDetailActivity2 counts the rows of the earlier types to scroll to a
 * section. {@link #code} is the row's span in the two-column grid: recommended products take one
 * column, every other row the full width.
 */
public enum ItemType {
    Header,
    CPSC,
    Promotion,
    Review,
    ProductDetail,
    PMS_Picture,
    PMS_Video,
    ModuleTitle,
    Banner,
    HotArea,
    luna_title,
    luna_carousel,
    luna_button,
    luna_grid_picture,
    luna_wang_hong,
    luna_faq,
    luna_single_video,
    IntroductionPictureTitle,
    IntroductionPicture,
    RecommendTitle,
    Recommend(1),
    LoadMore;

    public final int order;
    public final int code;

    ItemType() {
        this(2);
    }

    ItemType(int code) {
        this.order = ordinal();
        this.code = code;
    }
}
