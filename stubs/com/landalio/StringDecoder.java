// Stand-in for one of the behaviour-collection SDK's hidden-string helpers (com.landalio, not served
// here). It decodes nothing: each call answers its first argument as given.
package com.landalio;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decW(String text, char... keys) {
        return text;
    }

    public static String decode(String text, char... keys) {
        return text;
    }

    public static String decode2(String text, char... keys) {
        return text;
    }

    public static String decode3(String text, char... keys) {
        return text;
    }

    public static String decodeA(String text, char... keys) {
        return text;
    }

    public static String decodeExtended(String text, char... keys) {
        return text;
    }

    public static String decodeFour(String text, char... keys) {
        return text;
    }

    public static String decodeLong(String text, char... keys) {
        return text;
    }

    public static String decodePair(String text, char... keys) {
        return text;
    }

    public static String decodeShort(String text, char... keys) {
        return text;
    }

    public static String decodeText(String text, char... keys) {
        return text;
    }

    public static String decodeThree(String text, char... keys) {
        return text;
    }

    public static String decodeThreeKey(String text, char... keys) {
        return text;
    }

    public static String decodeTriple(String text, char... keys) {
        return text;
    }

    public static String decodeTwoKey(String text, char... keys) {
        return text;
    }

    public static String decodeWide(String text, char... keys) {
        return text;
    }

    public static String decodeWithThreeKeys(String text, char... keys) {
        return text;
    }

    public static String decodeWithTwoKeys(String text, char... keys) {
        return text;
    }

    public static String signature(String text, char... keys) {
        return text;
    }
}
