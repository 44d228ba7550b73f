// Stand-in for the base type of one of the device-profiling SDK's character-range helpers
// (com.tortazo.dalsalio.tmxdsh, not served here): only the four methods caccaca implements.
package com.tortazo.dalsalio.tmxdsh;

public abstract class hvhvhhh {
    public abstract int h0068hhhhh(int point);

    public abstract boolean hh0068hhhh(int point);

    public abstract int y0079y0079007900790079(int point);

    public abstract int yy00790079007900790079();
}
