/*
 * Models a voucher as received from the server and passed between screens through Java
 * serialization. getContent and getTitle choose the display text by use_type: a spending threshold
 * or no-limit text for the content, and a percentage, a price, a free-item or a type-5 label for
 * the title. For percentage titles, a price without a percent sign is read as a fraction and
 * converted with float2PercentString.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

import java.io.Serializable;

public class Voucher implements Serializable {

    /**
     * A fixed version id, so serialized vouchers stay readable after the class changes.
     */
    private static final long serialVersionUID = 7853164557737819516L;
    public long voucher_id;
    public String voucher_price;
    public int use_type;//1.满减 2.折扣（百分比) 3.赠送礼物类 4. 爆款类
    public int discount_type;//金额类型（满减金额，折扣）
    public String reach_amount; //达到金额

    public long validity_start_time; //使用期限开始
    public long validity_end_time;  //使用期限结束
    public String voucher_description;
    public String voucher_title;
    public String voucher_hint_text;
    public String voucher_usePriceDescription;
    public String voucher_points_hint_text;
    // 0: 无图标，1: 赠送礼物类, 2: 爆品清仓类, 3: 品牌标识（商城）, 4: 限时类
    public int voucher_type;
    public String voucher_validity_time;
    public String voucher_content;
    public String usable_hint; // "available"  or null
    public int voucher_points;
    /**
     * Defaults to enabled when the JSON omits the field.
     */
    public boolean isEnable = true;
    //购物车中选择的商品是否可用优惠券 （1可用，0不可用）
    public int isSelected;
    //优惠券是否有效 （1有效，0失效）
    public int isAvailable;
    //是否新用户可用 0所有用户 1新用户
    public int is_new_member_only;
    //爆款置顶 0否 1是
    public int is_top;
    public VoucherLabelBean voucher_label;
    public ActionItemBean action_item;
    /**
     * Marked transient, so Java serialization skips it and it comes back as 0 after
     * deserialization.
     */
    public transient int mFrgPage; // tab page:从哪个页面进来的
    public String saving; // 可用于结账中可折现信息

    public String getContent(Context context) {
        switch (use_type) {
            case 1:
                // Compares the exact text "0.00", so "0" or "0.0" still produce the threshold
                // message.
                if (reach_amount.equalsIgnoreCase("0.00")) {
                    return context.getString(R.string.without_limitation);
                } else {
                    return context.getString(R.string.for_a_purchase_over, Util.formatPriceNoSetting
                            (reach_amount));
                }
            case 2:
                return context.getString(R.string.without_limitation);
            // Type 4 always shows the threshold, even when it is zero.
            case 4:
                return context.getString(R.string.for_a_purchase_over, Util.formatPriceNoSetting
                        (reach_amount));
            case 5:
                return context.getString(R.string.voucher_type_5_content);
            // Types 3 and any unknown types fall back to the server-provided description.
            default:
                return voucher_usePriceDescription;
        }
    }

    public String getTitle(Context context) {
        switch (use_type) {
            case 2:
                // A value that already has a percent sign at either end is shown as is; otherwise
                // it is treated as a fraction, so "0.15" becomes 15 with the percent sign.
                if (voucher_price.endsWith("%") || voucher_price.startsWith("%")) {
                    return Util.getFormattedString(context.getResources(), R.string.double_space_off, voucher_price);
                } else {
                    return Util.getFormattedString(context.getResources(), R.string.double_space_off,
                            float2PercentString(context, voucher_price));
                }
            case 3:
                return context.getString(R.string.free_item);
            case 5:
                return context.getString(R.string.voucher_type_5_title);
            // Types 1, 4 and unknown types format voucher_price as a price.
            default:
                return Util.getFormattedString(context.getResources(), R.string.double_space_off,
                        Util.formatPriceNoSetting(voucher_price));
        }
    }

    /**
     * The int cast truncates rather than rounds, so "0.155" gives 15; in right-to-left layouts the
     * percent sign comes before the number.
     */
    private String float2PercentString(Context context, String number) {
        float f = Float.parseFloat(number);
        int i = (int) (f * 100);
        String percent = context.getString(R.string.percent);
        if (Util.isRtl())
            return percent + i;
        return i + percent;
    }


    public static class ActionItemBean implements Serializable {
        public String title;
        public String action;

        private static final long serialVersionUID = -1700851641471611147L;

    }

}
