/*
 * Carries wallet amounts, tips and a URL as plain strings, plus a flag for use in a checkout
 * dialog. Each setter stores its argument unchanged, so unlike Checkout4Params nothing is
 * normalized. Every field except local and isCheckoutDialog reads null until it is set.
 */
package com.sytavel.obmeza.ui.checkout.data;

import androidx.annotation.Keep;

@Keep
public class WalletParams {

    /**
     * Starts as "" rather than null, but setLocal can still store null.
     */
    private String local = "";
    /**
     * Amounts are kept as text, so comparing or summing them needs parsing by the caller. The
     * US-suffixed fields are separate values, and nothing here keeps them in step with the plain
     * ones.
     */
    private String maxAmount;
    private String maxAmountTips;
    private String maxAmountUS;
    private String orderTotal;
    private String tips;
    private String url;
    private String walletBalance;
    private String walletBalanceUS;
    /**
     * Defaults to false and is set through setCheckoutDialog.
     */
    private boolean isCheckoutDialog = false;

    public String getLocal() {
        return local;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMaxAmountTips() {
        return maxAmountTips;
    }

    public String getMaxAmountUS() {
        return maxAmountUS;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public String getWalletBalanceUS() {
        return walletBalanceUS;
    }

    public boolean isCheckoutDialog() {
        return isCheckoutDialog;
    }

    public void setCheckoutDialog(boolean checkoutDialog) {
        isCheckoutDialog = checkoutDialog;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxAmountTips(String maxAmountTips) {
        this.maxAmountTips = maxAmountTips;
    }

    public void setMaxAmountUS(String maxAmountUS) {
        this.maxAmountUS = maxAmountUS;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setWalletBalanceUS(String walletBalanceUS) {
        this.walletBalanceUS = walletBalanceUS;
    }
}
