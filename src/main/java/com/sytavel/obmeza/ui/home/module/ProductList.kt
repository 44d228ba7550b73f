/*
 * Describes a home product list block whose spanSize and isSmallUi come from product, with
 * fallbacks when product is null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.Tag
import com.google.gson.JsonElement
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class ProductList(
        var product: ProductX?,
        var sort_type: String?,
        var display_num: Int,
        var tag: Tag?,
        var front_products: List<ProductPojo>?,
        var margin: Margin,
        var view_more_btn: ViewMoreBtn?
) {
    /**
     * Declared in the body, so img and productJson are left out of equals, hashCode, toString and
     * copy.
     */
    var img: Img? = null

    var productJson: JsonElement? = null

    // defaults to 6 when there is no product
    val spanSize: Int
        get() = product?.spanSize ?: 6

    /**
     * False when product is null.
     */
    val isSmallUi: Boolean
        get() = product?.isSmallUi ?: false
}
