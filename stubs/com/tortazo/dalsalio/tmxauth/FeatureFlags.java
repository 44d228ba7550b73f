// Stand-in for the device-profiling SDK's key-store feature switches (com.tortazo.dalsalio.tmxauth, not
// served here): the platform level, and the SDK's own key generation and signing left off.
package com.tortazo.dalsalio.tmxauth;

import android.os.Build;

public final class FeatureFlags {
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static boolean useCustomKeyGen = false;
    public static boolean allowKeyPairSpec = false;
    public static boolean enableSigning = false;

    private FeatureFlags() {
    }
}
