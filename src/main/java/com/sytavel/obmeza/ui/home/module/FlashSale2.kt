/*
 * Holds a flash sale home module: event, products, display count and margin, plus title fields
 * from HomeTitle.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class FlashSale2(
    var product: ProductX?,
    var front_event: FrontEvent?,
    var display_num: Int,
    var front_products: List<ProductPojo>?,
    var margin: Margin
) : HomeTitle() {
    /**
     * These are declared outside the constructor, so equals, hashCode and toString ignore them,
     * and copy resets them to null.
     */
    var background_img: ImgX? = null
    var icon_img: ImgX? = null
    var text_color: String? = null
    var time_more_color: String? = null
    var code_img: ImgX? = null
    var flash_sale_style: Int? = null
    var event_price: String? = null
    var guide_btn_color: String? = null
}
