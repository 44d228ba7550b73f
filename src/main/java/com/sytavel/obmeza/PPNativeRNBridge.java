/*
 * Gives JavaScript synchronous native helpers: a resized CDN image URL, notification permission
 * status and a block of request parameters. getCommonParams gathers device, locale, currency,
 * account and screen values into a React map, then turns that map's string form into a body
 * without outer braces. Screen sizes are read through the static context set in the constructor,
 * so a module instance must exist before getCommonParams is called.
 */
package com.sytavel.obmeza;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;

import com.selvenor.image.ImageUrlUtils;
import lib.core.base.common.json.GsonProvider;

import org.json.JSONObject;

public class PPNativeRNBridge extends ReactContextBaseJavaModule {
    /**
     * Static maps shared by all instances and replaced on every getCommonParams call, so a caller
     * only sees the values from its own call.
     */
    private static WritableMap commonParamMap;
    private static WritableMap currencyInfoMap;
    private static ReactApplicationContext reactContext;

    public PPNativeRNBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        // The constructor writes the static field, so the most recently built instance's context
        // is the one getCommonParams uses.
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "PPNativeRNBridge";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String getCdnImageUrl(ReadableArray url) {
        String targetedUrl = "";
        if (url != null) {
            // Only the first array element is read, with a target size of 450. A null array gives
            // an empty string.
            targetedUrl = ImageUrlUtils.getResizedImageUrl(url.getString(0), 450);
        }

        return targetedUrl;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String getCommonParams() {

        commonParamMap = Arguments.createMap();
        currencyInfoMap = Arguments.createMap();

        commonParamMap.putString("appversion", Util.getAppVersionName());

        commonParamMap.putString("buildversion", DeviceInfo.getInstance().platformId);

        commonParamMap.putString("device-country-code", DeviceInfo.getInstance().countryCode);

        GlobalSetting gset = PrefStore.getGlobalSetting();
        // countrycurrency comes from the saved global setting only when a currency is marked as
        // set and the setting holds one. In every other case the application currency is used, and
        // both values pass through toUnicodeEscape.
        if (PrefStore.isCurrencySet()) {
            if (gset != null && gset.currency != null) {
                commonParamMap.putString("countrycurrency", Util.toUnicodeEscape(gset.currency));
            } else {
                commonParamMap.putString("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrency()));
            }
        } else {
            commonParamMap.putString("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrency()));
        }
        commonParamMap.putString("currency", ObmezaApplication.getCurrency());

        currencyInfoMap.putString("currency", ObmezaApplication.getCurrency());
        // Copies the already escaped countrycurrency value, so currency_info and the top-level key
        // hold the same text.
        currencyInfoMap.putString("country_currency", commonParamMap.getString("countrycurrency"));
        currencyInfoMap.putString("currency_symbol", ObmezaApplication.getCurrencySymbol());
        currencyInfoMap.putString("exchange_rate", ObmezaApplication.getExchangeRate());
        // The currency details are written out as a JSON string and stored under one key, so
        // JavaScript must parse currency_info a second time.
        JSONObject object = new JSONObject(currencyInfoMap.toHashMap());
        commonParamMap.putString("currency_info", object.toString());

        commonParamMap.putString("deviceid", DeviceInfo.getInstance().deviceId);

        commonParamMap.putString("experiments", AppConfig.getInstance().getExperiments());

        commonParamMap.putString("device-country-name", DeviceInfo.getInstance().getDisplayCountry());

        commonParamMap.putString("jsbundle-version", ObmezaApplication.getInstance().getJsBundleVersion());

        commonParamMap.putString("language", LanguageUtils.getLocaleTag());

        commonParamMap.putString("platform", "android");

        commonParamMap.putString("app-country-name", DeviceInfo.getInstance().siteCountry);

        // siteAbb is only added when it is non-empty, so the key can be missing from the result.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
            commonParamMap.putString("siteAbb", DeviceInfo.getInstance().siteAbbreviation);
        }

        commonParamMap.putString("timezone", DeviceInfo.getInstance().timeZoneName);

        commonParamMap.putString("timezonename", DeviceInfo.getInstance().timeZoneId);

        // The long uid is narrowed to int. For example, 4294967297 becomes 1, because only the low
        // 32 bits are kept.
        commonParamMap.putInt("userId", Long.valueOf(ObmezaApplication.getUid()).intValue());

        commonParamMap.putString("token", ObmezaApplication.getToken());

        commonParamMap.putString("user_info", (GsonProvider.gson.toJson(ObmezaApplication.getAccount().getUserInfo())));


        // Pixel sizes from Util are converted to dp with the application context and then stored
        // as strings.
        commonParamMap.putString("width",
                "" + com.sytavel.obmeza.utils.DensityUtils.pxToDp(reactContext
                        .getApplicationContext(), Util.getScreenWidth()));
        commonParamMap.putString("height",
                "" + DensityUtils.pxToDp(reactContext.getApplicationContext(),
                        Util.getScreenHeight()));

        // The steps below remove the "NativeMap:" text, the first "{" and everything from the last
        // "}" onward. For example, NativeMap:{"a":1} becomes "a":1.
        String mapString = commonParamMap.toString();

        try {
            mapString = mapString.replace("NativeMap:","");
            mapString = mapString.replaceFirst("\\{", "");
            // 构造传回的值
            mapString = mapString.substring(0,mapString.lastIndexOf('}'));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return mapString;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static boolean isAuthorizedNotification() {
        return Util.areNotificationsEnabled();
    }
}
