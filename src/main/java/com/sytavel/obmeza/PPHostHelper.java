package com.sytavel.obmeza;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sytavel.obmeza.net.host.HostProvider;

public class PPHostHelper extends ReactContextBaseJavaModule {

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

    /**
     * Exposed to JS under the module name PPHostHelper. Example: a base URL "abc/" comes back as
     * "abc", and a null URL comes back as an empty string.
     */
    @ReactMethod
    public static String getHost() {
        String h = HostProvider.getBaseUrl();
        // drop the trailing character of the base url
        return h == null ? "" : h.substring(0, h.length() - 1);
    }

}
