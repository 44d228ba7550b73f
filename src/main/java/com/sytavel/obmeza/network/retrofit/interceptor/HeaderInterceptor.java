package com.sytavel.obmeza.network.retrofit.interceptor;

import android.os.Build;
import android.text.TextUtils;

import cn.jzvd.p_2;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.RegionSettings;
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
        Request.Builder builder = request.newBuilder()
                .header("ClientType", "2")
                .addHeader("appversion", Util.getAppVersionName())
                .addHeader("appversioncode", Util.getAppVersionCode() + "")
                .addHeader("buildversion", RegionSettings.getInstance().platformId)
                .addHeader("language", LanguageUtils.getLocaleTag())
                .addHeader("timezone", RegionSettings.getInstance().timeZoneName)
                .addHeader("timezonename", RegionSettings.getInstance().timeZoneId)//时区
                .addHeader("android-api", Build.VERSION.SDK_INT + "")
                .addHeader("platform", "android")
                .addHeader("video-type", (p_2.i(ObmezaApplication.getInstance()) ? "1080P" : "720P"))
                .addHeader("screensize", RegionSettings.getInstance().screenSize)
                .addHeader("device-country-code", RegionSettings.getInstance().countryCode)
                .addHeader("Connection", "keep-Alive")
                .removeHeader("User-Agent")
                .addHeader("token", ObmezaApplication.getUserToken())
                .method(request.method(), request.body());

        String deviceId = RegionSettings.getInstance().deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            char ch = deviceId.charAt(0);
            if (ch != 0) {
                builder.addHeader("deviceid", deviceId);
            }
        }

        if (!TextUtils.isEmpty(RegionSettings.getInstance().siteAbbreviation)) {
            builder.addHeader("site-abb", RegionSettings.getInstance().siteAbbreviation);
        }
        builder.addHeader("device-country-name", RegionSettings.getInstance().getDisplayCountry());
        String name = RegionSettings.getInstance().siteCountry;
        if (!TextUtils.isEmpty(name) && !Util.hasSpecialChars(name)) {
            builder.addHeader("app-country-name", name);
        }

        return builder.build();
    }
}
