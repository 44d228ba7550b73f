package com.sytavel.obmeza.utils;

/**
 * Whether an automatic list scroll (one the user did not ask for) must not happen now. Nothing in
 * the app blocks such scrolls at present, so they are never blocked.
 */
public final class AutoScrollBlocker {

    private AutoScrollBlocker() {
    }

    public static boolean isBlocked() {
        return false;
    }
}
