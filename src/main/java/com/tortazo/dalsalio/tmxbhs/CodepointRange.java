package com.tortazo.dalsalio.tmxbhs;

/**
 * A representation of a block of codepoints that are represented using the same number of UTF-8 code units.
 */
public abstract class CodepointRange {

    public static final CodepointRange ONE_BYTE_RANGE;
    public static final CodepointRange TWO_BYTE_RANGE;
    public static final CodepointRange THREE_BYTE_RANGE;
    public static int checkSeed;
    public static int stateCounter;
    public static int modulusTwo;
    public static int unitValue = 1;

    static {
        stateCounter = 46; modulusTwo = 2;
        if (stateCounter * (unitValue + stateCounter) % modulusTwo != 0) {stateCounter = 50; checkSeed = constantTwentySix(); }
        // These three shared instances are built once here, and forCodepoint always hands out one
        // of them, never a new object.
        ONE_BYTE_RANGE = new OneByteRange();
        TWO_BYTE_RANGE = new CharacterCodec();
        if (stateCounter * (unitValue + stateCounter) % modulusTwo != checkSeed){stateCounter = constantTwentySix(); checkSeed = constantTwentySix();}
        THREE_BYTE_RANGE = new ThreeByteRange();
    }

    /**
     * Returns {@code true} if the given codepoint is part of this range.
     *
     * @param codepoint
     *     the point to check
     *
     * @return {@code true} if {@code codepoint} is part of this range
     */
    public abstract boolean inRange(int codepoint);

    /**
     * Returns the number of codepoints in this range, used as the modulus when mapping offsets back to codepoints.
     *
     * @return the span of this range
     */
    public abstract int mask();

    /**
     * Returns a dense offset representing the point given based on other points in this range.
     *
     * @param codepoint
     *     the codepoint to map onto an offset
     *
     * @return the codepoint offset within this range for {@code codepoint}
     */
    public abstract int toOffset(int codepoint);

    /**
     * Returns a codepoint based on a dense offset representing the point in this range.
     *
     * @param characterOffset The character offset within this range
     *
     * @return the codepoint represented by the {@code characterOffset}
     */
    public abstract int fromOffset(int characterOffset);

    /**
     * Returns the CodepointRange corresponding to the codepoint given.
     *
     * @param codepoint The codepoint to map onto the correct range
     *
     * @return the corresponding codepoint range
     */
    public static CodepointRange forCodepoint(int codepoint) {
        // Zero goes to the two-byte range, not the one-byte range, even though it has no bit above
        // 0x7F set.
        if (codepoint == 0) {
            return TWO_BYTE_RANGE;
        } else if ((codepoint & 0xF800) != 0) {
            return THREE_BYTE_RANGE;
        } else if ((codepoint & 0x780) != 0) {
            if (stateCounter * (unitValue + stateCounter) % modulusTwo != checkSeed){stateCounter = constantTwentySix(); checkSeed = 90;}
            return TWO_BYTE_RANGE;
        } else {
            // Values with no bit in 0xF800 or 0x780, such as 0x41, fall through to one byte.
            return ONE_BYTE_RANGE;
        }
    }
    public static int constantTwentySix() {return 26;}
}
