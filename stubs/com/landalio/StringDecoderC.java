// Stand-in for one of the behaviour-collection SDK's key sources (com.landalio, not served here). Its
// keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.landalio;

public final class StringDecoderC {
    private StringDecoderC() {
    }

    public static int getCode() {
        return 0;
    }

    public static int getKey() {
        return 0;
    }

    public static int getKeyC() {
        return 0;
    }

    public static int key() {
        return 0;
    }

    public static int keyC() {
        return 0;
    }
}
