/*
 * Wraps a response body so that every read passes through a counting source, which reports
 * whole-percent progress to the listener registered for the URL in
 * ProgressInterceptor.LISTENER_MAP. The listener is looked up once at construction and dropped
 * once the byte count reaches the content length.
 */
package com.obmeza.lib_imageloader.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody body;
    private ProgressListener<Object> listener;
    
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody body) {

        this.body = body;
        // The lookup happens once, so a listener registered for this URL after construction is
        // never seen.
        listener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created lazily and only once, so repeated source() calls share one counting stream and
        // its running byte total.
        if (bufferedSource == null) {
            ProgressSource source = new ProgressSource(body.source());
            bufferedSource = Okio.buffer(source);
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        long bytesRead = 0;
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesReads = super.read(sink, byteCount);
            // * 读取文件的总大小
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            long fullLength = body.contentLength();
            // At end of stream the count jumps to the full length, which also triggers the
            // listener removal below.
            if (bytesReads == -1) { // this source is exhausted
                bytesRead = fullLength;
            } else {
                bytesRead += bytesReads;
            }
           
            // * 返回实时的下载百分比
            int percent = (int) (100f * bytesRead / fullLength);
            if (listener != null && fullLength > 0 && percent != lastPercent) {
                // Only values under 100 go to onProgress, so completion is never reported through
                // this path.
                if (percent < 100) {
                    listener.onProgress(false, percent, null);
                }
            }
            if (listener != null && bytesRead == fullLength) {
                listener = null; // * 下载完成时移除监听
            }
            // Updated on every read, so a percent already reported is not sent again.
            lastPercent = percent;

            return bytesReads;
        }
    }

}
