// Stand-in for one of the device-profiling SDK's key sources (com.tortazo.dalsalio.tmxauth, not served
// here). Its keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.tortazo.dalsalio.tmxauth;

public final class KeyProviderD {
    private KeyProviderD() {
    }

    public static int getKeyConstant() {
        return 0;
    }

    public static int keyPart() {
        return 0;
    }

    public static int nextKey() {
        return 0;
    }

    public static int nextKeyInt() {
        return 0;
    }

    public static int nextKeyPart() {
        return 0;
    }

    public static int nextValue() {
        return 0;
    }

    public static int value() {
        return 0;
    }
}
