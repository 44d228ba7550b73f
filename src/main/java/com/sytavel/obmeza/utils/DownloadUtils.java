/*
 * Downloads a URL into a given file with OkHttp and reports the outcome to a FileCallback: onFile
 * with the written file on success, onError on any failure. The call is queued on OkHttp's
 * dispatcher, so downloadFile returns at once and both callback methods run on an OkHttp worker
 * thread.
 */
package com.sytavel.obmeza.utils;

import android.util.Log;

import androidx.annotation.Keep;

import callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Keep
public class DownloadUtils {

    public static void downloadFile(File file, String url, FileCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // enqueue runs the request asynchronously, and exactly one of onFailure or onResponse is
        // called for it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(DownloadUtils.class.getSimpleName(), "onFailure: " + e.getMessage());
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    // A non-2xx status becomes an IOException so it reaches onError through the
                    // same catch as stream errors; a 404 gives "Unexpected HTTP status 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    InputStream in = Objects.requireNonNull(body).byteStream();
                    // try-with-resources closes the file before onFile runs, so the callback sees
                    // every written byte.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[2048];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    }
                    callback.onFile(file);
                } catch (Exception e) {
                    callback.onError(e);
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection on success and on every error
                    // path.
                    response.close();
                }
            }
        });
    }

}
