/*
 * Gathers native app state into payloads for the Flutter side and pushes them over a shared
 * MethodChannel. getConfigInfo, getLocaleInfo and getDeviceInfo each build one payload from
 * AppLocalConfig, DeviceInfo and PrefStore, and the send methods forward them through sendEvent.
 * The payload is a JSON string or a list. The channel and the country list are static and shared
 * by every caller. setChannel must run before any send, since sendEvent does nothing while the
 * channel is null.
 */
package com.sytavel.obmeza.flutter;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.config.FlutterConfigInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.selvenor.gson.GsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlutterConfigHelper {

    /**
     * Set by setChannel; while it is null, every send is silently dropped.
     */
    private static MethodChannel channel;
    /**
     * Cache of country entries, loaded lazily from PrefStore and used by both the area-code lookup
     * and the config payload.
     */
    private static List<ConfigBean.CountryInfo> countryList;

    /**
     * Builds the config payload as Gson JSON. Its phone_area_code is empty unless the site country
     * matches a cached country name.
     */
    public static String getConfigInfo() {
        FlutterConfigInfo flutterConfigInfo = new FlutterConfigInfo();
        flutterConfigInfo.show_add_to_cart = AppLocalConfig.getInstance().isAbProductListAddToBag();
        flutterConfigInfo.brand_logo = AppLocalConfig.getInstance().getConfigBrandLogo();
        if (isCountryInList()) {
            flutterConfigInfo.phone_area_code = getPhoneAreaCode();
        } else {
            flutterConfigInfo.phone_area_code = "";
        }
        // Reloads when the cache is null or empty, so a list saved to PrefStore later is picked up
        // on the next call.
        if (CollectionUtils.isEmpty(countryList)) {
            countryList = PrefStore.getCountryList();
        }
        flutterConfigInfo.country_list = countryList;
        flutterConfigInfo.sign_up_title = AppLocalConfig.getInstance().getSignUpTitle();
        flutterConfigInfo.login_page_config = AppLocalConfig.getInstance().getLoginPageConfig();
        flutterConfigInfo.register_page_config = AppLocalConfig.getInstance().getLoginPageConfig();
        flutterConfigInfo.api_server = "product";
        flutterConfigInfo.proxy_ip = PrefStore.getInstance().getStringValue("proxy_ip");
        flutterConfigInfo.show_ip_home = AppLocalConfig.getInstance().isHomeIp();
        return GsonUtils.GSON.toJson(flutterConfigInfo);
    }

    /**
     * Returns [country, site abbreviation, language code]. The country falls back from siteCountry
     * to siteInfo.country and then to "". For example, an empty siteCountry with siteInfo.country
     * "DE" gives ["DE", abbreviation, language].
     */
    public static List<String> getLocaleInfo() {
        String country = DeviceInfo.getInstance().siteCountry;
        if (TextUtils.isEmpty(country)) {
            if (DeviceInfo.getInstance().siteInfo != null) {
                country = DeviceInfo.getInstance().siteInfo.country;
            } else {
                country = "";
            }
        }
        List<String> tmpList = new ArrayList<>();
        tmpList.add(country);
        tmpList.add(DeviceInfo.getInstance().siteAbbreviation);
        tmpList.add(LanguageUtils.getLanguageCode());
        return tmpList;
    }

    /**
     * Finds the dialing code for siteCountry by case-insensitive name match. The index starts at
     * 0, and getConfigInfo calls this only after isCountryInList has found a match. Example: with
     * entries France/+33 and Spain/+34 and siteCountry "spain", the loop stops at index 1 and
     * returns "+34". An empty list or a null entry gives "".
     */
    private static String getPhoneAreaCode() {
        if (countryList == null) {
            countryList = PrefStore.getCountryList();
        }

        String returnCode = "";
        if (countryList.size() > 0) {
            int indexCountry = 0;
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).name.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                    indexCountry = i;
                    break;
                }
            }

            ConfigBean.CountryInfo countryInfo = countryList.get(indexCountry);
            if (countryInfo == null) {
                return returnCode;
            }
            returnCode = countryInfo.code;
        }
        return returnCode;
    }

    /**
     * Builds the device payload as a JSON string, with the safe-area, bar-height and notch keys
     * fixed at 0 or false. An exception stops the filling, but the keys put so far are still
     * returned.
     */
    public static String getDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bottom_safe_height", 0);
            jsonObject.put("device_navigation_bar_height", 0);
            jsonObject.put("device_status_bar_height", 0);
            jsonObject.put("is_iPhoneX_series", false);
            jsonObject.put("is_support_dynamic_island", false);

            jsonObject.put("app_version", Util.getAppVersionName());
            jsonObject.put("app_version_code", Util.getAppVersionCode() + "");
            jsonObject.put("build_version", DeviceInfo.getInstance().platformId);
            jsonObject.put("device_country_code", DeviceInfo.getInstance().countryCode);
            jsonObject.put("device_country_name", DeviceInfo.getInstance().getDisplayCountry());

            jsonObject.put("android_api", Build.VERSION.SDK_INT + "");
            jsonObject.put("screen_size", DeviceInfo.getInstance().screenSize);
            jsonObject.put("timezone", DeviceInfo.getInstance().timeZoneName);
            jsonObject.put("timezone_name", DeviceInfo.getInstance().timeZoneId);
            jsonObject.put("device_id", DeviceInfo.getInstance().deviceId);

            String country = DeviceInfo.getInstance().siteCountry;
            // app_country_name is sent only for a non-empty country without special characters,
            // the same rule FlutterRequestHelper applies to its header.
            if (!TextUtils.isEmpty(country) && !Util.hasSpecialChars(country)) {
                jsonObject.put("app_country_name", country);
            }
            GlobalSetting globalSetting = PrefStore.getGlobalSetting();
            // Uses the saved GlobalSetting currency only when a currency has been set, a setting
            // exists and its currency is non-null. Every other case uses getCurrencyCode2, and
            // either value is unicode-escaped.
            if (PrefStore.isCurrencySet() && globalSetting != null) {
                String currency = globalSetting.currency;
                if (currency != null) {
                    jsonObject.put("country_currency", Util.toUnicodeEscape(currency));
                } else {
                    jsonObject.put("country_currency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
                }
            } else {
                jsonObject.put("country_currency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    public static void setChannel(MethodChannel channel) {
        FlutterConfigHelper.channel = channel;
    }

    /**
     * Calls invokeMethod without a result callback, and does nothing when no channel has been set.
     */
    public static void sendEvent(String eventName, Object message) {
        if (channel != null) {
            channel.invokeMethod(eventName, message);
        }
    }

    public static void sendBadgeButtonAnimate() {
        sendEvent("badge_button_animate", null);
    }

    public static void sendConfigInfo() {
        sendEvent("config_info", getConfigInfo());
    }

    public static void sendBackPop() {
        sendEvent("back_pop", null);
    }

    /**
     * Pushes the user, currency, locale, cart, config and device payloads in that order on the
     * same channel.
     */
    public static void sendInitialData() {
        sendEvent("user_info", GsonUtils.GSON.toJson(ObmezaApplication.getUserManager().getUserInfo()));
        sendEvent("currency_info", GsonUtils.GSON.toJson(ObmezaApplication.getInstance().getGlobalSetting()));
        sendEvent("locale_info", getLocaleInfo());
        sendEvent("shopping_cart_record", ObmezaApplication.getUserManager().getNoticeInfo().shopping_cart_record);
        sendConfigInfo();
        sendEvent("device_info", getDeviceInfo());
    }

    /**
     * True when any cached entry's name equals siteCountry ignoring case. A null or empty cache
     * gives false, and this method does not load it.
     */
    private static boolean isCountryInList() {
        if (countryList != null && countryList.size() > 0) {
            for (ConfigBean.CountryInfo countryInfo : countryList) {
                if (countryInfo.name.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
