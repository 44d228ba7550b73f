/*
 * Holds one auto-ship detail: its instructions, product, plan, a status number and a jump target;
 * only product_info can be reassigned.
 */
package com.sytavel.obmeza.bean

data class AutoShipDetailBean(
    val auto_ship_instructions: AutoShipInstructions,
    var product_info: ProductInfo,
    val plan_info: ProjectInfo,
    val status: Int,
    val jump_product_detail_info: JumpProductDetailInfo
)
