/*
 * Holds member tag text and content with text, background and border colours and a background
 * image.
 */
package com.sytavel.obmeza.bean

class MemberTag {
    var text_color: String? = null
    var bg_color: String? = null
    var text: String? = null
    var bg_img: String? = null
    var bd_color: String? = null
    var content: String? = null
}
