/*
 * Holds an image URL with string sizes and checks them before building a size suffix or reading
 * the width.
 */
package com.sytavel.obmeza.bean

import android.text.TextUtils

class PreloadingImage {
    var url: String? = null
    var width: String? = null
    var height: String? = null

    /**
     * True when the URL is empty or either size is empty or not all digits. For example, a width
     * of "12px" makes the image invalid.
     */
    fun invalid(): Boolean {
        return (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(width) || width?.matches(kotlin.text.Regex("[0-9]+")) == false
                || TextUtils.isEmpty(height) || height?.matches(kotlin.text.Regex("[0-9]+")) == false)
    }

    // size suffix "/WIDTHxHEIGHT" for a valid image
    fun sizeSuffix(): String? {
        return if (!invalid()) "/${width}x${height}" else null
    }

    fun parsedWidth(): Int? {
        // Returns null rather than throwing for a null or non-digit width such as "auto".
        return if (width?.matches(kotlin.text.Regex("[0-9]+")) == true) width?.toInt() else null
    }
}
