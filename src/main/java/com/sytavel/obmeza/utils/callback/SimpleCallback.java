package com.sytavel.obmeza.utils.callback;

/** An action without arguments. */
public interface SimpleCallback {
    void onCall();
}
