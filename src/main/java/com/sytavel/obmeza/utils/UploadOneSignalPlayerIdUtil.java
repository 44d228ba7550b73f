package com.sytavel.obmeza.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.HashMap;
import java.util.Map;

import api2.ApiServices;
import app.track.TrackDispatcher;
import page.PageUri;

import org.json.JSONObject;

/**
 * Links the device's OneSignal player to the signed-in user (server side and as OneSignal tags)
 * and sends the app's diagnostic log events ("log2Kibana") through the tracking pipeline.
 */
public class UploadOneSignalPlayerIdUtil {

    /** Sends this device's OneSignal player id to the shop server; nothing before OneSignal knows it. */
    public static void upload(Context context) {
        OSDeviceState state = OneSignal.getDeviceState();
        String playerId = state == null ? null : state.getUserId();
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        ApiServices.getAccountService().setOneSignal(playerId)
                .compose(ApiServices.ioTransformer())
                .subscribe(new BaseObserver<JsonObject>(context) {
                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onResponse(JsonObject response) {
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /** Tags the OneSignal player with the user id and site, so pushes can target them. */
    public static void setOneSignalTag(Context context) {
        OneSignal.sendTag("user_id", String.valueOf(ObmezaApplication.getUid()));
        String site = DeviceInfo.getInstance().siteAbbreviation;
        if (!TextUtils.isEmpty(site)) {
            OneSignal.sendTag("site", site);
        }
    }

    /**
     * A diagnostic event: sent at once as a click event named after the log, with the page it
     * happened on and the attributes as content, and kept out of the local event list.
     */
    public static void log2Kibana(String event, PageUri page, Map<String, String> attributes) {
        String url = page == null || page.getPageUri() == null ? event : page.getPageUri();
        JSONObject content = new JSONObject(attributes == null ? new HashMap<String, String>() : attributes);
        TrackClickBean bean = new TrackClickBean(url, url, event, content);
        bean.setNotAddToEventList(true);
        TrackDispatcher.trackClick(bean);
    }
}
