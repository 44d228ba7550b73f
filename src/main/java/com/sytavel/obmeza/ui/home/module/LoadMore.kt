/*
 * Groups two nullable ProductPojo lists, products and recommend_products, into one payload.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class LoadMore(
    var products: List<ProductPojo>?,
    var recommend_products: List<ProductPojo>?
)
