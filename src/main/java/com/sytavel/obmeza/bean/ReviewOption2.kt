/*
 * One row's column and value. text joins them, e.g. "Size: M", and a null part prints as "null".
 */
package com.sytavel.obmeza.bean

class ReviewOption2 {
    var row_index: Int? = null
    var column: String? = null
    var value: String? = null
    val text: String
        get() = String.format("%s: %s", column, value)
}
