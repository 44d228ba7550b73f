// Stand-in for the device-profiling SDK's key-store bridge (com.tortazo.dalsalio.tmxprofiling, not served
// here). DeviceInfo reports no key store, so it is not reached; it makes and binds no key.
package com.tortazo.dalsalio.tmxprofiling;

import java.security.KeyPair;
import java.security.PrivateKey;

final class ModernKeyStore {
    private ModernKeyStore() {
    }

    static boolean checkKeyBinding(PrivateKey key, String name) {
        return false;
    }

    static KeyPair generateKeyPair(String algorithm, String provider, String alias) {
        return null;
    }

    static boolean hasKeyAlgorithm(PrivateKey key, String algorithm) {
        return false;
    }
}
