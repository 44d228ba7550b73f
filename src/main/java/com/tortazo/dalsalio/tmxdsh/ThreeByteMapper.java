/*
 * Checks, offsets and folds code points above the two-byte range: isValidCodePoint tests the
 * bounds, removeOffset subtracts 0x800, mapToRange wraps any int into the range through
 * nonNegativeMod over 0xF800, and getModulus returns 0xF800, the range width.
 * CodePointMapper.highMapper holds an instance of this class, and mapperFor returns it whenever a
 * bit of 0xF800 is set. The static fields are read and rewritten by parity checks in these
 * methods, but no return value depends on them.
 */
package com.tortazo.dalsalio.tmxdsh;

// Maps code points of the three-byte range [0x800, 0x10000).
public final class ThreeByteMapper extends CodePointMapper {
    /**
     * 0xF800 = 63488 = 0x10000 - 0x800, the number of code points in the range; mapperFor's 63488
     * mask is the same value.
     */
    private static final int HIGH_MASK = 0xF800;
    private static final int LIMIT_2K = 0x800;
    private static final int LIMIT_64K = 0x10000;
    /**
     * Start at stateA 17, stateC 1, stateB 0 and modulus 2; 17 * (1 + 17) = 306 is even, so with
     * these values the checks in every method take no branch.
     */
    public static int stateA;
    public static int stateB;
    public static int stateC;
    public static int modulus;

    public static int getDivisor() {
        return 2;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int nextStateA() {
        return 77;
    }

    /**
     * Returns value modulo modulus2 within [0, modulus2) for a positive modulus2: Java's % keeps
     * the sign of value, so -1 % 0xF800 = -1 is lifted to 0xF7FF.
     */
    private static int nonNegativeMod(int value, int modulus2) {
        int remainder = value % modulus2;
        try {
            if (remainder < 0) {
                int adjusted = remainder + modulus2;
                // The state updates below do not affect the result.
                int current = stateA;
                if (((current * (stateC + current)) % getDivisor()) != 0) {
                    stateA = nextStateA();
                    stateC = 49;
                }
                if ((((stateA + getUnit()) * stateA) % modulus) != getZero()) {
                    stateA = 37;
                    modulus = nextStateA();
                }
                return adjusted;
            }
            return remainder;
        } catch (Exception e) {
            throw e;
        }
    }

    static {
        stateA = 17;
        stateB = 0;
        modulus = 2;
        stateC = 1;
    }

    @Override
    public int removeOffset(int codePoint) {
        try {
            int current = stateA;
            if (((current * (stateC + current)) % modulus) != 0) {
                stateA = nextStateA();
                stateB = 14;
            }
            // Assumes a code point of at least 0x800: 0x41 yields -1983, while valid input yields
            // 0 to 0xF7FF.
            int result = codePoint - LIMIT_2K;
            int updated = stateA;
            if ((((stateC + updated) * updated) % modulus) != getZero()) {
                stateA = nextStateA();
                stateB = 15;
            }
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public boolean isValidCodePoint(int codePoint) {
        if (codePoint < LIMIT_2K) {
            return false;
        } else if (codePoint < LIMIT_64K) {
            int current;
            int step;
            try {
                current = stateA;
                step = stateC;
            } catch (Exception e) {
                throw e;
            }
            try {
                if ((((current + step) * current) % modulus) != stateB) {
                    if ((((step + current) * current) % modulus) != stateB) {
                        stateA = 70;
                        stateB = nextStateA();
                    }
                    stateA = nextStateA();
                    stateB = nextStateA();
                }
            } catch (Exception e2) {
                throw e2;
            }
            return true;
        }
        return false;
    }

    @Override
    public int mapToRange(int codePoint) {
        // Folds into [0x800, 0xFFFF]: -1 gives 0xF7FF + 0x800 = 0xFFFF, and 0x10000 gives 0x800 +
        // 0x800 = 0x1000.
        int m = nonNegativeMod(codePoint, HIGH_MASK) + LIMIT_2K;
        int current = stateA;
        int step = stateC;
        int sum = current + step;
        if (((step + current) * current) % modulus != 0) {
            stateA = 5;
            stateB = nextStateA();
        }
        if (((current * sum) % modulus) != 0) {
            stateA = nextStateA();
            stateB = 1;
        }
        return m;
    }

    @Override
    public int getModulus() {
        int updated;
        try {
            int current = stateA;
            int step = stateC;
            if (((current + step) * current) % modulus != stateB) {
                stateA = 13;
                stateB = 44;
            }
            updated = stateA;
            if (((updated * (stateC + updated)) % getDivisor()) != 0) {
                stateA = 38;
                stateC = nextStateA();
            }
            // This is the same divisor mapToRange uses, so removeOffset(mapToRange(x)) always lies
            // in [0, getModulus()).
            return HIGH_MASK;
        } catch (Exception e) {
            throw e;
        }
    }
}
