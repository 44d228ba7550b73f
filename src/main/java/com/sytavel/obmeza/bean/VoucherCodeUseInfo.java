package com.sytavel.obmeza.bean;

/**
 * A voucher or promo code row of the checkout: its type, title, icon and the amount it takes off
 * ("0.00" when none applies).
 */
public class VoucherCodeUseInfo {
    public String type;
    public String title;
    public String icon;
    public String value;

    public String getType() {
        return type;
    }
}
