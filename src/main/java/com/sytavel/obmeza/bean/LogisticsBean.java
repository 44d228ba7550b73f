/*
 * Serializable record of one shipment on the order detail screen: tracking fields, courier
 * contacts, status text, the ordered items and the track history. getSkuCount and isCancelled
 * derive values from products and current_status.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页，物流信息实体
 */
public class LogisticsBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialised copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2391637335278262776L;
    /*Order Logistics*/
    public long tracking_id;
    public int order_type;
    public String tracking_number;
    public String order_delivery_mode;
    private String exception_msg;
    public String tail_courier_phone;
    public String tail_courier_homepage;
    public String express;
    private int exception_show;
    public String logistics_title;
    public String lastEvent;
    public String lastUpdateTime;
    public String pkg_step_status;
    public String current_status;
    /**
     * 已订货物
     */
    public ArrayList<OrderItemBean> products = new ArrayList<>();
    /**
     * Logistics
     */
    public ArrayList<TrackInfoBean> trackInfo;
    /**
     * 折叠起来的物流历史。
     */
    public transient ArrayList<TrackInfoBean> trackInfoFold = new ArrayList<>(2);
    /**
     * 物流节点展开状态
     */
    public boolean isExpand = false;
    public List<TrackNode> node_list;
    private String estimated_info;

    /**
     * Sums quantity over products, skipping null entries; a null list gives 0. For example two
     * items with quantities 2 and 3 give 5, not 2, since this counts units rather than lines.
     */
    public int getSkuCount() {
        if (products == null) return 0;
        int i = 0;
        for (OrderItemBean product : products) {
            if (product == null) continue;
            i += product.quantity;
        }
        return i;
    }

    public String getEstimated_info() {
        return estimated_info;
    }

    public void setEstimated_info(String estimated_info) {
        this.estimated_info = estimated_info;
    }

    public String getException_msg() {
        return exception_msg;
    }

    public void setException_msg(String exception_msg) {
        this.exception_msg = exception_msg;
    }

    public int getException_show() {
        return exception_show;
    }

    public void setException_show(int exception_show) {
        this.exception_show = exception_show;
    }

    /**
     * Case-insensitive, so "Cancelled" or "CANCELLED" match; a null current_status gives false
     * rather than throwing.
     */
    public boolean isCancelled() {
        return "cancelled".equalsIgnoreCase(current_status);
    }
}
