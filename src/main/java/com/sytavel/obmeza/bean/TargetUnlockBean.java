/*
 * Target unlock record with user, event and product ids, a currency, a share flag and timestamp
 * strings.
 */
package com.sytavel.obmeza.bean;

public class TargetUnlockBean {
    public long id;
    public long user_id;
    public long event_id;
    public long product_id;
    public String currency;
    public int is_share;
    public String created_at;
    public String updated_at;
}
