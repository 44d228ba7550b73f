/*
 * Holds one global mutable boolean that starts as false.
 */
package com.sytavel.obmeza.utils;

public class FlagHolder {
    public static boolean enabled = false;
}
