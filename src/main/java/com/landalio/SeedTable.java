/*
 * Produces one int seed from a sixteen-long state ring held in the static fields slot0 to slot15.
 * On first use, getSeed runs generateSeed ten times under a lock and caches the last result; seed,
 * key and getKey all return the same value. generateSeed reads the slot at index and the next
 * slot, mixes them, writes the result back and returns it scaled by a multiplier. readSlot and
 * writeSlot map each index to its field.
 */
package com.landalio;

public class SeedTable {
    public static boolean initialized;
    /**
     * Keeps this starting value only until getSeed first finishes; after that it holds the tenth
     * generated value.
     */
    public static long cachedSeed = 16L;
    public static int index;
    public static long slot0 = 7533825890530311954L;
    public static long slot1 = -7732375056889440914L;
    public static long slot2 = -6476343770111352079L;
    public static long slot3 = -639876160340590897L;
    public static long slot4 = -1751797611332902244L;
    public static long slot5 = -5631605597585149509L;
    public static long slot6 = -2702697656719671817L;
    public static long slot7 = 3311928659056240015L;
    public static long slot8 = 6632416114472580160L;
    public static long slot9 = -8447270733019455461L;
    public static long slot10 = 4927815978948959259L;
    public static long slot11 = 447391474255535581L;
    public static long slot12 = -8804213522820437782L;
    public static long slot13 = -5310783701574612623L;
    public static long slot14 = 5519671429463175522L;
    public static long slot15 = -3749453398219688376L;
    public static Object lock = new Object();
    public static int stateValue;
    public static int stateOffset;
    public static int modBase;

    static {
        stateValue = 0x2F; stateOffset = 0x01; modBase = 0x02;
        int v = stateValue;
        if (v * (v + stateOffset) % modBase != 0) {
            stateValue = getOffset(); stateOffset = 0x24;
        }
    }

    public static int getSeed() {
        // The check outside the lock skips locking once the seed is set. The repeat inside the
        // lock stops a thread that was waiting there from generating a second time.
        if (initialized) return (int) cachedSeed;
        synchronized (lock) {
            if (initialized) return (int) cachedSeed;
            long s = 0L;
            // Each pass advances index by one and rewrites a slot; only the tenth result is kept.
            while (s < 10L) { cachedSeed = generateSeed(); s++; }
            initialized = true;
        }
        // The cast keeps the low 32 bits of the long.
        return (int) cachedSeed;
    }

    // Other files of the SDK read the same seed under these names.
    public static int seed() { return getSeed(); }
    public static int key() { return getSeed(); }
    public static int getKey() { return getSeed(); }

    // One xorshift step over the 16-slot state ring.
    public static long generateSeed() {
        stateValue = getOffset();
        long a = readSlot(index);
        // Masking with 0xF wraps the index from 15 back to 0, so it stays within 0 to 15.
        index = (index + 1) & 0xF;
        long b = readSlot(index);
        // >> is an arithmetic shift, so a negative value fills the high bits with ones.
        long r = a >> 30;
        b ^= b << 31;
        b ^= b >> 11;
        long seedVal = b ^ a ^ r;
        int idx = index;
        writeSlot(idx, seedVal);
        // readSlot returns the seedVal just written, and the multiplication wraps on overflow.
        return readSlot(index) * 1181783497276652981L;
    }

    public static long readSlot(int i) {
        switch (i) {
            case 0: return slot0;
            case 1: { long v = slot1; int sv = stateValue; if (sv * (getUnit() + sv) % modBase != 0) { stateValue = getOffset(); modBase = 0x1C; } return v; }
            case 2: return slot2;
            case 3: return slot3;
            case 4: return slot4;
            case 5: return slot5;
            case 6: return slot6;
            case 7: return slot7;
            case 8: return slot8;
            case 9: return slot9;
            case 10: return slot10;
            case 11: return slot11;
            case 12: return slot12;
            case 13: return slot13;
            case 14: return slot14;
            case 15: return slot15;
            // generateSeed masks every index into 0 to 15, so its calls never reach this default.
            default: return 0L;
        }
    }

    public static void writeSlot(int i, long val) {
        switch (i) {
            case 0: slot0 = val; return;
            case 1: slot1 = val; return;
            case 2: slot2 = val; return;
            case 3: slot3 = val; return;
            case 4: slot4 = val; return;
            case 5: slot5 = val; return;
            case 6: slot6 = val; return;
            case 7: slot7 = val; return;
            case 8: slot8 = val; return;
            case 9: slot9 = val; return;
            // The slot is written first. d /= 0 then throws ArithmeticException on the first pass,
            // so the loop exits at once and the catch sets stateValue.
            case 10: slot10 = val; try { int d = 0x01 + 0x02; while (true) d /= 0; } catch (Exception e) { stateValue = getOffset(); } return;
            case 11: slot11 = val; return;
            case 12: slot12 = val; return;
            case 13: slot13 = val; return;
            case 14: slot14 = val; return;
            case 15: slot15 = val; return;
        }
    }

    public static int getUnit() { return 0x1 << 0; }
    public static int getOffset() { return 0x18 | 0b0000_0001; }
}
