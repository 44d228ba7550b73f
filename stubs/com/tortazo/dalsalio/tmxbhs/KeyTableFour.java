// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxbhs, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxbhs;

public final class KeyTableFour {
    private KeyTableFour() {
    }

    public static int getKeyValue() {
        return 0;
    }

    public static int nextKey() {
        return 0;
    }
}
