// Stand-in for the device-profiling SDK's tamper-code table (com.tortazo.dalsalio.tmxdsh, not served here):
// without the native checks there is no tamper finding, so every code is 0.
package com.tortazo.dalsalio.tmxdsh;

final class TamperCodes {
    private static final TamperCodes INSTANCE = new TamperCodes();

    private TamperCodes() {
    }

    static TamperCodes getInstance() {
        return INSTANCE;
    }

    long getTamperCode(int value) {
        return 0L;
    }
}
