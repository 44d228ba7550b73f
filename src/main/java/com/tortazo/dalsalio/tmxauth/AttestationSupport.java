/*
 * Sets a key-attestation challenge on a keystore key spec builder through one static helper, and
 * the class cannot be instantiated.
 */
package com.tortazo.dalsalio.tmxauth;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

@TargetApi(Build.VERSION_CODES.N)
public class AttestationSupport {

    public static KeyGenParameterSpec.Builder withAttestationChallenge(
            final KeyGenParameterSpec.Builder builder,
            final byte[] challenge) {
        // The setter returns the same builder, so callers can keep chaining.
        return builder.setAttestationChallenge(challenge);
    }

    private AttestationSupport() {
    }
}
