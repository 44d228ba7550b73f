// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxdsh, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxdsh;

public final class caaacca {
    private caaacca() {
    }

    public static int yy0079y007900790079() {
        return 0;
    }
}
