// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.codec, not
// served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.codec;

public final class fyfyyfy {
    private fyfyyfy() {
    }

    public static String gg0067g00670067g(String text, char... keys) {
        return text;
    }

    public static String gggg00670067g(String text, char... keys) {
        return text;
    }
}
