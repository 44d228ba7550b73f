package com.sytavel.obmeza.utils.function;

/**
 * Work to run on a click, with no argument.
 */
public interface ClickCallback {
    void call();
}
