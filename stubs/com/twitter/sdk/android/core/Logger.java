// Stand-in for Twitter kit's Logger (com.twitter.sdk.android:twitter-core, not served here): where
// the kit writes its log. Only named as a type.
package com.twitter.sdk.android.core;

public interface Logger {
}
