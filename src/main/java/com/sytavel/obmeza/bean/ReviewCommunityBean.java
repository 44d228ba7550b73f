/*
 * Holds one community review: the reviewer, star ratings, content, images, chosen options, likes,
 * official reply and linked product. optionString2 groups the options by row index into a map
 * sorted in ascending order, so options on the same row come out together in their list order.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 评论区详情
 */
public class ReviewCommunityBean implements Serializable {
    private static final long serialVersionUID = -2660852929375474893L;
    public long id;
    public long user_id;
    public boolean isContentShow = false;
    public int isLiked;
    public int is_liked;
    public float delivery_star_level;
    public float customer_star_level;
    public float fabric_quality_star_level;
    public float product_design_star_level;
    public int hasStock;
    public int totalLineCounts = 0;

    public Map<Integer, List<ReviewOption2>> optionString2() {
        if (options == null || options.isEmpty()) {
            return null;
        }
        // The int comparator orders rows in ascending order. For options on rows 2, 0, 2, the keys
        // come out as 0 then 2, and row 2 keeps its two options in input order.
        Map<Integer, List<ReviewOption2>> map2 = new TreeMap<>(Comparator.<Integer>comparingInt(o -> o));
        for (ReviewOption2 option : options) {
            // Options that are null or have no row index are dropped. The method returns null for
            // a null or empty list, but an empty map when every option is dropped.
            if (option == null || option.getRow_index() == null) {
                continue;
            }
            int key_index = option.getRow_index();
            if (!map2.containsKey(key_index)) {
                List<ReviewOption2> values1 = new ArrayList<>();
                map2.put(key_index, values1);
            }
            List<ReviewOption2> list = map2.get(key_index);
            if (list == null) continue;
            list.add(option);
        }
        return map2;
    }

    /**
     * 群id
     */
    public long event_id;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 名字
     */
    public String reviewed_by;
    /**
     * 时间戳
     */
    public long created_at_timestamp;

    /**
     * 评论区 标题
     */
    public String comment_title;
    public String star_level;
    public String content;

    // 选择属性
    public List<ReviewOption2> options;
    public List<String> images;
    /**
     * 点赞
     */
    public int likes_count;
    public Product_reviews.CommentItem.OfficalReplies repliesv2;
    /**
     * 跳转的商品
     */
    public String product_url;
    public long product_id;

}
