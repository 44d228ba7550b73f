/*
 * Minimum and maximum comment limits, with a tip text for the minimum only.
 */
package com.sytavel.obmeza.bean

class Risk2 {
    var comment_min: Int? = null
    var comment_min_tips: String? = null
    var comment_max: Int? = null
}
