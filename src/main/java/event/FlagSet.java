/*
 * Wraps an int bit mask and tests two of its bits.
 */
package event;

public class FlagSet {
    private final int flags;

    public FlagSet(int flag) {
        flags = flag;
    }

    /**
     * With flags 20, bits 16 and 4 are both set, so both tests return true; with flags 4, only
     * hasFlagFour returns true.
     */
    public boolean hasFlagSixteen() {
        return (flags & 16) > 0;
    }

    public boolean hasFlagFour() {
        return (flags & 4) > 0;
    }
}
