/*
 * Models one payment method entry and the choices a user makes for it: bank, instalment plan, CVV
 * and extra parameter inputs. cardExpired and setCardExpired compare the card's year and month
 * with a server timestamp read from AppLocalConfig; setCardExpired stores that result in
 * card_expired. copyUserSelected copies the choices over from another instance, and
 * clearUserSelected resets them. infoLeak reports which required choice is still missing. The two
 * same overloads match a method by pm, and credit cards also by card_token.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.utils.DateUtils2

class NewPaymentMethod : Card() {

    var pm: String? = null
    var grey: Grey? = null
    var logo: String? = null
    var logos: MutableList<String>? = null
    var supportBanks: MutableList<SupportBank>? = null
    var month: String? = null
    var year: String? = null
    var name: String? = null
    var if_need_fe: Int? = null
    var instalments: Int? = null

    var selected: Boolean? = null
    var card_list: ArrayList<NewPaymentMethod>? = null

    var discount: Discount? = null

    var switch_currency: String? = null

    var cardFrontend: Boolean = false

    var tips: Tip? = null
    var discounts_on_add_card: List<DiscountNotice>? = null

    // 用户已选择的信息
    var userSelectedBank: SupportBank? = null // 选择的银行
    var userSelectedPlan: Plan? = null // 选择的分期
    var userSelectedCvv: String? = null
    var userSelectedCvv2: Cvv? = null

    var should_provide_payment_phone: Boolean? = null
    var card_expired: Boolean? = null

   var parameters_additional: List<AdditionalParameter?>? = null

    var explain: Explain? = null

    /**
     * 判断是否过期，true=过期，false=有效。
     */
    fun cardExpired(): Boolean {

        val year = year
        val month = month
        // Year must be exactly four digits and month exactly two, so a month of "7" fails the
        // pattern and the card counts as not expired.
        if (year != null && month != null && year.matches("[0-9]{4}".toRegex()) && month.matches("[0-9]{2}".toRegex())) {
            val serverYearMonth = DateUtils2.getYearMonth(AppLocalConfig.getInstance().obmeZaServerTimestamp)
            // The card counts as expired exactly when isNotAfter returns false for the card's year
            // and month.
            return !serverYearMonth.isNotAfter(year.toInt(), month.toInt())
        }

        return false
    }


    fun clearUserSelected() {
        // The CVV is reset to an empty string, while the other selections go back to null.
        userSelectedCvv = ""
        userSelectedCvv2 = null
        userSelectedBank = null
        userSelectedPlan = null
        // Clears each additional parameter's input in place and skips null entries; a null list
        // does nothing.
        parameters_additional
                ?.onEach { parameter -> parameter?.userSelectedInput_content = "" }
    }

    fun copyUserSelected(newItem: NewPaymentMethod?) {
        if (newItem == null) {
            return
        }
        this.userSelectedCvv = newItem.userSelectedCvv
        this.userSelectedCvv2 = newItem.userSelectedCvv2
        this.userSelectedBank = newItem.userSelectedBank
        this.userSelectedPlan = newItem.userSelectedPlan

        // Inputs are matched by position, so an index with no counterpart in newItem gets null
        // content; a null list here copies nothing.
        val size = this.parameters_additional?.size ?: 0
        for (index in 0 until size) {
            this.parameters_additional?.get(index)
                    ?.userSelectedInput_content = newItem.parameters_additional?.getOrNull(index)?.userSelectedInput_content
        }
    }

    fun infoLeak(): LeakStatus {
        val banks = supportBanks
        // A bank must be chosen only when at least one bank is offered; a null or empty list skips
        // this check.
        if (banks?.size ?: 0 > 0) {
            if (userSelectedBank == null) {
                return LeakStatus.leakBank
            }
        }
        // The bank check runs first, so leakBank wins over leak_additional; null parameters never
        // fail this check.
        parameters_additional?.forEach { parameter ->
            if (parameter?.legal() == false) {
                return LeakStatus.leak_additional
            }
        }
        return LeakStatus.un_leak
    }

    fun same(newItem: NewPaymentMethod?): Boolean {
        if (newItem == null) {
            return false
        }
        //credit card have card_token , so if card's pm is credit card , return same only card_token's are same.
        if (PaymentType.creditcard.name.equals(pm, ignoreCase = true)) {
            // Elvis binds tighter than &&, so this needs pm and card_token to both be non-null and
            // equal, ignoring case. A null card_token never matches.
            return pm?.equals(newItem.pm, ignoreCase = true)
                    ?: false && card_token?.equals(
                            newItem.card_token,
                            ignoreCase = true
                    )
                    ?: false

        }

        // Other types match on pm alone, ignoring case; a null pm never matches.
        return pm?.equals(newItem.pm, ignoreCase = true) == true

    }


    /**
     * Uses the same pattern check and comparison as cardExpired, but stores the result in
     * card_expired; a change to one needs the same change in the other.
     */
    fun setCardExpired() {

        val year = year
        val month = month
        if (year != null && month != null && year.matches("[0-9]{4}".toRegex()) && month.matches("[0-9]{2}".toRegex())) {
            val serverYearMonth = DateUtils2.getYearMonth(AppLocalConfig.getInstance().obmeZaServerTimestamp)
            card_expired = !serverYearMonth.isNotAfter(year.toInt(), month.toInt())
        } else {
            card_expired = false

        }
    }

    /**
     * Applies the same matching rules, but against a checkout request parameter.
     */
    fun same(newItem: CheckoutPaymentReqParam?): Boolean {
        if (newItem == null) {
            return false
        }
        //credit card have card_token , so if card's pm is credit card , return same only card_token's are same.
        if (PaymentType.creditcard.name.equals(pm, ignoreCase = true)) {
            return pm?.equals(newItem.pm, ignoreCase = true)
                    ?: false && card_token?.equals(
                            newItem.card_token,
                            ignoreCase = true
                    )
                    ?: false
        }
        return pm?.equals(newItem.pm, ignoreCase = true) == true
    }

    /**
     * Both factories return entries with only pm set and every other field left at its default.
     */
    companion object {
        @JvmStatic
        fun addCard(): NewPaymentMethod {
            val item = NewPaymentMethod()
            item.pm = PaymentType.addcard.name
            return item
        }

        @JvmStatic
        fun payPal(): NewPaymentMethod {
            val item = NewPaymentMethod()
            item.pm = PaymentType.paypal.name
            return item
        }
    }
}
