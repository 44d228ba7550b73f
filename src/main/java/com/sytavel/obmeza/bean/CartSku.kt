/*
 * Models one cart line item: product and SKU ids, quantity, prices, promotion and stock data,
 * options and display hints. Several values are derived on each read rather than stored, including
 * the selectable maximum, price display flags, option text and a running clock.
 */
package com.sytavel.obmeza.bean

import android.os.SystemClock

import com.sytavel.obmeza.utils.DateUtils2

import java.math.BigDecimal

open class CartSku {
    var product_id: Long = 0
    var sku_id: Long = 0
    var quantity = 0 // 购物车数量
    var option_value_id = 0
    var store_price: String? = null
    var price: String? = null // 促销价
    var product_name: String? = null
    var label_text: String? = null
    var image: String? = null
    var rule_type // 活动rule类型
            = 0
    var event_id: Long = 0 // 活动id
    var is_luna: Int? = null
    var brand_code: kotlin.String? = null
    var brand_icon: String? = null
    var logo: kotlin.String? = null
    var invalid_reason: String? = null
    var invalid_type: Int? = 0
    var add_to_cart_price: String? = null
    var msrp: String? = null // 原价
    var plan_id = 0

    /**
     * 该item 在list列表中index
     */
    var skuIndex = 0

    /**
     * 是否禁止编辑数量
     */
    var disable_modify_quantity = 0
    var color: String? = null
    var tags: List<Tag>? = null
    var image_btm_hint: ImageBtmHint? = null
    var urlBrandCode: String? = null


    /**
     * 当前sku是否失效
     */
    var invalid = false
    var quantity_hint_text: String? = null
    var event_stock = 0 //	活动剩余库存
    var sku_hint: SkuHint? = null
    /**
     * This caps the count at 15. For example, an event_stock of 40 gives 15, and 3 gives 3.
     */
    val maxSelectedNum: Int
        /**
         * 最大选择数量
         */
        get() = Math.min(15, event_stock)

    var action: String = ""

    var stock_shortfall_text: String? = null
    var stock_only_left: String? = null

    /**
     * 获取当前规格多文案
     */
    val optionText: String
        get() = Option.getOptionStringWithOutName(options)

    /**
     * 是否显示最大价格
     */
    val showBiggestPrice: Boolean
        get() = try {
            // Prices are compared numerically, so "10.00" against "8" gives true. A null price
            // gives false, and a value BigDecimal cannot parse throws and also yields false.
            store_price != null && price != null && BigDecimal((store_price)).compareTo(BigDecimal((price))) > 0
        } catch (e: Exception) {
            false
        }

    /**
     * This is false when the option string is null or empty.
     */
    val optionTextVisible: Boolean
        get() {
            val optionText = Option.getOptionString(options)
            return optionText != null && optionText.isNotEmpty()
        }

    var options: List<Option>? = null

    var frontendGroupLastSku: Boolean? = null

    var frontendGroupTitle: String? = null

    var frontendSkuTag: String? = null

    /**
     * 对象创建时的系统运行时长
     */
    private val startLocalTime = SystemClock.elapsedRealtime()
    /**
     * Adds the time elapsed since this object was created to the parsed now_date.
     * SystemClock.elapsedRealtime is monotonic, so changes to the device clock do not shift it.
     * For example, now_date plus 5000 ms after five seconds.
     */
    val nowDate: Long
        get() = DateUtils2.parseDateString(image_btm_hint?.now_date) + (SystemClock.elapsedRealtime() - startLocalTime)
}
