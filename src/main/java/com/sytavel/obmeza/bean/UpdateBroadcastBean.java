/*
 * Models a broadcast update payload parsed with Gson: a list of image URLs to preload plus
 * optional popup, lifecycle popup and privacy popup objects. The nested types describe a popup's
 * content, such as buttons, a voucher code block, an image with its size, and check-in push
 * buttons. Only ImageInfo carries logic, a height-to-width ratio for laying out its picture.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateBroadcastBean {

    public ArrayList<String> images_preload;

    public static class PopupBean extends InviteDlgResp {
        public int type;                  // 1: 分享，2: 普通类型,4:积分到账弹窗,游戏里领积分后弹窗
        public int real_type;
        public long user_id;
        public long claim_id;
        public String claim_type;
        public int is_global;   // 是否是全球弹窗，1.是0.否
        public long end_at;
        public long rest_time;
        public String title;
        public String sub_title;
        public String message;
        public String action;
        public String image;
        public String mark;   // 弹窗关闭需要上报的mark, 如果mark是空字符串，可以不上报
        public String close_track;   // 弹窗关闭需要上报的mark,
        public List<Voucher> vouchers;    // 优惠券列表
        @Deprecated
        public List<SimpleSku> products;   // 商品列表
        public List<ButtonInfo> button_info;
        public List<String> support_page;
        public String yes_button;
        public String hight_light_color;
        public String hight_light_string;
        public String description;
        public String no_button;
        /**
         * Starts as an empty string, so it stays non-null unless the JSON sets it to null.
         */
        public String dialog_track = "";
        public CodeInfo code_info;
        /**
         * Gson reads this object from either image_info or guide_info, whichever key appears in
         * the JSON, but always writes it back under image_info.
         */
        @SerializedName(alternate = {"guide_info"}, value = "image_info")
        public ImageInfo image_info;
        public int is_has_benefit;
    }

    public static class CodeInfo {
        public String code;
        public String discount;
        public String limit;
        public String title;
        public long timestamp;
    }

    public static class ButtonInfo {
        public String title;
        public String action;
        /**
         * Defaults to empty rather than null when the JSON omits the key.
         */
        public String mark = "";
        public String android13title;
    }

    public static class ImageInfo {
        public String icon;
        public String title;
        public int pic_width;
        public int pic_height;
        public String mark;
        public String action;
        public String button;

        /**
         * Returns height divided by width as a float, for example 300 wide by 600 high gives 2.0,
         * and returns 0 when the width is 0 instead of dividing by zero.
         */
        public float getProportion() {
            return pic_width == 0 ? 0 : pic_height * 1.0f / pic_width;
        }
    }

    public PopupBean popup;
    public LifeCyclePopupBean lifecycle_popup;
    public BottomPopupBean privacy_popup;

    public static class CheckinPushBtn {
        public String title;
        public String action;
        public String click_event_name;
    }

}
