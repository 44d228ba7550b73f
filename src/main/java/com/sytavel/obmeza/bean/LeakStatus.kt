/*
 * Five constants: un_leak plus bank, CVV, CVV-click and additional states.
 */
package com.sytavel.obmeza.bean

enum class LeakStatus {
    un_leak,
    leakBank,
    leak_cvv,
    leak_cvv_click,
    leak_additional
}
