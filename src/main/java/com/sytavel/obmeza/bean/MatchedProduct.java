/*
 * Serializable line item for an event offer, with price strings, stock, rule flags and options.
 * getColor reads the colour option, getMaxSelectedNum caps the selectable quantity, and getNowDate
 * gives the server time moved forward by the device clock since the object was built.
 */
package com.sytavel.obmeza.bean;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sytavel.obmeza.utils.DateUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchedProduct implements Serializable {
	private static final long serialVersionUID = -2930203480063858850L;
	public String color;
	public long event_id;
	public long product_id;/** 商品Id */
	public long sku_id;/** skuid */
	public String product_name;/** 商品名称 */
	public int quantity;/** 商品数量 */
	public int option_value_id;/** 商品选项值 */
	public String icon;/** 商品图片 */
	public String shipping_fee; /** 运费 */
	public String single_price; /** 商品折后单价 */
	public String first_single_price; /** 商品折前单价 */
	public String store_price;/** 货币单位符号 */
	public String created_at;
	public String updated_at;
	public int is_member_product;/**是否是会员商品*/
	public int is_clearance;/**是否是清仓商品*/
    public String activity_tag;
	private String end_date;

	/** 总折扣 */
	public String total_off;
	/** 商品折扣后总价 */
	public String product_total_off_price;
	/** 会员折扣 */
	public String member_discount;
	public String now_date;
	/**
	 * transient, so Java serialisation and, by default, Gson leave these two flags out.
	 */
	public transient boolean isInEvent = false;
	public transient boolean groupLast = false;
	/**
	 * 是否秒杀
	 */
	public int is_burst_sells;

	public int event_stock;

	/**
	 * 满件赠送优惠券使用的字段
	 */
	public int rule_status;/**满件赠送的规制, 0不满足规则，1满足规则*/
	public int rule_type;
	public int present_number;
	public int isFree;/**是否符合免单活动*/
	public String rule_product_type;

	public ArrayList<Option> option = new ArrayList<>();
    /**
     * Taken when the object is built from elapsedRealtime, which keeps counting through sleep and
     * ignores wall-clock changes.
     */
    private long startLocalTime = SystemClock.elapsedRealtime();

	public String getColor() {
		// Returns the value of the first option whose name equals "Color" ignoring case, or ""
		// when none does.
		for (int i=0; i < option.size(); i++) {
			if (option.get(i).getOption_name().equalsIgnoreCase("Color")) {
				return option.get(i).getOption_value();
			}
		}
		return "";
	}

	public String getEndDate() {
		return end_date;
	}

	//满件赠送属性
	private int limite_num;

	public int getMaxSelectedNum() {
		// Caps at 15 and at event_stock, then at limite_num only when it is positive: stock 20 and
		// limit 0 give 15; stock 8 and limit 5 give 5.
		int a = Math.min(15, event_stock);
		return limite_num > 0 ? Math.min(limite_num, a) : a;
	}

    public long getNowDate() {
        // Parsed now_date plus the milliseconds since construction: 3000 ms later adds 3000 to the
        // parsed value.
        return DateUtils2.parseDateString(now_date) + (SystemClock.elapsedRealtime() - startLocalTime);
    }

    public String getActivityTag() {
        // Only an empty activity_tag with is_clearance 1 becomes "Clearance"; otherwise the stored
        // tag is returned as is, null or empty included.
        if (TextUtils.isEmpty(activity_tag)) {
            if (is_clearance == 1) {
                return "Clearance";
            }
        }
        return activity_tag;
    }
}
