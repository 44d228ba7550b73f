package com.sytavel.obmeza.statistics.appsflyer;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;

import java.util.Map;

/**
 * Sends in-app events to AppsFlyer for AnalyticsTracker, with the application context that the
 * tracker's other senders also use.
 */
public class AppsFlyerTracker {

    public static void track(String eventName, Map<String, Object> params) {
        AppsFlyerLib.getInstance().logEvent(FacebookSdk.getApplicationContext(), eventName, params);
    }
}
