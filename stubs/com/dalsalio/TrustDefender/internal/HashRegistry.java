// Stand-in for the classic device-profiling SDK's registry of scanned file names
// (com.dalsalio.TrustDefender.internal, not served here): it holds no names, so every lookup answers null.
package com.dalsalio.TrustDefender.internal;

final class HashRegistry {
    private static final HashRegistry INSTANCE = new HashRegistry();

    private HashRegistry() {
    }

    static HashRegistry getInstance() {
        return INSTANCE;
    }

    String[] namesForIds(short[] ids) {
        return null;
    }
}
