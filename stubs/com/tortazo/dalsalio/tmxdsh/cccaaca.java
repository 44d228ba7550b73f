// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxdsh,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxdsh;

public final class cccaaca {
    private cccaaca() {
    }

    public static String h00680068h0068hh(String text, char... keys) {
        return text;
    }

    public static String h0068h00680068hh(String text, char... keys) {
        return text;
    }
}
