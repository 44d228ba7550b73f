package com.sytavel.obmeza.services;

import android.content.Context;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;

/**
 * The web pages downloaded for offline use, kept as files in {@code <filesDir>/webview_resources}
 * (the folder FileResourceSource reads).
 */
public class WebResourceCache {

    private static final String DIR_NAME = "webview_resources";

    private static volatile WebResourceCache instance;

    public static WebResourceCache getInstance() {
        if (instance == null) {
            synchronized (WebResourceCache.class) {
                if (instance == null) {
                    instance = new WebResourceCache();
                }
            }
        }
        return instance;
    }

    private WebResourceCache() {
    }

    private File getDir() {
        Context context = ObmezaApplication.getAppContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir().getAbsoluteFile() + File.separator + DIR_NAME);
    }

    /** Deletes every downloaded page. */
    public void clearAll() {
        File dir = getDir();
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /** Deletes one downloaded page; path is relative to the folder, e.g. "&lt;md5&gt;.html". */
    public void remove(String path) {
        File dir = getDir();
        if (dir == null || path == null) {
            return;
        }
        File file = new File(dir, path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
