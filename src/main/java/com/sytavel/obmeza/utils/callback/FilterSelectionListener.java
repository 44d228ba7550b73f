package com.sytavel.obmeza.utils.callback;

import callback.PageChangedListener;

/**
 * Called with an int: the picked index of a filter, -1 when the wait for a choice ran out, or the
 * string resource of an error to show. The filter views take it as a {@link PageChangedListener}.
 */
public interface FilterSelectionListener extends PageChangedListener {
    void onValueChanged(int value);

    @Override
    default void onCallback(int value) {
        onValueChanged(value);
    }

    default void onSelected(int index) {
        onValueChanged(index);
    }

    default void onError(int messageRes) {
        onValueChanged(messageRes);
    }
}
