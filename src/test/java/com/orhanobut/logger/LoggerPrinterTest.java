package com.orhanobut.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerPrinterTest {

    @Test
    public void formatsMessagesAndNeverHandsAdaptersAnEmptyOne() {
        List<String> logged = new ArrayList<>();
        g_2 printer = new g_2();
        printer.c(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return priority >= Log.ERROR;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logged.add(message);
            }
        });

        // Verbose is filtered out by the adapter; a literal '%' without args is kept as is.
        printer.b("%d items", 3);
        printer.d(null, "100% done");
        printer.d(new RuntimeException("boom"), "failed %s", "upload");
        printer.a(Log.ERROR, "net", null, new RuntimeException(new UnknownHostException("no dns")));

        assertEquals(3, logged.size());
        assertEquals("100% done", logged.get(0));
        assertTrue(logged.get(1).startsWith("failed upload : java.lang.RuntimeException: boom"));
        // An UnknownHostException chain gives no stack text, so the placeholder is sent.
        assertEquals("Empty/NULL log message", logged.get(2));
    }
}
