/*
 * Pairs a nullable row count with an owned, initially empty PatSizeProp list.
 */
package com.sytavel.obmeza.bean

class SizePropRvData {
    var rowCount: Int? = null
    val mList = ArrayList<PatSizeProp>()
}
