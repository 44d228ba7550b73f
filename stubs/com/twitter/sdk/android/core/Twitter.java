// Stand-in for Twitter kit's Twitter (com.twitter.sdk.android:twitter-core, not served here): the
// kit's singleton, made by initialize. Nobody signs in here; the advertising id is not available.
package com.twitter.sdk.android.core;

public class Twitter {
    private static volatile Twitter instance;
    private final TwitterConfig config;
    private final IdManager idManager = new IdManager();

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        synchronized (Twitter.class) {
            if (instance == null) {
                instance = new Twitter(config);
            }
        }
    }

    /**
     * Throws IllegalStateException before initialize.
     */
    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public IdManager getIdManager() {
        return idManager;
    }

    public static class IdManager {
        /**
         * The device's advertising id; null, as none is available here.
         */
        public String getAdvertisingId() {
            return null;
        }
    }
}
