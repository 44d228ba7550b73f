package com.sytavel.obmeza.utils;

import com.sytavel.obmeza.core.ObmezaApplication;

import app.crashlytics.CrashLog;

/**
 * Tags crash reports with who and where: the user id and the site.
 */
public final class CrashReportHelper {

    private CrashReportHelper() {
    }

    public static void init() {
        CrashLog.setCustomKey("uid", String.valueOf(ObmezaApplication.getUid()));
        CrashLog.setCustomKey("site", DeviceInfo.getInstance().siteAbbreviation);
    }
}
