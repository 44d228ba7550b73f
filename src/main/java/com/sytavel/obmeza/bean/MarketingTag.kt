/*
 * Holds a marketing tag's text, text, background and border colours, and background image.
 */
package com.sytavel.obmeza.bean

class MarketingTag {
    var text: String? = null
    var text_color: String? = null
    var bg_color: String? = null
    var bg_img: String? = null
    var bd_color: String? = null
}
