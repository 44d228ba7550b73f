/*
 * Flash-sale home-page module holding a product, event, counts and margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class FlashSale(
    var product: ProductX?, var title: String?,
    var img: ImgX?, var action: Action?, var front_event: FrontEvent?,
    var display_num: Int, var front_products: List<ProductPojo>?,
    var margin:  Margin
) {
    /**
     * Properties declared in the body default to null and are left out of the data class's equals,
     * hashCode, copy and toString.
     */
    var text_color: String? = null
    var guide_btn_color: String? = null
    var background_img: ImgX? = null
    var code_img: ImgX? = null
    var icon_img: ImgX? = null

    var time_more_color: String? = null
    var event_price: String? = null
    var flash_sale_style: Int? = null
}
