// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxbhs,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxbhs;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decodePair(String text, char... keys) {
        return text;
    }

    public static String decodeThree(String text, char... keys) {
        return text;
    }

    public static String decodeTriple(String text, char... keys) {
        return text;
    }

    public static String decodeTwo(String text, char... keys) {
        return text;
    }
}
