/*
 * Holds a user's wallet credit and currency, plus a notification cash amount and count.
 */
package com.sytavel.obmeza.bean;

public class WalletCredit {
    public long id;
    public long user_id;
    public String credit;
    public String currency;
    public double notification_cash;
    public int notification_count;
}
