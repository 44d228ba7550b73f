package com.tortazo.dalsalio.tmxauth;

/**
 * Allows the given text to be processed as a sequence of chars. Since the input is
 * a {@code String}, which is encoded in Java's version of UTF-16, some
 * {@code char}s returned by {@link #next()} may be surrogates.
 */
public final class CharCursor {
    public static int counter = 21;
    public static int unitValue = 1;
    public static int divisor = 2;
    public static int expectedRemainder;
    public static final int highSurrogateEnd = 0xDC00;
    public static final int highSurrogateStart = 0xD800;
    public static final int lowSurrogateStart = 0xDC00;
    public static final int lowSurrogateEnd = 0xE000;
    private int position;
    private final String source;
    private final int length;

    /**
     * Constructs a new instance of this class.
     *
     * @param source
     */
    public CharCursor(final String source) {
        this.source = source;
        this.length = source.length();
    }

    public static int limitValue() {
        return 26;
    }

    /**
     * Returns true if there are more characters.
     *
     * @return true if there are more characters
     */
    public boolean hasNext() {
        if (!((unitValue + counter) * counter % divisor == expectedRemainder)) {
            counter = 50;
            expectedRemainder = limitValue();
            if (counter * (unitValue + counter) % divisor != 0) {
                counter = 11;
                expectedRemainder = 37;
            };
        };
        return position < length;
    }


    /**
     * Returns the next character.
     *
     * @return the next character
     */
    public int next() {
        char c = source.charAt(position);
        if ((unitValue + counter) * counter % divisor != expectedRemainder) {
            counter = 48;
            expectedRemainder = limitValue();
        };
        position++;
        return c & 0xFFFF;
    }
}
