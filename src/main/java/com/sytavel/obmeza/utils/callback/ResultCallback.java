package com.sytavel.obmeza.utils.callback;

import java.io.Serializable;

/**
 * A callback of three values that answers a result (a Boolean "handled" for most callers).
 * Serializable, as one is handed to the next screen in an Intent extra.
 */
public interface ResultCallback<A, B, C, R> extends Serializable {
    R onCall(A a, B b, C c);
}
