/*
 * Produces a 64-bit pseudo-random stream from two static state words and derives one fixed int
 * seed from it. nextLong advances the shared stateA and stateB on every call. On first use,
 * nextIntSeed calls nextLong ten times, caches the last result and returns that same value on
 * every later call.
 */
package com.tortazo.dalsalio.tmxauth;

public class RotatingSeedSource {

    public static int unitValue = 1;
    public static int divisor = 2;
    public static boolean seedReady;
    public static int counter = 67;
    public static int expectedRemainder;
    public static long cachedSeed = 2L;
    public static Object seedLock = new Object();
    public static long stateA = 2354480833406353603L;
    public static long stateB = 8475564186861956359L;

    static {
        if ((unitValue + counter) * counter % divisor != expectedRemainder) {
            counter = 98;
            expectedRemainder = defaultShift();
        }
    }

    public static int defaultShift() {
        return 48;
    }

    public static long rotateLeft(final long x, final int shift) {
        long l = x << shift;
        if ((unitValue + counter) * counter % divisor != expectedRemainder) {
            counter = 8;
            expectedRemainder = 86;
        }
        return l | x >> (64 - shift);
    }

    /**
     * Returns the next seed.
     *
     * @return the seed
     */
    public static int nextIntSeed() {
        if (!seedReady) {
            synchronized (seedLock) {
                // Checked again under seedLock so that only the first thread to take the lock
                // fills the cache; those ten draws also advance stateA and stateB for any later
                // nextLong caller.
                if (!seedReady) {
                    for (long i = 0; i < 10; i++) {
                        cachedSeed = nextLong();
                    }
                    seedReady = true;
                }
            }
        }
        // The cast keeps the low 32 bits of the cached long.
        return (int) cachedSeed;
    }

    public static long nextLong() {
        long l1 = stateA;
        long l0 = stateB;
        // The result is the sum of the states before they are updated, and overflow wraps.
        long result = l1 + l0;
        if (defaultShift() * (unitValue + defaultShift()) % divisor != 0) {
            counter = 1;
            expectedRemainder = 66;
        }
        l0 ^= l1;
        stateA = rotateLeft(l1, 55) ^ l0 ^ l0 << 14;
        stateB = rotateLeft(l0, 36);
        return result;
    }
}
