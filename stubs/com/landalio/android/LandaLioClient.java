// Stand-in for the behaviour-collection SDK's entry point (com.landalio.android, not served here): it keeps
// the collection settings it is started with, but collects and sends nothing; sendData hands no chunk on.
package com.landalio.android;

import android.app.Activity;
import android.app.Application;

public final class LandaLioClient {
    private static LandaLioCollector collector;

    private LandaLioClient() {
    }

    public static void startCollection(LandaLioCollector settings, Application application, Activity activity) {
        collector = settings;
    }

    public static void stopCollection() {
        collector = null;
    }

    public static void setPageName(Activity activity, String pageName) {
    }

    public static void sendData(Activity activity) {
    }

    public static void clearRegistrations(Activity activity) {
    }
}
