/*
 * Holds the parsed reply to a sign-in or sign-up request: login, email-check and
 * protocol-agreement flags, optional toasts and popups, and nested user and notice records.
 * getUserInfo and getNoticeInfo rebuild those two records on demand, so callers always get a
 * non-null object even when the reply left them null. same judges two replies equal by turning
 * both into JSON with the shared Gson instance and comparing the text.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;

import java.io.Serializable;

public class LoginAndRegisterResponse {

    /**
     * Starts non-null, but deserialisation can still set it to null, which is why getUserInfo
     * recreates it on read.
     */
    private UserInfo user_info = new UserInfo();
    private NoticeInfo notice_info = new NoticeInfo();
    /**
     * 是否已登录
     */
    public int is_login;
    /**
     * 是否需要邮箱验证
     */
    public int is_need_email_checked;
    private int need_agree_protocol;
    private int has_agreed_protocol;
    private int need_agree_register_protocol;
    public int is_new_registered;
    // Set by the sign-in screens, not sent: true when this sign-in made a new account.
    public boolean register;
    public int show_phone_subscribe_popup;
    // 登录成功后单独提示
    public PatPointToast pat_point_toast;
    public EmailConfirmDialog email_confirm_dialog;
    public UpdateBroadcastBean.PopupBean universel_popup;

    public H5ToAppPopup h5_to_app_popup;

    public UpdateBroadcastBean.PopupBean push_popup;

    public String check_cf_url;

    @Nullable
    public DialogPojo dialog;

    /**
     * type takes NORMAL or CLICKABLE as described below.
     */
    public static class PatPointToast implements Serializable {
        public static final int NORMAL = 0;
        public static final int CLICKABLE = 1;

        /**
         * type说明：0表示文案不可点击，1表示文案可点击并可跳转相应H5页面
         */
        public int type;
        public String text;
        public String action;
    }

    public int getNeed_agree_protocol() {
        return need_agree_protocol;
    }

    public int getHas_agreed_protocol() {
        return has_agreed_protocol;
    }

    public int getNeed_agree_register_protocol() {
        return need_agree_register_protocol;
    }

    public void setNeed_agree_protocol(int need_agree_protocol) {
        this.need_agree_protocol = need_agree_protocol;
    }

    public void setHas_agreed_protocol(int has_agreed_protocol) {
        this.has_agreed_protocol = has_agreed_protocol;
    }

    public UserInfo getUserInfo() {
        if (user_info == null) user_info = new UserInfo();
        return user_info;
    }

    public NoticeInfo getNoticeInfo() {
        if (notice_info == null) notice_info = new NoticeInfo();
        return notice_info;
    }

    /**
     * Compares by JSON text instead of equals, so every field Gson writes counts, the register
     * flag included. A null argument or any exception while serialising gives false.
     */
    public boolean same(LoginAndRegisterResponse response) {
        if (response == null) return false;
        try {
            String t1 = GsonUtils.getGson().toJson(this);
            String t2 = GsonUtils.getGson().toJson(response);
            if (t1 != null) return t1.equals(t2);
            else return t2 == null;
        } catch (Exception e) {
            return false;
        }
    }


    @Keep
    public static class H5ToAppPopup {

        public String patpoints_text;
        public String voucher_text;

        /**
         * Valid when at least one of the two texts is non-empty; for example voucher_text "" with
         * patpoints_text "x" still counts as valid, and two null texts do not.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(voucher_text) || !TextUtils.isEmpty(patpoints_text);
        }
    }

}
