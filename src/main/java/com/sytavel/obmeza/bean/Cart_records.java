/*
 * Serializable record of one cart line: product, SKU, prices kept as strings, gift and stock
 * flags, and a list of Option entries. Its helpers turn the options into display text or look up
 * one option's key, skipping null entries.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart_records implements Serializable {
	private static final long serialVersionUID = -5304147620530945807L;
	public String sku_code;
	public long order_id;
	public long product_id;
	public String product_name;
	public String msrp;
	public String store_price;
	public long sku_id;
	public String order_price;
	public String brand;
	public String brand_icon;
	public int is_free_items;// 1:赠品,0:非赠品
	public int quantity;
	public String icon;
	public String activity_tag;
	public String total_off;
	public String single_price;
	public int has_comment;
	public String cart_price;
	public String record_status;
	public int isFree;// 1:免费,0:不免费
	public String logo;// 商品图
	public String created_at;
	public String updated_at;
	public ArrayList<Option> option = new ArrayList<Option>();
	public int bought;// 1买过,0没有
	public int rule_status;// 1:status_warehouse_in(在库中),2:status_warehouse_out(不在库中)
	public String shipping_fee;
	public String size;
	public String color;
	public int rule_type;// 有赠品时,1为主商品,2为赠品
	public int event_stock;// 限时sale活动库存,没有是0
	public String event_price;// 限时sale价格

	@SerializedName("origin_price")
	public String originPrice;

	public String brand_code;

	public String rule_product_type;

	public int event_id;

	public String sku_tag;

	/**
	 * Builds "name:value" plus two spaces for each option, so the result ends with trailing
	 * spaces, e.g. "Color:Red  Size:M  ".
	 */
	public String getOptionString() {

		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < option.size(); i++) {
			Option op = option.get(i);
			if (op != null) {
				sBuilder.append(op.getOption_name()).append(":").append(op.getOption_value()).append("  ");
			}
		}
		return sBuilder.toString();
	}

	/**
	 * Matches option_name case-insensitively against key, which must not be null, and returns the
	 * first match's option_value_key; returns an empty string when option is null, nothing
	 * matches, or the matched key is null.
	 */
	public String getOptionKey(String key) {
		if (option == null) {
			return "";
		}
		for (Option op : option) {
			if (op != null) {
				if (key.equalsIgnoreCase(op.option_name)) {
					if (op.option_value_key == null) {
						return "";
					}
					return op.option_value_key;
				}
			}
		}
		return "";
	}

	/**
	 * Returns the size field as is, not a value looked up in option.
	 */
	public String getSizeKey() {
		return size;
	}

	public String getColorKey() {
		return color;
	}

	public String getOptionString2() {

		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i < option.size(); i++) {
			Option op = option.get(i);
			if (op != null) {
				sBuilder.append(op.getOption_name()).append(": ").append(op.getOption_value());

				// The separator follows only the first option, so Color Red and Size M give
				// "Color: Red, Size: M".
				if (i == 0) {
					sBuilder.append(", ");
				}

			}
		}
		return sBuilder.toString();
	}

}
