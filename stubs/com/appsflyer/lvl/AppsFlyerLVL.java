// Stand-in for AppsFlyer's optional licence-verification module (AppsFlyerLVL), which the app does
// not ship: the AppsFlyer SDK names it in a call it wraps in a catch-all, so on a device the call
// fails and the SDK goes on unverified. The JVM's bytecode verifier needs the types to load that SDK
// class at all (ART defers the failure to the call). The check is not made here: it fails as it
// does without the module.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        throw new UnsupportedOperationException("licence verification is not part of this app");
    }
}
