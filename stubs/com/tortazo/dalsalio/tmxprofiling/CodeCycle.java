// Stand-in for the base type of one of the device-profiling SDK's character-range helpers
// (com.tortazo.dalsalio.tmxprofiling, not served here): only the four methods CodeRangeStepper implements.
package com.tortazo.dalsalio.tmxprofiling;

public abstract class CodeCycle {
    public abstract int getMaxCode();

    public abstract boolean isValidCode(int code);

    public abstract int nextCode(int code);

    public abstract int previousCode(int code);
}
