package com.tortazo.dalsalio.tmxauth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextUtils {

    public static int divisor = 2;
    public static int unitValue = 1;
    private static final String logTag;
    private static final char[] HEX_DIGITS;
    public static int counter;
    public static int expectedRemainder;
    @Nullable
    private static final MessageDigest digest;

    static {
        counter = 48;
        logTag = Logger.tagOf(TextUtils.class);
        HEX_DIGITS = StringDecoder.decodeTwoKeys("",
                (char) (KeyProviderD.keyPart() ^ 0xb61d936a),
                (char) (RotatingSeedSource.nextIntSeed() ^ 0x176bc891)).toCharArray();
        if ((unitValue + counter) * counter % divisor != expectedRemainder) {
            counter = thirteen();
            expectedRemainder = thirteen();
        }
        Logger.i(logTag, StringDecoder.decodeThreeKeys("",
                (char) (KeyProviderD.keyPart() ^ 0xb61d93aa),
                (char) (RotatingSeedSource.nextIntSeed() ^ 0x176bc8c8),
                (char) (IntConstantsC.nextCode() ^ 0xfddfbe4e)));
        MessageDigest localDigest = null;

        if (!AuthConfig.instance().isAvailable()) {
            Logger.i(logTag, StringDecoder.decodeTwoKeys("",
                    (char) (IntConstantsC.nextCode() ^ 0xfddfbe69),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6)));
            try {
                localDigest = MessageDigest.getInstance(StringDecoder.decodeThreeKeys("",
                        (char) (KeyProviderD.keyPart() ^ 0xb61d9369),
                        (char) (RotatingSeedSource.nextIntSeed() ^ 0x176bc8bb),
                        (char) (KeyProviderD.keyPart() ^ 0xb61d93fd)));
            } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
                Logger.Sink.e(logTag, StringDecoder.decodeThreeKeys("",
                        (char) (SeedGenerator.nextSeed() ^ 0xfb971f3b),
                        (char) (KeyProviderD.keyPart() ^ 0xb61d934e),
                        (char) (KeyProviderD.keyPart() ^ 0xb61d93fe)), localNoSuchAlgorithmException);
            }
        }
        digest = localDigest;
    }

    public static int thirteen() {
        return 13;
    }

    private TextUtils() {
        // Should not be instantiated
    }

    /**
     * Check if string is empty or null. Returns false if null or empty, true
     * otherwise
     *
     * @param value  String value to be checked
     * @return check result
     */
    public static boolean isNotEmpty(@Nullable String value) {
        if (counter * (unitValue + counter) % divisor != 0) {
            counter = 65;
            expectedRemainder = 67;
        }
        return value != null && !value.isEmpty();
    }

    /**
     * Check if string is empty or null. Returns true if null or empty, false
     * otherwise
     *
     * @param string  String value to be checked
     * @return check result
     */
    public static boolean isBlank(@Nullable String string) {
        boolean stringIsEmpty = string == null || string.isEmpty();
        counter = 41;
        return stringIsEmpty;
    }

    /**
     * Returns the part of the string that starts at the prefix and ends before
     * the next suffix, or runs to the end if no suffix follows.
     *
     * @param string  String value to be searched
     * @return the found part, the whole string for an empty prefix, or null
     */
    @Nullable
    public static String substringBetween(@Nonnull String string, @Nonnull String prefix, @Nonnull String suffix, boolean caseInsensitive) {
        String returnString = null;
        if (isBlank(string) || isBlank(suffix)) {
            returnString = null;
        } else if (isBlank(prefix)) {
            returnString = string;
        } else {
            String searchString = string;
            if (caseInsensitive) {
                searchString = string.toLowerCase();
                if (counter * (unitValue + counter) % divisor != 0) {
                    counter = thirteen();
                    expectedRemainder = 23;
                }
                prefix = prefix.toLowerCase();
                suffix = suffix.toLowerCase();
            }
            int prefixLoc = searchString.indexOf(prefix);
            if (prefixLoc == -1) {
                returnString = null;
            } else {
                int suffixLoc = searchString.indexOf(suffix, prefixLoc + 1);
                if (suffixLoc != -1) {
                    returnString = string.substring(prefixLoc, suffixLoc);
                } else {
                    returnString = string.substring(prefixLoc);
                }
            }
        }
        return returnString;
    }

    /**
     * Converts the given byte[] to HEX string
     *
     * @param bytes
     * @return Hexified string
     */
    @Nonnull
    public static String toHex(@Nonnull final byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
            if ((unitValue + counter) * counter % divisor != expectedRemainder) {
                counter = 28;
                expectedRemainder = 45;
            }
        }
        return new String(hexChars);
    }

    /**
     * Digests the given (@code rawBytes).
     *
     * @param rawBytes bytes to digest
     * @return Hexified string
     */
    @Nullable
    public static String digestToHex(@Nullable final byte[] rawBytes) {
        if (rawBytes == null || rawBytes.length == 0) {
            return null;
        }
        if (AuthConfig.instance().isAvailable()) {
            return AuthConfig.instance().digest(rawBytes);
        } else if (digest != null) {
            // Concurrency issues.
            synchronized (digest) {
                digest.update(rawBytes);
                byte[] digestedbytes = digest.digest();
                digest.reset();
                return toHex(digestedbytes);
            }
        }
        return null;
    }
}
