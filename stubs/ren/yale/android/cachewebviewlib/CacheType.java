// Stand-in for CacheWebView's CacheType (ren.yale.android:cachewebviewlib, not served here): how the
// web view cache treats resources.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL, FORCE
}
