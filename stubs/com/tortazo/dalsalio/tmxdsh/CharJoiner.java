// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxdsh,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxdsh;

public final class CharJoiner {
    private CharJoiner() {
    }

    public static String joinChars(String text, char... keys) {
        return text;
    }

    public static String joinThreeChars(String text, char... keys) {
        return text;
    }
}
