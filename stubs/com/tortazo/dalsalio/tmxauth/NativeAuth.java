// Stand-in for the device-profiling SDK's native user-presence check (com.tortazo.dalsalio.tmxauth, not
// served here): there is no native part, so strong authentication is never possible.
package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import com.tortazo.dalsalio.TMXStrongAuth;

final class NativeAuth {
    private NativeAuth() {
    }

    static TMXStrongAuth.AuthenticationStatus checkStatus(Context context, String userRef, String token,
                                                          TMXStrongAuth.StrongAuthCallback callback) {
        return TMXStrongAuth.AuthenticationStatus.TMX_STRONG_AUTH_NOT_POSSIBLE;
    }
}
