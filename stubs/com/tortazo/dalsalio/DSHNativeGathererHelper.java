// Stand-in for the device-profiling SDK's native gatherer (com.tortazo.dalsalio, not served here): there is
// no native library, so it never loads and every scan finds nothing.
package com.tortazo.dalsalio;

import android.content.Context;

public class DSHNativeGathererHelper {

    public boolean loadNativeLibrary(String name, String path, boolean sourceSpecified, boolean prioritizeSource) {
        return false;
    }

    public void finit() {
    }

    public int cancel() {
        return -1;
    }

    public int waitUntilCancelled() {
        return -1;
    }

    public void initPackageManager() {
    }

    public void findPackages(String[] packageUrls, int retCode, int flags) {
    }

    public Object[] findAllProcs(Context context, Class<?> infoClass, int flags) {
        return null;
    }

    public Object[] findRunningProcs(Context context, Class<?> infoClass, int flags) {
        return null;
    }

    public Object[] findInstalledProcs(Context context, Class<?> infoClass, int flags) {
        return null;
    }

    public short[] findPermissions(String[] names) {
        return null;
    }

    public String[] findPermissions(short[] codes) {
        return null;
    }

    public String[] checkPackageURLs(String[] urls) {
        return null;
    }

    public long getTamperCode(int value) {
        return 0L;
    }
}
