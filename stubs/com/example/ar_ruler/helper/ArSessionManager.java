// Stand-in for the AR ruler module's ArSessionManager (com.example.ar_ruler, a local module that is
// not here): the AR session. This device has no AR, so it is never ready and checkAvailability says
// so.
package com.example.ar_ruler.helper;

import android.content.Context;

public class ArSessionManager {
    private static final ArSessionManager INSTANCE = new ArSessionManager();

    public static ArSessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isArReady() {
        return false;
    }

    /**
     * Why AR cannot run on this device, or an empty string when it can.
     */
    public String checkAvailability(Context context) {
        return "This device does not support AR";
    }

    public void pause() {
    }

    public void release() {
    }
}
