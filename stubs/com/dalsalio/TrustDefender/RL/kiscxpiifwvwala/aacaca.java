// Stand-in for one of the classic device-profiling SDK's hidden-string helpers
// (com.dalsalio.TrustDefender.RL.kiscxpiifwvwala, not served here). It decodes nothing: each call answers
// its first argument as given.
package com.dalsalio.TrustDefender.RL.kiscxpiifwvwala;

public final class aacaca {
    private aacaca() {
    }

    public static String bvv0076007600760076(String text, char a, char b) {
        return text;
    }

    public static String b00760076v007600760076(String text, char a, char b, char c) {
        return text;
    }
}
