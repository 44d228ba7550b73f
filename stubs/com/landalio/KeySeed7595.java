// Stand-in for one of the behaviour-collection SDK's key sources (com.landalio, not served here). Its
// keys only feed the SDK's hidden strings, which stay hidden: every key is 0.
package com.landalio;

public final class KeySeed7595 {
    private KeySeed7595() {
    }

    public static int value() {
        return 0;
    }
}
