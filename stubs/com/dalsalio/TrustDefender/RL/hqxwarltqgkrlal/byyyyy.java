// Stand-in for one of the classic device-profiling SDK's hidden-string helpers
// (com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal, not served here). It decodes nothing: each call answers
// its first argument as given.
package com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal;

public final class byyyyy {
    private byyyyy() {
    }

    public static String bccc00630063c(String text, char a, char b) {
        return text;
    }
}
