// Stand-in for Smartlook's SmartlookBase (session recording, not served here): recording is not
// available here, so starting it does nothing.
package com.smartlook.sdk.smartlook;

public final class SmartlookBase {
    private SmartlookBase() {
    }

    public static void startRecording() {
    }
}
