/*
 * Public-field snapshot of a user's counters and notice flags, with a wallet credit object and
 * new-like data that the constructor always creates.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.config.AppUserInfo;

public class NoticeInfo {
    public String email;
    public int ispatpat;
    public int newuser;

    public String voucher_tip;


    public int followers_count;
    public int saves_count;
    public int praise_count;
    public int is_hasOrder;
    public int new_message_notify;
    public WalletCredit wallet_credit;


    public String invite_friends;
    public String invite_friends_tips;
    public int notification;
    public int need_review_sku;
    public int need_review_order;
    public int shopping_cart_record;

    @Deprecated
    public int is_new_post;


    public int following_count;

    public int voucher_count;

    public AppUserInfo.UserCommunityInfo.NewLikeData newlikedata;
    public long user_points;


    public boolean checked = false;

    /**
     * The fields start null here, so both checks always pass and both objects are created; a later
     * direct write can still set them back to null.
     */
    public NoticeInfo() {
        if (wallet_credit == null) {
            wallet_credit = new WalletCredit();
        }
        if (newlikedata == null) {
            newlikedata = new AppUserInfo.UserCommunityInfo.NewLikeData();
        }
    }

}
