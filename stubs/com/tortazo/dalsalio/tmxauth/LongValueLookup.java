// Stand-in for the device-profiling SDK's table of collected long values (com.tortazo.dalsalio.tmxauth, not
// served here): nothing is collected, so every slot answers null.
package com.tortazo.dalsalio.tmxauth;

final class LongValueLookup {
    private LongValueLookup() {
    }

    static Long valueAt(int index) {
        return null;
    }
}
