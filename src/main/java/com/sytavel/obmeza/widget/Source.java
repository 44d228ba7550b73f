/*
 * Enum with two constants, mDefault and newDesign, in that order.
 */
package com.sytavel.obmeza.widget;

public enum  Source {
    mDefault,
    newDesign
}
