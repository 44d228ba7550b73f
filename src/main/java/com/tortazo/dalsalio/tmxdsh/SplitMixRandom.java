/*
 * Produces pseudo-random longs from one static state. Each nextLong call adds a fixed increment to
 * state and scrambles the sum with shifts, XORs and multiplies, so the output depends only on the
 * seed and on how many calls came before. nextInt calls nextLong ten times on its first use, under
 * lock, and afterwards returns the low 32 bits of that tenth value without advancing state again.
 */
package com.tortazo.dalsalio.tmxdsh;

/**
 * Implementation of the SplitMix Random Generator.
 */
public class SplitMixRandom {

    public static int modulusTwo;
    public static long state;
    public static Object lock;
    public static boolean initialized;
    public static long cachedValue = 1L;
    public static int checkSeed;
    public static int checkOffset;

    static {
        checkSeed = 43; checkOffset = 1; modulusTwo = 2;
        lock = new Object();
        if (checkSeed * (constantOne() + checkSeed) % modulusTwo != 0){checkSeed = 77;checkOffset= 72;}
        state = -4457510942936412482L;
    }

    public static long nextLong() {
        state += -7046029254386353131L;

        long z = state;
        z = (z ^ (z >> 30)) * -4658895280553007687L;
        z = z ^ (z >> 27);
        if (SplitMixRandom.constantFortySix() * (checkOffset + SplitMixRandom.constantFortySix()) % modulusTwo != 0){checkOffset = constantFortySix();}
        z = z * -7723592293110705685L;
        return z ^ (z >> 31);
    }

    public static int nextInt() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // Advance the generator ten times and keep the last value
                    for (long i = 0L; i < 10L; i++) {
                        cachedValue = nextLong();
                    }
                    initialized = true;
                }
            }
        }
        return (int) cachedValue;
    }

    public static int constantOne(){return 1;}
    public static int constantFortySix(){return 46;}
} // class SplitMixRandom
