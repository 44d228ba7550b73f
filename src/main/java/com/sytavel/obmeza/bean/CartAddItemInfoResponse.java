/*
 * Holds, through Gson field mapping, the text, colours, amounts, voucher and shipping details
 * returned after an item is put in the cart, each read and written through a plain getter and
 * setter with no logic between them. JSON keys match the field names except where a SerializedName
 * annotation gives another key.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartAddItemInfoResponse {
	/**
	 * Gson writes this field under "title" and also fills it from "message" when reading; if a
	 * response carries both keys, the one parsed last wins.
	 */
	@SerializedName(alternate = "message", value = "title")
	private String title;
	/**
	 * Reads either "bgColor" or "bgcolor" into the same field, so both spellings from the server
	 * land here.
	 */
	@SerializedName(alternate = "bgcolor", value = "bgColor")
	private String bgColor;
	private String color;
	private String total;
	private String coupon;
	private String icon;
	private String shipping_info;
	private String shipping_info_color;

	/**
	 * The primitive fields stay 0 when their key is absent, while the String and List fields stay
	 * null.
	 */
	private long voucher_id;
	private int type;
	private List<String> high_light_strings;
	private List<String> high_light_colors;

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public List<String> getHigh_light_colors() {
		return high_light_colors;
	}

	public void setHigh_light_colors(List<String> high_light_colors) {
		this.high_light_colors = high_light_colors;
	}

	public List<String> getHigh_light_strings() {
		return high_light_strings;
	}

	public void setHigh_light_strings(List<String> high_light_strings) {
		this.high_light_strings = high_light_strings;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getShipping_info() {
		return shipping_info;
	}

	public void setShipping_info(String shipping_info) {
		this.shipping_info = shipping_info;
	}

	public String getShipping_info_color() {
		return shipping_info_color;
	}

	public void setShipping_info_color(String shipping_info_color) {
		this.shipping_info_color = shipping_info_color;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getVoucher_id() {
		return voucher_id;
	}

	public void setVoucher_id(long voucher_id) {
		this.voucher_id = voucher_id;
	}

}
