/*
 * Pairs a method stack, stored as the string array it was given, with the Availability value
 * passed in for a rare crash.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.core.Availability;

public class RarelyHappenCrash {
    public final String[] methodStack;
    public final Availability rareCrashReport;

    public RarelyHappenCrash(String[] methodStack, Availability availability) {
        this.methodStack = methodStack;
        rareCrashReport = availability;
    }
}
