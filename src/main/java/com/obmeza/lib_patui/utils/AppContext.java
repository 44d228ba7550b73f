/*
 * Keeps one static Context; getContext returns whatever setContext last stored, null before any
 * call.
 */
package com.obmeza.lib_patui.utils;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

}
