/*
 * Holds a sixteen-word 64-bit generator state in separate static fields, addressed by index 0 to
 * 15 through a switch-based reader and writer. The static block seeds the words and sets the
 * cursor. Each step reads the word at the cursor and the next one, advances the cursor modulo 16,
 * writes a mixed value back into the new slot and returns it times a fixed constant. The public
 * entry runs ten steps once under a lock and caches the last output, so every later call returns
 * the same int.
 */
package com.tortazo.dalsalio.tmxdsh;

public class cacacca {
    /**
     * Set once the ten-step warm-up has finished; it is checked both before and after taking the
     * lock, so the steps run only once.
     */
    public static boolean o006Fo006F006F006F006F;
    public static int p0070pp0070p0070;
    public static int pp0070p0070p0070;
    public static int ppp00700070p0070;
    public static int p007000700070pp0070;
    /**
     * Last generator output from the warm-up; yyy0079y00790079 returns its low 32 bits.
     */
    public static long oo006F006F006F006F006F;
    /**
     * Cursor into the sixteen state words; the step method keeps it in 0..15 by masking with 0xf.
     */
    public static int f0066fffff;
    /**
     * Lock for the one-time warm-up; the static block assigns it before any static method can
     * synchronize on it.
     */
    public static Object ff0066ffff;
    /**
     * The sixteen long fields from here down are state slots 0 to 15, in the same order as the
     * reader and writer switches list them.
     */
    public static long o006Fo006F006Fo006F;
    public static long oo006F006F006Fo006F;
    public static long o006F006F006F006Fo006F;
    public static long ooooo006F006F;
    public static long o006Fooo006F006F;
    public static long oo006Foo006F006F;
    public static long o006F006Foo006F006F;
    public static long ooo006Fo006F006F;
    public static long o006Fo006Fo006F006F;
    public static long oo006F006Fo006F006F;
    public static long o006F006F006Fo006F006F;
    public static long oooo006F006F006F;
    public static long o006Foo006F006F006F;
    public static long oo006Fo006F006F006F;
    public static long o006F006Fo006F006F006F;
    public static long ooo006F006F006F006F;

