/*
 * Exposes app, device, account, tracking and config values as static getters annotated with
 * @JavascriptInterface, each returning a string or number read live from singletons such as
 * DeviceInfo, AppLocalConfig, ObmezaApplication and TrackDispatcher. The class holds no state of
 * its own, so every call reflects the current values. buildJsInfo calls most of the getters once
 * and gathers their results into one JSONObject keyed by the getter names, giving a snapshot of
 * the same data.
 */
package com.sytavel.obmeza.services;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.Util;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoJsBridge {
    @JavascriptInterface
    public static String ADLINK_ID() {
        return AppLocalConfig.getInstance().getAdLinkId();
    }

    @JavascriptInterface
    public static String APP_BUILDVERSION() {
        // String concatenation turns platformId into text, whatever its declared type.
        return DeviceInfo.getInstance().platformId + "";
    }
    @JavascriptInterface
    public static String APP_CURRENCY_INFO() {
        // Without a global setting the object stays empty, so the result is "{}" rather than null;
        // a failed put leaves the keys added before it in place.
        JSONObject jSONObject = new JSONObject();
        if (ObmezaApplication.getInstance().hasGlobalSetting()) {
            try {
                jSONObject.put("iso_code", ObmezaApplication.getInstance().getGlobalSetting().currency);
                jSONObject.put("usd_to_self_exchange_rate", ObmezaApplication.getInstance().getGlobalSetting().exchange_rate);
                jSONObject.put("symbol_display", ObmezaApplication.getInstance().getGlobalSetting().currency_symbol);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject.toString();
    }

    @JavascriptInterface
    public static String APP_VERSION() {
        // Appending "" forces a String; a null version name would come back as the text "null".
        return Util.getAppVersionName() + "";
    }

    @JavascriptInterface
    public static String COUNTRY() {
        return DeviceInfo.getInstance().countryCode;
    }

    @JavascriptInterface
    public static String DEVICE_ID() {
        return DeviceInfo.getInstance().deviceId;
    }

    @JavascriptInterface
    public static String EMAIL() {
        return ObmezaApplication.getUserEmail();
    }

    @JavascriptInterface
    public static String HOME_POSITION() {
        return AppLocalConfig.getInstance().getCurrentHomePosition();
    }

    @JavascriptInterface
    public static String HOME_POSITION_CONTENT() {
        return AppLocalConfig.getInstance().getCurrentHomePositionContent().toString();
    }

    @JavascriptInterface
    public static int IS_CLEAR_INTERCOM_SESSION() {
        // Reads an int preference, defaulting to 0 when it is unset.
        return PrefStore.getInt2("is_clear_intercom_session", 0);
    }

    @JavascriptInterface
    public static String LANGUAGE() {
        return LanguageUtils.getLocaleTag();
    }

    @JavascriptInterface
    public static String LAST_PAGE_POSITION_CONTENT() {
        JSONObject currentPositionContent = TrackDispatcher.getCurrentPositionContent();
        // Returns an empty string, not null, when the tracker has no current position content.
        return currentPositionContent == null ? "" : currentPositionContent.toString();
    }

    @JavascriptInterface
    public static String LAST_PAGE_POSITION_ID() {
        return TrackDispatcher.getCurrentPositionId();
    }

    @JavascriptInterface
    public static String LAST_TID() {
        return TrackDispatcher.getCurrentTid();
    }

    @JavascriptInterface
    public static int LAYOUT_VERSION() {
        return AppLocalConfig.getInstance().layout_version();
    }

    @JavascriptInterface
    public static long PAGE_VIEW_TIME() {
        return PageTrackingCallbacks.getPageDuration();
    }

    @JavascriptInterface
    public static String OBMEZA_EXPERIMENTS() {
        return AppLocalConfig.getInstance().getExperiments();
    }

    @JavascriptInterface
    public static String PHONE() {
        UserInfo fbOnlyUserInfo = PrefStore.getFbOnlyUserInfo();
        // Reads the phone from the user info cached in PrefStore, which refreshAllInfo saves for
        // signed-in users; empty when nothing is stored.
        return fbOnlyUserInfo != null ? fbOnlyUserInfo.phone_number : "";
    }

    @JavascriptInterface
    public static String PIN() {
        // Guests get ""; otherwise the MD5 input is the user token followed directly by the user
        // id, e.g. token "ab" and id 7 hash "ab7", so swapping the order changes the result.
        return ObmezaApplication.isGuest() ? "" : Util.md5(ObmezaApplication.getLoginResponse().getUserInfo().user_token + ObmezaApplication.getLoginResponse().getUserInfo().user_id);
    }

    @JavascriptInterface
    public static String PLATFORM() {
        return "android";
    }

    @JavascriptInterface
    public static String ROOT_PAGE_POSITION_ID() {
        return TrackDispatcher.getHomePositionId();
    }

    @JavascriptInterface
    public static String SESSION_ID() {
        // Returns the same value as USER_TOKEN.
        return ObmezaApplication.getUserToken();
    }

    @JavascriptInterface
    public static String SETTING_COUNTRY() {
        String country = DeviceInfo.getInstance().siteCountry;
        return country == null ? "" : country;
    }

    @JavascriptInterface
    public static String SITE_ABB() {
        String abbreviation = DeviceInfo.getInstance().siteAbbreviation;
        return abbreviation == null ? "" : abbreviation;
    }

    @JavascriptInterface
    public static String SYSTEM_PUSH_STATUS() {
        return Util.isNotificationEnabled() ? "1" : "0";
    }

    @JavascriptInterface
    public static String TID() {
        // Unlike LAST_TID, this calls TrackDispatcher.newTid() on every call, including the one
        // made inside buildJsInfo.
        return TrackDispatcher.newTid();
    }

    @JavascriptInterface
    public static String TIMEZONE() {
        // Returns DeviceInfo.timeZoneName, while TIMEZONE_NAME returns timeZoneId; keep this
        // pairing if either changes.
        return DeviceInfo.getInstance().timeZoneName;
    }

    @JavascriptInterface
    public static String TIMEZONE_NAME() {
        return DeviceInfo.getInstance().timeZoneId;
    }

    @JavascriptInterface
    public static String USER_ID() {
        // Depends on getLoginResponse() and its getUserInfo() being non-null when called; there is
        // no guest check here as there is in PIN.
        return ObmezaApplication.getLoginResponse().getUserInfo().user_id + "";
    }

    @JavascriptInterface
    public static int USER_MEMBER_LEVEL() {
        return ObmezaApplication.getLoginResponse().getUserInfo().level;
    }

    @JavascriptInterface
    public static String USER_TOKEN() {
        return ObmezaApplication.getUserToken();
    }

    public static JSONObject buildJsInfo() {
        // Keys match the getter names; LAST_TID, LAST_PAGE_POSITION_ID,
        // LAST_PAGE_POSITION_CONTENT, ROOT_PAGE_POSITION_ID and LAYOUT_VERSION are not included,
        // and APP_CURRENCY_INFO is stored as its JSON text rather than as a nested object.
        JSONObject jSONObject = new JSONObject();
        // On Android, put with a null value removes the key, so a getter returning null leaves its
        // key absent; a JSONException stops the sequence, and every key after it is missing.
        try {
            jSONObject.put("PLATFORM", PLATFORM());
            jSONObject.put("DEVICE_ID", DEVICE_ID());
            jSONObject.put("APP_VERSION", APP_VERSION());
            jSONObject.put("ADLINK_ID", ADLINK_ID());
            jSONObject.put("APP_BUILDVERSION", APP_BUILDVERSION());
            jSONObject.put("TIMEZONE", TIMEZONE());
            jSONObject.put("COUNTRY", COUNTRY());
            jSONObject.put("SITE_ABB", SITE_ABB());
            jSONObject.put("SETTING_COUNTRY", SETTING_COUNTRY());
            jSONObject.put("TIMEZONE_NAME", TIMEZONE_NAME());
            jSONObject.put("HOME_POSITION", HOME_POSITION());
            jSONObject.put("HOME_POSITION_CONTENT", HOME_POSITION_CONTENT());
            jSONObject.put("OBMEZA_EXPERIMENTS", OBMEZA_EXPERIMENTS());
            jSONObject.put("PIN", PIN());
            jSONObject.put("USER_ID", USER_ID());
            jSONObject.put("USER_TOKEN", USER_TOKEN());
            jSONObject.put("APP_CURRENCY_INFO", APP_CURRENCY_INFO());
            jSONObject.put("LANGUAGE", LANGUAGE());
            jSONObject.put("SYSTEM_PUSH_STATUS", SYSTEM_PUSH_STATUS());
            jSONObject.put("TID", TID());
            // The isEmpty check maps a null email to "" so the EMAIL key is always present.
            jSONObject.put("EMAIL", TextUtils.isEmpty(EMAIL()) ? "" : EMAIL());
            jSONObject.put("PAGE_VIEW_TIME", PAGE_VIEW_TIME());
            jSONObject.put("SESSION_ID", SESSION_ID());
            jSONObject.put("USER_MEMBER_LEVEL", USER_MEMBER_LEVEL());
            jSONObject.put("USER_MEMBER_LEVEL", USER_MEMBER_LEVEL());
            jSONObject.put("IS_CLEAR_INTERCOM_SESSION", IS_CLEAR_INTERCOM_SESSION());
            jSONObject.put("PHONE", PHONE());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }
}
