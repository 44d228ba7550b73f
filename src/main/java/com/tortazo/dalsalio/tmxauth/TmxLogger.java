package com.tortazo.dalsalio.tmxauth;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.zip.CRC32;

/**
 * TmxLogger.
 *
 * A simple logger implementation.
 *
 * Logs to Android logger.
 */
public class TmxLogger {
    /**
     * Added to stateValue in the checks; with offset 1 each check multiplies two consecutive ints,
     * stateValue and stateValue + 1. The field is public and not final, so any code can change it.
     */
    public static int offset = 1;
    /**
     * Modulus of the checks, set to 2 in the static block; since the product of two consecutive
     * ints is always even, with offset 1 and divisor 2 the remainder is 0 for any stateValue.
     */
    public static int divisor;
    /**
     * Shared by all instances and every static method; the checks read it and may overwrite it
     * with a literal such as 22, 65 or 69, or with the int returned by a reflective call.
     */
    public static int stateValue;
    /**
     * Not assigned before the first check in the static block, so it starts at the int default 0,
     * which is the remainder a check must produce for its branch to be skipped.
     */
    public static int expectedValue;
    /** TAG for log messages. */
    private static final String tag;
    /**
     * Wall-clock milliseconds stored by startTimer and subtracted by logElapsed; it stays 0 until
     * startTimer runs, so logElapsed alone reports milliseconds since the epoch.
     */
    private long startTime;
    /**
     * Text placed before each message by the instance logging methods; it is fixed at
     * construction.
     */
    private final String prefix;

