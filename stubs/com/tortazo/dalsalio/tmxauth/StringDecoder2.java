// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxauth,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxauth;

public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String decodeA(String text, char... keys) {
        return text;
    }

    public static String decodeB(String text, char... keys) {
        return text;
    }
}
