/*
 * Holds a margin and an empty-list flag for a recommendation title; either may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class RecommendTitleContent (
    /**活动列表乘积顶部和底部边间距*/
    var margin: Margin?,
    /**活动列表商品是否为空*/
    var isProductListEmpty: Boolean?
)
