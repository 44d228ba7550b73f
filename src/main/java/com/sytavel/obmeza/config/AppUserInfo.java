/*
 * Copies partial user-state responses into the shared login response held by ObmezaApplication,
 * and announces the changes on RxBus. Callers get the singleton through getInstance, then call the
 * update method for the section a response covers (community, cart, order, other, or wallet and
 * member). The isPost argument decides whether that section's FlagSet is posted, so several
 * sections can be applied before any listener is told. The nested @Keep classes are the response
 * shapes; their SerializedName annotations map the server's keys onto the fields the update
 * methods read.
 */
package com.sytavel.obmeza.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.bean.WalletCredit;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.LevelUpDialog;

import event.FlagSet;
import event.ValueHolder;
import event.UserInfoChangedEvent;

import java.util.List;

/**
 * Holds no state of its own. Every update method writes into the objects returned by
 * ObmezaApplication.getLoginResponse(), so the login response and its NoticeInfo or UserInfo must
 * already exist, or the call throws a NullPointerException. Each method posts a different FlagSet
 * value: 1, 2, 4, 8 or 16.
 */
public class AppUserInfo {

    private AppUserInfo() {
    }

    /**
     * Volatile so that a thread passing the first unlocked null check in getInstance never sees a
     * partly constructed instance.
     */
    private static volatile AppUserInfo instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static AppUserInfo getInstance() {
        if (instance == null) {
            synchronized (AppUserInfo.class) {
                if (instance == null) {
                    instance = new AppUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * A null info returns at once, so nothing is written and no event is posted; newLikeData is
     * stored by reference, not copied field by field.
     */
    public void updateCommunityInfo(UserCommunityInfo info, boolean isPost) {
        if (info == null) return;
        NoticeInfo noticeInfo = ObmezaApplication.getLoginResponse().getNoticeInfo();
        noticeInfo.newlikedata = info.newLikeData;
        noticeInfo.praise_count = info.praiseCount;
        noticeInfo.following_count = info.followingCount;
        noticeInfo.followers_count = info.followersCount;
        noticeInfo.new_message_notify = info.newMessageNotify;
        noticeInfo.is_new_post = info.is_new_post;
        if (isPost) {
            RxBus.getInstance().post(new FlagSet(2));
        }
    }

    /**
     * Hands the current login response back to setLoginResponse, so whatever that setter does runs
     * again on the object the update methods have changed in place.
     */
    public void refreshAppState() {
        ObmezaApplication.setLoginResponse(ObmezaApplication.getLoginResponse());
    }

    /**
     * Only the cart count is written; is_luna_product is ignored here.
     */
    public void updateCartInfo(UserCartInfo info, boolean isPost) {
        if (info == null) return;
        NoticeInfo noticeInfo = ObmezaApplication.getLoginResponse().getNoticeInfo();
        noticeInfo.shopping_cart_record = info.shoppingCartRecord;
        if (isPost) {
            RxBus.getInstance().post(new FlagSet(16));
        }

    }

    public void updateOrderInfo(UserOrderInfo info, boolean isPost) {
        if (info == null) return;
        NoticeInfo noticeInfo = ObmezaApplication.getLoginResponse().getNoticeInfo();
        if (info.needReviewSku != noticeInfo.need_review_sku) {
            RxBus.getInstance().post(new ValueHolder(info.needReviewSku));
        }
        noticeInfo.need_review_sku = info.needReviewSku;
        noticeInfo.need_review_order = info.needReviewOrder;
        // The raw is_hasOrder integer is stored as is in newuser.
        noticeInfo.newuser = info.isHasOrder;
        if (isPost) {
            RxBus.getInstance().post(new FlagSet(8));
        }
    }

    public void updateOtherInfo(UserOtherInfo info, boolean isPost) {
        if (info == null) return;
        NoticeInfo noticeInfo = ObmezaApplication.getLoginResponse().getNoticeInfo();
        noticeInfo.notification = info.notification;
        noticeInfo.voucher_count = info.voucher_count;
        noticeInfo.voucher_tip = info.voucher_tip;
        noticeInfo.user_points = info.user_points;
        noticeInfo.invite_friends = info.invite_friends;
        noticeInfo.invite_friends_tips = info.invite_friends_tips;
        // The two check-in fields go to UserInfo rather than NoticeInfo, so the login response's
        // UserInfo must also be non-null.
        ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn = info.is_checkin;
        // Only the value 1 maps to true; 0, 2 or any other number gives false.
        ObmezaApplication.getLoginResponse().getUserInfo().checkInNewBie = info.check_in_newbie == 1 ? true : false;
        if (isPost) {
            RxBus.getInstance().post(new FlagSet(4));
        }
    }

    public void updateWalletMemberInfo(UserWalletMemberInfo info, boolean isPost) {
        if (info == null) return;
        UserInfo userInfo = ObmezaApplication.getLoginResponse().getUserInfo();
        userInfo.avatar = info.avatar;
        userInfo.is_show_hotline = info.is_show_hotline;
        userInfo.action = info.action;
        userInfo.member_benifit_title = info.member_benifit_title;

        // Exactly two entries are required: index 0 fills the discount title and content, index 1
        // the cash ones. A null list, or one of any other size (one or three entries), clears all
        // four to null instead of keeping the old values.
        if (info.member_entry != null && info.member_entry.size() == 2) {
            userInfo.entry_discount_title = info.member_entry.get(0).title;
            userInfo.entry_discount_content = info.member_entry.get(0).description;
            userInfo.entry_cash_title = info.member_entry.get(1).title;
            userInfo.entry_cash_content = info.member_entry.get(1).description;
        } else {
            userInfo.entry_discount_title = null;
            userInfo.entry_discount_content = null;
            userInfo.entry_cash_title = null;
            userInfo.entry_cash_content = null;
        }
        // A null member_v1 leaves level, have_baby_birth and detail at their previous values. The
        // UserInfoChangedEvent below is posted after these fields and wallet_credit are copied.
        // A subscriber that reads them as soon as it is notified therefore sees the new values.
        if (info.member_v1 != null) {
            userInfo.level = info.member_v1.memberLevelId;
            userInfo.have_baby_birth = info.member_v1.have_baby_birth;
            userInfo.detail = info.member_v1.detail;
        }

        // Assigned without a null check, so a response lacking wallet_credit leaves wallet_credit
        // null.
        NoticeInfo noticeInfo = ObmezaApplication.getLoginResponse().getNoticeInfo();
        noticeInfo.wallet_credit = info.walletInfo;
        // posted regardless of isPost
        RxBus.getInstance().post(new UserInfoChangedEvent());

        if (isPost) {
            RxBus.getInstance().post(new FlagSet(1));
        }
    }

    /**
     * email is parsed but updateWalletMemberInfo does not copy it.
     */
    @Keep
    public static class UserWalletMemberInfo {

        public String email;
        public String avatar;
        public int is_show_hotline;
        public String action;
        public String member_benifit_title;
        public MemberNew member_v1;

        @Nullable
        public List<MemberEntry> member_entry;

        @SerializedName("wallet_credit")
        public WalletCredit walletInfo;

        /**
         * Passes the member level to LevelUpDialog.recordShownLevel; does nothing when member_v1
         * is null.
         */
        public void initLastPopupDialogLevel(Context context) {
            if (member_v1 != null) {
                LevelUpDialog.recordShownLevel(context, member_v1.memberLevelId);
            }
        }

        /**
         * The fields are package-private; they are filled by reflection and read by
         * updateWalletMemberInfo.
         */
        @Keep
        public static class MemberEntry {
            String title;
            String description;
        }

        @Keep
        public static class MemberNew {
            @SerializedName(value = "member_level_id")
            public int memberLevelId;
            public String detail;
            public int have_baby_birth;
        }

        /**
         * Same member_level_id mapping as MemberNew, without have_baby_birth.
         */
        @Keep
        public static class MemberInfo {
            @SerializedName(value = "member_level_id")
            public int memberLevelId;
            public String detail;
        }
    }

    /**
     * updateOtherInfo reads only eight of these fields: notification, voucher_count, voucher_tip,
     * user_points, invite_friends, invite_friends_tips, is_checkin and check_in_newbie.
     */
    @Keep
    public static class UserOtherInfo {
        public int coupon_discount_type;
        public int notification;
        public int voucher_count;
        public int user_points;
        public int saves_count;
        public String voucher_tip;
        public String invite_friends;
        public String invite_friends_tips;
        public int isShowNewUserBanner;
        public int is_checkin;
        public String check_in_tip;
        public int ispatpat;
        public int check_in_newbie;
    }

    @Keep
    public static class UserCartInfo {
        @SerializedName(value = "shopping_cart_record")
        public int shoppingCartRecord;
        public int is_luna_product;

        /**
         * Lets a caller build a cart update from a count alone; for example, updateCartInfo(new
         * UserCartInfo(3), true) sets shopping_cart_record to 3 and posts FlagSet(16).
         */
        public UserCartInfo(int num) {
            shoppingCartRecord = num;
        }
    }

    /**
     * is_has_new_reply is parsed but not read by updateOrderInfo.
     */
    @Keep
    public static class UserOrderInfo {
        @SerializedName(value = "is_hasOrder")
        public int isHasOrder;
        @SerializedName(value = "need_review_sku")
        public int needReviewSku;
        @SerializedName(value = "need_review_order")
        public int needReviewOrder;
        public boolean is_has_new_reply;
    }

    @Keep
    public static class UserCommunityInfo {
        @SerializedName(value = "newlikedata")
        public NewLikeData newLikeData;

        @SerializedName(value = "praise_count")
        public int praiseCount;

        @SerializedName(value = "following_count")
        public int followingCount;

        @SerializedName(value = "followers_count")
        public int followersCount;

        @SerializedName(value = "new_message_notify")
        public int newMessageNotify;

        /**
         * No SerializedName, so the JSON key is the field name itself.
         */
        public int is_new_post;

        @Keep
        public static class NewLikeData {
            @SerializedName(value = "newcomment_count")
            public int newcommentCount;

            @SerializedName(value = "newlike_count")
            public int newlikeCount;

            @SerializedName(value = "newlike_icon")
            public String newlikeIcon;
        }
    }

}
