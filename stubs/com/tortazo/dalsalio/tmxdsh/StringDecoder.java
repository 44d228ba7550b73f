// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxdsh,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxdsh;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decodeThreeKeys(String text, char... keys) {
        return text;
    }

    public static String decodeTwoKeys(String text, char... keys) {
        return text;
    }
}
