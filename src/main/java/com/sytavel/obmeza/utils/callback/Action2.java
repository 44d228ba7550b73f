package com.sytavel.obmeza.utils.callback;

import callback.ActionCallback;

/** An action without arguments; the same as {@link ActionCallback}, which the filter views take. */
public interface Action2 extends ActionCallback {
}
