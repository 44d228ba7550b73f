// Stand-in for the device-profiling SDK's shared authentication settings (com.tortazo.dalsalio.tmxauth,
// not served here): AuthParamBuilder writes them from its parameters; key pairs stay off until enabled.
package com.tortazo.dalsalio.tmxauth;

import android.os.Build;

public final class AuthResultValues {
    public static int retryLimit;
    public static boolean flagA;
    public static boolean flagC;
    public static boolean enabledFlag;
    public static boolean enabled = false;
    public static int apiLevel = Build.VERSION.SDK_INT;

    private AuthResultValues() {
    }
}
