// Stand-in for one of the device-profiling SDK's hidden-string helpers (com.tortazo.dalsalio.tmxauth,
// not served here). It decodes nothing: each call answers its first argument as given.
package com.tortazo.dalsalio.tmxauth;

public final class wwwowoo {
    private wwwowoo() {
    }

    public static String ppp0070pp0070(String text, char... keys) {
        return text;
    }

    public static String pp0070ppp0070(String text, char... keys) {
        return text;
    }
}
