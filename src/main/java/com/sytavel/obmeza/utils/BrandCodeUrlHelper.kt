/*
 * Appends a brand-code query parameter to a URL, joining with nothing when the URL ends in "?",
 * with "&" when it already has a query, and with "?" otherwise. Null or empty URLs come back
 * unchanged. appendBrandCode always adds activity_brand_code, even with an empty value, while
 * addBrandCodeParam adds brand_code only for a non-empty code.
 */
package com.sytavel.obmeza.utils

object BrandCodeUrlHelper {

    fun appendBrandCode(
        url: String?,
        brandCode: String?
    ): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        val brandCodeParam =
            "activity_brand_code=${if (brandCode.isNullOrEmpty()) "" else brandCode}"
        return when {
            url.endsWith("?") -> "${url}${brandCodeParam}"
            url.contains("?") -> "$url&${brandCodeParam}"
            else -> "${url}?${brandCodeParam}"
        }
    }

    /**
     * 对域名不作限制的品牌码描述
     */
    fun addBrandCodeParam(url: String?, brandCode: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        if (brandCode.isNullOrEmpty()) {
            return url
        }
        val param = "brand_code=${brandCode}"
        return when {
            url.endsWith("?") -> "${url}${param}"
            url.contains("?") -> "$url&${param}"
            else -> "${url}?${param}"
        }
    }

}
