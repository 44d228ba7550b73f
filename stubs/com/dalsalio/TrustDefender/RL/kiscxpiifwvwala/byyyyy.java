// Stand-in for one of the classic device-profiling SDK's hidden-string helpers
// (com.dalsalio.TrustDefender.RL.kiscxpiifwvwala, not served here). It decodes nothing: each call answers
// its first argument as given.
package com.dalsalio.TrustDefender.RL.kiscxpiifwvwala;

public final class byyyyy {
    private byyyyy() {
    }

    public static String b0065e0065006500650065(String text, char a, char b) {
        return text;
    }
}
