/*
 * Serializable holder for image error tips and a list of integers.
 */
package com.sytavel.obmeza.bean

import java.io.Serializable

class UploadImageInfo : Serializable {
    var image_error_tips: String? = null
    var images: List<Int>? = null
}
