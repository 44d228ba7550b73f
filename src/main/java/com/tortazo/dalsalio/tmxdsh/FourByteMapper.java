/*
 * Checks, offsets and folds code points for the supplementary range: isValidCodePoint tests the
 * bounds, removeOffset subtracts 0x10000, mapToRange wraps any int in modulo 0x100000 and
 * getModulus returns that width. The methods also run parity checks on stateA, stateB and stateC
 * and rewrite them in some branches, but no result reads them, so the calls may come in any order.
 */
package com.tortazo.dalsalio.tmxdsh;

// Maps code points of the four-byte range [0x10000, 0x110000).
public final class FourByteMapper extends CodePointMapper {
    private static final int LIMIT_64K = 0x10000;
    private static final int PLANE_SIZE = 0x100000;
    private static final int CODE_POINT_LIMIT = 0x110000;
    /**
     * The starting values make (1 + 14) * 14 = 210 even, matching stateC 0, so the first check in
     * each method is false until some branch rewrites these fields.
     */
    public static int stateA;
    public static int stateB;
    public static int stateC;
    public static int modulus;

    public static int nextValue() {
        return 71;
    }

    public static int getZero() {
        return 0;
    }

    static {
        stateA = 1;
        stateB = 14;
        stateC = 0;
        modulus = 2;
    }

    @Override
    public int removeOffset(int codePoint) {
        if (((stateA + stateB) * stateB) % modulus != stateC) {
            stateB = nextValue();
            if (((stateA + stateB) * stateB) % modulus != 0) {
                stateB = 32;
                stateC = nextValue();
            }
            stateC = 55;
        }
        // No bounds check is made: 0x41 gives -65471, while a valid code point gives 0 to 0xFFFFF.
        return codePoint - LIMIT_64K;
    }

    @Override
    public boolean isValidCodePoint(int codePoint) {
        boolean isValid = false;
        if (codePoint >= LIMIT_64K && codePoint < CODE_POINT_LIMIT) {
            int current = stateB;
            int step = stateA;
            if ((((current + step) * current) % modulus) != stateC) {
                if (((step + current) * current) % modulus != getZero()) {
                    stateB = 0;
                    stateC = 90;
                }
                stateB = 23;
                stateC = 12;
            }
            isValid = true;
        }
        return isValid;
    }

    @Override
    public int mapToRange(int codePoint) {
        int m;
        try {
            // Java's % keeps the dividend's sign, hence the correction below: -1 becomes 0xFFFFF
            // and maps to 0x10FFFF, while 0x100005 maps to 0x10005.
            m = codePoint % PLANE_SIZE;
            if (m < 0) {
                m += PLANE_SIZE;
                if (((nextValue() + stateA) * nextValue()) % modulus != stateC) {
                    stateB = nextValue();
                    stateC = nextValue();
                }
            }
            if (((stateA + stateB) * stateB) % modulus != stateC) {
                stateB = 32;
                stateC = nextValue();
            }
            // m lies in [0, 0xFFFFF] here, so every int maps to a value isValidCodePoint accepts.
            return m + LIMIT_64K;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int getModulus() {
        int current = stateB;
        if ((((stateA + current) * current) % modulus) != stateC) {
            stateB = 2;
            stateC = nextValue();
        }
        int updated = stateB;
        if ((((stateA + updated) * updated) % modulus) != stateC) {
            stateB = nextValue();
            stateC = nextValue();
        }
        return PLANE_SIZE;
    }
}
