// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.codec, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.codec;

public final class SeedTable {
    private SeedTable() {
    }

    public static int getSeed() {
        return 0;
    }
}
