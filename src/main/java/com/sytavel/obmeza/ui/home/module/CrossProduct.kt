/*
 * Plain data holder for one home-page module; only margin and the three Int fields cannot be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class CrossProduct(
    var product: ProductX?, var img: ImgX?,
    var action: Action?, var sort_type:String?,
    var display_price: Int, var display_more: Int,
    var display_more_action: Action?, var display_num: Int,
    var front_products: List<ProductPojo>?,  var margin:  Margin,
    var product_style: String?, var background_img: ImgX?
)
