/*
 * Keeps the data part of a few successful HTTP replies as JSON files in the app's external files
 * directory cache_folder and reads them back with Gson. The path for saving is: cacheResponse
 * picks a fixed key from the URL suffix, cacheJsonData peeks the body and takes its data field,
 * and saveAsync writes it on the RxJava io scheduler. Keys become file names by turning each "/"
 * into "_", and readCache applies the same change, so both sides must keep the same key format.
 * The typed readers give an empty object instead of null when nothing usable is cached.
 */
package com.sytavel.obmeza.network.retrofit.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.sytavel.obmeza.bean.CategoryGroup;
import com.sytavel.obmeza.bean.patlife.PatLifePostResp;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.DeviceInfo;

import config.api.ApiEndpoints;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCache {

    static void saveFile(String content, String fileName) {
        writeFile(content, fileName);
    }


    /**
     * Only four URL suffixes are cached; every other key, and any reply without a success status,
     * is ignored. The navigation entry is prefixed with the site abbreviation so each site keeps
     * its own file; for example, the site "us" saves ushome_navigation_app.
     */
    public static void cacheResponse(String cacheKey, Request request, Response response) {
        if (TextUtils.isEmpty(cacheKey) || !response.isSuccessful()) {
            return;
        }
        if (cacheKey.endsWith("home/navigation/app")) {
            cacheJsonData(DeviceInfo.getInstance().siteAbbreviation + "home/navigation/app", response);
        } else if (cacheKey.endsWith("patlife_home_list")) {
            cacheJsonData("patlife_home_list", response);
        } else if (cacheKey.endsWith(ApiEndpoints.getProductUrl() + "country")) {
            cacheJsonData("country", response);
        } else if (cacheKey.endsWith("patlife/posts")) {
            cacheJsonData("patlife/posts", response);
        }


    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable, so every caller
     * checks for null.
     */
    private static File getCacheDir(Context context) {
        return context.getExternalFilesDir("cache_folder");
    }

    /**
     * The key is used without the site prefix, unlike parseCategoryGroup.
     */
    public static PatLifePostResp getPatLifePost(Context context, String key) {
        PatLifePostResp navigationResp = readCache(context, key, PatLifePostResp.class);
        if (navigationResp == null) {
            navigationResp = new PatLifePostResp();
        }
        return navigationResp;
    }

    /**
     * The cached first page of the community feed. Never returns null: a missing or unreadable
     * cache gives an empty PatLifeResp.
     */
    public static PatLifeResp readCache(Context context, String key) {
        PatLifeResp resp = readCache(context, key, PatLifeResp.class);
        return resp == null ? new PatLifeResp() : resp;
    }

    /**
     * The cached navigation of the current site (saved under the site prefix by cacheResponse).
     * Never returns null: a missing or unreadable cache gives an empty CategoryGroup.
     */
    public static CategoryGroup parseCategoryGroup(Context context, String key) {
        // The prefix must match the one cacheResponse adds, or the navigation file is never found.
        CategoryGroup group = readCache(context, DeviceInfo.getInstance().siteAbbreviation + key, CategoryGroup.class);
        if (group == null) {
            group = new CategoryGroup();
        }
        return group;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns null when the directory or file is missing, or when reading or JSON parsing fails.
     * Callers that cannot accept null use the typed wrappers above.
     */
    public static <T> T readCache(Context context, String key, Class<T> clz) {
        File cacheDir = getCacheDir(context);
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        key = key.replaceAll("/", "_");
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            String json = readFileToString(file);
            return GsonUtils.fromJson(json, clz);
        } catch (IOException | JsonSyntaxException e) {
            return null;
        }
    }


    /**
     * Lines are joined without separators; JSON is unaffected by this. A read error is printed and
     * whatever was read so far is returned, but an error while closing is thrown to the caller.
     */
    private static String readFileToString(final File file) throws IOException {
        if (!file.exists()) {
            return "";
        }
        FileReader inputFileReader = null;
        BufferedReader inputBufferedReader = null;
        String fileContent = "";
        try {
            inputFileReader = new FileReader(file);
            inputBufferedReader = new BufferedReader(inputFileReader);
            String inputOneLine = "";
            while ((inputOneLine = inputBufferedReader.readLine()) != null) {
                fileContent += inputOneLine;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (inputBufferedReader != null) {
                inputBufferedReader.close();
            }
            if (inputFileReader != null) {
                inputFileReader.close();
            }
        }

        if (fileContent == null || fileContent.length() < 0) {
            return "";
        }
        return fileContent;
    }


    /**
     * Returns at once; the write happens later on the io scheduler.
     */
    public static <T> void saveAsync(String cacheKey, String cache) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String fileName = cacheKey.replaceAll("/", "_");
                saveFile(cache, fileName);
            }
        });
    }


    private static void cacheJsonData(String cacheKey, Response response) {
        try {
            // peekBody copies the body without consuming it, so the real consumer of the response
            // can still read it. A body that is not JSON, or that has no data field, is not
            // cached.
            Object json = new JSONObject(response.peekBody(Long.MAX_VALUE).string()).opt("data");
            if (json == null) return;
            saveAsync(cacheKey, json.toString());
        } catch (IOException | JSONException e) {
        }
    }

    private static void writeFile(String content, String fileName) {
        // Nothing is written unless external storage is mounted.
        if (!isExternalStorageMounted()) {
            return;
        }
        FileOutputStream outputStream = null;
        OutputStream outputStream2 = null;
        try {
            File cacheDir = getCacheDir(ObmezaApplication.getInstance());
            if (cacheDir == null) return;
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File cacheFile = new File(cacheDir, fileName);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // Opened with append set to false, so each save replaces the earlier cache content.
            outputStream = new FileOutputStream(cacheFile, false);
            outputStream2 = new BufferedOutputStream(outputStream);
            outputStream2.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream2 != null) {
                    outputStream2.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
