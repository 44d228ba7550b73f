// Stand-in for the base type of one of the device-profiling SDK's character-range helpers
// (com.tortazo.dalsalio.tmxauth, not served here): only the four methods SurrogateRanges implements.
package com.tortazo.dalsalio.tmxauth;

public abstract class SurrogateSupport {
    public abstract int surrogateBase();

    public abstract boolean isSurrogateRange(int value);

    public abstract int addSurrogateOffset(int value);

    public abstract int removeSurrogateOffset(int value);
}
