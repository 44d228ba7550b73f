/*
 * Copies one asset from the application's AssetManager into a target file, in 1 KB chunks. The
 * copy runs only when the target is missing or empty, so an existing non-empty file is kept unless
 * the caller asks for it to be deleted first. Any failure is printed and logged, not thrown, and
 * both streams are closed in the finally block.
 */
package com.sytavel.obmeza.utils;

import android.util.Log;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopyUtil {

    public static void copyAssetToFile(String assetFileName, File outFile, boolean isRemoveOldFile) {
        InputStream assestIs = null;
        FileOutputStream fos = null;
        try {
            assestIs = ObmezaApplication.getInstance().getAssets().open(assetFileName);
            if (isRemoveOldFile) {
                FileUtils.deleteFile(outFile.getAbsolutePath());
            }
            // A zero-length target counts as missing and gets overwritten.
            if (!outFile.exists() || outFile.length() == 0) {
                fos = new FileOutputStream(outFile);
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = assestIs.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                assestIs.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("23112312",e.toString());
        } finally {
            closeQuietly(fos);
            closeQuietly(assestIs);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
