// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxprofiling, not
// served here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxprofiling;

public final class ValueTableA {
    private ValueTableA() {
    }

    public static int key() {
        return 0;
    }
}
