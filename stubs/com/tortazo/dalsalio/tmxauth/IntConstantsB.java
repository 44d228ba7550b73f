// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxauth, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxauth;

public final class IntConstantsB {
    private IntConstantsB() {
    }

    public static int getConstantB() {
        return 0;
    }

    public static int nextFlag() {
        return 0;
    }

    public static int nextIntSeed() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
