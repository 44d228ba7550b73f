/*
 * Holds an invite dialog's title, button title, avatar link, coupon info and the coupon's validity
 * start and end values.
 */
package com.sytavel.obmeza.bean;

public class InviteDlgResp {
    public String dialog_title;
    public long coupon_valid_date_start_at;
    public long coupon_valid_date_end_at;
    public String dialog_button_title;
    public String invite_avatar_url;
    public String coupon_info;
}
