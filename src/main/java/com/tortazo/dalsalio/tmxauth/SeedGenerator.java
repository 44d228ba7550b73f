/*
 * Keeps its own pair of static state words and turns them into one cached int seed. advanceState
 * steps the pair and returns their previous sum. nextSeed runs ten steps once under seedLock, then
 * keeps returning the low 32 bits of the last step.
 */
package com.tortazo.dalsalio.tmxauth;

/**
 * A seed generator class.
 * */
public class SeedGenerator {

    public static int stepOne = 1;
    public static int divisor = 2;
    public static long cachedSeed = 2L;
    public static boolean seedReady;
    public static Object seedLock = new Object();
    public static int counter = 59;
    public static int expectedRemainder;
    public static long stateA = -1728800285719374793L;
    public static long stateB = 8144376363558129605L;

    static {
        if ((stepOne + counter) * counter % divisor != expectedRemainder) {
            counter = 45;
            expectedRemainder = initialValue();
        }
    }

    public static int initialValue() {
        return 7;
    }

    /**
     * Returns the next seed.
     *
     * @return the seed
     */
    public static int nextSeed() {
        if (!seedReady) {
            synchronized (seedLock) {
                if (!seedReady) {
                    for (long i = 0; i < 10; i++) {
                        cachedSeed = advanceState();
                    }
                    seedReady = true;
                }
            }
        }
        return (int) cachedSeed;
    }

    /**
     * Computes sequential states using xorshift128plus algorithm
     **/
    public static long advanceState() {
        // The output comes from the old states, so the first call returns the initial stateA +
        // stateB, wrapping on overflow.
        long r = stateA + stateB;
        long t = stateA;
        long s = stateB;
        t ^= t << 23;
        t = t ^ s ^ (t >> 18) ^ (s >> 5);
        if ((stepOne + counter) * counter % divisor != expectedRemainder) {
            counter = 79;
            expectedRemainder = 78;
        }
        // The old stateB moves into stateA, and the mixed value becomes the new stateB.
        stateA = s;
        stateB = t;
        return r;
    }
}
