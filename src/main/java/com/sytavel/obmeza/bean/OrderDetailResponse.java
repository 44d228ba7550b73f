/*
 * Carries the detail data for one order: identifiers and timestamps, summary, product and
 * logistics lists, payment and delivery blocks, button flags, progress, cancel and refund items,
 * contact and popup data. The collections and the payment and delivery blocks start as empty lists
 * or fresh objects, so they are non-null unless later set to null. checkProductIsCancelled relates
 * an entry of the products list to order_cancelItem by sku_id.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailResponse implements Serializable {

    public long order_id;
    public String order_number;
    public long order_created_at;
    // Unpaid orders: when the order is cancelled, and the server's time, in seconds.
    public long order_will_cancelled_at;
    public long server_current_time;
    public int type;

    /**
     * These lists start empty, so a loop over a new instance runs zero times rather than failing.
     */
    public ArrayList<Summary> summary = new ArrayList<>();
    public ArrayList<OrderItemBean> products = new ArrayList<>();

    public ArrayList<LogisticsBean> logistics = new ArrayList<>();

    public PaymentInfo payment = new PaymentInfo();

    public OfflinePaymentInfo offline_payment_info;

    public Delivery delivery = new Delivery();

    public int reviewed;
    public Buttons buttons;
    public CurrentProcess current_progress;
    /**
     * Cancelled and refunded items share OrderCancelItemsBean; only order_cancelItem is consulted
     * by checkProductIsCancelled.
     */
    public OrderCancelItemsBean order_cancelItem;
    public OrderCancelItemsBean order_refund_items;
    public String delivery_mode;
    public ContactUsInfo contact_us_info;
    public MultiBancoData paymentAdditional;
    public WhatsappInfo whatsapp_info;
    public String patpoint_tips;
    public GlobalSetting currency_info;
    public String current_status_display;
    public String total_amount;
    public Countdown add_items_to_order_tips;
    // 自动修改地址后的提醒弹窗
    public AutoAddressPopup address_popup;
    public int is_old_order;
    // COD订单提示信息
    public String cod_order_tips;
    public String reship_order_url;
    public String reship_parent_order_tips;
    public String free_order_content;
    // 针对后端展示是否显示评论按钮
    public int show_review_btn;
    // 評論按鈕文案
    public String review_btn_text;
    public String review_toast;
    public int installment_times;

    public RefundProgress refund_progress;

    public static final class WhatsappInfo {
        public String link;
        public String title;
        public String highlight_text;
    }

    /**
     * Compares sku_id only and stops at the first match; with no cancel block or no items it
     * returns false. For example, an item with sku_id 501 checked against cancelled items 300 and
     * 501 gives true. item must be non-null, because its sku_id is read on each pass.
     */
    public boolean checkProductIsCancelled(OrderItemBean item) {
        if (order_cancelItem == null) return false;
        if (order_cancelItem.items == null) return false;
        boolean flag = false;
        for (OrderItemBean itemBean : order_cancelItem.items) {
            if(item.sku_id == itemBean.sku_id){
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static final class Countdown {
        public long ending_timestamp;
    }

    /**
     * Show flags are ints rather than booleans, so they have to be compared with numbers;
     * refund_button adds details for the refund action.
     */
    public static class Buttons {
        //是否显示取消按钮
        public int cancel_show;
        //是否显示退款按钮
        public int refund_show;
        // 是否显示编辑收货地址
        public int edit_address_show;
        // 编辑地址的弹窗
        public int edit_address_click;
        // 编辑地址点击编辑时的文案
        public String edit_address_message;
        // 是否显示confirm按钮
        public int confirm_button_show;

        public int show_review_btn;

        public RefundButton refund_button;
    }

    public static class CurrentProcess {
        public int show_type;
        public String status;
        public String message;
        public String action;
        public List<TrackInfo> trackList;


    }

    public static class TrackInfo {
        public String time;
        public String message;
        public String tips;
    }

    public static class ContactUsInfo {
        public String contact_us_url;
        public String available_time_v1;
        // 聊天入口
        public String chat_url;
        public String available_time;
        // 是否显示聊天入口
        public int is_show_chat;
    }

    public class OrderCancelItemsBean implements Serializable {

        public ArrayList<OrderItemBean> items = new ArrayList<>();
        public String total_price;
        public String order_refund_tips;
        public String order_cancel_tips;
    }

    public static class AutoAddressPopup {
        public String title;
        public String message;
        public String ok_btn_txt;
        public String cancel_btn_txt;
        public long order_id;
        public String status;
    }

    /**
     * These getters return the fields as stored, including null.
     */
    public Buttons getButtons() {
        return buttons;
    }

    public CurrentProcess getCurrent_progress() {
        return current_progress;
    }

    public ContactUsInfo getContact_us_info() {
        return contact_us_info;
    }

    /**
     * Differs from OrderConfirmationResponse.OfflinePaymentInfo: the amount is a string, expiry
     * comes as an if_expired flag alongside expired_at, and there are no pay notes.
     */
    public class OfflinePaymentInfo{
        public String pay_amount;
        public long expired_at;
        public long created_at;
        public int if_expired;
        public LinkInfo link_info;
        public String expiry_note;
    }

    public class LinkInfo{
        public String title;
        public String url;
    }
}
