/*
 * Enumerates payment method keys as constants; @Keep tells shrinking tools to preserve them, so
 * the constant names stay available at runtime.
 */
package com.sytavel.obmeza.ui.basic;

import androidx.annotation.Keep;

@Keep
public enum PaymentType {
    addcard,
    googlepay,
    paypal,
    paypalcard,
    paypalcredit,
    creditcard,
    boleto,
    oxxo,
    //COD 货到付款
    cod,
    klarna,
    klarna_account,

    sezzle,

    afterpay,
    clearpay,
    tamara,
    multibanco,
    pay_by_later,
    pay_by_instalments,
    ideal,
    dotpay,
    mbway,
    grabpay,
    atome,
    tabby,
    sdd,
    paybright,
    upi,
    netbanking,
    pix,
}
