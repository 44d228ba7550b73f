/*
 * Derives int values from an int input and a key, using a mix of shifts, XORs and multiplications
 * together with int results from methods that are looked up by class and method name and then
 * invoked. Each of the four worker methods follows the same pattern. It computes key-derived
 * operands, then runs one or more checks on the shared static stateValue and expectedValue, which
 * can rewrite those fields and make extra reflective calls. It then passes a mixed value to a
 * final method or returns it. No value on the path to any return reads stateValue or expectedValue
 * directly. Those fields only decide which extra calls run and what the fields hold next.
 */
package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyedIntMixer {
    /**
     * With offset 1, (offset + s) * s is a product of two consecutive ints. That product is even,
     * even after overflow, so taken modulo a modulus of 2 it is 0 for any s. The checks below
     * compare values of this shape against expectedValue.
     */
    public static int modulus = 2;
    /**
     * Starts at the int default of 0, so the initial state satisfies the modulo-2 checks until a
     * branch assigns another value.
     */
    public static int expectedValue;
    public static int offset = 1;
    /**
     * Example with the initial fields: (1 + 47) * 47 = 2256, and 2256 % 2 = 0, which matches
     * expectedValue 0.
     */
    public static int stateValue = 47;

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getEighteen() {
        return 18;
    }

    /**
     * The result is a one-int reflective method applied to (shifted ^ bitOps) ^ ((finalMask + 20)
     * << (key & 0xf)). Here shifted comes from input, and bitOps comes from the key's low byte.
     * Checked exceptions, including class or method lookup failures, leave this method unchecked
     * through sneakyThrow.
     */
    public static int mixWithLongKey(int input, long key) {
        try {
            // Shift binds tighter than XOR, so this is ((input ^ 0x1e6af4a) << 7) ^ 0x41. The top
            // seven bits of the XORed input are discarded.
            int shifted = (input ^ 0x1e6af4a) << 7 ^ 0x41;
            // Only the low byte of the key feeds the byte mixing, giving a value from 0 to 255.
            int lowerByte = (int) (0xffL & key);
            // Computed before the lookups below but used only when parsing byteMask, so these
            // provider calls keep this position in the sequence.
            int firstChar = KeyProviderD.nextKey() ^ 0xb61d9393;

            // Method and class names are decoded at runtime and invoked reflectively
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f8b),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff0)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f49),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbeb4),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93fa)));
            Object result;
            try {
                // The null receiver works only if the target method is static, and the empty array
                // matches its zero-parameter signature.
                result = method.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the invoked method's own exception reaches the
                // outer catch and the caller.
                throw e.getCause();
            }
            // Unboxing throws ClassCastException if the invoked method returns a non-Integer, and
            // NullPointerException if it returns null.
            int value = (Integer) result;
            // Same consecutive-product shape as the state checks, here built from the reflected
            // value instead of stateValue.
            int evenCheck = value * (offset + value);

            Method divisorMethod = Class.forName(StringDecoder.decodeAll("",
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93dd),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f20),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff3)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbedb),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc869),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe49)));
            Object divisor;
            try {
                divisor = divisorMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A reflected divisor of 0 throws ArithmeticException, which propagates through
            // sneakyThrow. A nonzero remainder only rewrites the two state fields.
            if (evenCheck % ((Integer) divisor).intValue() != 0) {
                stateValue = 57;
                expectedValue = 58;
            }

            // The decoded text is read as hexadecimal, and anything that is not valid hex throws
            // NumberFormatException.
            int byteMask = Integer.parseInt(StringDecoder.decode("", (char) firstChar,
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc892)), 16);
            // Depends only on the key's low byte and the parsed mask.
            int byteVal = lowerByte ^ byteMask;
            String shiftText = StringDecoder.decode("",
                    (char) (KeyProviderD.nextKey() ^ 0xb61d9342),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff2));
            int shiftBase = Integer.parseInt(shiftText, 16);

            Class<?> keyProviderE = Class.forName(StringDecoder.decode("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971fa3),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc892)));
            String methodName = StringDecoder.decode("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe42),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe4c));
            // The parameter type int.class requires a public method with a primitive int
            // parameter. invoke unboxes the Integer argument to match it.
            Method bitOpsMethod = keyProviderE.getMethod(methodName, int.class);
            // Java uses only the low five bits of shiftBase - 650 as the shift count, and (byteVal
            // << 2) + byteVal equals 5 * byteVal. For example, with an effective shift of 0 and
            // byteVal 1: 1 + (1 + 1) * 5 = 11.
            Object[] bitOpsArgs = {byteVal + ((byteVal << shiftBase - 650) + byteVal) * ((byteVal << 2) + byteVal)};
            Object bitOpsResult;
            try {
                bitOpsResult = bitOpsMethod.invoke(null, bitOpsArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int bitOps = (Integer) bitOpsResult;

            // Joins the input-derived and key-derived halves before the final call.
            int mixed = shifted ^ bitOps;
            // The low nibble of the key gives a shift from 0 to 15, so the byte cast never changes
            // the value.
            byte shiftAmount = (byte) (int) (key & 0xfL);
            int currentState = stateValue;
            int stateCheck = (offset + currentState) * currentState;
            // This branch is taken only when expectedValue no longer holds the remainder, for
            // example after an earlier branch set it to 58. It then stores 80 and fetches a new
            // expectedValue.
            if (stateCheck % modulus != expectedValue) {
                stateValue = 80;
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (NumberSource.nextNumber() ^ 0xfddfbe6b),
                        (char) (KeyProviderD.nextKey() ^ 0xb61d93fe)))
                        .getMethod(StringDecoder.decode("",
                        (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc805),
                        (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc892)));
                Object expected;
                try {
                    expected = expectedMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expectedValue = (Integer) expected;
            }

            // A second hex-parsed mask, independent of both input and key.
            int finalMask = Integer.parseInt(StringDecoder.decode("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe9f),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93f7)), 16);
            Method finalMethod = Class.forName(StringDecoder.decodeAll("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f53),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc824),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93f9)))
                    .getMethod(StringDecoder.decode("",
                    (char) (KeyProviderD.nextKey() ^ 0xb61d9332),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe47)), int.class);
            // Precedence groups this as mixed ^ ((finalMask + 20) << shiftAmount). For example,
            // with a low key nibble of 4, the term is (finalMask + 20) * 16, and it wraps on
            // overflow.
            Object[] finalArgs = {mixed ^ finalMask + 20 << shiftAmount};
            Object finalResult;
            try {
                finalResult = finalMethod.invoke(null, finalArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The returned value is whatever the final reflective method produces, unboxed with
            // the same ClassCastException and NullPointerException rules as above.
            return (Integer) finalResult;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Computes a key-only value through shifts and products of a key-byte offset and a parsed
     * number, maps it through a one-int reflective method, and XORs the result into input. Like
     * the previous method, it surfaces all exceptions through sneakyThrow.
     */
    public static int unmixWithLongKey(int input, long key) {
        try {
            // The low byte of 0x8fc77 is 0x77, so the result always falls between 0x8fc00 and
            // 0x8fcff. A key low byte of 0 gives 0x8fc77.
            int byteOffset = (int) (key & 0xffL) ^ 0x8fc77;
            // Masking with 0xf and adding 1 puts the radix between 1 and 16. Radix 1 is below
            // Character.MIN_RADIX, so the later parseInt would throw NumberFormatException.
            int radix = (Integer.parseInt(StringDecoder.decode("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971fc2),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc89b)), 16) & 0xf) + 1;
            // Both characters for the later parse are drawn here, before the state checks run any
            // provider calls. The second is finished from secondSeed only when it is needed.
            char firstChar = (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc8e7);
            int secondSeed = IntSeedProvider.nextIntSeed();

            int currentState = stateValue;
            // Already reduced modulo modulus, so it is compared directly against the reflected
            // value rather than against expectedValue.
            int stateCheck = (offset + currentState) * currentState % modulus;
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe87),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93fd)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc861),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe5a),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff3)));
            Object result;
            try {
                result = method.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // On a mismatch, stateValue comes from another reflective call, and expectedValue is
            // set to 42.
            if (stateCheck != ((Integer) result).intValue()) {
                Method stateMethod = Class.forName(StringDecoder.decodeAll("",
                        (char) (SeedGenerator.nextSeed() ^ 0xfb971f2d),
                        (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc88b),
                        (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6)))
                        .getMethod(StringDecoder.decode("",
                        (char) (NumberSource.nextNumber() ^ 0xfddfbee7),
                        (char) (SeedGenerator.nextSeed() ^ 0xfb971ff0)));
                Object state;
                try {
                    state = stateMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateValue = (Integer) state;
                expectedValue = 42;
            }

            char secondChar = (char) (secondSeed ^ 0x176bc892);
            // Uses the radix computed from the key-independent hex text above, not base 10.
            int parsed = Integer.parseInt(StringDecoder.decode("", firstChar, secondChar), radix);
            // An arithmetic shift, so a negative parsed value keeps its sign.
            int bitOps = parsed >> 18;
            // Another consecutive-integer product, so it is always even. With byteOffset around
            // 589000, the square exceeds the int range and wraps modulo 2^32.
            int squared = byteOffset * byteOffset + byteOffset;

            int stateBefore = stateValue;
            Method checkMethod = Class.forName(StringDecoder.decodeAll("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe37),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe24),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f3e),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971fd3),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93fa)));
            Object check;
            try {
                check = checkMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Reads the state as it was before the reflective call. A nonzero remainder stores 73
            // and fetches a new expectedValue.
            if (stateBefore * (((Integer) check).intValue() + stateBefore) % modulus != 0) {
                stateValue = 73;
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (NumberSource.nextNumber() ^ 0xfddfbe5b),
                        (char) (NumberSource.nextNumber() ^ 0xfddfbe4c)))
                        .getMethod(StringDecoder.decodeAll("",
                        (char) (KeyProviderD.nextKey() ^ 0xb61d9384),
                        (char) (KeyProviderD.nextKey() ^ 0xb61d930a),
                        (char) (KeyProviderD.nextKey() ^ 0xb61d93f9)));
                Object expected;
                try {
                    expected = expectedMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expectedValue = (Integer) expected;
            }

            // Four times byteOffset; at most 0x8fcff * 4, so it does not overflow.
            int quadOffset = byteOffset << 2;
            // The shift in byteOffset << bitOps uses only the low five bits of bitOps, and all
            // products wrap silently.
            int mixed = squared + bitOps * byteOffset * quadOffset + quadOffset * (byteOffset << bitOps);
            Method finalMethod = Class.forName(StringDecoder.decode("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f43),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc897)))
                    .getMethod(StringDecoder.decode("",
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc87e),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe47)), int.class);
            Object[] finalArgs = {mixed};
            Object finalResult;
            try {
                finalResult = finalMethod.invoke(null, finalArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Plain XOR, so applying it twice with the same reflected result returns the original
            // input.
            return input ^ ((Integer) finalResult).intValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declares throws Throwable instead of using sneakyThrow, so callers must handle checked
     * exceptions. The result is a one-int reflective method applied to a ^ (156 << (mixKey &
     * 0xf)).
     */
    public static int mixSeededInt(int a, long mixKey) throws Throwable {
        // The shift ranges from 0 to 15; a low nibble of 3 gives 156 << 3 = 1248. The maximum, 156
        // << 15 = 5111808, fits in an int.
        int mixedInt = 156 << (byte) (int) (mixKey & 0xfL);
        int currentState = stateValue;
        int evenCheck = (offset + currentState) * currentState;
        Method method = Class.forName(StringDecoder.decodeAll("",
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc857),
                (char) (KeyProviderD.nextKey() ^ 0xb61d9394),
                (char) (KeyProviderD.nextKey() ^ 0xb61d93fd)))
                .getMethod(StringDecoder.decodeAll("",
                (char) (KeyProviderD.nextKey() ^ 0xb61d93b3),
                (char) (NumberSource.nextNumber() ^ 0xfddfbeeb),
                (char) (NumberSource.nextNumber() ^ 0xfddfbe4e)));
        Object checksumVal;
        try {
            checksumVal = method.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // A reflected divisor of 0 throws ArithmeticException straight to the caller. A mismatch
        // triggers the nested check and a reflective reload of stateValue, followed by
        // expectedValue = 78.
        if (evenCheck % ((Integer) checksumVal).intValue() != expectedValue) {
            int stateBefore = stateValue;
            Method addendMethod = Class.forName(StringDecoder.decode("",
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc854),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc894)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbea4),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc8cf),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93f8)));
            Object addend;
            try {
                addend = addendMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Adds the reflected addend to the state read before that call, then multiplies by the
            // current stateValue.
            if ((stateBefore + ((Integer) addend).intValue()) * stateValue % modulus != expectedValue) {
                stateValue = 83;
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (KeyProviderD.nextKey() ^ 0xb61d9315),
                        (char) (KeyProviderD.nextKey() ^ 0xb61d93f6)))
                        .getMethod(StringDecoder.decode("",
                        (char) (KeyProviderD.nextKey() ^ 0xb61d93c0),
                        (char) (0xb61d93fd ^ KeyProviderD.nextKey())));
                Object expected;
                try {
                    expected = expectedMethod.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expectedValue = (Integer) expected;
            }
            Method stateMethod = Class.forName(StringDecoder.decodeAll("",
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc862),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d932f),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc890)))
                    .getMethod(StringDecoder.decode("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbeae),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc891)));
            Object state;
            try {
                state = stateMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateValue = (Integer) state;
            expectedValue = 78;
        }
        // Only the low nibble of mixKey affects the result before the final call; the state
        // branches above leave it unchanged.
        int mixedInput = a ^ mixedInt;
        Method mixMethod = Class.forName(StringDecoder.decode("",
                (char) (SeedGenerator.nextSeed() ^ 0xfb971f33),
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc891)))
                .getMethod(StringDecoder.decodeAll("",
                (char) (KeyProviderD.nextKey() ^ 0xb61d93e1),
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc807),
                (char) (NumberSource.nextNumber() ^ 0xfddfbe4c)), int.class);
        Object[] intObjectArray = {mixedInput};
        Object mixedResult;
        try {
            mixedResult = mixMethod.invoke(null, intObjectArray);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        return (Integer) mixedResult;
    }

    /**
     * The returned value is always (myKey << 7) ^ 0xf357a541. The reflective calls only steer
     * updates to stateValue and expectedValue. For example, myKey 1 gives 0x80 ^ 0xf357a541 =
     * 0xf357a5c1.
     */
    public static int computeChecksum(int myKey) throws Throwable {
        // The top seven bits of myKey are lost, so keys that differ only there produce the same
        // checksum.
        int shifted = myKey << 7;
        Method method = Class.forName(StringDecoder.decodeAll("",
                (char) (SeedGenerator.nextSeed() ^ 0xfb971f4e),
                (char) (NumberSource.nextNumber() ^ 0xfddfbe9d),
                (char) (NumberSource.nextNumber() ^ 0xfddfbe4e)))
                .getMethod(StringDecoder.decode("",
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc84e),
                (char) (SeedGenerator.nextSeed() ^ 0xfb971ff8)));
        Object result;
        try {
            result = method.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The reflected value plus offset, multiplied below by a second reflected factor and
        // compared modulo modulus against expectedValue.
        int checksumVal = ((Integer) result).intValue() + offset;
        Method factorMethod = Class.forName(StringDecoder.decode("",
                (char) (NumberSource.nextNumber() ^ 0xfddfbe65),
                (char) (SeedGenerator.nextSeed() ^ 0xfb971ff3)))
                .getMethod(StringDecoder.decode("",
                (char) (KeyProviderD.nextKey() ^ 0xb61d93cd),
                (char) (NumberSource.nextNumber() ^ 0xfddfbe48)));
        Object factor;
        try {
            factor = factorMethod.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (checksumVal * ((Integer) factor).intValue() % modulus != expectedValue) {
            stateValue = 71;
            expectedValue = 87;
        }
        // Depends on myKey alone, so it is fixed before any of the state checks that follow.
        int checksum = shifted ^ 0xf357a541;
        int currentState = stateValue;
        int evenCheck = (offset + currentState) * currentState;
        Method divisorMethod = Class.forName(StringDecoder.decodeAll("",
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc8c2),
                (char) (NumberSource.nextNumber() ^ 0xfddfbeaa),
                (char) (KeyProviderD.nextKey() ^ 0xb61d93fd)))
                .getMethod(StringDecoder.decode("",
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc884),
                (char) (SeedGenerator.nextSeed() ^ 0xfb971ff5)));
        Object divisor;
        try {
            divisor = divisorMethod.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // A reflected divisor of 0 throws ArithmeticException to the caller before the comparison.
        int mixed = evenCheck % ((Integer) divisor).intValue();
        Method compareMethod = Class.forName(StringDecoder.decode("",
                (char) (SeedGenerator.nextSeed() ^ 0xfb971f5c),
                (char) (KeyProviderD.nextKey() ^ 0xb61d93f7)))
                .getMethod(StringDecoder.decode("",
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc8f8),
                (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc894)));
        Object compareValue;
        try {
            compareValue = compareMethod.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // On a mismatch, both state fields are reloaded from separate reflective calls, in that
        // order.
        if (mixed != ((Integer) compareValue).intValue()) {
            Method stateMethod = Class.forName(StringDecoder.decodeAll("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971f5b),
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc877),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe4c)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (NumberSource.nextNumber() ^ 0xfddfbe8a),
                    (char) (KeyProviderD.nextKey() ^ 0xb61d93b3),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff6)));
            Object state;
            try {
                state = stateMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateValue = (Integer) state;
            Method expectedMethod = Class.forName(StringDecoder.decode("",
                    (char) (IntSeedProvider.nextIntSeed() ^ 0x176bc829),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff3)))
                    .getMethod(StringDecoder.decodeAll("",
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ffc),
                    (char) (NumberSource.nextNumber() ^ 0xfddfbecc),
                    (char) (SeedGenerator.nextSeed() ^ 0xfb971ff2)));
            Object expected;
            try {
                expected = expectedMethod.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            expectedValue = (Integer) expected;
        }
        // Unaffected by the branches above; only the shared fields may have changed.
        return checksum;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites, T is inferred as RuntimeException, so the compiler requires no throws
        // clause. Generic erasure removes the cast at runtime, so the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) so the branch visibly ends.
        throw (T) thrown;
    }
}
