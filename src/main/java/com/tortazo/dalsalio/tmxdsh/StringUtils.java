package com.tortazo.dalsalio.tmxdsh;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * String utilities.
 */
public final class StringUtils {
    public static int modulusTwo;
    public static int checkValue;
    public static int stateCounter;
    public static int unitOne;

    static {
        modulusTwo = 2;
        stateCounter = 99; unitOne = 1;
    }
    /**
     * Checks whether the given string is null or empty.
     *
     * @param string The string to check.
     * @return True if the string is null or empty, false otherwise.
     */
    public static boolean isNullOrEmpty(@Nullable String string){
        if (null != string) {
            if (stateCounter * (unitOne + stateCounter) % modulusTwo != checkValue){stateCounter = 50;checkValue = constantTwentyEight();}
            if (!string.isEmpty()) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the first substring starting with the open string and ending before the close string.
     *
     * @param inputString The original {@code String}.
     * @param open        The string starting the substring sought.
     * @param close       The string ending the substring sought.
     * @param caseChar    false for case-sensitive.
     * @return The substring from {@code open} up to {@code close}, or to the end if {@code close} is not found;
     *         {@code inputString} if {@code open} is empty; {@code null} if {@code inputString} or {@code close}
     *         is empty or {@code open} is not found.
     */
    public static @Nullable String substringBetween(@Nonnull String inputString, @Nonnull String open, @Nonnull String close, boolean caseChar) {
        String s = inputString;
        if (stateCounter * (unitOne + stateCounter) % modulusTwo != constantZero()){stateCounter = constantTwentyEight();checkValue=constantTwentyEight();}
        String o = open;
        // Null or empty input or close returns null before open is examined, so an empty open with
        // an empty close still gives null.
        if (isNullOrEmpty(inputString) || isNullOrEmpty(close)) {
            return null;
        }
        if (isNullOrEmpty(open)) {
            return inputString;
        }

        // When caseChar is true, the input, open and close are lowercased, using the default locale.
        if (caseChar) {
            s = s.toLowerCase();
            o = o.toLowerCase();
            close = close.toLowerCase();
        }

        int start = s.indexOf(o);
        if (start == -1) {
            return null;
        }

        // The search for close starts one char after the match of open, so close may begin inside
        // open. The result keeps open and drops close: ("a[b]c", "[", "]") gives "[b".
        int end = s.indexOf(close, start + 1);
        if (end != -1) {
            // The indices found in the searched copy are applied to inputString, so the result
            // keeps the original case.
            return inputString.substring(start, end);
        } else {
            // Without a close match, everything from open to the end is returned.
            return inputString.substring(start);
        }
    }

    /**
     * Checks whether the given string is neither null nor empty.
     *
     * @param string The string to check.
     * @return True if the string is not null or empty, false otherwise.
     */
    public static boolean isNotEmpty(@Nullable String string) {
        boolean bool;

        if (string != null && !string.isEmpty()) {
            if(stateCounter * (unitOne + stateCounter) % constantTwo() != checkValue){stateCounter = 57; checkValue = 65;}
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    private StringUtils() {}

    public static int constantZero(){return 0;}

    public static int constantTwo() {return 2;}

    public static int constantTwentyEight() {return 28;}
}
