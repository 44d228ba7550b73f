/*
 * Exposes one synchronous JavaScript method that returns the product base URL from ApiEndpoints
 * with its last character removed. A null URL gives an empty string.
 */
package com.sytavel.obmeza;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import config.api.ApiEndpoints;

public class PPHostHelper extends ReactContextBaseJavaModule {

    /**
     * Static, so each new module instance overwrites the context held by earlier ones.
     */
    private static ReactApplicationContext reactContext;
    public PPHostHelper(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "PPHostHelper";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String getHost() {
        // Blocking synchronous, so JavaScript gets the string straight back instead of a promise.
        // For a ten-character URL, characters 0 to 8 are returned.
        String h = ApiEndpoints.getProductUrl();
        // drop the trailing character of the base url
        return h == null ? "" : h.substring(0, h.length() - 1);
    }

}
