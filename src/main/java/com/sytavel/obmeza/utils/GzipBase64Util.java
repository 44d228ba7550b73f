/*
 * Gzip-compresses text and Base64-encodes the result, and reads a text file in pages of at most
 * 1000 lines starting from a given line. readFileLines returns a pair whose first value tells
 * whether the end of the file was reached, so a caller can ask for the next page with a larger
 * offset.
 */
package com.sytavel.obmeza.utils;

import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipBase64Util {

    @Nullable
    private static byte[] gzipCompress(String content, String encoding) {
        // Null or empty input gives null, which gzipBase64Encode turns into an empty string.
        if (content == null || content.length() == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes(encoding));
            // close writes the gzip trailer, so the bytes are read only afterwards; on an
            // IOException, whatever was written so far is returned.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    public static String gzipBase64Encode(String content) {
        byte[] gzip = gzipCompress(content, "UTF-8");
        if (gzip == null) {
            return "";
        }
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        String base64 = Base64.encodeToString(gzip, 0);
        return base64;
    }

    private static final int MAX_APP_LOG_TXT_LINE = 1000;

    public static Pair<Boolean, String> readFileLines(File logFile, int offset) {
        StringBuffer result = new StringBuffer();
        // A missing file counts as ended, with empty text.
        if (!logFile.exists()) {
            return new Pair<Boolean, String>(true, "");
        }

        boolean isEnd = true;
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader(logFile);

            String s;
            // 一次读入一行，直到读入null为文件结束
            int line = 0;
            int count = 0;
            reader = new BufferedReader(fileReader);
            while ((s = reader.readLine()) != null) {
                line++;
                if (line < offset) {
                    continue;
                }

                String logText = s;
                result.append(logText);
                // Each line is ended with a carriage return and line feed, whatever line ending
                // the file used.
                result.append("\r\n");

                count++;
                // Reaching 1000 lines reports isEnd as false even if no lines follow, so the next
                // call may return empty text with isEnd true.
                if(count >= MAX_APP_LOG_TXT_LINE) {
                    isEnd = false;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new Pair<Boolean, String>(isEnd, result.toString());
    }


}
