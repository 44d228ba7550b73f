/*
 * Pairs a nullable list of saved CustomizedSize figures with StandardSize entries.
 */
package com.sytavel.obmeza.bean

class CustomizedSizeResponse {
    var figures: ArrayList<CustomizedSize>? = null
    var standard_sizes: ArrayList<StandardSize>? = null
}
