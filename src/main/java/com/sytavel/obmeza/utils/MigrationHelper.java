package com.sytavel.obmeza.utils;

import android.content.Context;

import java.io.File;

/**
 * Wipes what the app keeps on the device for the current user: the settings store, every
 * SharedPreferences file and the cache directory. CoreActivity calls it for an account whose local
 * data has to be reset before the login response is cleared.
 */
public class MigrationHelper {

    public static void clearLocalData(Context context) {
        PrefStore.getMmkv().clear().apply();
        File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        String[] prefFiles = prefsDir.list();
        if (prefFiles != null) {
            for (String name : prefFiles) {
                if (name.endsWith(".xml")) {
                    context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                            .edit().clear().commit();
                }
            }
        }
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
