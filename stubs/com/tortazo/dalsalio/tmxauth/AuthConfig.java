// Stand-in for the device-profiling SDK's native configuration bridge (com.tortazo.dalsalio.tmxauth, not
// served here). There is no native part: nothing loads, every switch is off, fetches answer an empty map.
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public final class AuthConfig {
    private static final AuthConfig INSTANCE = new AuthConfig();

    public boolean sdkVersionOn = false;

    private AuthConfig() {
    }

    public static AuthConfig getInstance() {
        return INSTANCE;
    }

    public static AuthConfig instance() {
        return INSTANCE;
    }

    public void reset() {
    }

    public void loadParam(Context context, String name) {
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isStrict() {
        return false;
    }

    public Map<String, String> fetchMap(String firstKey, String secondKey, Context context) {
        return Collections.emptyMap();
    }

    public String digest(byte[] bytes) {
        return null;
    }
}
