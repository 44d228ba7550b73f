package com.sytavel.obmeza.utils.callback;

/** A callback of three values that answers a result. */
public interface Action3<A, B, C, R> {
    R onCall(A a, B b, C c);
}
