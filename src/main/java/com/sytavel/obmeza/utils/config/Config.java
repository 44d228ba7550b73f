/*
 * Exposes configuration strings produced by native code in the obmeza library; each accessor takes
 * a Context. The static block loads that library when the class is first initialized, before any
 * native method can run.
 */
package com.sytavel.obmeza.utils.config;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class Config {

    public static native String getGoogleApiKey(Context context);

    public static native String getStripeToken(Context context);

    public static native String getSignInfo(Context context);

    public static native String getTwitterKey(Context context);

    public static native String getTwitterSecret(Context context);

    public static native String getSnapAppId(Context context);

    public static native String getYMSecretKey(Context context);


    static {
        System.loadLibrary("obmeza");
    }
}
