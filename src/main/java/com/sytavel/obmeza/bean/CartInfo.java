package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartInfo implements Serializable {

	/**
	 * Keep this value fixed, or previously serialized CartInfo objects can no longer be read back.
	 */
	private static final long serialVersionUID = 2679863660312411903L;

	public int id;
	public String created_at;
	public String updated_at;
	public String total_amount;
	public String tax;
	public String tax_info;
	public String shipping_fee;
	public String total_pay;
	public String origin_total_pay;
	public int total_quantity;
	public String current_status;
	public String express_delivery_method;
	public String shipping_info_url;
	// 优惠
	public String saving;
	/**
	 * Unlike the text field saving, all_saving is parsed by Gson into a BigDecimal.
	 */
	public BigDecimal all_saving;
	// voucher 优惠 or code 优惠 同save
	public float voucher_saving;
	public float patcode_saving;
	// 是否免运费,1代表免运费，0代表非免运费
	public int delivery_id;
	/** Amount still to add for free delivery; zero or less when it is already free. */
	public double need_for_free;
	// 判断是否是首单
	public boolean is_first_order;



}
