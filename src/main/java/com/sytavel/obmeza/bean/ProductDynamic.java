/*
 * Plain public-field holder grouping a product's like count, share and starred flags, total_off,
 * three display tags and review summary.
 */
package com.sytavel.obmeza.bean;

public class ProductDynamic {
    public int like_number;//点赞的人的数量
    public int is_share; // 当前产品是否被分享
    public int starred; // 当前产品是否收藏
    public float total_off;
    public ProductPojo.ProductTag shipping_tag;
    public ProductPojo.ProductTag marketing_tag_v1;
    public ProductPojo.ProductTag potential_tag;
    public ProductDetailResponse.Review_info review_info;
}
