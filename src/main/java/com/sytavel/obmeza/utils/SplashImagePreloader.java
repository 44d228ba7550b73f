/*
 * Downloads a splash image through Glide on a new thread and logs how long the download took. It
 * then stores the cached file's path in PrefStore under the MD5 of the URL, so a later lookup by
 * the same URL can find it.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import com.bumptech.glide.Glide;

import app.track.TrackLogger;

public class SplashImagePreloader {
    private static void downloadSplashImage(Context context, String url) {
        try {
            long start = SystemClock.elapsedRealtime();
            // get() blocks until Glide finishes, which is why preloadSplashImage runs this on its
            // own thread.
            File cacheFile = Glide.with(context).download(url).submit().get();
            if (cacheFile != null) {

                long loadTime = SystemClock.elapsedRealtime() - start;

                JSONObject data = new JSONObject();
                TrackLogger.trackPageLoadTime("slpash_image_download", loadTime, data);

                String md5 = Util.md5(url);
                PrefStore.saveString(md5, cacheFile.getAbsolutePath());
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    public static void preloadSplashImage(Context context, String url) {
        new Thread(() -> downloadSplashImage(context, url)).start();
    }
}
