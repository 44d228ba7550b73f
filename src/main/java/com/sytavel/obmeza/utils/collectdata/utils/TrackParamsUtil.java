/*
 * Holds the shared helpers for tracking events: the builder for common fields, the event type
 * checks and the joins of URL parameters. addCommonParams fills a built event in place with user,
 * session, device, site, locale and config fields, and derives FULL_URL and URL_PARAMS from the
 * event's URL; DataCollectManager.report later reads FULL_URL to decide where the event is stored.
 * getEventTypeCode maps the exact-match type checks at the bottom to numeric codes. joinParams and
 * appendDeepLinkParams turn JSON keys into key=value query text.
 */
package com.sytavel.obmeza.utils.collectdata.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.deeplink.DeepLink;
import app.track.TrackLogger;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ServerChangeDialog;
import tracking2.TrackingKeys;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.DeviceInfoUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.NetworkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackParamsUtil {

    /**
     * 为json对象添加基础参数
     *
     * @param object 埋点event对应的json对象
     * @return 添加完基础参数的json对象
     */
    public static JSONObject addCommonParams(@NonNull JSONObject object) {
        // A missing URL leaves url empty, so FULL_URL becomes appendSiteParams of an empty string.
        String url;
        try {//获取url
            url = object.getString(TrackingKeys.URL);
        } catch (JSONException e) {
            url = "";
            e.printStackTrace();
        }
        try {
            object.put(TrackingKeys.USER_ID, ObmezaApplication.getUid());
            object.put(TrackingKeys.SESSION_ID, ObmezaApplication.getTrackingSessionId());
            String deviceId = DeviceInfo.getInstance().deviceId;
            // Only a valid id is put on the event. Otherwise both device id keys are left out, and
            // a separate app log records the uid, the system version and the rejected id.
            if (isValidDeviceId(deviceId)) {
                object.put(TrackingKeys.DEVICE_ID, deviceId);
                object.put(TrackingKeys.DEVICE_ID_ALIAS, deviceId);
            } else {
                Log.d("TrackParamsUtil", "addCommonParams: deviceId invalid->"+deviceId);
                JSONObject json = new JSONObject();
                json.put(TrackingKeys.USER_ID, ObmezaApplication.getUid());
                String systemVersion = DeviceInfo.getInstance().systemVersion;
                json.put(TrackingKeys.SYSTEM_VERSION, systemVersion);
                // In this log OS_NAME holds the system version, while the event itself gets
                // "Android" further down.
                json.put(TrackingKeys.OS_NAME, systemVersion);
                json.put(TrackingKeys.DEVICE_ID, deviceId);
                json.put(TrackingKeys.DEVICE_ID_ALIAS, deviceId);
                TrackLogger.trackAppLog(url, json);
            }
            String after_jump_url = UrlUtils.appendSiteParams(url);
            object.put(TrackingKeys.FULL_URL, after_jump_url);// 追加参数以后的url
            // URL_PARAMS is what appendSiteParams added. If "p" became "p?s=1", it would be
            // "?s=1". url is matched literally here. With url "", the whole full URL is kept.
            object.put(TrackingKeys.URL_PARAMS, after_jump_url.replace(url, ""));
            object.put(TrackingKeys.LANDING_PAGE, AppLocalConfig.getInstance().getLandingPage());// 获取应用程序进入的landingPage
            object.put(TrackingKeys.LANDING_PAGE_ALIAS, AppLocalConfig.getInstance().getLandingPage());
            // Both platform keys come from the same check: "android" when
            // ServerChangeDialog.isSupported() is true, "android-test" otherwise.
            object.put(TrackingKeys.PLATFORM, ServerChangeDialog.isSupported() ? "android" : "android-test");
            object.put(TrackingKeys.PLATFORM_ALIAS, ServerChangeDialog.isSupported() ? "android" : "android-test");
            object.put(TrackingKeys.PUSH_ID, AppLocalConfig.getInstance().getPushId());
            object.put(TrackingKeys.CHANNEL, AppLocalConfig.getInstance().getChannel());
            object.put(TrackingKeys.CHANNEL_ALIAS, AppLocalConfig.getInstance().getChannel());
            object.put(TrackingKeys.AD_LINK_ID, AppLocalConfig.getInstance().getAdLinkId());
            object.put(TrackingKeys.AD_LINK_ID_ALIAS, AppLocalConfig.getInstance().getAdLinkId());
            object.put(TrackingKeys.LANGUAGE, LanguageUtils.getLocaleTag());
            object.put(TrackingKeys.LANGUAGE_ALIAS, LanguageUtils.getLocaleTag());
            object.put(TrackingKeys.SYSTEM_VERSION, DeviceInfo.getInstance().systemVersion);
            object.put(TrackingKeys.APP_VERSION, Util.getAppVersionName());
            object.put(TrackingKeys.COUNTRY_CODE, DeviceInfo.getInstance().countryCode);
            object.put(TrackingKeys.COUNTRY_CODE_ALIAS, DeviceInfo.getInstance().countryCode);
            // 灰度实验
            object.put(TrackingKeys.EXPERIMENTS, AppLocalConfig.getInstance().getExperiments());
            // 用户标签
            object.put(TrackingKeys.USER_TAG, AppLocalConfig.getInstance().userTag());
            object.put(TrackingKeys.BRAND, DeviceInfoUtil.getBrand());
            object.put(TrackingKeys.MODEL, DeviceInfoUtil.getModel());
            object.put(TrackingKeys.OS_NAME, "Android");
            object.put(TrackingKeys.OS_VERSION, DeviceInfoUtil.getOsVersion());
            object.put(TrackingKeys.SCREEN_RESOLUTION, DeviceInfoUtil.getScreenResolution());
            object.put(TrackingKeys.SYSTEM_LOCALE, DeviceInfoUtil.getSystemLocale2());
            object.put(TrackingKeys.NETWORK_TYPE, NetworkUtils.getNetworkTypeName());
            object.put(TrackingKeys.EMPTY_PARAM, "");
            object.put(TrackingKeys.IP_ADDRESS, AppLocalConfig.getInstance().getIp_address());// 应用程序用户的ip地址
            object.put(TrackingKeys.IP_COUNTRY, AppLocalConfig.getInstance().ipCountry());
            object.put(TrackingKeys.BLANK_PARAM, "");
            object.put(TrackingKeys.FIXED_EMPTY_PARAM, "");// 固定值为空
            object.put(TrackingKeys.GOOGLE_ID, AppLocalConfig.getInstance().getUploadedGoogleID());
            object.put(TrackingKeys.SITE_ABBREVIATION, DeviceInfo.getInstance().siteAbbreviation);
            object.put(TrackingKeys.SITE_COUNTRY, DeviceInfo.getInstance().siteCountry);
            object.put(TrackingKeys.CURRENCY, ObmezaApplication.getCurrencyCode2());
            object.put(TrackingKeys.NOTIFICATION_ENABLED, Util.isNotificationEnabled());
            object.put(TrackingKeys.SOURCE_URL, AppLocalConfig.getInstance().getSourceUrl());
            object.put(TrackingKeys.DEFAULT_FLAG, 0);
            JSONObject deviceInfo = buildDeviceInfo();
            // buildDeviceInfo returns null on a JSON failure, and that case is sent as an empty
            // string.
            String device_info = deviceInfo != null ? deviceInfo.toString() : "";
            object.put(TrackingKeys.DEVICE_INFO, device_info);
            object.put(TrackingKeys.USER_AGENT, AppLocalConfig.getInstance().getUserAgent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 校验deviceId是否为UUID格式
     *
     * @return 符合格式返回true
     */
    private static boolean isValidDeviceId(String deviceId) {
        // Requires five letter-or-digit groups of 8, 4, 4, 4 and 12 characters joined by hyphens,
        // so any match is exactly 36 characters long. Letters are not limited to hex digits.
        return deviceId != null && deviceId.length() <= 36 && deviceId.matches("[a-zA-Z0-9]{8}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{12}");
    }

    /**
     * Example: {a:"1", b:""} gives "a=1&b=", because an empty value keeps its key and "=". A null
     * object gives "", and the order follows the object's key iteration.
     */
    public static String joinParams(JSONObject object) {
        if (object == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = object.keys();
        boolean firstAppend = true;
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!firstAppend) {
                builder.append("&");
                builder.append(key);
            } else {
                builder.append(key);
            }
            firstAppend = false;
            builder.append("=");
            if (!TextUtils.isEmpty(object.optString(key))) {
                builder.append(object.optString(key));
            }
        }
        return builder.toString();
    }

    /**
     * A null link or a link without a click event returns target unchanged.
     */
    public static String appendDeepLinkParams(String target, DeepLink deepLink) {
        if (deepLink == null) {
            return target;
        }
        JSONObject object = deepLink.getClickEvent();
        if (object == null) {
            return target;
        }
        // A non-empty target without "?" gets one, so the first parameter follows it directly.
        if (!TextUtils.isEmpty(target) && !target.contains("?")) {
            target += "?";
        }
        StringBuilder builder;
        if (!StringUtils.isEmpty(target)) {
            builder = new StringBuilder(target);
        } else {
            builder = new StringBuilder();
        }
        Iterator<String> iterator = object.keys();
        // firstAppend is false when target ends with "?", so no "&" goes before the first
        // parameter; the flag is then set to true so each later parameter gets "&". Examples:
        // "page" with {a:"1", b:""} gives "page?a=1", and "page?x=2" with {a:"1"} gives
        // "page?x=2&a=1".
        boolean firstAppend = !target.endsWith("?");
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys with empty values are skipped entirely, key included.
            if (!TextUtils.isEmpty(object.optString(key))) {
                if (!firstAppend) {
                    firstAppend = true;
                } else {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(object.optString(key));
            }
        }
        return builder.toString();
    }

    /**
     * 事件类型映射关系
     *
     * @param eventType 事件类型
     * @return 事件类型对应的数字代码
     */
    public static int getEventTypeCode(String eventType) {
        // Empty types share code 1 with click and page; exposure maps to 2, add to cart to 3 and
        // any other type to 5.
        int eventTypeNum;
        if (TextUtils.isEmpty(eventType)) {
            eventTypeNum = 1;
        } else if (isClick(eventType) || isPage(eventType)) {
            eventTypeNum = 1;
        } else if (isExposure(eventType)) {
            eventTypeNum = 2;
        } else if (isAddToCart(eventType)) {
            eventTypeNum = 3;
        } else {
            eventTypeNum = 5;
        }
        return eventTypeNum;
    }

    private static JSONObject buildDeviceInfo() {
        // Example: release "14" and model "X1" give "Android14-X1".
        String deviceInfo = "Android" + Build.VERSION.RELEASE + "-" + Build.MODEL;
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("mobile_brand", deviceInfo);
            json.put("emulator", DeviceInfoUtil.isEmulator());
            if (AppLocalConfig.getInstance().getUserAgent() != null) {
                json.put("user_agent", AppLocalConfig.getInstance().getUserAgent());
            }
            json.put("currentMarket", DensityUtils.getChannelName());
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    /**
     * 格式化为三位数，eg：0->"000",1->"001",12->"012",123->"123".
     *
     * @param number 待格式化数字
     * @return 格式化后的数字
     */
    public static String formatThreeDigits(int number) {
        // Width 3 only pads, so numbers over 999 keep all their digits and negatives such as -5
        // give "-05".
        return String.format(Locale.US, "%03d", number);
    }

    // <editor-fold desc="判断事件类型">

    /**
     * 判断是否为add_to_cart类型事件
     *
     * @param eventType 事件类型
     * @return 若是返回true，否则false
     */
    public static boolean isAddToCart(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }

        // The match is exact and case-sensitive, and null or empty returns false, as in the other
        // checks below.
        if ("add_to_cart".equals(eventType)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为click类型事件
     *
     * @param eventType 事件类型
     * @return 若是返回true，否则false
     */
    public static boolean isClick(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }

        if ("click".equals(eventType)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为exposure类型事件
     *
     * @param eventType 事件类型
     * @return 若是返回true，否则false
     */
    public static boolean isExposure(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }

        if ("exposure".equals(eventType)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否为page类型事件
     *
     * @param eventType 事件类型
     * @return 若是返回true，否则false
     */
    public static boolean isPage(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }
        if ("page".equals(eventType)) {
            return true;
        }
        return false;
    }
    // </editor-fold>
}
