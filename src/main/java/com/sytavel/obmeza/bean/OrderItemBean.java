/*
 * Holds one ordered product line together with the review state edited on screen: selected option
 * indices, rating, text and picked images. Fields marked transient are left out of Java
 * serialization, so the draft text, rating, images and type do not survive it, while the selected
 * indices do. getOptionString turns the option list into one display line.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.widget.pagecontainer.dummy.ExposurePosition;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderItemBean extends ExposurePosition implements Serializable {
    private static final long serialVersionUID = 7974803456807868377L;
    public static final int TYPE_SKU_ITEM = 0;
    /**
     * Defined relative to TYPE_SKU_ITEM, so the two view types stay distinct: 0 and 1.
     */
    public static final int TYPE_GREY_BAR = TYPE_SKU_ITEM + 1;

    public String icon;
    public String sku_tag;

    public int show_review_btn;
    // 评论且审核通过之后，为了更新Item将值传给前端
    public String review_points_text;
    public String review_btn_text;
    /** The size, weight, height and age choices that the review form offers for this item. */
    public ReviewOptions reviewOptions;

    public long event_id;
    public long product_id;
    public long sku_id;
    public long order_id;

    public String shipping_fee;

    public int quantity;
    public String product_name;
    public String order_price;
    public String single_price;
    public String store_price;
    public String msrp;

    public List<Option> option;

    public int is_clearance;
    public String brand;
    public String brand_icon;

    public int rule_type;
    public int rule_event_id;

    public int is_old_order; // 是否是老订单 1:老订单 0:新订单
    // 针对运营部分老订单，前端需要把新订单伪装成老订单
    public int is_old_order_added_by_frontend;

    public String activity_tag;
    public String logo; // 标识ＰＡＴ一期的订单

    // 检查是否需要项目评论
    public int has_comment;
    // 为了用于展示评论
    public transient int type;
    // 用于计数是否有反馈和不反馈
    public int footer;
    // 根据extra字段标识是否显示周年数据
    public boolean is_show_years;

    public long comment_id;
    // 用于标识PS2期订单传入信息
    public OrderFeedbackBean orderFeedbackBean;

    // 以下都是老订单用来标识的内容
    public int is_luna;

    //老订单评论新的样式字段
    public List<KV> weight;
    public List<KV> size_evaluation;
    public List<KV> height;
    public List<KV> years;

    public boolean is_has_new_reply; //评论区域是否需要显示 new

    public transient String currentet = "";
    public transient float currentrate = 0;
    /**
     * Final and created empty, so the list object is never replaced; images are added and removed
     * in place.
     */
    public final transient ArrayList<LocalMedia> imagelist = new ArrayList<>(0);

    // 用于标识选中
    public int sizeSelected = -1;
    /**
     * These indices start at -1, which is not a valid list index, until a choice is stored.
     */
    public int weightSelected = -1;
    public int heightSelected = -1;
    public int yearsSelected = -1;

    // 用于标识老订单评论新的热销列表转老评论列表的标识
    public int typeFrontend;

    /**
     * Skips null options and joins the rest with a comma and no space, each as name, colon and
     * value: Color/Red and Size/M give "Color: Red,Size: M". An empty or null list gives an empty
     * string.
     */
    public String getOptionString() {
        StringBuilder builder = new StringBuilder();
        if (option != null && option.size() > 0) {
            for (int i = 0; i < option.size(); i++) {
                Option item = option.get(i);
                if (item == null) continue;
                if (i == 0) {
                    builder.append(item.option_name).append(": ").append(item.option_value);
                } else {
                    builder.append(",").append(item.option_name).append(": ").append(item.option_value);
                }

            }
        }
        return builder.toString();
    }

    public String getActivityTag() {
        return activity_tag;
    }

    // 用于记录老订单部分展示商品
    public OrderItemBean(int typeFrontend) {
        // Sets only typeFrontend; all other fields keep their defaults.
        this.typeFrontend = typeFrontend;
    }

    public OrderItemBean() {
    }
}
