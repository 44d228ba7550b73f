package com.obmeza.lib_imageloader.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

@RunWith(RobolectricTestRunner.class)
public class ProgressResponseBodyTest {

    @Test
    public void reportsEachNewPercentBelowHundredForTheRegisteredUrl() throws Exception {
        String url = "https://img.test/a.png";
        List<Integer> percents = new ArrayList<>();
        ProgressInterceptor.register(url, new ProgressListener<Object>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(boolean complete, int progress, Object resource) {
                percents.add(progress);
            }
        });
        try {
            // The buffered source reads 8 KiB at a time, so a 32 KiB body arrives in four steps.
            ResponseBody body = ResponseBody.create(MediaType.parse("image/png"), new byte[4 * 8192]);
            ProgressResponseBody progressBody = new ProgressResponseBody(url, body);
            BufferedSource source = progressBody.source();
            assertEquals(4 * 8192, source.readByteArray().length);
            // 100 is left to the loader's success callback.
            assertEquals(Arrays.asList(25, 50, 75), percents);
        } finally {
            ProgressInterceptor.unregister(url);
        }
        assertNull(ProgressInterceptor.LISTENER_MAP.get(url));
    }
}
