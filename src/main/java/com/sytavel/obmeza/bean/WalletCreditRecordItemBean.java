/*
 * Models one wallet credit record. Its predicates classify record_type by case-insensitive exact
 * matches against fixed strings: cashback, activity_cashback, spend, invite and
 * app_invite_register. A null or unmatched type makes every predicate return false.
 */
package com.sytavel.obmeza.bean;

public class WalletCreditRecordItemBean {
    public long valid_date_start_at;
    public long valid_date_end_at;
    public String record_type;      //cashback: 返现 spend: 消费
    public String title;
    public String total;
    public int isavailable;
    /**
     * Gson skips transient fields by default, so these dates are never read from JSON and stay
     * null until code sets them.
     */
    public transient String startDate;
    public transient String endDate;

    
    /**
     * Matches only "cashback" exactly, so "activity_cashback" is not counted here and has its own
     * check below.
     */
    public boolean isCashBack() {
        return "cashback".equalsIgnoreCase(record_type);
    }

    
    public boolean isActivityCashBack() {
        return "activity_cashback".equalsIgnoreCase(record_type);
    }

    
    public boolean isSpend() {
        return "spend".equalsIgnoreCase(record_type);
    }

    
    public boolean isInvite() {
        return "invite".equalsIgnoreCase(record_type);
    }

    
    public boolean isInviteNew() {
        return "app_invite_register".equalsIgnoreCase(record_type);
    }

}
