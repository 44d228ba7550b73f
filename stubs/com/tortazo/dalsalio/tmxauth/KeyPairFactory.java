// Stand-in for the device-profiling SDK's own key-pair generator (com.tortazo.dalsalio.tmxauth, not served
// here). FeatureFlags leaves it off; when asked it makes no key pair.
package com.tortazo.dalsalio.tmxauth;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Calendar;

final class KeyPairFactory {
    private KeyPairFactory() {
    }

    static KeyPair createKeyPair(String algorithm, String provider, String alias, String keyId,
                                 BigInteger serialNumber, Calendar startDate, Calendar endDate,
                                 boolean requireEncryption, boolean requireBoundKey, byte[] seed) {
        return null;
    }
}
