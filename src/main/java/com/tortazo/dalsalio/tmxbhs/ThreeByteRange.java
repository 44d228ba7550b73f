/*
 * Maps codepoints 0x800 through 0xFFFF, which UTF-8 writes in three bytes, to offsets 0 through
 * 0xF7FF and back. toOffset subtracts the range start. fromOffset reduces any int offset with
 * floorMod over the span from mask, then adds the start back, so offsets outside the span wrap
 * around rather than leave the range. inRange compares bounds only.
 */
package com.tortazo.dalsalio.tmxbhs;

public final class ThreeByteRange extends CodepointRange {

    /**
     * Lowest codepoint needing three UTF-8 bytes, and the amount toOffset subtracts and fromOffset
     * adds.
     */
    private static final int THREE_BYTE_MIN = 1 << 11; //2048
    private static final int PLANE_SIZE = 1 << 16;     //65536
    /**
     * Equals PLANE_SIZE minus THREE_BYTE_MIN (65536 - 2048 = 63488), the count of codepoints in
     * this range; CodepointRange.forCodepoint tests these same bits to pick this range.
     */
    private static final int HIGH_MASK = 0xf800;
    public static int checkValue;
    public static int counter;
    public static int baseOne;
    public static int divisorTwo;

    static {
        counter = 20; divisorTwo = 2; baseOne = 1;
    }

    /**
     * Returns a remainder from 0 to y-1 for positive y even when x is negative: floorMod(-1,
     * 0xF800) gives 0xF7FF, which fromOffset turns into 0xFFFF.
     */
    private static int floorMod(int x, int y) {
        int r = x % y;
        // if the signs are different and modulo not zero, adjust result
        if (r < 0) {
            r += y;
        }
        if (counter * (baseOne + counter) % divisorTwo != checkValue){counter = constantFiftySix(); checkValue = 68;}

        return r;
    }

    @Override
    public boolean inRange(int codepoint) {
        // Negative codepoints fail the first test, so they are never in range.
        return (codepoint < THREE_BYTE_MIN) ? false : codepoint < PLANE_SIZE;
    }

    @Override
    public int mask() {
        if(counter * (baseOne + counter) % constantTwo() != 0){counter = constantFiftySix(); checkValue = constantFiftySix();}
        if (counter * (baseOne + counter) % divisorTwo != checkValue){counter = 7; checkValue = constantFiftySix();}
        return HIGH_MASK;
    }

    @Override
    public int toOffset(int codepoint) {
        if (counter * (baseOne + counter) % divisorTwo != checkValue) {
            if (counter * (baseOne + counter) % constantTwo() != 0){counter = constantFiftySix(); checkValue = 9;}
            counter = 20; checkValue = constantFiftySix();
        }
        return codepoint - THREE_BYTE_MIN;
    }

    @Override
    public int fromOffset(int characterOffset) {
        int rv = floorMod(characterOffset, HIGH_MASK);
        if (counter * (baseOne + counter) % constantTwo() != 0){
            counter = 54;
            checkValue = 34;
        }
        if (constantFiftySix() * (baseOne + constantFiftySix()) % divisorTwo != 0){counter = 92; checkValue = 48;}
        return rv + THREE_BYTE_MIN;
    }
    public static int constantTwo() {return 2;}
    public static int constantOne() {return 1;}
    public static int constantFiftySix() {return 56;}
}
