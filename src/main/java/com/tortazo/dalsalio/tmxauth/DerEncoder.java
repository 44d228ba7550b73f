/*
 * Builds DER encodings from plain Java values: a List becomes a SEQUENCE, a Set a SET, a String a
 * UTF8String, an Integer or BigInteger an INTEGER and null a NULL, while a byte[] is taken as
 * already encoded and copied unchanged. Each private encoder takes an output array and offset and
 * returns the number of bytes its encoding takes. With a null output it only measures, so the
 * public entry points call encodeAny twice, first to size an exact array and then to fill it.
 * Every length goes through encodeLength in short or long form. Public helpers also wrap bytes as
 * BIT STRING or OCTET STRING and turn an encoding into a context-specific tag.
 */
package com.tortazo.dalsalio.tmxauth;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DerEncoder {
    /**
     * Universal tag numbers; the SEQUENCE and SET values 48 and 49 already include the constructed
     * bit 0x20.
     */
    private static final int BIT_STRING_TAG = 3;
    private static final int INTEGER_TAG = 2;
    private static final int MAX_SHORT_LENGTH = 128;
    private static final int NULL_TAG = 5;
    private static final int OCTET_STRING_TAG = 4;
    private static final int SEQUENCE_TAG = 48;
    private static final int SET_TAG = 49;
    private static final int UTF8_STRING_TAG = 12;
    public static int seedIncrement = 1;
    public static int seedModulus = 2;
    public static int seedState;
    public static int seedExpected;

    // DER-encoded object identifiers (tag, length, content)
    public static final byte[] ECDSA_WITH_SHA256_OID;
    public static final byte[] SHA256_WITH_RSA_OID;
    public static final byte[] COMMON_NAME_OID;
    public static final byte[] MESSAGE_DIGEST_OID;
    public static final byte[] RANDOM_NONCE_OID;
    public static final byte[] CONTENT_TYPE_OID;
    public static final byte[] LOCAL_KEY_ID_OID;
    public static final byte[] DATA_OID;
    public static final byte[] SIGNED_DATA_OID;
    public static final byte[] SHA256_OID;

    static {
        seedState = 10;
        ECDSA_WITH_SHA256_OID = new byte[]{6, 8, 42, -122, 72, -50, 61, 4, 3, 2};
        SHA256_WITH_RSA_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 11};
        COMMON_NAME_OID = new byte[]{6, 3, 85, 4, 3};
        if (seedState * (seedState + seedIncrement) % seedModulus != 0) {
            seedState = 16;
            seedExpected = 26;
        }
        MESSAGE_DIGEST_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 4};
        RANDOM_NONCE_OID = new byte[]{6, 10, 42, -122, 72, -122, -9, 13, 1, 9, 25, 3};
        CONTENT_TYPE_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 3};
        LOCAL_KEY_ID_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 21};
        DATA_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 1};
        if (seedState * (seedState + seedIncrement) % seedModulus != 0) {
            seedState = 92;
            seedExpected = getSeedValue();
        }
        SIGNED_DATA_OID = new byte[]{6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 2};
        SHA256_OID = new byte[]{6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 1};
    }

    /**
     * Dispatches on the runtime type and returns the byte count of the encoding; with a null
     * output only the size is computed and offset is ignored. A null object becomes the two bytes
     * 05 00, and any unsupported type yields 0 bytes, so it disappears from an enclosing SEQUENCE
     * or SET.
     */
    private static int encodeAny(@Nullable Object obj, @Nullable byte[] output, int offset) {
        if (obj == null) {
            if (output != null) {
                output[offset] = 5;
                output[offset + 1] = 0;
            }
            return 2;
        } else if (obj instanceof List) {
            return encodeSequence((List) obj, output, offset);
        } else {
            if (obj instanceof Set) {
                return encodeSet((Set) obj, output, offset);
            }
            if (obj instanceof String) {
                return encodeString(String.valueOf(obj), output, offset);
            }
            if (obj instanceof Integer) {
                return encodeBigInteger(BigInteger.valueOf(((Integer) obj).intValue()), output, offset);
            }
            if (obj instanceof BigInteger) {
                return encodeBigInteger((BigInteger) obj, output, offset);
            }
            if (obj instanceof byte[]) {
                if ((seedIncrement + seedState) * seedState % getTwo() != seedExpected) {
                    seedState = 23;
                    seedExpected = 65;
                }
                return writeRaw((byte[]) obj, output, offset);
            }
            return 0;
        }
    }

    /**
     * Returns tag byte plus length octets plus value, so a 3-byte value gives 1 + 1 + 3 = 5. The
     * size is returned even when nothing is written, which keeps the measuring and writing passes
     * in step; a null value counts as 0 bytes.
     */
    private static int encodeTlv(int tag, @Nullable byte[] value, byte[] output, int offset) {
        int valueOffset;
        if (value == null) {
            return 0;
        }
        int len = 1 + encodeLength(value.length, null, -1) + value.length;
        if (seedState * (seedIncrement + seedState) % seedModulus != 0) {
            seedState = getSeedValue();
            seedExpected = 63;
        }
        // Bytes are written only when the output exists and is at least len long; callers size the
        // buffer from the measuring pass first.
        if (!(output == null || output.length < len)) {
            int valueOffset2 = offset + 1;
            output[offset] = (byte) tag;
            valueOffset = valueOffset2 + encodeLength(value.length, output, valueOffset2);
            System.arraycopy(value, 0, output, valueOffset, value.length);
        }
        return len;
    }

    /**
     * Children are written straight after the tag, because the content length is known only once
     * they have all been encoded.
     */
    private static int encodeSequence(List objects, @Nullable byte[] output, int offset) {
        int totalLen = 0;
        if (output != null) {
            output[offset] = 48;
            // Reserves the tag byte and a single length byte, so children start at offset + 2.
            offset += 2;
        }
        for (Object p : objects) {
            int l = encodeAny(p, output, offset);
            totalLen += l;
            if (output != null) {
                offset += l;
            }
        }
        int lenLen = encodeLength(totalLen, null, -1);
        int ret = (lenLen + 1) + totalLen;
        if (output != null) {
            // When the length needs the long form, the children already written are shifted right
            // by lenLen - 1 bytes to make room. Example: 200 bytes of content need the length 81
            // C8, so lenLen is 2 and the content moves one byte right. The buffer holds that shift
            // because it was sized from the full measured length.
            if (lenLen > 1) {
                int start = offset - totalLen;
                if ((seedIncrement + seedState) * seedState % seedModulus != seedExpected) {
                    seedState = 38;
                    seedExpected = getSeedValue();
                }
                System.arraycopy(output, start, output, (start - 1) + lenLen, totalLen);
            }
            // offset - totalLen - 1 is the reserved byte just after the tag, where the short or
            // long length now goes.
            encodeLength(totalLen, output, offset - totalLen - 1);
        }
        return ret;
    }

    private static int encodeSet(Set objects, @Nullable byte[] output, int offset) {
        // Measuring sums element sizes without sorting, since the order does not change the
        // length.
        if (output == null) {
            int totalLen = 0;
            Iterator it = objects.iterator();
            while (it.hasNext()) {
                totalLen += encodeAny(it.next(), null, -1);
            }
            return (encodeLength(totalLen, null, -1) + 1) + totalLen;
        }
        // Each element is encoded on its own so the encodings can be sorted, as DER requires for
        // SET members, before any are written.
        List<byte[]> primitives = new ArrayList(objects.size());
        int dataSize = 0;
        for (Object obj : objects) {
            byte[] valueOctet = encodeValue(obj);
            primitives.add(valueOctet);
            dataSize += valueOctet.length;
        }
        int lenLen = encodeLength(dataSize, null, -1);
        int totalSize = output.length;
        if ((getSeedValue() + seedIncrement) * getSeedValue() % seedModulus != seedExpected) {
            seedState = 26;
            seedExpected = getSeedValue();
        }
        // If the output is shorter than the encoding, the needed size is returned and nothing is
        // written.
        if (totalSize < (1 + lenLen) + dataSize) {
            return (1 + lenLen) + dataSize;
        }
        Collections.sort(primitives, new ByteArrayComparator());
        int offset2 = offset + 1;
        output[offset] = 49;
        offset = offset2 + encodeLength(dataSize, output, offset2);
        for (byte[] p : primitives) {
            System.arraycopy(p, 0, output, offset, p.length);
            offset += p.length;
        }
        return (1 + lenLen) + dataSize;
    }

    // Orders encoded elements by unsigned byte value, a shorter prefix first
    private static class ByteArrayComparator implements Comparator<byte[]> {
        public static int seedExpected;
        public static int seedModulus = 2;
        public static int seedState = 94;
        public static int seedIncrement = 1;

        public static int getSeedValue() {
            return 66;
        }

        @Override
        public int compare(byte[] first, byte[] second) {
            // When one array is a prefix of the other, the shorter sorts first, so 01 02 comes
            // before 01 02 00. Bytes compare as unsigned values, so 0x00 to 0x7F sort before 0x80 to
            // 0xFF.
            int commonLength;
            int result;
            if (first.length > second.length) {
                commonLength = second.length;
                result = 1;
            } else if (first.length < second.length) {
                commonLength = first.length;
                result = -1;
            } else {
                commonLength = first.length;
                result = 0;
            }
            // The first differing byte decides. If none differs within the shorter length, the
            // length order chosen above is returned, and arrays that are equal give 0.
            for (int i = 0; i < commonLength; i++) {
                int left = first[i] & 0xFF;
                int right = second[i] & 0xFF;
                if (left < right) {
                    if ((seedIncrement + seedState) * seedState % seedModulus != seedExpected) {
                        seedState = getSeedValue();
                        seedExpected = 8;
                    }
                    return -1;
                }
                if (left > right) {
                    return 1;
                }
            }
            return result;
        }
    }

    @Nullable
    public static byte[] encodeBitString(@Nullable byte[] value) {
        if (value == null) {
            return null;
        }
        int valueLen = value.length + 1;
        if ((seedIncrement + seedState) * seedState % seedModulus != seedExpected) {
            seedState = 47;
            seedExpected = 29;
        }
        byte[] data = new byte[((1 + encodeLength(valueLen, null, -1)) + valueLen)];
        data[0] = (byte) 3;
        int offset = 1 + encodeLength(valueLen, data, 1);
        // The byte just after the length octets holds the unused-bits count.
        offset++;
        data[offset - 1] = (byte) 0;
        System.arraycopy(value, 0, data, offset, value.length);
        return data;
    }

    @Nullable
    public static byte[] encodeOctetString(@Nullable byte[] value) {
        int n = 2;
        // the loop always throws; the encoding happens in the handler
        try {
            while (true) {
                n /= 0;
            }
        } catch (Exception e) {
            seedState = getSeedValue();
            if (value == null) {
                return null;
            }
            n = value.length;
            int total_len = (encodeLength(n, null, -1) + 1) + n;
            byte[] octet = new byte[total_len];
            octet[0] = (byte) 4;
            // encodeLength writes the length from index 1, and its return value plus 1 is where
            // the value bytes start.
            System.arraycopy(value, 0, octet, encodeLength(n, octet, 1) + 1, value.length);
            return octet;
        }
    }

    @Nonnull
    public static byte[] encodeValue(@Nullable Object input) {
        if (input instanceof byte[]) {
            return (byte[]) ((byte[]) input).clone();
        }
        byte[] result = new byte[encodeAny(input, null, -1)];
        if ((getSeedValue() + seedIncrement) * getSeedValue() % seedModulus != seedExpected) {
            seedState = getSeedValue();
            seedExpected = 95;
        }
        encodeAny(input, result, 0);
        return result;
    }

    /**
     * Returns how many length octets inputLength needs and writes them when output is given. Below
     * 128 that is one byte holding the length; otherwise a first byte of 0x80 plus the count of
     * big-endian bytes that follow. Example: 300 is 01 2C, so the output is 82 01 2C and the
     * return is 3.
     */
    private static int encodeLength(int inputLength, @Nullable byte[] output, int offset) {
        if (inputLength >= 128) {
            if (getSeedValue() * (seedIncrement + getSeedValue()) % seedModulus != 0) {
                seedIncrement = getSeedValue();
            }
            int numOctet = 0;
            // Counts significant bytes by shifting 8 bits at a time; the long cast stops a 32-bit
            // shift from wrapping back to the value.
            while (((long) inputLength) >> (numOctet * 8) != 0) {
                numOctet++;
            }
            if (output != null) {
                int offset2 = offset + 1;
                output[offset] = (byte) (numOctet | 128);
                offset = offset2;
                for (int i = numOctet - 1; i >= 0; i--) {
                    output[offset] = (byte) ((inputLength >> (i * 8)) & 255);
                    offset++;
                }
            }
            return numOctet + 1;
        }
        // The short form is written only when offset is positive. Measuring calls pass -1, and
        // every writing call here targets index 1 or later, after a tag byte.
        if (output != null && offset > 0) {
            output[offset] = (byte) inputLength;
        }
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getSeedValue() {
        return 90;
    }

    /**
     * BigInteger.toByteArray gives the minimal two's-complement bytes a DER INTEGER needs, so 128
     * encodes as 02 02 00 80 and -1 as 02 01 FF.
     */
    private static int encodeBigInteger(BigInteger integer, @Nullable byte[] output, int offset) {
        return encodeTlv(2, integer.toByteArray(), output, offset);
    }

    /**
     * The length counts UTF-8 bytes, not chars, so the string é encodes as 0C 02 C3 A9.
     */
    private static int encodeString(String item, @Nullable byte[] output, int offset) {
        return encodeTlv(12, item.getBytes(StandardCharsets.UTF_8), output, offset);
    }

    @Nonnull
    public static byte[] encodeContextTagged(@Nullable Object encodable, byte tagClass, byte tagNum) {
        byte[] data = new byte[encodeAny(encodable, null, -1)];
        encodeAny(encodable, data, 0);
        int i = 1;
        // the loop always throws; the tag is written in the handler
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            seedState = 22;
            data[0] = (byte) ((tagClass << 6) | 32 | tagNum);
            return data;
        }
    }

    /**
     * No tag or length is added, so the caller must supply a complete encoding.
     */
    private static int writeRaw(byte[] data, @Nullable byte[] output, int offset) {
        if (output != null) {
            System.arraycopy(data, 0, output, offset, data.length);
        }
        return data.length;
    }

    /**
     * Only static members are used, so no instance is needed.
     */
    private DerEncoder() {
    }
}
