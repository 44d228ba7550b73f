/*
 * Rewrites each outgoing request into a signed form POST. signRequest collects the original form
 * fields into a JSON object, converting typed field names. For URLs under the product base URL it
 * adds a timestamp and user or device fields. It then computes two MD5 signatures over the final
 * JSON and replaces the body with a single field p holding that JSON. addHeaders attaches client,
 * locale, signature, currency and tracking headers. The last signed request is kept in a static
 * field shared by all instances.
 */
package com.sytavel.obmeza.network.retrofit.interceptor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import config.api.ApiEndpoints;

import cn.jzvd.JZUtils;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.DeviceInfoUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.NetworkUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.io.IOException;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.track.TrackDispatcher;

public class SignatureInterceptor implements Interceptor {

    /**
     * Overwritten on every intercept by any instance; it holds the signed request, not the
     * original.
     */
    private static Request lastRequest;

    /**
     * Prefers the configured user agent and otherwise falls back to the http.agent system
     * property. If reading the property throws, a tracking click with the error text cut to 1000
     * characters is dispatched and an empty string is returned.
     */
    public static String userAgent() {

        String userAgentStr;
        if (!TextUtils.isEmpty(AppLocalConfig.getInstance().getUserAgent())) {
            userAgentStr = AppLocalConfig.getInstance().getUserAgent();
        } else {
            try {
                userAgentStr = System.getProperty("http.agent");
            } catch (Exception e) {
                String stackTrace = e.toString();
                if (!TextUtils.isEmpty(stackTrace)) {
                    stackTrace = stackTrace.substring(0, Math.min(1000, stackTrace.length()));
                }
                TrackClickBean trackClickBean = new TrackClickBean(stackTrace, "EVENT_ID_USER_AGENT_ERROR1", "EVENT_ID_USER_AGENT_ERROR1", new JSONObject());
                trackClickBean.setNotAddToEventList(true);
                TrackDispatcher.trackClick(trackClickBean);
                userAgentStr = "";
            }
        }
        return userAgentStr;
    }

