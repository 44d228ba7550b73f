/*
 * Converts between hexadecimal strings and byte arrays. hexToBytes maps each pair of characters to
 * one byte, and bytesToHex maps each byte to two characters from the HEX_DIGITS table. Alongside
 * the conversion, each method tests arithmetic on the shared static fields cachedA, cachedB,
 * cachedC and modulus and may reassign them, sometimes from static no-argument methods found by
 * reflection under names built by StringDecoder2. In bytesToHex and hexDigitValue these
 * reassignments do not affect the value returned. The static initializer sets the fields and
 * builds HEX_DIGITS, so it must complete before any conversion can run.
 */
package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HexCodec
{
    /**
     * Mutable static state shared by every method in this class. Field initializers run in textual
     * order before the static block, so modulus is already 2 there, while cachedC starts at 0.
     */
    public static int cachedA;
    public static int modulus = 2;
    public static int cachedC;
    public static int cachedB;

    /**
     * Maps '0'-'9' to 0-9 and 'A'-'F' or 'a'-'f' to 10-15, and returns -1 for any other character.
     * For example, 'c' gives 'c' - 'a' + 10 = 12. The state checks here only reassign cachedB and
     * cachedC.
     */
    private static int hexDigitValue(char hexVal)
    {
        try {
            if ((cachedB + cachedA) * cachedB % modulus != cachedC) {
                cachedB = 1;
                cachedC = 49;
            }

            int hexValInt;

            if ('0' <= hexVal && hexVal <= '9')
                hexValInt = hexVal - '0';
            else
            {
                // Reached only for characters outside '0'-'9', so decimal digits never trigger
                // this lookup.
                if ((cachedA + cachedB) * cachedB % modulus != cachedC) {
                    Method method = Class.forName(StringDecoder2.decodeB("",
                            (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9394),
                            (char) (IntSeedSource.nextIntSeed() ^ 0x176bc8e9),
                            (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93ff)))
                            .getMethod(StringDecoder2.decodeA("",
                            (char) (IntConstantsB.getConstantB() ^ 0xfddfbe24),
                            (char) (IntSeedSource.nextIntSeed() ^ 0x176bc892)));
                    Object result;
                    try {
                        result = method.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    cachedB = (Integer) result;
                    cachedC = 98;
                }

                if ('A' <= hexVal && hexVal <= 'F')
                    hexValInt = hexVal - 'A' + 10;
                else
                if ('a' <= hexVal && hexVal <= 'f')
                    hexValInt = hexVal - 'a' + 10;
                else
                    return -1;
            }
            return hexValInt;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * For digit values upper and lower, each byte is upper * 16 + lower: 7 and 15 give 127, while
     * 15 and 15 give 255, which the byte cast stores as -1. The array length is hexLen / 2 rounded
     * down, so an odd length such as "abc" reads charAt(3) on the last pass and throws
     * StringIndexOutOfBoundsException. An empty string returns an empty array.
     */
    public static byte[] hexToBytes(String hex) throws Throwable {
        int hexLen = hex.length();
        byte[] out = new byte[hexLen / 2];
        for (int i = 0; i < hexLen; i += 2) {
            // The class and method are looked up again on every iteration. getDeclaredMethod with
            // char.class selects a method declared on that class that takes exactly one char.
            Method upperMethod = Class.forName(StringDecoder2.decodeA("",
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc8b0), (char) (IntConstantsB.getConstantB() ^ 0xfddfbe4c)))
                    .getDeclaredMethod(StringDecoder2.decodeB("",
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc80e),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc8bf),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc891)), char.class);
            Object upperResult;
            try {
                upperResult = upperMethod.invoke(null, hex.charAt(i));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int upper = (Integer) upperResult;
            char lowerChar = hex.charAt(i + 1);
            // With the starting values cachedB 59 and cachedA 1 this is 59 * 60 = 3540, and 3540 %
            // 2 = 0, so the reset is skipped.
            if (cachedB * (cachedB + cachedA) % modulus != 0)
            {
                cachedB = 92;
                cachedA = 44;
            }
            Method lowerMethod = Class.forName(StringDecoder2.decodeB("",
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc83c),
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d938c),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc896)))
                    .getDeclaredMethod(StringDecoder2.decodeA("",
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9393),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc89a)), char.class);
            Object lowerResult;
            try {
                lowerResult = lowerMethod.invoke(null, lowerChar);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int lower = (Integer) lowerResult;
            out[i / 2] = (byte) (upper * 16 + lower);
            if (cachedB * (cachedB + cachedA) % modulus != 0) {
                cachedB = 16;
                Method method = Class.forName(StringDecoder2.decodeA("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971faa),
                        (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93fe)))
                        .getMethod(StringDecoder2.decodeA("",
                        (char) (IntConstantsB.getConstantB() ^ 0xfddfbe92), (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93f6)));
                Object result;
                try {
                    result = method.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                cachedA = (Integer) result;
            }
        }
        return out;
    }

    /**
     * Emits two characters per byte, high nibble first, so the result is exactly twice the input
     * length, matching the builder's capacity. An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] b)
    {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte bb : b) {
            if ((cachedA + cachedB) * cachedB % modulus != cachedC) {
                cachedB = 65;
                cachedC = 79;
            }

            // The 0x0F mask is needed because bytes sign-extend: for -1 (0xFF), bb >> 4 is still
            // -1, and the mask turns it into index 15. Indices run from 0 to 15, so HEX_DIGITS
            // must hold at least 16 characters.
            sb.append(HEX_DIGITS[(bb >> 4) & 0x0F]);
            sb.append(HEX_DIGITS[bb & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Constant accessors with no parameters and an int result, reachable through getMethod(name)
     * followed by invoke(null).
     */
    public static int one()
    {
        return 1;
    }

    public static int fifty() {
        return 50;
    }

    /**
     * Assigned once in the static block from a StringDecoder2 result, and indexed by nibble in
     * bytesToHex.
     */
    private static final char[] HEX_DIGITS;

    /**
     * Runs once, on first use of the class. It assigns cachedB and cachedA before anything reads
     * them, then builds HEX_DIGITS. It then compares (59 + r) * 59 % 2 with cachedC, still 0 at
     * this point, where r is the first reflective result; on a mismatch it replaces cachedB and
     * cachedC from two more reflective calls. A throwable escaping this block makes class
     * initialization fail, and the class stays unusable after that.
     */
    static
    {
        try {
            cachedB = 59;
            cachedA = 1;
            HEX_DIGITS = StringDecoder2.decodeB("",
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93c7),
                    (char) (IntConstantsB.getConstantB() ^ 0xfddfbe26),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc892)).toCharArray();
            int seed = cachedB;
            // State check whose helpers are looked up reflectively at runtime
            Method method = Class.forName(StringDecoder2.decodeA("",
                    (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93d4),
                    (char) (IntSeedSource.nextIntSeed() ^ 0x176bc894)))
                    .getMethod(StringDecoder2.decodeA("",
                    (char) (IntConstantsB.getConstantB() ^ 0xfddfbeb5), (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93fa)));
            Object result;
            try {
                result = method.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if ((seed + (Integer) result) * cachedB % modulus != cachedC) {
                Method stepMethod = Class.forName(StringDecoder2.decodeA("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f65),
                        (char) (IntSeedSource.nextIntSeed() ^ 0x176bc897)))
                        .getMethod(StringDecoder2.decodeB("",
                        (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93fb),
                        (char) (KeyProviderD.getKeyConstant() ^ 0xb61d93aa),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff4)));
                Object stepResult;
                try {
                    stepResult = stepMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                cachedB = (Integer) stepResult;
                Method targetMethod = Class.forName(StringDecoder2.decodeB("",
                        (char) (KeyProviderD.getKeyConstant() ^ 0xb61d9332),
                        (char) (IntSeedSource.nextIntSeed() ^ 0x176bc81b),
                        (char) (IntConstantsB.getConstantB() ^ 0xfddfbe4e)))
                        .getMethod(StringDecoder2.decodeB("",
                        (char) (IntConstantsB.getConstantB() ^ 0xfddfbebb), (char) (IntConstantsB.getConstantB() ^ 0xfddfbe5c),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff7)));
                Object targetResult;
                try {
                    targetResult = targetMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                cachedC = (Integer) targetResult;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same unchecked rethrow as elsewhere. The throw at the call site marks the path as ending,
     * even though this method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
