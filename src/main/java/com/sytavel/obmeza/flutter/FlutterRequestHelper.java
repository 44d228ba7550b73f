/*
 * Performs HTTP POSTs for Flutter method-channel calls and returns the reply through the call's
 * Result. request builds the form and headers and posts them with AddressApiClient. Its callback
 * turns the JSON reply into nested Maps and Lists with toMap and toList so the channel can carry
 * it. Server errors, bad JSON and network failures are all delivered with result.success, as a map
 * holding errorMsg and sometimes errorCode.
 */
package com.sytavel.obmeza.flutter;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.network.http.AddressApiClient;
import app.network.http.ApiStringCallback;
import com.sytavel.obmeza.bean.GlobalSetting;
import config.api.ApiEndpoints;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlutterRequestHelper {
    /**
     * Fills the request headers from app, device, locale and user state. The sign and sign1
     * headers are MD5 hashes of a fixed prefix joined to the JSON text of the given map, so that
     * map must be complete before this runs.
     */
    private static void putCommonParams(String url, HashMap<String, Object> headers, HashMap<String, Object> formHashMap) {
        headers.put("appversion", Util.getAppVersionName());
        headers.put("appversioncode", "" + Util.getAppVersionCode());
        headers.put("buildversion", DeviceInfo.getInstance().platformId);
        headers.put("device-country-code", DeviceInfo.getInstance().countryCode);
        headers.put("currency", ObmezaApplication.getCurrencyCode2());
        headers.put("device-country-name", DeviceInfo.getInstance().getDisplayCountry());
        headers.put("language", LanguageUtils.getLocaleTag());
        headers.put("platform", "android");
        headers.put("android-api", "" + Build.VERSION.SDK_INT);
        headers.put("screensize", DeviceInfo.getInstance().screenSize);
        headers.put("timezone", DeviceInfo.getInstance().timeZoneName);
        headers.put("timezonename", DeviceInfo.getInstance().timeZoneId);
        headers.put("sign", Util.md5(ApiEndpoints.getSecretOne() + new JSONObject(formHashMap)));
        headers.put("sign1", Util.md5(ApiEndpoints.getServerUrl() + new JSONObject(formHashMap)));
        String deviceId = DeviceInfo.getInstance().deviceId;
        // deviceid is left out when it is empty or its first char is the NUL character.
        if (!TextUtils.isEmpty(deviceId) && deviceId.charAt(0) != ((char) 0)) {
            headers.put("deviceid", deviceId);
        }
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
            headers.put("site-abb", DeviceInfo.getInstance().siteAbbreviation);
        }
        String country = DeviceInfo.getInstance().siteCountry;
        if (!TextUtils.isEmpty(country) && !Util.hasSpecialChars(country)) {
            headers.put("app-country-name", country);
        }
        GlobalSetting gs = PrefStore.getGlobalSetting();
        // countrycurrency is skipped for URLs ending in config, home or account/currency/set; for
        // example, a call to ".../account/currency/set" gets no such header. Other URLs get the
        // saved currency when it is set and non-null, and getCurrencyCode2 otherwise.
        if (!(url.endsWith("config") || url.endsWith("home") || url.endsWith("account/currency/set"))) {
            if (!PrefStore.isCurrencySet() || gs == null) {
                headers.put("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
            } else {
                String gsCurrency = gs.currency;
                if (gsCurrency != null) {
                    headers.put("countrycurrency", Util.toUnicodeEscape(gsCurrency));
                } else {
                    headers.put("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
                }
            }
        }
        // token is added for every URL.
        headers.put("token", ObmezaApplication.getUserToken());
    }

    /**
     * Recursively converts a JSONArray into a List, turning nested objects into Maps and nested
     * arrays into Lists. Other values are added as JSON returned them.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Applies the same conversion to a JSONObject, keyed by its names. Each value is converted
     * depth-first before it is stored.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Handles one channel call, whose arguments must hold api_url and may hold a param map.
     * Nothing is sent for an empty method name or null arguments.
     */
    public static void request(MethodCall call, MethodChannel.Result result) {
        HashMap<String, Object> headers = new HashMap();
        HashMap<String, Object> formHashMap = new HashMap();
        HashMap<String, Object> params = new HashMap();
        if (!TextUtils.isEmpty(call.method)) {
            if (call.arguments == null) {
                return;
            }
            String api = (String) call.argument("api_url");
            // A relative api_url is appended to the product URL minus its last character. With a
            // product URL ending in a slash, "/list" joins without a doubled slash.
            if (!api.startsWith("http")) {
                api = ApiEndpoints.getProductUrl().substring(0, ApiEndpoints.getProductUrl().length() - 1) + api;
            }
            HashMap<String, Object> tempParams = (HashMap) call.argument("param");
            if (tempParams != null) {
                for (Map.Entry<String, Object> entry : tempParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // These three are put after the Flutter params, so they overwrite any same-named keys
            // sent from Flutter.
            params.put("user_id", "" + ObmezaApplication.getUid());
            params.put("user_token", ObmezaApplication.getUserToken());
            params.put("currency", ObmezaApplication.getCurrencyCode2());
            // All params travel as one JSON string under the form field p.
            formHashMap.put("p", new JSONObject(params).toString());
            // the common headers are chosen by the request url
            putCommonParams(api, headers, params);
            // Posts as form data. The header signatures were hashed over params, not over this
            // wrapped form map.
            AddressApiClient.getInstance().postForm(api, formHashMap, headers,
                    new ApiStringCallback(String.class, ObmezaApplication.getInstance()) {
                        @Override
                        public void onApiError(Object errorData, String erroMsg) {
                            HashMap<String, Object> attributeMap = new HashMap();
                            try {
                                // If the error body is not valid JSON or lacks message/code, the
                                // callback's error message is sent instead.
                                JSONObject errorObject = new JSONObject(errorData.toString());
                                attributeMap.put("errorMsg", errorObject.getString("message"));
                                attributeMap.put("errorCode", errorObject.getString("code"));
                                result.success(attributeMap);
                            } catch (JSONException e) {
                                // Example: a body {"message":"bad"} without a code puts errorMsg
                                // "bad" before getString("code") throws. This check then keeps
                                // "bad" instead of the callback's message.
                                if (!attributeMap.containsKey("errorMsg")) {
                                    attributeMap.put("errorMsg", erroMsg);
                                }
                                result.success(attributeMap);
                            }
                        }

                        @Override
                        public void onApiSuccess(Object data, String json) {
                            try {
                                // The first character decides whether the reply is sent as a List
                                // or a Map. A parse failure is logged and replied to with errorMsg.
                                if (json.startsWith("[")) {
                                    result.success(FlutterRequestHelper.toList(new JSONArray(json)));
                                } else {
                                    result.success(FlutterRequestHelper.toMap(new JSONObject(json)));
                                }
                            } catch (JSONException e) {
                                Log.v("FlutterInfo", e.toString());
                                HashMap<String, Object> attributeMap = new HashMap();
                                attributeMap.put("errorMsg", e.getMessage());
                                result.success(attributeMap);
                            }
                        }

                        @Override
                        public void onFailure(Call httpCall, IOException e) {
                            // A network failure replies with the IOException message as errorMsg
                            // and no errorCode.
                            HashMap<String, Object> attributeMap = new HashMap();
                            attributeMap.put("errorMsg", e.getMessage());
                            result.success(attributeMap);
                        }
                    });
        }
    }
}
