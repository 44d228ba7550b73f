package com.sytavel.obmeza.utils.report;

import android.app.Activity;

import app.crashlytics.CrashLog;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Notes a page event in the log that goes with the next crash report: the page on top and the
 * code its screen passes (the fave list passes 1 when the user retries a failed load).
 */
public final class PageReporter {

    private PageReporter() {
    }

    public static void report(int code) {
        Activity top = TopActUtil.getTopActivity();
        String page = top == null ? "none" : top.getClass().getSimpleName();
        CrashLog.log("page report", page + " " + code);
    }
}