    /**
     * With READ_PHONE_STATE granted, the network type picks the level: 5G or Wi-Fi give 1080P, 2G
     * or 3G give 360P, and anything else, such as 4G, gives 720P. Without the permission only
     * Wi-Fi is checked, giving 1080P on Wi-Fi and 720P otherwise.
     */
    public static String videoQuality() {

        String video_type = "1080P";


        int hasPermission = ContextCompat.checkSelfPermission(ObmezaApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {//判断用户有没有授权过


            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType2();
            switch (networkType) {
                case NETWORK_5G:
                case NETWORK_WIFI:
                    video_type = "1080P";
                    break;
                case NETWORK_3G:
                case NETWORK_2G:
                    video_type = "360P";
                    break;
                default:
                    video_type = "720P";
                    break;


            }

        } else {
            if (!JZUtils.isWifiConnected(ObmezaApplication.getInstance())) {
                video_type = "720P";
            }
        }


        return video_type;

    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        // The signed request is stored in lastRequest before it is sent.
        return chain.proceed(lastRequest = signRequest(chain.request()));
    }

    /**
     * Builds the JSON payload and passes it, with both signatures and its length, to addHeaders.
     * Only a FormBody contributes fields; any other body is dropped and replaced by the p field.
     */
    public Request signRequest(Request request) {
        JSONObject body = new JSONObject();

        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            for (int index = 0; index < formBody.size(); index++) {
                // Fields with a null value are left out of the payload.
                if (formBody.value(index) == null) {
                    continue;
                }
                try {
                    // A name of the form type/key stores the value under key, converted by type.
                    // For example, long/item_id=42 gives "item_id":42 and boolean/paid=true gives
                    // "paid":true. json_array and jsonobject parse the value, brazilian passes it
                    // through Util.stripQuotes, and an unknown prefix keeps the full name with the
                    // raw string. Only the segment after the first slash is used as the key.
                    if (formBody.name(index).split("/").length > 1) {
                        String type = formBody.name(index).split("/")[0];
                        switch (type) {
                            case "json_array":
                                body.put(formBody.name(index).split("/")[1], new JSONArray(formBody.value(index)));
                                break;
                            case "jsonobject":
                                body.put(formBody.name(index).split("/")[1], new JSONObject(formBody.value(index)));
                                break;
                            case "boolean":
                                body.put(formBody.name(index).split("/")[1], Boolean.valueOf(formBody.value(index)));
                                break;
                            case "brazilian":
                                body.put(formBody.name(index).split("/")[1], Util.stripQuotes(formBody.value(index)));
                                break;
                            case "long":
                                body.put(formBody.name(index).split("/")[1], Long.valueOf(formBody.value(index)));
                                break;
                            default:
                                body.put(formBody.name(index), formBody.value(index));
                                break;
                        }
                    } else if (formBody.name(index).equalsIgnoreCase("jsonobject")) {
                        // A field named jsonobject, in any case, replaces the whole payload with
                        // its parsed value, discarding fields collected before it. Fields after it
                        // are still added on top.
                        body = new JSONObject(formBody.value(index));
                    } else if (request.url().url().toString().endsWith("post/create")) {
                        // For URLs ending in post/create, attachments and product_skus are parsed
                        // as JSON arrays; if parsing fails, the field is left out.
                        if ("attachments".equals(formBody.name(index))||"product_skus".equals(formBody.name(index))) {
                            try {
                                body.put(formBody.name(index), new JSONArray(formBody.value(index)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            body.put(formBody.name(index), formBody.value(index));
                        }
                    } else {
                        body.put(formBody.name(index), formBody.value(index));
                    }
                } catch (JSONException e) {
                    // A field whose value fails to parse is printed and skipped, and the remaining
                    // fields are still collected.
                    e.printStackTrace();
                }
            }
        }

        // Everything after the product base URL in the request URL is taken as the method path;
        // for example, the base URL followed by user gives user. URLs outside that base get none
        // of the fields below.
        if (request.url().toString().split(ApiEndpoints.getProductUrl()).length > 1) {
            String method = request.url().toString().split(ApiEndpoints.getProductUrl())[1];
            try {
                // The millisecond timestamp goes into the signed JSON, so the signatures differ on
                // each call.
                body.put("timestamp", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // sys/broadcast always gets the user id and token, plus the card id when one is
            // stored.
            if ("sys/broadcast".equals(method)) {
                try {
                    body.put("user_id", ObmezaApplication.getUid());
                    body.put("user_token", ObmezaApplication.getUserToken());
                    if (!TextUtils.isEmpty(AppLocalConfig.getInstance().getCardId())) {
                        body.put("card_id", AppLocalConfig.getInstance().getCardId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("user".equals(method)) {
                // The user endpoint sends only user_id; the form fields and the timestamp added
                // above are discarded.
                body = new JSONObject();
                try {
                    body.put("user_id", ObmezaApplication.getUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("account/emailLogin".equals(method)
                    || "account/register".equals(method)
                    || "account/guestLogin".equals(method)
                    || "account/facebookLogin".equals(method)
                    || "account/SMSLogin".equals(method)) {

                // Login and register calls carry device details instead of a user id and token.
                try {
                    body.put("device_id", DeviceInfo.getInstance().deviceId);
                    body.put("operation_system", DeviceInfo.getInstance().systemVersion);
                    body.put("device_type", DeviceInfo.getInstance().deviceModel);
                    body.put("os_version", DeviceInfo.getInstance().sdkVersion);
                    body.put("screen_size", DeviceInfo.getInstance().screenSize);
                    body.put("deviceinfo", DeviceInfo.getInstance().deviceJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // optString yields an empty string for a missing key. A user_id from the form
                    // is therefore kept, and the app uid is filled in only when it is absent or
                    // empty; the token is always overwritten.
                    if (TextUtils.isEmpty(body.optString("user_id")))
                        body.put("user_id", ObmezaApplication.getUid());
                    body.put("user_token", ObmezaApplication.getUserToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // region 1 is added only while showMiddleEastPrice is set.
            if (AppLocalConfig.getInstance().showMiddleEastPrice) {
                try {
                    body.put("region", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both signatures are MD5 over a prefix joined to the JSON text of the final payload, so
        // they are computed only after every field is in place. Changing the body after this line
        // would make it no longer match them.
        String signature = Util.md5(ApiEndpoints.getSecretOne() + body);
        String signature1 = Util.md5(ApiEndpoints.getServerUrl() + body);


        FormBody.Builder builder = new FormBody.Builder();
        // The byte count of p= followed by the JSON text, passed on as the Content-Length header
        // value.
        int length = ("p=" + body).getBytes().length;

        builder.add("p", body.toString());
        FormBody patformBody = builder.build();
        // post() sets the method to POST with the new form body, whatever the original method was;
        // addHeaders keeps both.
        request = request.newBuilder().post(patformBody).build();
        return addHeaders(request, signature, signature1, length);
    }

    /**
     * Adds the common headers to the signed request; the sign, sign1 and Content-Length values
     * come from signRequest.
     */
    public Request addHeaders(Request request, String signature, String signature1, int length) {


        String tempUserAgentStr = userAgent();

        String userAgentStr = tempUserAgentStr;
        // The User-Agent header carries a JSON object holding the agent string and an emulator
        // flag. If building it fails, the plain agent string is sent instead.
        JSONObject userAgent = null;
        try {
            userAgent = new JSONObject();
            userAgent.put("User-Agent", userAgentStr);
            userAgent.put("emulator", DeviceInfoUtil.isEmulator());
        } catch (JSONException e) {
            e.printStackTrace();
            userAgent = null;
        }


        // device-language is the stored system locale's language, cut to two letters, when a
        // Language constant has exactly that name, and en otherwise. With no stored locale it is
        // en.
        String language = Language.en.name();
        Locale locale = AppLocalConfig.getInstance().getSystemLocale();
        if (locale != null) {
            language = locale.getLanguage();
            if (language != null && language.length() > 2) language = language.substring(0, 2);
            boolean find = false;
            Language[] languages = Language.values();
            for (Language temp : languages) {
                if (temp.name().equals(language)) {
                    find = true;
                    break;
                }
            }
            language = find ? language : Language.en.name();
        }

        String tempLanguage = LanguageUtils.getLocaleTag();

        // header() replaces ClientType, while addHeader() appends, so names already on the request
        // get a second value. device-language maps zh to zh-tw, and video-type comes from
        // videoQuality.
        Request.Builder builder = request
                .newBuilder()
                .header("ClientType", "2")
                .addHeader("appversion", Util.getAppVersionName())
                .addHeader("appversioncode",  Util.getAppVersionCode() + "")
                .addHeader("buildversion", DeviceInfo.getInstance().platformId)
                .addHeader("language", tempLanguage)
                .addHeader("device-language", "zh".equals(language) ? "zh-tw" : language)
                .addHeader("timezone", DeviceInfo.getInstance().timeZoneName)
                .addHeader("timezonename", DeviceInfo.getInstance().timeZoneId)//时区
                .addHeader("platform", "android")
                .addHeader("video-type", videoQuality())
                .addHeader("android-api", Build.VERSION.SDK_INT + "")
                .addHeader("screensize", DeviceInfo.getInstance().screenSize)
                .addHeader("device-country-code", DeviceInfo.getInstance().countryCode)
                .addHeader("device-country-name", DeviceInfo.getInstance().getDisplayCountry())
                .addHeader("Connection", "keep-Alive")
                .addHeader("sign", signature)
                .addHeader("sign1", signature1)
                .addHeader("Content-Length", length + "")
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent != null ? userAgent.toString() : tempUserAgentStr)//览器标示
                .addHeader("token", ObmezaApplication.getUserToken())
                .method(request.method(), request.body());

        String deviceId = DeviceInfo.getInstance().deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            char ch = deviceId.charAt(0);
            // deviceid is added only for a non-empty id whose first character is not NUL.
            if (ch != 0) {
                builder.addHeader("deviceid", deviceId);
            }
        }

        if (request.url().toString().endsWith("app/pay")) {
            builder.addHeader("accept", "*/*");
        }
        //加上站点信息的header site-abb
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
            builder.addHeader("site-abb", DeviceInfo.getInstance().siteAbbreviation);
        }
        String name = DeviceInfo.getInstance().siteCountry;
        if (!TextUtils.isEmpty(name) && !Util.hasSpecialChars(name)) {
            builder.addHeader("app-country-name", name);
        }


        GlobalSetting config = PrefStore.getGlobalSetting();
        //如果是首页或者，首页请求 或 修改币种只不加
        if (!request.url().toString().endsWith("home") && !request.url().toString().endsWith("account/currency/set")) {
            // countrycurrency is omitted for URLs ending in home or account/currency/set.
            // Otherwise the stored GlobalSetting currency is used only when a currency has been
            // set, the setting exists and its currency is non-null; every other case falls back to
            // ObmezaApplication.getCurrencyCode2().
            if (!PrefStore.isCurrencySet() || config == null) {
                builder.addHeader("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
            } else {
                if (config.currency != null) {
                    builder.addHeader("countrycurrency", Util.toUnicodeEscape(config.currency));
                } else {
                    builder.addHeader("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrencyCode2()));
                }
            }
        }


        // The ad link id and exclusive id are added on every signed request, with no empty check.
        builder.addHeader("pp-adlk-id", AppLocalConfig.getInstance().getAdLinkId());
        builder.addHeader("pp-exclusive-id", AppLocalConfig.getInstance().getExId());//专属专题


        return builder.build();
    }


}
