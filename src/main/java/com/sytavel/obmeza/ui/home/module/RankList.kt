/*
 * Bundles a ranking with its leading products, margin and text; only the product list may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ProductPojo

@Keep
data class RankList(
        var front_products: List<ProductPojo>?,
        var margin: Margin,
        var rank: Rank,
        var text: TextValue
)