    static {
        // These small values are overwritten by the seeds in the inner handler before any method
        // can read them.
        o006F006F006F006Fo006F = 2L;
        o006F006F006Fo006F006F = 10L;
        o006F006Fo006F006F006F = 14L;
        o006F006Foo006F006F = 6L;
        o006Fo006Fo006F006F = 8L;
        o006Foo006F006F006F = 12L;
        o006Fooo006F006F = 4L;
        oo006F006F006Fo006F = 1L;
        oo006F006Fo006F006F = 9L;
        oo006Fo006F006F006F = 13L;
        oo006Foo006F006F = 5L;
        ooo006F006F006F006F = 15L;
        ooo006Fo006F006F = 7L;
        oooo006F006F006F = 11L;
        ooooo006F006F = 3L;
        p007000700070pp0070 = 11;
        p0070pp0070p0070 = 1;
        pp0070p0070p0070 = 2;
        // The negative array size always throws; the real state is set in the handlers.
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception e) {
            p007000700070pp0070 = 23;
            try {
                while (true) {
                    int[] probe = new int[-1];
                }
            } catch (Exception e2) {
                // With 74 here and the values set just above, the guard expressions later evaluate
                // (1 + 74) * 74 % 2 = 5550 % 2 = 0, which equals the 0 they are compared with, so
                // their branches do not run.
                p007000700070pp0070 = 74;
                oo006F006F006F006F006F = 16L;
                // The cursor starts at slot 0, so the first step reads slots 0 and 1 and rewrites
                // slot 1.
                f0066fffff = 0;
                ff0066ffff = new Object();
                // Seed words for slots 0 to 15, assigned in slot order.
                o006Fo006F006Fo006F = 3031203365202758045L;
                oo006F006F006Fo006F = 4027545517448435108L;
                o006F006F006F006Fo006F = -9002846736917140513L;
                ooooo006F006F = 6401140984500005945L;
                o006Fooo006F006F = -4126233549096664698L;
                oo006Foo006F006F = 5453238209546716421L;
                o006F006Foo006F006F = 8497440229684323715L;
                ooo006Fo006F006F = -6365166228324642178L;
                o006Fo006Fo006F006F = -1482281031589947204L;
                oo006F006Fo006F006F = -3685490970150556369L;
                o006F006F006Fo006F006F = -7953560990698019808L;
                oooo006F006F006F = 7007302357936215536L;
                o006Foo006F006F006F = 2942834862624147451L;
                oo006Fo006F006F006F = 8195235915314620247L;
                o006F006Fo006F006F006F = 1266815969411615883L;
                ooo006F006F006F006F = -7352073057779537298L;
            }
        }
    }

    public static int p00700070p0070p0070() {
        return 43;
    }

    public static int pppp0070p0070() {
        return 0;
    }

    /**
     * Any index outside 0..15 yields 0, but the step method only passes indices that are already
     * masked.
     */
    public static long y00790079yy00790079(int i) {
        switch (i) {
            case 0:
                return o006Fo006F006Fo006F;
            case 1:
                return oo006F006F006Fo006F;
            case 2:
                return o006F006F006F006Fo006F;
            case 3:
                return ooooo006F006F;
            case 4:
                return o006Fooo006F006F;
            case 5:
                return oo006Foo006F006F;
            case 6:
                return o006F006Foo006F006F;
            case 7:
                return ooo006Fo006F006F;
            case 8:
                return o006Fo006Fo006F006F;
            case 9:
                return oo006F006Fo006F006F;
            // Slot 10 also evaluates the guard; either way it returns the value read before the
            // guard.
            case 10: {
                long slotValue = o006F006F006Fo006F006F;
                int guard = p007000700070pp0070;
                if ((p0070pp0070p0070 + guard) * guard % pp0070p0070p0070 != pppp0070p0070()) {
                    p007000700070pp0070 = 46;
                    p0070pp0070p0070 = p00700070p0070p0070();
                }
                return slotValue;
            }
            case 11:
                return oooo006F006F006F;
            case 12:
                return o006Foo006F006F006F;
            case 13:
                return oo006Fo006F006F006F;
            case 14:
                return o006F006Fo006F006F006F;
            case 15:
                return ooo006F006F006F006F;
            default:
                return 0L;
        }
    }

    // One xorshift1024*-style step over the 16-word state.
    public static long y0079y0079y00790079() {
        // The cursor is read before the increment on the next line, so current comes from the old
        // position.
        long current = y00790079yy00790079(f0066fffff);
        // The advance wraps from 15 to (15 + 1) & 0xf = 0, keeping the sixteen words a ring.
        long next = y00790079yy00790079(f0066fffff = f0066fffff + 1 & 0xf);
        long mixed = next ^ next << 31;
        // The new word replaces next in the slot just reached; >> is arithmetic, so the sign bit
        // fills the vacated high bits.
        yy0079yy00790079(f0066fffff, current >> 30 ^ (mixed >> 11 ^ (mixed ^ current)));
        // Reading back the slot just written gives the fresh word.
        long result = y00790079yy00790079(f0066fffff);
        int guard = p007000700070pp0070;
        if ((p0070pp0070p0070 + guard) * guard % pp0070p0070p0070 != ppp00700070p0070) {
            p007000700070pp0070 = p00700070p0070p0070();
            ppp00700070p0070 = 86;
        }
        // The product wraps modulo 2^64, as all Java long arithmetic does.
        return result * 1181783497276652981L;
    }

    /**
     * Indices outside 0..15 are ignored.
     */
    public static void yy0079yy00790079(int i, long value) {
        switch (i) {
            case 0:
                o006Fo006F006Fo006F = value;
                break;
            case 1:
                oo006F006F006Fo006F = value;
                break;
            case 2:
                o006F006F006F006Fo006F = value;
                break;
            case 3:
                ooooo006F006F = value;
                break;
            case 4:
                o006Fooo006F006F = value;
                break;
            case 5:
                oo006Foo006F006F = value;
                break;
            case 6:
                o006F006Foo006F006F = value;
                break;
            case 7:
                ooo006Fo006F006F = value;
                break;
            case 8:
                o006Fo006Fo006F006F = value;
                break;
            case 9:
                oo006F006Fo006F006F = value;
                break;
            case 10: {
                o006F006F006Fo006F006F = value;
                int guard = p007000700070pp0070;
                if ((p0070pp0070p0070 + guard) * guard % pp0070p0070p0070 != ppp00700070p0070) {
                    p007000700070pp0070 = 35;
                    ppp00700070p0070 = p00700070p0070p0070();
                }
                break;
            }
            case 11:
                oooo006F006F006F = value;
                break;
            case 12:
                o006Foo006F006F006F = value;
                break;
            case 13:
                oo006Fo006F006F006F = value;
                break;
            case 14:
                o006F006Fo006F006F006F = value;
                break;
            case 15:
                ooo006F006F006F006F = value;
                break;
            default:
                break;
        }
    }

    /**
     * The first caller runs ten steps, moving the cursor from 0 to 10, and stores the result.
     * Every later caller only reads the cached value.
     */
    public static int yyy0079y00790079() {
        if (!o006Fo006F006F006F006F) {
            // The second check inside the lock stops a thread that was waiting from running the
            // ten steps again.
            synchronized (ff0066ffff) {
                if (!o006Fo006F006F006F006F) {
                    for (long round = 0L; round < 10L; round += 1L) {
                        oo006F006F006F006F006F = y0079y0079y00790079();
                    }
                    o006Fo006F006F006F006F = true;
                }
            }
        }
        // The cast keeps the low 32 bits of the cached long.
        return (int) oo006F006F006F006F006F;
    }
}
