// Stand-in for one of the behaviour-collection SDK's hidden-string helpers (com.landalio, not served
// here). It decodes nothing: each call answers its first argument as given.
package com.landalio;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String text, char... keys) {
        return text;
    }

    public static String decodeShort(String text, char... keys) {
        return text;
    }
}
