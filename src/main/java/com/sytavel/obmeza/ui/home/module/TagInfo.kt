/*
 * Tag data: product name, price as a string, area and nullable product id.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class TagInfo(var product_name: String?, var price: String?, var area: AreaX?,var product_id: Long?)
