// Stand-in for Pinterest PinIt's PinIt (com.pinterest.pinit, not served here): pins an image with a
// link and description. Pinterest is not available here, so a pin starts and completes unpinned.
package com.pinterest.pinit;

import android.content.Context;

public class PinIt {
    private static String partnerId;
    private static boolean debugMode;

    private String imageUrl;
    private String url;
    private String description;
    private PinItListener listener;

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListener(PinItListener listener) {
        this.listener = listener;
    }

    public void doPinIt(Context context) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(false);
        }
    }
}
