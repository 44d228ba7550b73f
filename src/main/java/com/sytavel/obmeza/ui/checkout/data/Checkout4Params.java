/*
 * Holds the parameters of a checkout request as a plain bean kept under code shrinking by @Keep.
 * Each String setter replaces input that StringUtils.isEmpty reports as empty with "". Fields
 * never set keep their initial values, which are null for couponCode, deliveryMethod, expressMode
 * and firstPayType, and "" for the two PayPal fields.
 */
package com.sytavel.obmeza.ui.checkout.data;

import androidx.annotation.Keep;

import com.sytavel.obmeza.utils.StringUtils;

@Keep
public class Checkout4Params {

    private String couponCode;
    private String deliveryMethod;
    private String expressMode;
    private String firstPayType;
    /**
     * Defaults to false. With voucherId, it is one of the only two fields whose setter does no
     * empty-string normalization.
     */
    private boolean isQuickPay = false;
    private String payPalCountryCurrency = "";
    private String paypalToken = "";
    /**
     * Defaults to 0 when never set; setVoucherId stores any long as given, including negatives.
     */
    private long voucherId;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getExpressMode() {
        return expressMode;
    }

    public String getFirstPayType() {
        return firstPayType;
    }

    public String getPayPalCountryCurrency() {
        return payPalCountryCurrency;
    }

    public String getPaypalToken() {
        return paypalToken;
    }

    public long getVoucherId() {
        return voucherId;
    }

    public boolean isQuickPay() {
        return isQuickPay;
    }

    /**
     * Follows the same rule as the other String setters: empty input is stored as "", so the
     * getter never returns the empty input itself.
     */
    public void setCouponCode(String couponCode) {
        if (StringUtils.isEmpty(couponCode)) {
            this.couponCode = "";
        } else {
            this.couponCode = couponCode;
        }
    }

    public void setDeliveryMethod(String deliveryMethod) {
        if (StringUtils.isEmpty(deliveryMethod)) {
            this.deliveryMethod = "";
        } else {
            this.deliveryMethod = deliveryMethod;
        }
    }

    public void setExpressMode(String expressMode) {
        if (StringUtils.isEmpty(expressMode)) {
            this.expressMode = "";
        } else {
            this.expressMode = expressMode;
        }
    }

    public void setFirstPayType(String firstPayType) {
        if (StringUtils.isEmpty(firstPayType)) {
            this.firstPayType = "";
        } else {
            this.firstPayType = firstPayType;
        }
    }

    public void setPayPalCountryCurrency(String payPalCountryCurrency) {
        if (StringUtils.isEmpty(payPalCountryCurrency)) {
            this.payPalCountryCurrency = "";
        } else {
            this.payPalCountryCurrency = payPalCountryCurrency;
        }
    }

    public void setPaypalToken(String paypalToken) {
        if (StringUtils.isEmpty(paypalToken)) {
            this.paypalToken = "";
        } else {
            this.paypalToken = paypalToken;
        }
    }

    /**
     * Stores the flag directly; the setter name drops the "is" prefix of the field.
     */
    public void setQuickPay(boolean quickPay) {
        isQuickPay = quickPay;
    }

    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }
}
