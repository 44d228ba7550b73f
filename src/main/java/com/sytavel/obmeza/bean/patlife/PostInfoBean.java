package com.sytavel.obmeza.bean.patlife;

import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.ProductDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One community post as lists and the post detail show it: author, text, images, tagged products,
 * likes and comments.
 */
public class PostInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    /** "post", "article" or "ad_banner". */
    public String type;
    public long user_id;
    public String name;
    public String avatar;
    /** 1 when the author is a featured member. */
    public int ispatpat;
    /** 1 when the viewer follows the author. */
    public int is_follow;
    public String post_title;
    /** Live posts: start time in unix seconds, and how many are watching. */
    public long live_time;
    public long viewer_count;
    public String content;
    public ArrayList<ImageItem> image_info;
    public List<ProductDetailInfo> product_detailInfo = new ArrayList<>();
    public int is_has_product;
    public int praise_count;
    /** 1 when the viewer liked the post. */
    public int is_liked;
    public int comment_count;
    public ArrayList<CommentInfo> comments_info;
    public int view_count;
    public int ranking;
    /** 1 when the post is pinned. */
    public int is_top;
    public long topic_id;
    /** 1 when the viewer has reported the post. */
    public int report_status;
    public long created_at_timestamp;
    public String base_share_url;

    public String getName() {
        return name;
    }

    /**
     * First tagged product, or null when the post tags none.
     */
    public ProductDetailInfo getFirstProduct() {
        return product_detailInfo == null || product_detailInfo.isEmpty() ? null : product_detailInfo.get(0);
    }
}
