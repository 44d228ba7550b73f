/*
 * Holds an order status code together with a Temp value for payment extras.
 */
package com.sytavel.obmeza.bean

/**
 * 此实体类中的状态都是订单状态码
 */
class OrderStatus {

    var paymentAdditional: Temp? = null

    var order_status: Int? = null
}
