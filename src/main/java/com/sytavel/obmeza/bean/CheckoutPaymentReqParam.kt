/*
 * Holds the chosen checkout payment method and, for cards, the token, last four digits, icon, bin,
 * expiry and holder name. The card overloads set pm to the creditcard name. The paypal, pm and
 * setEmpty methods switch or clear the method and drop the token, last four and icon. The checks
 * isCard, sameCard and cardExpired read this shared state.
 */
package com.sytavel.obmeza.bean

import android.text.TextUtils

import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.utils.DateUtils2

class CheckoutPaymentReqParam {
    /**
     * 支付方式
     */
    var pm: String? = null
    var card_token: String? = null
    var card_last_4: String? = null
    var card_icon: String? = null
    var card_bin: String? = null
    var year: String? = null
    var month: String? = null

    /**
     * Returns a match only when this token and last four are non-null and case-sensitively equal
     * to temp's. Icon, bin and expiry are ignored.
     */
    fun sameCard(temp: CheckoutPaymentReqParam): Boolean {
        if (card_token != null && card_token!!.equals(temp.card_token, ignoreCase = false)
                && card_last_4 != null && card_last_4!!.equals(temp.card_last_4, ignoreCase = false)) {
            return true
        }
        return false
    }

    /**
     * Year, month and name are left unchanged by this overload.
     */
    fun card(card_token: String?, card_last_4: String?, card_icon: String?, card_bin: String?) {
        pm = PaymentType.creditcard.name
        this.card_token = card_token
        this.card_last_4 = card_last_4
        this.card_icon = card_icon
        this.card_bin = card_bin
    }

    /**
     * Also stores the expiry and the holder name.
     */
    fun card(card_token: String?, card_last_4: String?, card_icon: String?,
             card_bin: String?, year: String?, month: String?, name: String?) {
        card(card_token, card_last_4, card_icon, card_bin)
        this.year = year
        this.month = month
        this.name = name
    }

    fun card(token: String?, last4: String?, cardIconByBin: String?,
             bin: String?, name: String?) {
        card(token, last4, cardIconByBin, bin)
        this.name = name
    }

    /**
     * payPal支付时，清除上一次选择的卡资料
     */
    fun paypal() {
        // The card_bin, year, month and name fields keep their previous values.
        pm = PaymentType.paypal.name
        card_token = null
        card_last_4 = null
        card_icon = null
    }

    fun empty(): Boolean = TextUtils.isEmpty(pm)

    /**
     * The pm check ignores case, and the bin is not required.
     */
    val isCard: Boolean
        get() = PaymentType.creditcard.name.equals(pm, ignoreCase = true) && !TextUtils.isEmpty(card_token) &&
                !TextUtils.isEmpty(card_last_4) && !TextUtils.isEmpty(card_icon)

    /**
     * Checks only when pm exactly equals creditcard, the year has four digits and the month has
     * two. Otherwise it returns false. For example, "2024" and "03" call isAfter(2024, 3) on the
     * server-time year-month.
     */
    fun cardExpired(): Boolean {
            if (PaymentType.creditcard.name == pm) {
                if (year != null && month != null) {
                    if (year!!.matches("[0-9]{4}".toRegex()) && month!!.matches("[0-9]{2}".toRegex())) {
                        val today = DateUtils2.getYearMonth(AppLocalConfig.getInstance().getObmeZaServerTimestamp())
                        val yearInt = if (year == null) Int.MAX_VALUE else year!!.toInt()
                        val monthInt = if (month == null) Int.MAX_VALUE else month!!.toInt()
                        return today.isAfter(yearInt, monthInt)
                    }
                }
            }
            return false
        }

    fun setEmpty() {
        pm = null
        card_token = null
        card_last_4 = null
        card_icon = null
    }

    /**
     * Accepts any method name and clears the token, last four and icon, just as setEmpty does.
     */
    fun pm(pm: String?) {
        this.pm = pm
        card_token = null
        card_last_4 = null
        card_icon = null
    }

    /**
     * pm为creditcard的card_holder字段
     */
    var name: String? = null
}
