// Stand-in for the base type of one of the device-profiling SDK's character-range helpers
// (com.tortazo.dalsalio.tmxauth, not served here): only the four methods CharRotator implements.
package com.tortazo.dalsalio.tmxauth;

public abstract class CharAlphabet {
    public abstract int resetCycle();

    public abstract boolean isAsciiRange(int value);

    public abstract int wrapIncrement(int value);

    public abstract int wrapDecrement(int value);
}
