// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxauth,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxauth;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, char... keys) {
        return text;
    }

    public static String decodeAll(String text, char... keys) {
        return text;
    }

    public static String decodeFirst(String text, char... keys) {
        return text;
    }

    public static String decodeMulti(String text, char... keys) {
        return text;
    }

    public static String decodePair(String text, char... keys) {
        return text;
    }

    public static String decodeSecond(String text, char... keys) {
        return text;
    }

    public static String decodeThreeKeys(String text, char... keys) {
        return text;
    }

    public static String decodeTriple(String text, char... keys) {
        return text;
    }

    public static String decodeTwoKeys(String text, char... keys) {
        return text;
    }

    public static String decodeWithThreeKeys(String text, char... keys) {
        return text;
    }

    public static String decodeWithTwoKeys(String text, char... keys) {
        return text;
    }
}
