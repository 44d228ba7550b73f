/*
 * Extends CheckoutResponse with address, voucher and code counts, service and voucher lists, and
 * tip strings. It also derives the shipping fee, phone, calling code and savings from the
 * inherited cart_info and address.
 */
package com.sytavel.obmeza.bean

import app.ui.NumberFormatter
import java.math.BigDecimal

class CheckoutResponse2 : CheckoutResponse() {
    var is_luna_product: Int = 0

    var address_available_count: Int = 0
    var address_unavailable_count: Int = 0
    var voucher_available_count: Int = 0
    var code_available_count: Int = 0

    var customer_service_info: List<CustomerServiceInfo>? = null
    var voucher_info: ArrayList<Voucher>? = null
    var voucher_code_use_info: ArrayList<VoucherCodeUseInfo>? = null
    var is_add_items_to_order = 0
    var unsatisfied_shipping_free_tips = ""
    var is_risk_sdk_delay = 0
    var code_apply_fail_tips = ""
    var marketing_total_amount: String = ""

    private val shippingFee: BigDecimal?
        get() = cart_info?.let {
            NumberFormatter.parseBigDecimal(it.shipping_fee)
        }

    fun freeShipping(): Boolean {
        // A missing fee falls back to 1, so it counts as not free. A fee of 0.00 compares equal to
        // zero and returns true, and so does a negative fee.
        return (shippingFee?.compareTo(BigDecimal.ZERO) ?: 1) <= 0
    }
    val addressPhone: String
    get() = address?.delivery_phone?:""
    val countryCallingCode: String
        get() = address?.phone_area_code?:""

    val moneySaved: BigDecimal
        get() = cart_info?.all_saving?:BigDecimal.ZERO
}
