package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class GzipBase64UtilTest {

    @Test
    public void encodedLogUnzipsToTheSameText() throws Exception {
        String log = "first line\nsecond line é";
        String encoded = GzipBase64Util.gzipBase64Encode(log);
        byte[] zipped = Base64.getMimeDecoder().decode(encoded);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            assertEquals(log, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void readsLinesFromTheOffsetOn() throws Exception {
        File file = File.createTempFile("app", ".log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("a\nb\nc\n");
        }
        Pair<Boolean, String> lines = GzipBase64Util.readFileLines(file, 2);
        assertEquals(true, lines.first);
        assertEquals("b\r\nc\r\n", lines.second);
        file.delete();
    }
}
