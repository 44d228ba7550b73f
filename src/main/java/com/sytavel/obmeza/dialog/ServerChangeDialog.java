package com.sytavel.obmeza.dialog;

/**
 * State of the server switch that test builds offer: whether the app talks to its production
 * server, and whether prices are shown in the Middle East style. No screen in this build opens the
 * switch, so the app stays on its production server with the standard price style; the server
 * address itself is a setting (config.api.ApiEndpoints).
 */
public final class ServerChangeDialog {

    private static volatile boolean productionServer = true;
    private static volatile boolean showMiddleEastPrice = false;

    private ServerChangeDialog() {
    }

    /**
     * True while the app talks to its production server; tracking then names the platform
     * "android" rather than "android-test".
     */
    public static boolean isSupported() {
        return productionServer;
    }

    public static boolean isShowMiddleEastPrice() {
        return showMiddleEastPrice;
    }

    /**
     * Called before Google Pay is set up for production: true when the app talks to a test server,
     * where production payments must not be expected to succeed.
     */
    public static boolean checkServer() {
        return !productionServer;
    }
}
