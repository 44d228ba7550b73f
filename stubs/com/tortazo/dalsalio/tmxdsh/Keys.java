// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxdsh, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxdsh;

public final class Keys {
    private Keys() {
    }

    public static int getKey() {
        return 0;
    }
}
