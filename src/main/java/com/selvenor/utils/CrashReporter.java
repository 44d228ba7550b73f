/*
 * Static wrappers that forward exceptions, custom keys and log lines to Firebase Crashlytics. Each
 * call catches any Exception raised by getting or using the Crashlytics instance and prints its
 * stack trace, so a reporting failure never propagates to the caller.
 */
package com.selvenor.utils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    /**
     * Record an exception without crashing your app.
     */
    public static void recordException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set key value pairs for a crash.
     */
    public static void setCrashKey(@NonNull String key, @NonNull String value) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(String msg) {
        try {
            FirebaseCrashlytics.getInstance().log(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
