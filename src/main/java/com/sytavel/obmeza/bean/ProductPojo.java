/*
 * Describes one product as shown in lists, read by Gson with alternate key names so several
 * payload shapes fill the same fields, and Java-serializable. Derived getters turn stock and
 * progress into sold-out and near-sold-out states, choose an image or video URL from image_v1 or
 * icon, and compute a discount label from two price strings. The selected color is tracked two
 * ways: as a frontendSelected flag on a color block, read by getColorSelected, and as an index
 * that getColor_select_pos defaults lazily. Nested types carry tags, marketing icons, color blocks
 * and their media.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.widget.pagecontainer.dummy.ExposurePosition;

import java.io.Serializable;
import java.util.List;

@Keep
public class ProductPojo extends ExposurePosition implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes older serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -8740612318523655763L;
    /**
     * Gson reads each of these fields from its value key or any alternate key, and writes only the
     * value key.
     */
    @SerializedName(alternate = "id", value = "product_id") public long product_id;
    @SerializedName(alternate = "name", value = "product_name") public String name;
    @SerializedName(alternate = {"event_price", "product_price"}, value = "price") public String price;
    public String store_price;
    public String msrp;
    /**
     * Stays -1 when no stock key is present; isStockOver treats that the same as zero.
     */
    @SerializedName(alternate = {"store_stock", "stock"}, value = "event_stock") public int stock = -1;
    @SerializedName(alternate = "is_favorite", value = "starred") public int is_favorite;
    public long event_id;
    public String attributes_name;
    public String promotional_text;
    public String color;
    public List<ColorBlocksV1> color_block;
    public ColorBlockImages image_v1;
    public String product_discount;
    public String stock_tips;
    public String product_url;
    public int progress = -1;
    public long sku_id;
    public String logo;
    public String pit_mark;
    /**
     * transient keeps this flag out of both Gson and Java serialization, so it resets to false on
     * every read.
     */
    public transient boolean isSmallUi = false;
    @SerializedName(alternate = {"event_icon", "badge"}, value = "product_badge") @Deprecated public String badge;
    @Deprecated public int event_type;
    @Deprecated public String event_tip_price;
    @Deprecated public String event_tip;
    @SerializedName(alternate = "image", value = "icon") public String icon;
    /**
     * -1 means no index has been chosen yet; see getColor_select_pos.
     */
    private int color_select_pos = -1;
    private boolean frontendColorBlockFold = true;
    public String color_image;
    public String date_time;
    public long time_stamp;
    public ProductTag product_tag;
    /** Labels of the product such as "Hot", "New", "On_sale", "Discount", "Color". */
    public List<String> tags;
    public String size;
    public int is_luna;
    public String ad_type;
    public ModuleInfo ad_content;
    public MarketingIcon marketing_icon;
    public LabelAndComment label_and_comment;
    public long frontendEndTime;
    public boolean is_multi_price;

    public class LabelAndComment implements Serializable {
        public String short_comment;
        public String marketing_label;//市场活动标签
        public String material_label;//材质的标签
    }

    public class ProductTag implements Serializable {
        public String text;
        public String bg_color;
        public String bd_color;
        public String text_color;
    }

    public class MarketingIcon implements Serializable {
        public String icon;
        public String text;
        public String bd_color;
        public String bg_color;
        public String text_color;
        public PromotionIcon promotion_icon;
    }
    public class PromotionIcon implements Serializable {
        public String url;
        public String alt;
        public int width;
        public int height;
    }

    /**
     * Logs color_block under the label color_block_v1 and frontendColorBlockFold under
     * viewmoreDisplay, so search logs by those labels.
     */
    @Override public String toString() {
        return "ProductPojo{" +
        "product_id=" + product_id +
        ", name='" + name + '\'' +
        ", price='" + price + '\'' +
        ", store_price='" + store_price + '\'' +
        ", msrp='" + msrp + '\'' +
        ", stock=" + stock +
        ", is_favorite=" + is_favorite +
        ", event_id=" + event_id +
        ", attributes_name='" + attributes_name + '\'' +
        ", promotional_text='" + promotional_text + '\'' +
        ", color='" + color + '\'' +
        ", color_block_v1=" + color_block +
        ", image_v1=" + image_v1 +
        ", badge='" + badge + '\'' +
        ", event_type=" + event_type +
        ", event_tip_price='" + event_tip_price + '\'' +
        ", event_tip='" + event_tip + '\'' +
        ", product_discount='" + product_discount + '\'' +
        ", stock_tips='" + stock_tips + '\'' +
        ", product_url='" + product_url + '\'' +
        ", progress=" + progress +
        ", sku_id=" + sku_id +
        ", pit_mark='" + pit_mark + '\'' +
        ", isSmallUi=" + isSmallUi +
        ", color_select_pos=" + color_select_pos +
        ", viewmoreDisplay=" + frontendColorBlockFold +
        ", color_image='" + color_image + '\'' +
        ", time_stamp=" + time_stamp +
        ", date_time='" + date_time + '\'' +
        ", icon='" + icon + '\'' +
        '}';
    }


    public static class ColorBlocksV1 implements Serializable {
        public int option_value_id;//标志该颜色
        public String color;//颜色值
        public String image;
        public int is_in_stock;//是否有库存
        public boolean frontendSelected;//是不是选中到了当前选项

        public boolean frontendLeftCountItem;
        public int frontendLeftCount;
        public String block_image;
        public List<ColorBlockImages> images;

        /**
         * Builds a placeholder block that only marks a left-count item and carries the count; its
         * id, color and images stay at defaults.
         */
        public static ColorBlocksV1 generateLeftCount(int count) {
            ColorBlocksV1 colorBlocksV1 = new ColorBlocksV1();
            colorBlocksV1.frontendLeftCountItem = true;
            colorBlocksV1.frontendLeftCount = count;
            return colorBlocksV1;
        }
    }

    public static class ColorBlockImages implements Serializable {
        public String image;//普通的图片
        public String hls_video_url;
        public String content_type;//image 或者 video
        public int image_id;
        public int image_group_id;
        public String mp4_video_url;
    }

    /**
     * A stock of exactly zero reports 100; any other stock, the unset -1 included, returns the raw
     * progress.
     */
    public int getSoldProgress() {
        if (stock == 0) {
            return 100;
        }
        return progress;
    }

    /**
     * Returns the option_value_id of the first non-null block flagged frontendSelected, or null
     * when no block is flagged or the list is null or empty.
     */
    public Integer getColorSelected() {
        if (color_block == null || color_block.isEmpty()) {
            return null;
        }
        for (ColorBlocksV1 colorExtra : color_block) {
            if (colorExtra == null) {
                continue;
            }
            if (colorExtra.frontendSelected) {
                return colorExtra.option_value_id;
            }
        }
        return null;
    }


    public boolean isStockOver() {
        return stock <= 0;
    }

    /**
     * Reads raw progress, not getSoldProgress, so zero stock with progress below 100 still returns
     * true.
     */
    public boolean isShowStockPrice() {
        return progress != 100;
    }

    /**
     * Needs both progress of at least 90 and stock above zero, so a sold-out product is never near
     * sold out.
     */
    public boolean isNearSoldOut() {
        return progress >= 90 && stock > 0;
    }

    /**
     * Whenever image_v1 exists its image is returned even if null, and icon is used only without
     * image_v1; with neither, an empty string comes back.
     */
    public String getImageUrl() {
        if (image_v1 != null) {
            return image_v1.image;
        } else if (!StringUtils.isEmpty(icon)) {
            return icon;
        } else {
            return "";
        }
    }

    public String getVideoUrl() {
        return image_v1 == null ? "" : image_v1.hls_video_url;
    }

    /**
     * Lazily picks index 0 and stores it when more than one color block exists; with zero or one
     * block it stays -1 until setColor_select_pos is called.
     */
    public int getColor_select_pos() {
        if (color_select_pos >= 0) {
            return color_select_pos;
        } else {
            if (color_block != null && color_block.size() > 1) {
                color_select_pos = 0;
            }
        }
        return color_select_pos;
    }

    public void setColor_select_pos(int colorSelectPos) {
        color_select_pos = colorSelectPos;
    }

    public boolean isFrontendColorBlockFold() {
        return frontendColorBlockFold;
    }

    public void setFrontendColorBlockFold(boolean frontendColorBlockFold) {
        this.frontendColorBlockFold = frontendColorBlockFold;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * True only when image_v1's content_type is exactly "video", case-sensitive.
     */
    public boolean isVideo() {
        if (image_v1 == null) {
            return false;
        }
        if (TextUtils.isEmpty(image_v1.content_type)) {
            return false;
        } else if (image_v1.content_type.equals("video")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses its own arguments, which shadow the price and store_price fields; nothing on this
     * object is read.
     */
    public String calculateDiscount(String price, String store_price) {
        int discount_int = 0;
        try {
            float price_float = Float.valueOf(price);
            float store_price_float = Float.valueOf(store_price);
            // Percentage off relative to price, e.g. price "50" and store_price "39.99" give
            // 20.02, rounded half-up to 20 and returned as "-20%".
            float discount = (price_float - store_price_float) * 100 / price_float;
            //这里解决四舍五入的问题
            discount_int = (int) (discount < 100 ? (float) (discount + 0.5) : discount);
        } catch (Exception e) {
        }
        // A null or unparsable price leaves discount_int at 0, so the label is "-0%".
        return "-" + discount_int + "%";
    }
}
