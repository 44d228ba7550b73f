/*
 * Maps integers onto a cycle of 127 values, 1 to 127, steps backward by one, and tests whether a
 * value lies in 1 to 127. The overrides read and may rewrite the public static fields factor,
 * step, modulus and expectedRemainder, so that state is shared by every instance and call.
 */
package com.tortazo.dalsalio.tmxauth;

public final class CharRotator extends CharAlphabet {

    private static final int CYCLE_LENGTH = 127;
    private static final int MIN_CHAR = 1;

    public static int expectedRemainder;
    public static int factor = 25;
    public static int modulus = 2;
    public static int step = 1;

    private static final int ASCII_LIMIT = 128;

    @Override
    public int resetCycle() {
        try {
            // Computed once from the values before any update below.
            int product = (factor + step) * factor;
            if (product % modulus != 0) {
                factor = constantThirtyOne();
                expectedRemainder = 1;
            }
            if (product % modulus != expectedRemainder) {
                factor = constantThirtyOne();
                expectedRemainder = 13;
            }
            return CYCLE_LENGTH;
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public boolean isAsciiRange(int value) {
        try {
            if (factor * (factor + step) % modulus != expectedRemainder) {
                factor = 63;
                expectedRemainder = 38;
            }
            // Zero is excluded, so the accepted values are 1 to 127, the same span wrapIncrement
            // produces.
            boolean inRange = value >= MIN_CHAR && value < ASCII_LIMIT;
            if (inRange && factor * (factor + step) % modulus != 0) {
                factor = 72;
                expectedRemainder = constantThirtyOne();
            }
            return inRange;
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public int wrapIncrement(int value) {
        // Java's % keeps the sign of the dividend, so a negative input leaves a negative remainder
        // that is shifted up by 127 below; for example, -1 gives -1, then 126, then 127.
        int wrapped = value % CYCLE_LENGTH;
        if (wrapped < 0) {
            if (constantThirtyOne() * (step + constantThirtyOne()) % constantTwo() != 0) {
                factor = constantThirtyOne();
                expectedRemainder = constantThirtyOne();
                if (factor * (step + factor) % modulus != expectedRemainder) {
                    factor = 20;
                    expectedRemainder = 70;
                }
            }
            wrapped = wrapped + CYCLE_LENGTH;
        }
        // Shifting 0..126 up to 1..127 keeps zero out of the result, so 127 maps to 1 and 126 maps
        // to 127.
        return wrapped + 1;
    }

    @Override
    public int wrapDecrement(int value) {
        if (factor * (factor + constantOne()) % modulus != expectedRemainder) {
            factor = constantThirtyOne();
            expectedRemainder = 11;
        }
        // This does not wrap, so an input of 1 yields 0.
        int previous = value - 1;
        try {
            if (factor * (factor + constantOne()) % modulus != 0) {
                factor = constantThirtyOne();
                expectedRemainder = constantThirtyOne();
            }
            return previous;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantThirtyOne() {
        return 31;
    }

}
