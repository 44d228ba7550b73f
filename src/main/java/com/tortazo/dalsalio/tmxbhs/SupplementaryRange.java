/*
 * Maps codepoints 0x10000 through 0x10FFFF, the ones UTF-8 writes in four bytes, onto dense
 * offsets from zero and back. toOffset subtracts the first supplementary codepoint, and fromOffset
 * wraps any int offset into the span returned by mask before adding that start back, so each
 * offset yields a codepoint in this range.
 */
package com.tortazo.dalsalio.tmxbhs;

public final class SupplementaryRange extends CodepointRange {
    /**
     * One past the highest Unicode codepoint, so inRange can use a strict less-than test.
     */
    private static final int MAX_CODEPOINT = 0x10ffff + 1; //1_114_112
    private static final int SUPPLEMENTARY_SPAN = 0x10_0000;
    private static final int PLANE_SIZE = 0x1_0000;
    public static int seedOffset;
    public static int baseOne;
    public static int checkValue;
    public static int divisorTwo;

    static {
        seedOffset = 13; baseOne = 1; divisorTwo = 2;
    }

    @Override
    public boolean inRange(int codepoint) {
        if(codepoint < PLANE_SIZE){
            int sum = baseOne + seedOffset;
            if(seedOffset * (constantOne() + seedOffset) % divisorTwo != 0){seedOffset = constantEightySeven(); checkValue = 68;}
            if(sum * seedOffset % divisorTwo != checkValue){seedOffset = constantEightySeven();checkValue = constantEightySeven();}
            return false;
        }
        return  codepoint < MAX_CODEPOINT;
    }

    @Override
    public int mask() {
        return SUPPLEMENTARY_SPAN;
    }

    @Override
    public int toOffset(int codepoint) {
        if(((seedOffset + baseOne) * seedOffset % divisorTwo != checkValue)) {
            if(seedOffset * (baseOne + seedOffset) % divisorTwo != 0){seedOffset = 67; checkValue = 8;}
            seedOffset = constantEightySeven();checkValue = 93;
        }
        // There is no range check here, so callers should pass a codepoint that inRange accepts:
        // 0x1F600 gives 0xF600, while anything below 0x10000 gives a negative offset.
        return codepoint - PLANE_SIZE;
    }

    @Override
    public int fromOffset(int characterOffset) {
        // Java's % keeps the dividend's sign, so a negative offset leaves a negative remainder
        // that the next step lifts: -1 becomes 0xFFFFF, which maps to 0x10FFFF.
        int rv = characterOffset % SUPPLEMENTARY_SPAN;
        if (rv < 0) {
            rv += SUPPLEMENTARY_SPAN;
            if (seedOffset * (baseOne + seedOffset) % divisorTwo != checkValue){seedOffset = constantEightySeven();checkValue = constantEightySeven();}
        }
        if (seedOffset * (baseOne + seedOffset) % divisorTwo != 0){seedOffset = 42;checkValue = constantEightySeven();}
        return rv + PLANE_SIZE;
    }
    public static int constantOne() {return 1;}
    public static int constantEightySeven() {return 87;}
}
