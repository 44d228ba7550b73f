/*
 * Extends HomeTitle with a nullable product, landing-page image, front product list and margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class NoSceneProductList(
        var product: ProductX?,
        var landing_page_img: ImgX?,
        var front_products: List<ProductPojo>?,
        var margin: Margin?
) : HomeTitle() {
}
