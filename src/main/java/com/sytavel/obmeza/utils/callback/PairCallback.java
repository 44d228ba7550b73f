package com.sytavel.obmeza.utils.callback;

/** Called with two values. */
public interface PairCallback<A, B> {
    void call(A a, B b);
}
