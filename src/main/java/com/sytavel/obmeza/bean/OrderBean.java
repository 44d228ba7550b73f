/*
 * Order data for an order list row, held in public fields, with nested holders for a KYC upload
 * button, a reship link, offline payment expiry and action buttons. It implements TypedBean by
 * returning viewType, which starts as HEADER, so list code can tell header rows from footer rows.
 * The string constants give status values that the status fields can be compared against.
 */
package com.sytavel.obmeza.bean;

import com.selvenor.pullrefreshlibrary.TypedBean;

import java.util.ArrayList;
import java.util.List;

public class OrderBean implements TypedBean {

	public long server_current_time;
	public long date_timestamp;
	public long order_id;
	public int show_review_btn;
	public String review_btn_text;
	public String review_points_text;
	public String review_toast;
	public long review_id;
	public int reviewed;
	public long paid_delivery_id;
	public String order_number;
	public long order_created_at;
	public String date;
	public int quantity;

	// 应付
	public String total_amount;
	// 实付
	public String total_pay;
	public String shipping_fee;
	public String saving;
	public String tax; //总计中的税费
	public String tax_rate;
	public String current_status;//实际状态
	//	上传KYC 按钮
	public UploadKycInfo upload_kyc_info;

	public long order_will_cancelled_at;

	public ReShipOrderInfo reship_order_info;

	public String current_status_display;
	public String current_show_status;
	public String shipping_words;

	public int is_old_order;

	public String track_no;

	public OfflinePaymentInfo offline_payment_info;

	public String estimated_delivery;

	public OrderDetailResponse.Countdown add_items_to_order_tips;

	public String shipping_words_url;


	//    基础按钮,类型
	public List<ButtonList> button_list;
	public GlobalSetting currency_info;

	public static final String PreShip = "pre_ship";
	public static final String Shipped = "shipped";
	public static final String outwarehouse = "outwarehouse";
	public static final String Delivered = "delivered";
	public static final String Undelivered = "undelivered";
	public static final String Processing = "processing";
	public static final String Paying = "paying";


	public static final String NotPay = "notpay";
	public static final String counted = "counted";
	public static final String Canceled = "cancelled";
	public static final String Placed = "placed";
	public static final String Packing = "packing";

	public static final int FOOTER = 0;
	public static final int HEADER = 1;
	/**
	 * Separate from viewType; getBeanType reads viewType, not this field.
	 */
	public int type; //1:header，0：footer
	public String reship_tag;
	public RefundButton refund_button;
	public RefundProgress refund_progress;

	/**
	 * Starts as an empty list rather than null.
	 */
	public List<Cart_records> products = new ArrayList<>();
	public int viewType = HEADER;
	@Override
	public int getBeanType() {
		return viewType;
	}

	/**
	 * These are inner non-static classes, so creating one directly needs an enclosing OrderBean
	 * instance.
	 */
	public class UploadKycInfo {
		public String button;
		public UpdateBroadcastBean.PopupBean pop_up;
	}

	public class ReShipOrderInfo {
		public String url;
		public String context;
	}

	public class OfflinePaymentInfo {
		public long created_at;
		public String expiry_note;
		public int if_expired;
		public long expired_at;
	}

	public class ButtonList {
		public String type;
		public String title;
		public String url;

	}
}
