// Stand-in for the device-profiling SDK's platform key-store signer (com.tortazo.dalsalio.tmxauth, not
// served here): it is not available, and signs nothing.
package com.tortazo.dalsalio.tmxauth;

import android.content.ContentResolver;

final class KeystoreSigner {
    private static final KeystoreSigner INSTANCE = new KeystoreSigner();

    private KeystoreSigner() {
    }

    static KeystoreSigner getInstance() {
        return INSTANCE;
    }

    boolean isAvailable() {
        return false;
    }

    byte[] signWithResolver(byte[] data, ContentResolver resolver) {
        return null;
    }
}
