/*
 * Adds a fixed set of client, device, locale and session headers to every outgoing request before
 * passing it on. Values are read from DeviceInfo, Util, LanguageUtils and ObmezaApplication on
 * each call, so every request reflects the current token, network and locale.
 */
package com.sytavel.obmeza.network.retrofit.interceptor;

import android.os.Build;
import android.text.TextUtils;

import cn.jzvd.JZUtils;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(addCommonHeaders(chain.request()));
    }

    public Request addCommonHeaders(Request request) {
        // header() replaces any existing ClientType, while each addHeader() appends. A request
        // that already carries one of these names therefore ends up with two values. User-Agent is
        // removed and not re-added here. The video-type hint is 1080P on Wi-Fi and 720P otherwise.
        Request.Builder builder = request.newBuilder()
                .header("ClientType", "2")
                .addHeader("appversion", Util.getAppVersionName())
                .addHeader("appversioncode", Util.getAppVersionCode() + "")
                .addHeader("buildversion", DeviceInfo.getInstance().platformId)
                .addHeader("language", LanguageUtils.getLocaleTag())
                .addHeader("timezone", DeviceInfo.getInstance().timeZoneName)
                .addHeader("timezonename", DeviceInfo.getInstance().timeZoneId)//时区
                .addHeader("android-api", Build.VERSION.SDK_INT + "")
                .addHeader("platform", "android")
                .addHeader("video-type", (JZUtils.isWifiConnected(ObmezaApplication.getInstance()) ? "1080P" : "720P"))
                .addHeader("screensize", DeviceInfo.getInstance().screenSize)
                .addHeader("device-country-code", DeviceInfo.getInstance().countryCode)
                .addHeader("Connection", "keep-Alive")
                .removeHeader("User-Agent")
                .addHeader("token", ObmezaApplication.getUserToken())
                .method(request.method(), request.body());

        String deviceId = DeviceInfo.getInstance().deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            // deviceid is sent only when the id is non-empty and its first character is not NUL.
            char ch = deviceId.charAt(0);
            if (ch != 0) {
                builder.addHeader("deviceid", deviceId);
            }
        }

        // site-abb is skipped when the site abbreviation is null or empty.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
            builder.addHeader("site-abb", DeviceInfo.getInstance().siteAbbreviation);
        }
        builder.addHeader("device-country-name", DeviceInfo.getInstance().getDisplayCountry());
        String name = DeviceInfo.getInstance().siteCountry;
        // The site country is sent only when it is non-empty and Util.hasSpecialChars returns
        // false for it.
        if (!TextUtils.isEmpty(name) && !Util.hasSpecialChars(name)) {
            builder.addHeader("app-country-name", name);
        }

        return builder.build();
    }
}
