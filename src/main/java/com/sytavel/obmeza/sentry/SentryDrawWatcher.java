package com.sytavel.obmeza.sentry;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls a listener on each draw of a view's tree; the pages end their load timings there.
 */
public final class SentryDrawWatcher {

    private SentryDrawWatcher() {
    }

    public static void watch(View view, ViewTreeObserver.OnDrawListener listener) {
        if (view == null || listener == null) return;
        view.getViewTreeObserver().addOnDrawListener(listener);
    }

    public static void addOnDrawListener(View view, ViewTreeObserver.OnDrawListener listener) {
        watch(view, listener);
    }
}
