/*
 * Pairs a title and subtitle with a list of Products, as used for plan_info.
 */
package com.sytavel.obmeza.bean

data class ProjectInfo(
    val products: List<Product>,
    val subtitle: String,
    val title: String
)
