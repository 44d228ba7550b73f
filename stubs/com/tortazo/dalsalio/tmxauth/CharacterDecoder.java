// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxauth,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxauth;

public final class CharacterDecoder {
    private CharacterDecoder() {
    }

    public static String decode(String text, char... keys) {
        return text;
    }

    public static String decodePair(String text, char... keys) {
        return text;
    }
}
