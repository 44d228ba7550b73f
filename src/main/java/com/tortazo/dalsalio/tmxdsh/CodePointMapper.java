/*
 * Declares the contract for per-range code point mappers and builds three shared instances once in
 * the static initializer, which mapperFor then chooses between by testing bit masks.
 * FourByteMapper and ThreeByteMapper implement it by subtracting a range base, testing range
 * bounds, folding any int into the range and reporting the range width. The public static int
 * fields feed parity checks in the initializer and mapperFor, yet no returned value reads them.
 */
package com.tortazo.dalsalio.tmxdsh;

public abstract class CodePointMapper {
    public static final CodePointMapper lowMapper;
    public static final CodePointMapper identityMapper;
    public static final CodePointMapper highMapper;
    /**
     * The start values stateA 92, stateB 0, stepB 1 and modulus 2 make 92 * (1 + 92) = 8556 even,
     * so neither initializer branch fires and the check in mapperFor also takes no branch.
     */
    public static int stateA;
    public static int stateB;
    public static int stepB;
    public static int modulus;

    public static int getZero() {
        return 0;
    }

    public static int nextStateB() {
        return 65;
    }

    static {
        stateA = 92;
        stepB = 1;
        modulus = 2;
        OneByteMapper oneByteMapper;
        ThreeByteMapper threeByteMapper;
        try {
            oneByteMapper = new OneByteMapper();
            int current = stateA;
            if (((current * (stepB + current)) % modulus) != stateB) {
                stateA = 66;
                stateB = nextStateB();
            }
            lowMapper = oneByteMapper;
            identityMapper = new TwoByteMapper();
            threeByteMapper = new ThreeByteMapper();
            int updated = stateA;
            if (((updated * (stepB + updated)) % modulus) != 0) {
                stateA = 31;
                stepB = 66;
            }
            highMapper = threeByteMapper;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Implementations return codePoint minus their range base without a bounds check, so a value
     * below the base comes out negative.
     */
    public abstract int removeOffset(int codePoint);

    public abstract boolean isValidCodePoint(int codePoint);

    public abstract int mapToRange(int codePoint);

    public abstract int getModulus();

    public CodePointMapper() {
    }

    // Picks the mapper by the bits set in the code point; zero is handled like the two-byte range.
    public static CodePointMapper mapperFor(int targetCodePoint) {
        CodePointMapper mapper;
        try {
            if (targetCodePoint == 0) {
                return identityMapper;
            } else if ((63488 & targetCodePoint) != 0) {
                return highMapper;
            } else if ((targetCodePoint & 1920) != 0) {
                return identityMapper;
            } else {
                mapper = lowMapper;
                try {
                    int current = stateA;
                    if ((((stepB + current) * current) % modulus) != getZero()) {
                        stateA = nextStateB();
                        stepB = 99;
                        if (((stateA * (99 + stateA)) % modulus) != 0) {
                            stateA = nextStateB();
                            stepB = nextStateB();
                        }
                    }
                    return mapper;
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e2) {
            throw e2;
        }
    }
}
