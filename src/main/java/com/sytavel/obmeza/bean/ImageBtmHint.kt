/*
 * Data class holding current and end date strings, hint text and a background colour.
 */
package com.sytavel.obmeza.bean

data class ImageBtmHint(
    var now_date: String?,
    var end_date: String?,
    var hint_text: String?,
    var bg_color: String?
) {
}
