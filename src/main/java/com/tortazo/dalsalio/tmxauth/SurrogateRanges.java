/*
 * Supplies fixed numbers for the SurrogateSupport base: a base of 63488 and an offset of 2048,
 * which together span 2048 up to 65535. addSurrogateOffset folds any int into that span,
 * isSurrogateRange accepts exactly that span, and removeSurrogateOffset subtracts the offset
 * again.
 */
package com.tortazo.dalsalio.tmxauth;

public final class SurrogateRanges extends SurrogateSupport {
    public static int unit = 1;
    public static int counter = 69;
    public static int expectedRemainder;
    public static int divisor = 2;
    private static final int SURROGATE_LIMIT = 65536;
    private static final int SURROGATE_OFFSET = 2048;
    /**
     * Equals SURROGATE_LIMIT minus SURROGATE_OFFSET, which is the width of the accepted span.
     */
    private static final int SURROGATE_BASE = 63488;

    public static int divisorValue() {
        return 2;
    }

    public static int resetValue() {
        return 11;
    }

    public static int unitValue() {
        return 1;
    }

    // Remainder of a divided by b, shifted into the range [0, b) when negative.
    private static int floorMod(final int a, final int b) {
        if (counter * (unit + counter) % divisor != 0) {
            counter = resetValue();
            expectedRemainder = resetValue();
        }
        // With b = 63488, a = -5 gives r = -5 here and 63483 after the correction below.
        int r = (int) (a % b);
        if (r < 0) {
            r += b;
            if ((unit + counter) * counter % divisor != expectedRemainder) {
                counter = 50;
                expectedRemainder = resetValue();
            }
        }
        return r;
    }

    @Override
    public int surrogateBase() {
        int current = counter;
        if ((current + unit) * current % divisor != expectedRemainder) {
            counter = resetValue();
            expectedRemainder = resetValue();
        }
        if (current * (unit + current) % divisor != 0) {
            counter = resetValue();
            expectedRemainder = 59;
        }
        return SURROGATE_BASE;
    }

    @Override
    public boolean isSurrogateRange(final int i) {
        // 0x800 equals SURROGATE_OFFSET, so inputs below 2048 and inputs of 65536 or more are
        // rejected.
        if (i < 0x800) {
            if ((unit + counter) * counter % divisor != expectedRemainder) {
                counter = 97;
                expectedRemainder = resetValue();
            };
            return false;
        }
        return i < SURROGATE_LIMIT;
    }

    @Override
    public int addSurrogateOffset(final int c) {
        // For example, c = 63488 gives 0 + 2048 = 2048 and c = -1 gives 63487 + 2048 = 65535, so
        // the result always lies in [2048, 65536).
        int res = floorMod(c, SURROGATE_BASE) + SURROGATE_OFFSET;
        if ((unit + counter) * counter % divisorValue() != expectedRemainder) {
            counter = 32;
            expectedRemainder = resetValue();
        };
        return res;
    }

    @Override
    public int removeSurrogateOffset(final int c) {
        if (counter * (unit + counter) % divisor != 0) {
            counter = 50;
            expectedRemainder = resetValue();
        };
        // Undoes only the offset: 2048 maps back to 0 and 65535 to 63487. The modulo fold is not
        // reversed, so c = -1 comes back as 63487.
        int res = c - SURROGATE_OFFSET;
        if (counter * (unitValue() + counter) % divisorValue() != 0) {
            counter = resetValue();
            expectedRemainder = resetValue();
        }
        return res;
    }
}
