package com.sytavel.obmeza.ui.view;

/**
 * The shared attach callback of {@link DetachedConstraintLayout.OnDetachedFromWindowListener}:
 * a listener that only cares about detaching calls this from onAttachedFromWindow, and attaching
 * needs no action.
 */
public final class DetachedListenerUtils {

    private DetachedListenerUtils() {
    }

    public static void onAttachedFromWindow(DetachedConstraintLayout.OnDetachedFromWindowListener listener) {
    }
}
