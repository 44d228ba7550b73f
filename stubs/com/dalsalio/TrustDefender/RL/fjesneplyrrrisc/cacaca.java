// Stand-in for one of the classic device-profiling SDK's hidden-string helpers
// (com.dalsalio.TrustDefender.RL.fjesneplyrrrisc, not served here). It decodes nothing: each call answers
// its first argument as given.
package com.dalsalio.TrustDefender.RL.fjesneplyrrrisc;

public final class cacaca {
    private cacaca() {
    }

    public static String b0076v00760076v0076(String text, char a, char b) {
        return text;
    }

    public static String bvv00760076v0076(String text, char a, char b, char c) {
        return text;
    }
}
