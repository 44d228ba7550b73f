package com.sytavel.obmeza.utils.callback;

/** Called with an int (a position or -1 for none). */
public interface IntCallback {
    void call(int value);
}
