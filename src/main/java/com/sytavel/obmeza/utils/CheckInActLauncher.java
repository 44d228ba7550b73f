package com.sytavel.obmeza.utils;

import android.content.Context;
import android.os.Bundle;

import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.account.view.NewDailyCheckInActivity;

import org.aspectj.lang.JoinPoint;

/**
 * Entry to the daily check-in page. The launch methods open the native NewDailyCheckInActivity;
 * the two static bodies are the targets of CheckInActLauncherInvoker and CheckInActClosure.
 */
public class CheckInActLauncher {

    /**
     * A requestCode of -1 is a plain start (see NewDailyCheckInActivity.start).
     */
    public static void launch(Context context, String pageUrl, boolean autoCheckIn, int requestCode, int... flags) {
        NewDailyCheckInActivity.start(context, pageUrl, autoCheckIn, requestCode, flags);
    }

    public static void launch(Context context, String pageUrl, int requestCode, int... flags) {
        launch(context, pageUrl, false, requestCode, flags);
    }

    /**
     * Opens the page without auto check-in; BaseWebAct passes 12 to get its "checkIn" callback.
     */
    public static void launchWithFlags(Context context, String pageUrl, int requestCode) {
        launch(context, pageUrl, false, requestCode);
    }

    /**
     * The Flutter check-in page; the route is the page the user came from.
     */
    static final void openFlutterRoute(Context context, String route, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_LAST_PAGE_URL", route);
        FlutterRouting.openFlutterPage(context, FlutterPageNames.checkInKey, bundle);
    }

    /**
     * Falls back to the native page, without auto check-in.
     */
    static final void openFlutterRouteFallback(Context context, String route, JoinPoint joinPoint) {
        launch(context, route, false, -1);
    }
}
