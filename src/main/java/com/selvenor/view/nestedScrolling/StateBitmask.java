/*
 * Holds low, mid and high flag groups in bits 0–3, 4–7 and 8–11 of one int. Each set*Flags call
 * writes its two arguments into bits 0 and 1 of its group and their AND into bit 2. The hasAllBit
 * queries test one bit position in all three groups at once, and the *Changed queries compare a
 * group with the state copied by the last saveState call. A caller can therefore set flags, test
 * which groups changed, then save, and every setter returns this for chaining.
 */
package com.selvenor.view.nestedScrolling;

/**
 * 以三组 4 位标志（每组低 3 位有效）记录状态，
 * 并保存一份快照用于判断各组状态是否变化
 */
public final class StateBitmask {
    /**
     * Working copies of each group's bits; whatever they held, an update overwrites bits 0–2 from
     * its arguments and leaves bit 3 clear.
     */
    private int lowFlags = 0b0000;
    private int midFlags = 0b0000;
    private int highFlags = 0b0000;
    private int state;
    private int savedState;

    public StateBitmask(int state) {
        this.state = this.savedState = state;
    }

    public static StateBitmask createDefault() {
        // Each group reads 0b0111, so isUpScrollable and isDownScrollable return false and
        // isImmutable returns true.
        return new StateBitmask(0b11101110111);
    }

    private StateBitmask updateLow(boolean bit0, boolean bit1, boolean bit2) {
        // Together the three merges leave lowFlags equal to bit0 | bit1<<1 | bit2<<2; writing it
        // back clears bits 0–3 of state and every bit above 11.
        lowFlags = ((lowFlags & 0b0110) | (bit0 ? 0b0001 : 0b0000));
        lowFlags = ((lowFlags & 0b0101) | (bit1 ? 0b0010 : 0b0000));
        lowFlags = ((lowFlags & 0b0011) | (bit2 ? 0b0100 : 0b0000));
        state = (lowFlags | (state & 0b111111110000));
        return this;
    }

    private StateBitmask updateMid(boolean bit0, boolean bit1, boolean bit2) {
        midFlags = ((midFlags & 0b0110) | (bit0 ? 0b0001 : 0b0000));
        midFlags = ((midFlags & 0b0101) | (bit1 ? 0b0010 : 0b0000));
        midFlags = ((midFlags & 0b0011) | (bit2 ? 0b0100 : 0b0000));
        state = ((midFlags << 4) | (state & 0b111100001111));
        return this;
    }

    private StateBitmask updateHigh(boolean bit0, boolean bit1, boolean bit2) {
        highFlags = ((highFlags & 0b0110) | (bit0 ? 0b0001 : 0b0000));
        highFlags = ((highFlags & 0b0101) | (bit1 ? 0b0010 : 0b0000));
        highFlags = ((highFlags & 0b0011) | (bit2 ? 0b0100 : 0b0000));
        state = ((highFlags << 8) | (state & 0b000011111111));
        return this;
    }

    public StateBitmask saveState() {
        savedState = state;
        return this;
    }

    /**
     * Returns all four bits including bit 3, which updates always write as 0 but the constructor
     * may set.
     */
    public int getLow() {
        return state & 0b1111;
    }

    public int getSavedLow() {
        return savedState & 0b1111;
    }

    public int getMid() {
        return (state & 0b11110000) >> 4;
    }

    public int getSavedMid() {
        return (savedState & 0b11110000) >> 4;
    }

    public int getHigh() {
        return (state & 0b111100000000) >> 8;
    }

    public int getSavedHigh() {
        return (savedState & 0b111100000000) >> 8;
    }

    public boolean hasAllBit1() {
        // The mask selects bits 1, 5 and 9, bit 1 of each group.
        return (state & 0b001000100010) == 0b001000100010;
    }

    public boolean hasAllBit2() {
        // The mask selects bits 2, 6 and 10, bit 2 of each group.
        return (state & 0b010001000100) == 0b010001000100;
    }

    public boolean hasAllBit0() {
        // The mask selects bits 0, 4 and 8, bit 0 of each group.
        return (state & 0b000100010001) == 0b000100010001;
    }

    /**
     * Compares against the last saveState snapshot, or against the constructor value if saveState
     * was never called.
     */
    public boolean isLowChanged() {
        return getLow() != getSavedLow();
    }

    public boolean isMidChanged() {
        return getMid() != getSavedMid();
    }

    public boolean isHighChanged() {
        return getHigh() != getSavedHigh();
    }

    /**
     * Bit 0 of each group marks that part at its top, so scrolling up is possible unless every
     * part is at its top.
     */
    public boolean isUpScrollable() {
        return !hasAllBit0();
    }

    /**
     * Bit 1 of each group marks that part at its bottom.
     */
    public boolean isDownScrollable() {
        return !hasAllBit1();
    }

    /**
     * Every part is at its top and its bottom, so nothing can scroll.
     */
    public boolean isImmutable() {
        return hasAllBit2();
    }

    public StateBitmask setLowFlags(boolean topReached, boolean draggable) {
        // From the default state, setLowFlags(true, false) makes the low group 0b0001, so
        // isDownScrollable turns true and isImmutable false while isUpScrollable stays false.
        return updateLow(topReached, draggable, topReached && draggable);
    }

    public StateBitmask setMidFlags(boolean bottomReached, boolean idle) {
        return updateMid(bottomReached, idle, bottomReached && idle);
    }

    public StateBitmask setHighFlags(boolean reach, boolean full) {
        return updateHigh(reach, full, reach && full);
    }

}