    static {
        // Runs once when the class is initialized: sets stateValue and divisor, runs two checks,
        // then builds the tag. Any Throwable is rethrown unchanged; one that is not an Error
        // escaping a static initializer surfaces as ExceptionInInitializerError and the class
        // stays unusable.
        try {
            stateValue = 20;
            divisor = 2;
            // Seed for the tag's first char, read now and XORed at the tagChar1 line; the char
            // cast there keeps only the low 16 bits.
            int tagSeed = IntConstantsA.nextSeed();
            int state = stateValue;
            // With offset 1, stateValue 20 and divisor 2 the remainder is (1 + 20) * 20 % 2 = 420
            // % 2 = 0, equal to the default expectedValue 0, so this branch is skipped unless the
            // public fields hold other values.
            if ((offset + state) * state % divisor != expectedValue) {
                // Written before the reflective call, so the second check below sees 22; 22 * 23 %
                // 2 = 0 is still even.
                stateValue = 22;
                try {
                    // Class and method names come from CharacterDecoder; invoke(null) calls a
                    // static no-argument method, and the Integer cast throws ClassCastException
                    // for another result type, while unboxing a null result throws
                    // NullPointerException.
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8be),
                            (char) (IntConstantsC.value() ^ 0xfddfbe76),
                            (char) (IntConstantsD.value() ^ 0xb61d93fe)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f9b),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4d)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    // Unwraps the exception thrown inside the reflected method so the outer catch
                    // gets the real cause instead of the reflection wrapper.
                    throw ite.getCause();
                }
            }
            // Each tag char is the low 16 bits of a seed value XORed with a constant; the three
            // are collected here and joined at the tag line.
            char tagChar1 = (char) (tagSeed ^ 0xfb971fe7);
            char tagChar2 = (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8a9);
            int tagChar3 = IntSeedGenerator.nextIntSeed() ^ 0x176bc896;
            int currentState = stateValue;
            // Same product with the factors swapped, compared with 0 instead of expectedValue;
            // stateValue is either 20 or 22 here, giving 420 or 506, both even, so with divisor 2
            // the branch is skipped.
            if (currentState * (offset + currentState) % divisor != 0) {
                stateValue = 65;
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntConstantsD.value() ^ 0xb61d938d),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f6f),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc897)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsC.value() ^ 0xfddfbecc),
                            (char) (IntConstantsD.value() ^ 0xb61d93f8)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }
            // The final static tag is assigned only on this path; an exception earlier leaves the
            // class uninitialized.
            tag = CharacterDecoder.decode("", tagChar1, tagChar2, (char) tagChar3);
        } catch (Throwable t) {
            // rethrow$ never returns; writing throw here tells the compiler the catch ends
            // abruptly, which keeps the final field tag definitely assigned.
            throw rethrow$(t);
        }
    }

    /**
     * TmxLogger constructor.
     *
     * @param prefix prefix added to the messages of this logger.
     */
    public TmxLogger(final String prefix) {
        // Stored as given; a null prefix is later appended by StringBuilder or string
        // concatenation as the text null.
        this.prefix = prefix;
    }

    /**
     * Logs the message at error level under a three-char tag built on each call. The tag chars are
     * computed before the check, so the reflective calls in the branch cannot alter them.
     */
    public static void error(final String message) {
        try {
            char tagChar1 = (char) (IntConstantsA.nextSeed() ^ 0xfb971fa4);
            char tagChar2 = (char) (IntConstantsA.nextSeed() ^ 0xfb971f44);
            char tagChar3 = (char) (IntConstantsC.value() ^ 0xfddfbe4f);
            int state = stateValue;
            // With the static block's values this is 420 % 2 = 0, equal to expectedValue 0, and
            // the whole block is skipped.
            if ((offset + state) * state % divisor != expectedValue) {
                try {
                    // stateValue is reassigned before expectedValue, so the nested check at the
                    // currentState line uses the value this call just returned.
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc852),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc89a)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsD.value() ^ 0xb61d93f7),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc895)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc87f),
                            (char) (IntConstantsC.value() ^ 0xfddfbe30),
                            (char) (IntConstantsD.value() ^ 0xb61d93fc)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f95),
                            (char) (IntConstantsD.value() ^ 0xb61d9392),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff1)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                int currentState = stateValue;
                // Nested check on the new stateValue; with offset 1 and divisor 2 the product of
                // consecutive ints is even, so this branch runs only when offset or divisor hold
                // other values.
                if (currentState * (offset + currentState) % divisor != 0) {
                    try {
                        stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                                (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8eb),
                                (char) (IntConstantsA.nextSeed() ^ 0xfb971ff8)))
                                .getMethod(CharacterDecoder.decodePair("",
                                (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc85e),
                                (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc89b)))
                                .invoke(null);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                    try {
                        expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                                (char) (IntConstantsD.value() ^ 0xb61d93c5),
                                (char) (IntConstantsC.value() ^ 0xfddfbeac),
                                (char) (IntConstantsD.value() ^ 0xb61d93f9)))
                                .getMethod(CharacterDecoder.decode("",
                                (char) (IntConstantsC.value() ^ 0xfddfbea5),
                                (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8d3),
                                (char) (0x176bc895 ^ IntSeedGenerator.nextIntSeed())))
                                .invoke(null);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                }
            }
            // Joins the chars captured at method start; they do not depend on what the check did.
            String logTag = CharacterDecoder.decode("", tagChar1, tagChar2, tagChar3);
            Log.e(logTag, message);
        } catch (Throwable t) {
            // Reflection failures such as ClassNotFoundException or NoSuchMethodException, and
            // causes unwrapped above, leave here unchanged although error declares no checked
            // exceptions.
            throw rethrow$(t);
        }
    }

    /**
     * Fixed result with no access to shared state; the same holds for constantZero, constantOne
     * and constantNinetyEight.
     */
    public static int constantTwo() {
        return 2;
    }

    /**
     * Unlike error, this method has no try block and no reflective call, so any exception comes
     * from the seed methods, CharacterDecoder or Log.w.
     */
    public static void warn(final String text) {
        char tagChar1 = (char) (IntConstantsC.value() ^ 0xfddfbed9);
        int seed = IntSeedGenerator.nextIntSeed();
        int state = stateValue;
        // On a mismatch the literals 69 and 94 are set; 69 * 70 % 2 = 0 still differs from 94, so
        // after that each later check against expectedValue takes its branch until something else
        // resets the fields.
        if ((offset + state) * state % divisor != expectedValue) {
            stateValue = 69;
            expectedValue = 94;
        }
        // The middle tag char uses the seed read at the start of the method, before the check.
        Log.w(CharacterDecoder.decode("", tagChar1, (char) (seed ^ 0x176bc80f),
                (char) (IntConstantsD.value() ^ 0xb61d93ff)), text);
    }

    /**
     * Returns the CRC-32 of the input's bytes as lowercase hex, after running the shared-state
     * check.
     */
    public static String crc32Hex(final String input) {
        try {
            int state = stateValue;
            if ((offset + state) * state % divisor != expectedValue) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ffe),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff7)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsC.value() ^ 0xfddfbef4),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc896)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971fad),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4c)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f84),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc893)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }
            // A new CRC32 per call keeps calls independent; no checksum state carries over between
            // inputs or threads.
            final CRC32 crc = new CRC32();
            // getBytes() uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text; a null input throws NullPointerException, which is rethrown
            // below.
            crc.update(input.getBytes());
            // getValue() is a long in 0 to 2^32 - 1; the int cast keeps the low 32 bits and
            // toHexString prints them unsigned without leading zeros, so a CRC of 0x0000abcd gives
            // abcd and 0xffffffff gives ffffffff.
            return Integer.toHexString((int) crc.getValue());
        } catch (Throwable t) {
            // Any failure, including a null input, leaves through rethrow$ without a throws
            // clause.
            throw rethrow$(t);
        }
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Builds a logger whose prefix is the given string, invokes a reflectively found no-argument
     * method on it, runs two checks and returns the logger; the name message is only the prefix.
     */
    public static TmxLogger create(final String message) {
        try {
            // Created first because the reflective call below needs an instance to run on.
            final TmxLogger logger = new TmxLogger(message);

            // Invokes a method on the new logger that is looked up by name.
            try {
                // The result of invoke is ignored; only its effects count, and any exception it
                // throws aborts create before the logger is returned.
                Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fbf),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff9)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8e9),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f2e),
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc892)))
                        .invoke(logger);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }

            // Snapshots of the shared fields; both checks use these copies, so the literals
            // written in the first branch do not change the second check.
            int state = stateValue;
            int currentOffset = offset;
            int currentDivisor = divisor;
            // Example: state 20, offset 1, divisor 2 gives (20 + 1) * 20 % 2 = 0, equal to
            // expectedValue 0, so 21 and 5 are not set.
            if ((state + currentOffset) * state % currentDivisor != expectedValue) {
                stateValue = 21;
                expectedValue = 5;
            }

            // The same product in the other order, compared with 0; it can only be true when the
            // first check's remainder was also nonzero.
            if (state * (currentOffset + state) % currentDivisor != 0) {
                stateValue = 10;
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntConstantsD.value() ^ 0xb61d9341),
                            (char) (IntConstantsC.value() ^ 0xfddfbe04),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff7)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971fe9),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f20),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4d)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }
            // Returned after the checks, so a reflective failure in either branch means the caller
            // gets no logger.
            return logger;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public static int constantNinetyEight() {
        return 98;
    }

    /**
     * Declares throws Throwable instead of catching, so exceptions from the reflective lookups
     * reach the caller directly rather than through rethrow$.
     */
    public static void info(final String message) throws Throwable {
        // Read before the check and used only at the Log.i line as the source of the first tag
        // char.
        int seed = IntConstantsD.value();
        int state = stateValue;
        if ((offset + state) * state % divisor != expectedValue) {
            try {
                // The new stateValue is taken before expectedValue is replaced, and the nested
                // check below reads it.
                stateValue = (Integer) Class.forName(CharacterDecoder.decode("",
                        (char) (IntConstantsD.value() ^ 0xb61d93c3),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fbb),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff1)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntConstantsC.value() ^ 0xfddfbe8e),
                        (char) (IntConstantsD.value() ^ 0xb61d93e9),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff6)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            try {
                expectedValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f61),
                        (char) (IntConstantsD.value() ^ 0xb61d93f8)))
                        .getMethod(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc814),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff2)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            int currentState = stateValue;
            // Runs only when the returned stateValue gives an odd product, which needs offset or
            // divisor other than 1 and 2.
            if (currentState * (offset + currentState) % divisor != 0) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsD.value() ^ 0xb61d9391),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff3)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f79),
                            (char) (IntConstantsD.value() ^ 0xb61d93fc)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                // Set after the reflective stateValue so the call ends with expectedValue 82
                // whenever this nested branch runs.
                expectedValue = 82;
            }
        }
        // The tag's three chars come from the early seed and two fresh IntConstantsD and
        // IntConstantsC values.
        Log.i(CharacterDecoder.decode("", (char) (seed ^ 0xb61d9334),
                (char) (IntConstantsD.value() ^ 0xb61d9323), (char) (IntConstantsC.value() ^ 0xfddfbe4d)), message);
    }

    /**
     * Logs the input at debug level; unlike the other methods its first check uses two
     * reflectively returned ints instead of stateValue.
     */
    public static void debug(final String input) {
        try {
            int seed = IntConstantsC.value();
            // First tag char comes from the seed read one line above, before any reflective call.
            char tagChar1 = (char) (seed ^ 0xfddfbe11);
            int value;
            try {
                value = (Integer) Class.forName(CharacterDecoder.decode("",
                        (char) (IntConstantsD.value() ^ 0xb61d933e),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f60),
                        (char) (IntConstantsC.value() ^ 0xfddfbe4c)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntConstantsD.value() ^ 0xb61d931d),
                        (char) (IntConstantsD.value() ^ 0xb61d93c5),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff2)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Example: if value is 3 and factor is 5, sum is 4 and 4 * 5 % 2 = 0 matches
            // expectedValue 0; if value is 2 and factor is 3, sum is 3 and 3 * 3 % 2 = 1, so 70
            // and 63 are set.
            int sum = value + offset;
            int factor;
            try {
                factor = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntConstantsD.value() ^ 0xb61d937d),
                        (char) (IntConstantsD.value() ^ 0xb61d93f9)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntConstantsD.value() ^ 0xb61d9312),
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc876),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff0)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Overflow in sum * factor wraps silently; the remainder may then be negative, which
            // never equals a nonnegative expectedValue.
            if (sum * factor % divisor != expectedValue) {
                stateValue = 70;
                expectedValue = 63;
            }
            char tagChar2 = (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc888);
            int lastSeed = IntConstantsD.value();
            char tagChar3 = (char) (lastSeed ^ 0xb61d93fe);
            int state = stateValue;
            // After the literals 70 and 63, 70 * 71 % 2 = 0 differs from 63, so this branch then
            // runs as well.
            if ((offset + state) * state % divisor != expectedValue) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsD.value() ^ 0xb61d932d),
                            (char) (IntConstantsD.value() ^ 0xb61d93fc)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc83d),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc897)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                // Set after the reflective stateValue, so expectedValue is 19 when this branch
                // ends.
                expectedValue = 19;
            }

            // The tag chars were gathered at three points in the method, but the seeds feeding
            // them are read in the order shown, once each.
            Log.d(CharacterDecoder.decode("", tagChar1, tagChar2, tagChar3), input);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Logs prefix, a three-char separator and the message at debug level; declares throws
     * Throwable, so reflective failures reach the caller unchanged.
     */
    public void debugWithPrefix(final String message) throws Throwable {
        // Read first and used only for the tag's first char at the Log.d line.
        int seed = IntConstantsD.value();
        int value;
        try {
            value = (Integer) Class.forName(CharacterDecoder.decodePair("",
                    (char) (IntConstantsA.nextSeed() ^ 0xfb971fcf),
                    (char) (IntConstantsC.value() ^ 0xfddfbe4a)))
                    .getMethod(CharacterDecoder.decode("",
                    (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc878),
                    (char) (IntConstantsA.nextSeed() ^ 0xfb971f8d),
                    (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc891)))
                    .invoke(null);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        }
        int currentOffset = offset;
        int currentDivisor = divisor;
        // value * (value + offset) is a product of consecutive ints when offset is 1, so with
        // divisor 2 the remainder is 0 for any returned value and the block is skipped.
        if (value * (value + currentOffset) % currentDivisor != 0) {
            int state = stateValue;
            // Nested check on the shared stateValue with the same snapshotted offset and divisor.
            if (state * (currentOffset + state) % currentDivisor != 0) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f48),
                            (char) (IntConstantsD.value() ^ 0xb61d93fe)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f9d),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971fa4),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4e)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                expectedValue = 43;
            }
            // Set whether or not the nested branch ran, so the outer branch always leaves
            // stateValue at 76.
            stateValue = 76;
            try {
                expectedValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8f7),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff0)))
                        .getMethod(CharacterDecoder.decodePair("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fd9),
                        (char) (IntConstantsC.value() ^ 0xfddfbe48)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        }
        // The tag is a two-char decodePair result; prefix, separator and message are joined by
        // concatenation, so a null message is logged as the text null.
        Log.d(CharacterDecoder.decodePair("", (char) (seed ^ 0xb61d93cb),
                (char) (IntConstantsD.value() ^ 0xb61d93f9)),
                prefix + CharacterDecoder.decode("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc881),
                (char) (IntConstantsD.value() ^ 0xb61d935e), (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc896))
                + message);
    }

    /**
     * Logs prefix, a two-char separator and the message at info level; declares throws Throwable
     * rather than catching.
     */
    public void infoWithPrefix(final String message) throws Throwable {
        final String logTag = CharacterDecoder.decode("", (char) (IntConstantsC.value() ^ 0xfddfbe52),
                (char) (IntConstantsC.value() ^ 0xfddfbe1b), (char) (IntConstantsD.value() ^ 0xb61d93f8));
        // Prefix and separator are appended before the check; the message is appended only at the
        // Log.i call.
        StringBuilder stringBuilder = new StringBuilder().append(prefix)
                .append(CharacterDecoder.decodePair("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc823),
                (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc897)));

        int state = stateValue;
        // Compared with 0 rather than expectedValue; with offset 1 and divisor 2 it is 0 for any
        // stateValue.
        if (state * (offset + state) % divisor != 0) {
            try {
                stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntConstantsD.value() ^ 0xb61d937a),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff0)))
                        .getMethod(CharacterDecoder.decodePair("",
                        (char) (IntConstantsD.value() ^ 0xb61d9333),
                        (char) (IntConstantsC.value() ^ 0xfddfbe4c)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Set after the reflective stateValue, so this branch ends with expectedValue 28.
            expectedValue = 28;
        }

        // The builder's contents are prefix, separator, then message.
        Log.i(logTag, stringBuilder.append(message).toString());
    }

    /**
     * Logs the milliseconds since the last startTimer at debug level, framed by the prefix, a
     * two-char separator and a three-char suffix.
     */
    public void logElapsed() {
        try {
            // Calculating time delta in milliseconds.
            final long elapsed = System.currentTimeMillis() - startTime;
            // Elapsed time is taken before tag building and the checks, so their cost is not
            // included.
            final String logTag = CharacterDecoder.decode("", (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc81d),
                    (char) (IntConstantsD.value() ^ 0xb61d93b9),
                    (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc897));
            StringBuilder builder = new StringBuilder();

            int state = stateValue;
            // Product of consecutive ints when offset is 1; the modulus comes from a reflective
            // call instead of divisor, and a returned 0 makes % throw ArithmeticException,
            // rethrown below.
            int product = state * (offset + state);
            int modulus;
            try {
                modulus = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8a3),
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc89a)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fd1),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f7b),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971ff1)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // With stateValue 20 and offset 1 the product is 420, so any returned modulus dividing
            // 420, such as 2, skips the branch.
            if (product % modulus != 0) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8cd),
                            (char) (IntConstantsD.value() ^ 0xb61d93fe)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f01),
                            (char) (IntConstantsC.value() ^ 0xfddfbe48)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8d0),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc891)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971fe6),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc887),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4f)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }

            // Message layout: prefix, two-char separator, elapsed millis, then a three-char suffix
            // added at the Log.d call.
            builder.append(prefix);
            char separatorChar = (char) (IntConstantsA.nextSeed() ^ 0xfb971f99);
            builder.append(CharacterDecoder.decodePair("",
                    separatorChar, (char) (IntConstantsD.value() ^ 0xb61d93ff))).append(elapsed);

            int sum;
            try {
                sum = (Integer) Class.forName(CharacterDecoder.decode("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc857),
                        (char) (IntConstantsD.value() ^ 0xb61d93e6),
                        (char) (IntConstantsD.value() ^ 0xb61d93ff)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8e7),
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f23),
                        (char) (IntConstantsD.value() ^ 0xb61d93f8)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // The reflectively returned int is shifted by offset before being multiplied by the
            // second reflective int.
            sum = sum + offset;
            int factor;
            try {
                factor = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc871),
                        (char) (IntConstantsC.value() ^ 0xfddfbe4e)))
                        .getMethod(CharacterDecoder.decodePair("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971fd0),
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc89b)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Example: sum 5 and factor 3 give 15 % 2 = 1, which differs from expectedValue 0, so
            // stateValue becomes 60 and expectedValue is reassigned.
            if (sum * factor % divisor != expectedValue) {
                stateValue = 60;
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntConstantsD.value() ^ 0xb61d9387),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc806),
                            (char) (IntConstantsD.value() ^ 0xb61d93ff)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntConstantsC.value() ^ 0xfddfbeb4),
                            (char) (IntConstantsD.value() ^ 0xb61d93f8)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }

            char suffixChar1 = (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc877);
            char suffixChar2 = (char) (IntConstantsD.value() ^ 0xb61d9397);
            // The suffix is appended after the elapsed value, just before the builder is turned
            // into the logged text.
            Log.d(logTag, builder.append(CharacterDecoder.decode("", suffixChar1, suffixChar2,
                    (char) (0xfddfbe48 ^ IntConstantsC.value()))).toString());
        } catch (Throwable t) {
            // Any failure leaves through rethrow$; the start time is left unchanged.
            throw rethrow$(t);
        }
    }

    /**
     * Logs prefix, a three-char separator and the input at warning level.
     */
    public void warnWithPrefix(String input) {
        try {
            String logTag = CharacterDecoder.decodePair("", (char) (IntConstantsC.value() ^ 0xfddfbe83),
                    (char) (IntConstantsD.value() ^ 0xb61d93f6));
            StringBuilder builder = new StringBuilder().append(prefix);
            // Read early and used only for the separator's first char after the checks.
            int seed = IntConstantsD.value();

            int state = stateValue;
            // Computed before the reflective call and compared with its returned int rather than
            // with expectedValue.
            int remainder = (offset + state) * state % divisor;
            int expected;
            try {
                expected = (Integer) Class.forName(CharacterDecoder.decode("",
                        (char) (IntConstantsC.value() ^ 0xfddfbe3d),
                        (char) (IntConstantsD.value() ^ 0xb61d938a),
                        (char) (IntConstantsD.value() ^ 0xb61d93fb)))
                        .getMethod(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8f1),
                        (char) (IntConstantsC.value() ^ 0xfddfbe4d)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // With stateValue 20, offset 1 and divisor 2 the remainder is 0, so the block runs
            // only if the reflective call returns something other than 0.
            if (remainder != expected) {
                int currentState = stateValue;
                // The nested check rereads stateValue and does compare with expectedValue.
                if ((offset + currentState) * currentState % divisor != expectedValue) {
                    try {
                        stateValue = (Integer) Class.forName(CharacterDecoder.decode("",
                                (char) (IntConstantsC.value() ^ 0xfddfbe97),
                                (char) (IntConstantsD.value() ^ 0xb61d9336),
                                (char) (IntConstantsD.value() ^ 0xb61d93fc)))
                                .getMethod(CharacterDecoder.decodePair("",
                                (char) (IntConstantsD.value() ^ 0xb61d9327),
                                (char) (IntConstantsC.value() ^ 0xfddfbe46)))
                                .invoke(null);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                    expectedValue = 47;
                }
                // These two reassignments run whenever the outer branch does, after the nested
                // one, so they overwrite what it set, including 47.
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc849),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff7)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsC.value() ^ 0xfddfbe79),
                            (char) (IntConstantsD.value() ^ 0xb61d93a4),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4f)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntConstantsC.value() ^ 0xfddfbe46),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971f38),
                            (char) (IntConstantsD.value() ^ 0xb61d93f8)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsC.value() ^ 0xfddfbeb7),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc87b),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc896)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }

            // Uses the seed read near the start of the method, before the checks.
            char separatorChar = (char) (seed ^ 0xb61d933b);
            builder.append(CharacterDecoder.decode("", separatorChar,
                    (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc81d),
                    (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc890)));
            // The builder holds prefix and separator; the input is appended last, and a null input
            // appears as the text null.
            Log.w(logTag, builder.append(input).toString());
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Records the start time first, then logs the prefix and a two-char suffix at debug level;
     * logElapsed measures from this moment.
     */
    public void startTimer() {
        try {
            // Overwrites any earlier start, so only the most recent startTimer counts for the next
            // logElapsed.
            startTime = System.currentTimeMillis();
            // The first two tag chars are made before the check; the third is made after it from a
            // fresh IntConstantsD value.
            char tagChar1 = (char) (IntConstantsA.nextSeed() ^ 0xfb971f3a);
            int seed = IntConstantsA.nextSeed();
            char tagChar2 = (char) (seed ^ 0xfb971fae);

            int state = stateValue;
            if ((offset + state) * state % divisor != expectedValue) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsD.value() ^ 0xb61d935a),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc890)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8da),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc89b)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decode("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8c9),
                            (char) (IntConstantsD.value() ^ 0xb61d93d9),
                            (char) (IntConstantsC.value() ^ 0xfddfbe49)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971fe5),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc86d),
                            (char) (IntConstantsD.value() ^ 0xb61d93fe)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }

            String logTag = CharacterDecoder.decode("", tagChar1, tagChar2,
                    (char) (IntConstantsD.value() ^ 0xb61d93fe));
            StringBuilder builder = new StringBuilder().append(prefix);
            // Read here and used only for the suffix's first char at the Log.d line.
            int suffixSeed = IntConstantsA.nextSeed();

            int currentState = stateValue;
            int value;
            try {
                value = (Integer) Class.forName(CharacterDecoder.decodePair("",
                        (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc85f),
                        (char) (IntConstantsC.value() ^ 0xfddfbe46)))
                        .getMethod(CharacterDecoder.decode("",
                        (char) (IntConstantsA.nextSeed() ^ 0xfb971f8a),
                        (char) (IntConstantsC.value() ^ 0xfddfbee2),
                        (char) (IntConstantsD.value() ^ 0xb61d93fa)))
                        .invoke(null);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Uses the reflective value in place of offset: 20 * (1 + 20) % 2 = 0 skips the
            // branch, while stateValue 21 and value 2 give 21 * 23 % 2 = 1, which sets 8 and 84.
            if (currentState * (value + currentState) % divisor != 0) {
                stateValue = 8;
                expectedValue = 84;
            }

            char suffixChar = (char) (suffixSeed ^ 0xfb971f07);
            Log.d(logTag, builder.append(CharacterDecoder.decodePair("", suffixChar,
                    (char) (IntConstantsC.value() ^ 0xfddfbe4a))).toString());
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Logs prefix, a three-char separator and the input at error level under a two-char tag.
     */
    public void errorWithPrefix(String input) {
        try {
            char tagChar1 = (char) (IntConstantsA.nextSeed() ^ 0xfb971f97);
            // Read before the check and used only for the tag's second char.
            int seed = IntConstantsC.value();

            int state = stateValue;
            // Compared with 0; the branch replaces stateValue and then expectedValue from
            // reflective calls.
            if (state * (offset + state) % divisor != 0) {
                try {
                    stateValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntConstantsC.value() ^ 0xfddfbe45),
                            (char) (IntConstantsC.value() ^ 0xfddfbe4f)))
                            .getMethod(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc851),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff6)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                try {
                    expectedValue = (Integer) Class.forName(CharacterDecoder.decodePair("",
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc8ac),
                            (char) (IntConstantsA.nextSeed() ^ 0xfb971ff1)))
                            .getMethod(CharacterDecoder.decode("",
                            (char) (IntConstantsD.value() ^ 0xb61d93e0),
                            (char) (IntConstantsC.value() ^ 0xfddfbe98),
                            (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc891)))
                            .invoke(null);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }

            char tagChar2 = (char) (seed ^ 0xfddfbe47);
            String logTag = CharacterDecoder.decodePair("", tagChar1, tagChar2);
            StringBuilder builder = new StringBuilder().append(prefix);
            char separatorChar1 = (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc830);
            char separatorChar2 = (char) (IntSeedGenerator.nextIntSeed() ^ 0x176bc86d);
            int separatorChar3 = IntConstantsD.value() ^ 0xb61d93ff;
            int currentState = stateValue;
            // After the literals 29 and 24 the next check gives 29 * 30 % 2 = 0, which still
            // differs from 24.
            int remainder = (offset + currentState) * currentState % divisor;
            if (remainder != expectedValue) {
                stateValue = 29;
                expectedValue = 24;
            }
            // The separator chars are fixed before the check, and the input is appended last.
            Log.e(logTag, builder.append(CharacterDecoder.decode("", separatorChar1, separatorChar2,
                    (char) separatorChar3)).append(input).toString());
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked; at call sites T is inferred as
        // RuntimeException, so no throws clause is needed while the original object, checked or
        // not, is thrown. It never returns normally.
        throw (T) thrown;
    }
}
