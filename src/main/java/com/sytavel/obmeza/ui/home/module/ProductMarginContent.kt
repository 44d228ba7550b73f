/*
 * Wraps one nullable Margin, and @Keep stops code shrinking from removing or renaming it.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ProductMarginContent(
    /**活动列表乘积顶部和底部边间距*/
    var margin: Margin?
)
