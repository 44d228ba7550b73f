package com.sytavel.obmeza.utils.callback;

/** Called with one value. */
public interface ValueCallback<T> {
    void onCall(T value);
}
