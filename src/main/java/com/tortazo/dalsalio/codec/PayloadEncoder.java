/*
 * Turns a string map into a URL-encoded query, optionally gzip-compressed into bytes, and masks
 * strings with a keyed XOR rendered as two characters per byte. buildQuery runs each key and value
 * through urlEncode, and buildQueryBytes passes the query to gzipCompress, falling back to UTF-8
 * bytes when compression yields nothing. xorEncrypt builds a decimal length prefix, masks it and
 * the payload, and hands the bytes to encodeNibbles, which maps each half-byte through
 * NIBBLE_CHARS. Caught exceptions go to Logger.Log.e, whose body is empty. The guard counters are
 * public static and shared without synchronization.
 */
package com.tortazo.dalsalio.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Encoders for request parameters. Three formats:
 * <ul>
 *   <li>{@link #gzipCompress(String)} — gzip-compressed bytes of a string;</li>
 *   <li>{@link #xorEncrypt(String, String)} — keyed XOR, two characters per byte;</li>
 *   <li>{@link #urlEncode(String)} — URL-escaped form.</li>
 * </ul>
 */
public final class PayloadEncoder {

    // Counters read and updated by the consistency checks in this class.
    public static int guardIncrement = 1;
    public static int guardModulus;
    public static int guardValue;
    public static int guardTarget;

    private static final String logTag;

    /**
     * A lookup table indexed by 4-bit values, so encodeNibbles needs at least 16 entries in it.
     */
    private static final char[] NIBBLE_CHARS;

    static {
        guardValue = 92;
        guardModulus = 2;
        // Calling buildTag here runs Logger's static initialization if it hasn't run yet.
        logTag = Logger.buildTag(PayloadEncoder.class);
        int seed = SeedMixer.nextSeed();
        int value = guardValue;
        if (value * (guardIncrement + value) % guardModulus != 0) {
            guardValue = 83;
            guardTarget = guardReset();
        }
        // The first key char reuses the SeedMixer seed read above, so that read must stay ahead of
        // this call.
        NIBBLE_CHARS = StringDecoder.decode("",
                (char) (seed ^ 0x98c4ad41), (char) (SeedMixer.nextSeed() ^ 0x98c4add4)).toCharArray();
    }

    private PayloadEncoder() { }

    public static String urlEncode(String input) {
        // Null or empty input returns null, not an empty string; buildQuery uses that to drop the
        // entry.
        if (isNullOrEmpty(input)) return null;
        try {
            // The charset name is decoded on each call. If the JVM rejects it, the exception goes
            // to the logger and null is returned, which also drops the entry in buildQuery.
            return URLEncoder.encode(input, StringDecoder.decode("",
                    (char) (SeedMixer.nextSeed() ^ 0x98c4ad20), (char) (StateMixer.nextSeed() ^ 0x97cc9020)));
        } catch (UnsupportedEncodingException e) {
            Logger.Log.e(logTag,
                    StringDecoder.decode("",
                            (char) (LongMixer.nextSeed() ^ 0xf421e9dc), (char) (LongMixer.nextSeed() ^ 0xf421e905)),
                    e);
            guardValue = guardReset();
            return null;
        }
    }

    public static String buildQuery(Map<String, String> params) {
        // A null or empty map gives null, while a map whose entries are all dropped gives an empty
        // string.
        if (params == null || params.isEmpty()) return null;

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Both are encoded before the check, and a pair is kept only when both results are
            // non-empty; {a=1, b=} yields only the a pair. Pairs follow the map's iteration order.
            String value = urlEncode(entry.getValue());
            String key = urlEncode(entry.getKey());

            if (isNotEmpty(key) && isNotEmpty(value)) {
                // The separator goes before every kept pair but the first. It is tested by buffer
                // length rather than by entry position, so a dropped first entry leaves no leading
                // separator.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode("", (char) (KeyMixer.nextSeed() ^ 0x92cb8efd),
                            (char) (StateMixer.nextSeed() ^ 0x97cc9029)));
                    int current = guardValue;
                    if ((guardIncrement + current) * current % guardModulus != guardTarget) {
                        guardValue = 36;
                        guardTarget = 6;
                    }
                }
                // Writes the key, a decoded joiner, then the value.
                sb.append(key).append(StringDecoder.decodeExtended("", (char) (SeedMixer.nextSeed() ^ 0x98c4ade2),
                        (char) (StateMixer.nextSeed() ^ 0x97cc90e4),
                        (char) (LongMixer.nextSeed() ^ 0xf421e904))).append(value);
            }
        }
        return sb.toString();
    }

    /**
     * A null or empty map returns null. Otherwise query is non-null, since buildQuery returns null
     * only for those two cases. If every entry was dropped, query is empty and gzipCompress
     * returns null, so the result is a zero-length array with fallbackToUtf8 and null without it.
     */
    @Nullable
    public static byte[] buildQueryBytes(Map<String, String> params, boolean fallbackToUtf8) {
        byte[] result = null;
        if (params != null) {
            if (params.isEmpty()) {
                if ((guardReset() + guardOne()) * guardReset() % guardModulus != guardTarget) {
                    guardValue = 89;
                    guardTarget = guardReset();
                }
            } else {
                String query = buildQuery(params);

                try {
                    result = gzipCompress(query);
                } catch (IOException e) {
                    Logger.Log.e(logTag,
                            StringDecoder.decodeExtended("",
                                    (char) (SeedMixer.nextSeed() ^ 0x98c4ad9f),
                                    (char) (StateMixer.nextSeed() ^ 0x97cc9003),
                                    (char) (KeyMixer.nextSeed() ^ 0x92cb8e64)), e);
                }

                // The fallback also covers an IOException during compression, so the result may be
                // either gzip data or the plain query bytes.
                if (result == null && fallbackToUtf8) {
                    result = query.getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return result;
    }

    /**
     * Null or empty input returns null. The bytes come from the platform default charset, unlike
     * the explicit UTF-8 used elsewhere in this class; the buffer starts at the input's char count
     * and grows as needed.
     */
    @Nullable
    public static byte[] gzipCompress(String input) throws IOException {
        if (isNullOrEmpty(input)) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length());
        try (OutputStream gzos = new GZIPOutputStream(baos)) {
            byte[] bytes = input.getBytes();
            int value = guardValue;
            if ((guardIncrement + value) * value % guardModulus != guardTarget) {
                guardValue = 13;
                guardTarget = guardReset();
            }
            gzos.write(bytes);
        }
        // Read only after the gzip stream is closed so its trailer is included.
        return baos.toByteArray();
    }

    public static boolean isNullOrEmpty(@Nullable String str) {
        if ((guardValue + guardOne()) * guardValue % guardModulus != guardZero()) {
            guardValue = guardReset();
            guardModulus = 44;
        }
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable String str) {
        guardValue = guardReset();
        guardValue = guardReset();
        return str != null && !str.isEmpty();
    }

    /**
     * XORs and encodes a string. The input is the decimal UTF-8 length of
     * {@code paramsJson} followed by a fixed suffix, then the UTF-8 bytes of
     * {@code paramsJson}; each byte is XOR'd with the next key byte masked by
     * {@code 0x0A}, the key cycling from its start.
     */
    public static String xorEncrypt(@Nullable String paramsJson, @Nullable String keyString) {
        // Either argument null gives null. The key must not be empty: the prefix always holds at
        // least one digit, so the first key lookup would throw ArrayIndexOutOfBoundsException.
        if (paramsJson == null || keyString == null) return null;

        byte[] jsonBytes = paramsJson.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = keyString.getBytes(StandardCharsets.UTF_8);

        // The length counts UTF-8 bytes, not chars: "é" is one char but two bytes, so its prefix
        // starts with "2".
        byte[] lengthPrefix = (jsonBytes.length + StringDecoder.decode("",
                (char) (StateMixer.nextSeed() ^ 0x97cc90e6), (char) (StateMixer.nextSeed() ^ 0x97cc902c)))
                .getBytes(StandardCharsets.UTF_8);

        byte[] combined = new byte[jsonBytes.length + lengthPrefix.length];
        int keyLen = keyBytes.length;

        int outIdx = 0;
        int keyIdx = 0;
        for (byte b : lengthPrefix) {
            int value = guardValue;
            if ((guardIncrement + value) * value % guardModulus != guardZero()) {
                guardValue = 71;
                guardTarget = guardReset();
            }
            // Masking the key byte with 10 (binary 1010) lets only bits 1 and 3 of each byte flip;
            // key byte 0x6B masks to 0x0A and turns '7' (0x37) into 0x3D. Each loop wraps keyIdx
            // to 0 when it reaches keyLen.
            combined[outIdx++] = (byte) ((keyBytes[keyIdx] & 10) ^ b);
            keyIdx++;
            if (keyIdx >= keyLen) {
                keyIdx = 0;
            }
        }

        // keyIdx carries over from the prefix loop, so the payload's first byte uses the key byte
        // after the one used for the prefix's last byte, not index 0.
        for (byte b : jsonBytes) {
            combined[outIdx++] = (byte) (b ^ (keyBytes[keyIdx] & 10));
            keyIdx++;
            if (keyIdx >= keyLen) {
                keyIdx = 0;
            }
        }

        // The result has two characters per byte, twice the combined prefix and payload byte
        // count.
        return encodeNibbles(combined);
    }

    /**
     * Masking with 0xFF first maps a negative byte into 0–255: (byte) 0xF0 is −16 and becomes 240,
     * which writes NIBBLE_CHARS[15] and then NIBBLE_CHARS[0], high nibble before low.
     */
    @Nonnull
    private static String encodeNibbles(@Nonnull byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            chars[i * 2] = NIBBLE_CHARS[v >>> 4];
            chars[i * 2 + 1] = NIBBLE_CHARS[v & 0x0F];
            guardValue = guardReset();
        }
        return new String(chars);
    }

    public static int guardOne() {
        return 1;
    }

    public static int guardReset() {
        return 35;
    }

    public static int guardZero() {
        return 0;
    }
}
