/*
 * Groups cart SKUs under one activity, with its title, prompt, action, subtitle and colors. Its
 * empty property is true when matched_products is null or holds no items.
 */
package com.sytavel.obmeza.bean

import java.util.ArrayList

class CartSkuGroup {
    var activity_id: Long? = null
    var activity_title: String? = null
    var activity_prompt: String? = null
    var activity_action: String? = null
    var activity_action_hint: String? = null
    var activity_type: String? = null
    var activity_icon: String? = null
    /**
     * Null and an empty list count alike for empty.
     */
    var matched_products: ArrayList<CartSku>? = null
    var shipping_content: String? = null

    var activity_subtitle: String? = null
    var subtitle: CartSubtitle? = null

    /**
     * 区域type
     */
    var area_type: Int? = null
    var bg_color: String? = null // 背景色
    var text_color: String? = null

    var collect_button: Boolean? = null

    var countdownWidgetWidth: Float? = null

    //计算是否为空
    val empty: Boolean
        get() = (matched_products == null || matched_products!!.size <= 0)
}
