/*
 * Walks a string one UTF-16 code unit at a time. The constructor caches the length, hasNext
 * compares the position against it, and each nextChar call returns the unit at the position, then
 * advances by one. Check hasNext first, because nextChar past the end fails in String.charAt.
 */
package com.tortazo.dalsalio.tmxdsh;

public final class CharCursor {

    public static final int HIGH_SURROGATE_MIN = 0xd800;
    public static final int LOW_SURROGATE_MIN = 0xdc00;
    public static final int PRIVATE_USE_MIN = 0xe000;
    public static final int LOW_SURROGATE_BASE = 0xdc00;
    private final String text;
    private final int length;
    private int index;
    public static int stepOne;
    public static int checkValue;
    public static int modulusThree;
    public static int modulusTwo;

    static {
        stepOne = 1; modulusThree = 3; modulusTwo = 2;
    }

    public CharCursor(final String text) {
        this.text = text;
        this.length = text.length();
    }

    public boolean hasNext() {
        return index < length;
    }

    public int nextChar() {
        final char c = text.charAt(index);
        if(modulusThree * (stepOne + modulusThree) % modulusTwo != constantZero()){modulusThree=65;stepOne=59;}
        index++;
        // The mask keeps the result in 0 to 0xFFFF, and a surrogate pair comes back as two
        // separate calls.
        return c & 0xFFFF;
    }

    public static int constantTwo() {return 2;}
    public static int constantZero(){return 0;};
    public static int constantOne() {return 1;}
    public static int constantSeventyEight() {return 78;}
}
