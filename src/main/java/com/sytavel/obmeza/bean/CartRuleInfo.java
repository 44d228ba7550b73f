package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车优惠券／码异常原因实体类
 *
 */
public class CartRuleInfo implements Serializable {

    /**
     * 不显示弹窗
     */
    public static final int NO_ALERT = 0;
    /**
     * 需要显示弹窗
     */
    public static final int NEED_ALERT = 1;

    /**
     * One entry of the alert_content list; CartResponse.showConflictingRuleDialog reads only the
     * message of the first entry.
     */
    public class DealDetail implements Serializable {
        /**
         * Constants for the type field; when the JSON omits type it stays 0, which matches
         * TYPE_NORMAL.
         */
        public static final int TYPE_CODE = 1;
        public static final int TYPE_NORMAL = 0;
        /**
         *标题
         */
        public String title;
        /**
         *详情
         */
        public String detail;
        /**
         *提示语
         */
        public String message;
        /**
         *提示语类型（1：招募码，0：普通）
         */
        public int type;
    }

    /**
     * 是否需要显示弹窗 0：不显示  1：显示
     */
    @SerializedName("need_alert")
    public int needAlert;

    /**
     * 异常代码
     */
    @SerializedName("alert_content")
    public List<DealDetail> dealDetails = new ArrayList<>();

}
