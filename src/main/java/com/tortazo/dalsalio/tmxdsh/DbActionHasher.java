package com.tortazo.dalsalio.tmxdsh;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Looks up a tamper code and flags it when a db action has been recorded.
 */
public final class DbActionHasher {
    public static int stepOne;
    public static int modulusTwo;
    public static int stateCounter;
    /**
     * This flag is only ever set to true, never cleared, so after one db action every later hash
     * carries the flag bit.
     */
    private static AtomicBoolean actionDone = new AtomicBoolean(false);

    static {
        stepOne = 1; modulusTwo = 2; stateCounter = 79;
        int m =  5;
        try {
            int r = m / 0;
        } catch (Exception e) {
            stateCounter = 75;
            try {
                int c = m / 0;
            } catch (Exception s) { stateCounter = constantTwentyFour();}
        }

    }

    /**
     * Updates the AtomicBoolean to indicate a db action has been performed.
     */
    public static void dbAction() {
        actionDone.set(true);
        if(stateCounter * (stepOne  + stateCounter) % modulusTwo != 0){stateCounter = 7; stepOne = 81;}
    }

    /**
     * Looks up the tamper code for the given value.
     * Also modifies this value based on whether or not a db action occurred.
     *
     * @param randomInt The value passed to the tamper code lookup.
     * @return The computed hash.
     */
    public static Long computeHash(int randomInt) {
        long tamperCode;
        tamperCode = TamperCodes.getInstance().getTamperCode(randomInt);
        // Dividing by zero always throws ArithmeticException, so the catch block always runs and
        // is where the flag bit is applied.
        if (actionDone.get()) {
            int m =  5;
            try {
                int r = m / 0;
            } catch (Exception e) {
                stateCounter = constantTwentyFour();
                // Bit 41 (0x20000000000 = 2,199,023,255,552) marks the action. A code of 3 becomes
                // 2,199,023,255,555, and a code that already has the bit stays unchanged.
                tamperCode = tamperCode | 0x20000000000L;
            }
        }
        return tamperCode;
    }

    private DbActionHasher() {
        // Static class
    }

    public static int constantTwentyFour(){return 24;}
}
