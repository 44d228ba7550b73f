/*
 * Mutable data class for a product-detail event bar; every field is nullable and defaults to null,
 * so any may be absent.
 */
package com.sytavel.obmeza.bean

data class PDetailEventBar (
        var product_skus: ArrayList<PDetailSkuPrice>? = null,
        var title: String? = null,
        var limit_tip: String? = null,
        var entrance: PDetailEventEntrance? = null,
        var show_remind_me_button: Boolean? = null,
        var show_event_id: String? = null,
        var click_event_id: String? = null,
        var bg_text: BgText? = null
)
