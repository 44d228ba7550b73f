package com.sytavel.obmeza.ui.home.module

import com.sytavel.obmeza.utils.UrlUtils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object ActionUrlBuilder {

    @JvmStatic
    fun buildActionUrl(type: String?, value: Value?): String {
        // A null type falls through to the trailing elvis and yields "". Each inner `return ""`
        // leaves the whole function, so it also skips the scheme prefix.
        return type?.let {
            val s = when (type) {
                "top_list" -> "top_list&id=${value?.id}"
                "new_customer" -> "newcomer_activity"
                "custom_activity" ->
                    when {
                        value == null -> return ""
                        // is_from_go_glow is checked before luna_page. With id 7 and both flags
                        // set to 1, the segment is "custom_activity_luna&activity_id=7".
                        value.is_from_go_glow == 1 -> "custom_activity_luna&activity_id=" + value.id
                        value.luna_page == 1 -> "custom_activity&activity_id=" + value.id + "&luna_page=" + 1
                        else -> "custom_activity&activity_id=" + value.id
                    }
                "flash_sale" -> "flash_sale&event_id=${value?.id}"
                "product_detail" -> {
                    if (value == null) return ""
                    "product_detail&product_id=${value.id}"
                }
                "external_link" -> {
                    if (value == null) return ""
                    "webpage&url=" + URLEncoder.encode(value.url,
                            StandardCharsets.UTF_8.name())
                }
                "category" -> {
                    if (value == null) return ""
                    "category_detail&category_id=" + value.id
                }
                "wheel_detail" -> {
                    // The site path, including its own "?id=", is built first and then encoded as
                    // one piece, so it travels as the single url parameter.
                    value?.let {
                        try {
                            "webpage&is_hidden_navigation_bar=1&url=" + URLEncoder.encode(
                                    UrlUtils.buildSitePath("lucky-wheel?id=" + value.id),
                                     "utf-8")
                        } catch (e: Exception) {
                           ""
                        }
                    } ?: ""
                }
                "app_link" -> {
                    if (value == null) return ""
                    return "" + value.url
                }
                "daily_special" -> {
                    if (value == null) return ""
                    "event_detail&event_id=" + value.id
                }
                "exchange" -> {
                    if (value == null) return ""
                    "webpage&url=" + URLEncoder.encode(value.url, StandardCharsets.UTF_8.name())
                }
                else -> {
                    return ""
                }
            }
            return "obmeza://?action=$s"
        } ?: ""
    }


}
