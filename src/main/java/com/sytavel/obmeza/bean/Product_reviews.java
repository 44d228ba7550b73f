/*
 * Holds a product's review data in two parts: product_info carries the summary (star level, bought
 * count, review images, size percentages), and comments holds one CommentItem per review.
 * CommentItem keeps the parsed review fields next to translation state (translate,
 * translatePosition, translateText, translateTitle). getReviewed_by falls back to a localized
 * label when the reviewer name is blank.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class Product_reviews {
    public Product_info product_info;

    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated without a null
     * check.
     */
    public ArrayList<CommentItem> comments = new ArrayList();

    public static class Product_info {
        public String star_level;
        public int bought_count;
        public ArrayList<ReviewImgBean> review_imgs;
        /**
         * Also starts empty, so code that reads size percentages on a new Product_info gets no
         * null.
         */
        public ArrayList<ProductDetailResponse.sizeInfo> size_percent = new ArrayList();
    }

    public static class CommentItem implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized CommentItem objects readable across builds as
         * long as the fields stay compatible.
         */
        private static final long serialVersionUID = -6332525535075531043L;
        public long id;
        public long user_id;
        public String content;
        public String comment_title;
        public String star_level;
        public String[] images;
        public String created_at;
        public String reviewed_by;
        public String avatar;
        public Replies replies;
        public OfficalReplies repliesv2;
        public int likes_count;
        public int is_liked;
        // 0:待处理 1:需隐藏 2:可见
        public int report_status;
        public long created_at_timestamp;
        public Map<String, String> option;
        public int user_member_level;
        public boolean is_translate = true; // 默认可翻译
        public boolean translate = false;
        public String size[];
        public String title;

        public String getReviewed_by(Context context) {
            // A null name, or one that is only whitespace such as "  ", returns the resource
            // string obmeza_customer. Any other name is returned untrimmed.
            if (reviewed_by == null || TextUtils.isEmpty(reviewed_by.trim()))
                return context.getString(R.string.obmeza_customer);
            return reviewed_by;
        }

        /**
         * Starts at -1, a value no list position can take.
         */
        public int translatePosition = -1;
        public String translateText;
        public String translateTitle;


        @Override
        public String toString() {
            // Prints only some fields. comment_title, repliesv2, report_status, user_member_level,
            // is_translate, size, title and translateTitle do not appear in the output.
            return "CommentItem{" +
                    "id=" + id +
                    ", user_id=" + user_id +
                    ", content='" + content + '\'' +
                    ", star_level='" + star_level + '\'' +
                    ", images=" + Arrays.toString(images) +
                    ", created_at='" + created_at + '\'' +
                    ", reviewed_by='" + reviewed_by + '\'' +
                    ", created_at_timestamp=" + created_at_timestamp +
                    ", avatar='" + avatar + '\'' +
                    ", likes_count=" + likes_count +
                    ", is_liked=" + is_liked +
                    ", replies=" + replies +
                    ", option=" + option +
                    ", translate=" + translate +
                    ", translatePosition='" + translatePosition + '\'' +
                    ", translateText='" + translateText + '\'' +
                    '}';
        }

        public static class Replies {
            public long id;
            public long comment_id;
            public String content;
            public String created_at;
        }

        public static class OfficalReplies {
            public String icon;
            public String content;
            public String created_timestamp;
            public String replier;
        }
    }
}
