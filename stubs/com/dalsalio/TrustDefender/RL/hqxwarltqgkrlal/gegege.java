// Stand-in for one of the classic device-profiling SDK's hidden-string helpers
// (com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal, not served here). It decodes nothing: each call answers
// its first argument as given.
package com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal;

public final class gegege {
    private gegege() {
    }

    public static String b00770077ww00770077(String text, char a, char b, char c) {
        return text;
    }

    public static String bww0077w00770077(String text, char a, char b) {
        return text;
    }
}
