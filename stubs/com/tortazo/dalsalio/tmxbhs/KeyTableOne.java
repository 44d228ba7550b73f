// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxbhs, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxbhs;

public final class KeyTableOne {
    private KeyTableOne() {
    }

    public static int nextSeed() {
        return 0;
    }
}
