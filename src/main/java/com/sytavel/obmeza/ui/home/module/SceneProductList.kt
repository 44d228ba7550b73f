/*
 * Holds one home-page scene: a main product, background and landing images, front products and a
 * margin, all nullable, extending HomeTitle.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class SceneProductList(
    var product: ProductX?,
    var background_img: ImgX?,
    var landing_page_img: ImgX?,
    var front_products: List<ProductPojo>?,
    var margin: Margin?
) : HomeTitle()
