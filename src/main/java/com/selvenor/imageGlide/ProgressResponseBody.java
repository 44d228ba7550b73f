/*
 * Decorates an OkHttp ResponseBody to count bytes as they are read. Content length and type come
 * straight from the wrapped body. source() wraps the original source once. Each read that moves
 * the running total forward posts a callback to the main thread carrying the URL, the bytes so far
 * and the content length.
 */
package com.selvenor.imageGlide;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    /**
     * Reads happen on OkHttp's threads; posting through the main looper makes every callback run
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressCallback listener;
    private String url;

    ProgressResponseBody(String url, ProgressCallback listener, ResponseBody responseBody) {
        this.url = url;
        this.listener = listener;
        this.responseBody = responseBody;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;
            long lastReportedBytes = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing to the total.
                totalBytesRead += read == -1 ? 0 : read;
                // Posts only when the total has changed, so end-of-stream and zero-byte reads send
                // no report.
                if (listener != null && lastReportedBytes != totalBytesRead) {
                    lastReportedBytes = totalBytesRead;
                    mainHandler.post(this::notifyListener);
                }
                return read;
            }

            private void notifyListener() {
                // Runs later on the main thread and reads totalBytesRead at that moment, so the
                // value can exceed what was read when the post was made.
                listener.onProgress(url, totalBytesRead, contentLength());
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so repeated source() calls share one wrapped stream and one byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    interface ProgressCallback {
        void onProgress(String url, long read, long total);
    }
}
