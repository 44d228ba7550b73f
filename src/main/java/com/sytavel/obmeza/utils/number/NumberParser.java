package com.sytavel.obmeza.utils.number;

/**
 * Numbers from server text; null or malformed text gives 0.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String number) {
        try {
            return number == null ? 0f : Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double parseDouble(String number) {
        try {
            return number == null ? 0d : Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
