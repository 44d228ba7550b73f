/*
 * Keeps a single process-wide ActivityResultListener in a static field, so one piece of code can
 * register it and another can read it to forward activity results.
 */
package com.selvenor.base;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultHolder {

    /**
     * Null until set; each call to setResultListener replaces the previous listener.
     */
    private static ActivityResultListener resultListener;

    public static ActivityResultListener getResultListener() {
        return resultListener;
    }

    public static void setResultListener(ActivityResultListener resultListener) {
        ActivityResultHolder.resultListener = resultListener;
    }

    public interface ActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
