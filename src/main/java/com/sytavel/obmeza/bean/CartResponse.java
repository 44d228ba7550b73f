/*
 * Models the whole cart page response as public fields filled by Gson, plus a few helpers that
 * read them. canUseVoucherOrCoupon and getAvailableCouponAndVoucherCount inspect voucher_info and
 * the promo code fields. separateLuna moves luna groups out of cart_records, so it changes this
 * object. showConflictingRuleDialog picks the alert text out of ruleInfo.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.bean.cardinfo.EmptyInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.ui.NumberFormatter;

public class CartResponse {


    /**
     * Icon, description and action of one badge; used for both resellerIcon and the certifications
     * list.
     */
    public static final class Certification {
        public String icon;
        public String desc;

        public String action;
    }

    /** The quality-guarantee badge of the cart footer: its icon and the page it opens. */
    @SerializedName("reseller_icon")
    public Certification resellerIcon;

    @SerializedName("rule_info")
    public CartRuleInfo ruleInfo;

    public CartInfo cart_info;

    public PromocodeInfo user_promo_code;
    public List<String> payment_logos;
    public String code_apply_fail_tips;
    public int promos_count;
    // 订单提交失败，弹出的dialog
    public DialogInfo alert_msg;
    public String cod_icon;
    public String black_friday_toast;

    /**
     * Shared shape for user_points and user_wallet.
     */
    public static class Point {
        public float max_amount;
        public String available_content;
        public String expire_content;
        public String popup_title;
        public String popup_content;
    }

    // 用户点币
    public Point user_points;
    // 用户钱包
    public Point user_wallet;

    public List<Certification> certifications;

    public VoucherCodeFloatingInfo add_on_item_info;

    // order.code or coupon avaliable is_use str
    public String code_or_voucher_available;
    /** Count of the vouchers the cart can use, shown on the voucher row. */
    public int voucher_available_count;
    /** Count of the promo codes the cart can use. */
    public int code_available_count;

    public String total_available;

    public static class VoucherCodeFloatingInfo {

        public String icon;
        public String title;
        public int is_used;
        public String action;
        public String color;
        public String bgcolor;
        public String highlight_price;
    }

    public PromocodeInfo satisfied_promo_code;

    public String total_info_tips;

    public ShippingInfo shipping_info;

    public String special_offer_toast;

    public String voucher_lose_activity;

    public ArrayList<Summary> summary;

    public List<CartSkuGroup> cart_records;

    public Faves faves;

    public List<System_notification> head_infos;

    public ArrayList<Voucher> voucher_info;

    public int is_luna_product;// 1：刚加购的是luna商品

    public CartRuleProducts.RuleInfo rule_products_limit;

    public PromocodeInfo push_code_info;

    // 用户在CART页,没有使用任何折扣码或基础券,或不满足优惠券中全部优惠活动,返回数据
    public SpecialOfferInfo special_offer_info;

    //购物车首页页面判断

    public EmptyInfo empty_info;

    public CartCodeVoucherBottomBean code_voucher_bottom_info;

    /**
     * cart页向用户推荐paypal额度.(show_paypal_btn==1显示,=0不显示)
     */
    public int show_paypal_btn;

    /**
     *  分期付 分期点击信息
     */
    public ProductDetailResponse.SupportInstalmentInfo support_instalment_info;

    /**
     * 购物车商品总数
     */
    public int skuCnt;

    /**
     * True as soon as voucher_info holds any entry, whatever its isAvailable flag; otherwise true
     * only when the typed-in promo code saves more than zero, e.g. saving "5.00" gives true and
     * "0" gives false.
     */
    public boolean canUseVoucherOrCoupon() {
        if (voucher_info != null && !voucher_info.isEmpty()) {
            return true;
        }

        return satisfied_promo_code != null && NumberFormatter.parseBigDecimal(satisfied_promo_code.saving)
            .compareTo(BigDecimal.ZERO) > 0;

    }

    /**
     * Adds one for each of selected, satisfied_promo_code and push_code_info that is non-null and
     * available, then one per voucher whose isAvailable is 1; e.g. an available selected code, an
     * available pushed code and vouchers flagged 1, 0, 1 give 1 + 1 + 2 = 4.
     */
    public int getAvailableCouponAndVoucherCount(PromocodeInfo selected) {
        // 当前是否有选中的 Coupon, 有计为一个
        int count = (selected != null && selected.available()) ? 1 : 0;

        // 用户自己输入的Coupon也算一个
        count += (satisfied_promo_code != null && satisfied_promo_code.available()) ? 1 : 0;

        // CART页面推荐的
        count += (push_code_info != null && push_code_info.available()) ? 1 : 0;

        // 可用券数量
        if (voucher_info != null) {
            for (Voucher voucher : voucher_info) {
                if (voucher != null && voucher.isAvailable == 1) {
                    count++;
                }
            }
        }

        return count;

    }

    /**
     * Returns null when there are no records; otherwise removes every group whose activity type is
     * "luna" from cart_records and returns them in their original order, so a second call returns
     * an empty list.
     */
    public List<CartSkuGroup> separateLuna() {
        if (cart_records == null || cart_records.isEmpty()) {
            return null;
        }

        List<CartSkuGroup> luna = new ArrayList<>();
        // Walking backwards keeps the unvisited indices valid after each remove, and inserting at
        // the front undoes the reversal: [A, L1, B, L2] leaves cart_records as [A, B] and returns
        // [L1, L2].
        for (int i = cart_records.size() - 1; i >= 0; i--) {
            CartSkuGroup skuGroup = cart_records.get(i);
            if (skuGroup == null) {
                continue;
            }

            // Calling equals on the constant keeps a null activity type from throwing.
            if (GROUP_TYPE_LUNA.equals(skuGroup.getActivity_type())) {
                cart_records.remove(i);
                luna.add(0, skuGroup);
                continue;
            }

        }
        return luna;

    }

    /**
     * 是否需要显示"购物车中某些商品不满足优惠券使用条件"弹窗
     */
    public String showConflictingRuleDialog() {
        // Only the first deal detail is checked; its message is returned when need_alert equals
        // NEED_ALERT and the message is non-empty, otherwise null.
        if (ruleInfo != null
            && ruleInfo.dealDetails != null
            && !ruleInfo.dealDetails.isEmpty()
            && (ruleInfo.dealDetails.get(0) != null)
            && (ruleInfo.needAlert == CartRuleInfo.NEED_ALERT)
            && !TextUtils.isEmpty(ruleInfo.dealDetails.get(0).message)) {
            return ruleInfo.dealDetails.get(0).message;
        } else {
            return null;
        }


    }


    private static final String GROUP_TYPE_LUNA = "luna";
}
