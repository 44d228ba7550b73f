// Stand-in for Twitter kit's DefaultLogger (com.twitter.sdk.android:twitter-core, not served here):
// the kit's log at a given android.util.Log level.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
