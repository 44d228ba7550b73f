package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to hide its snackbar.
 */
public class HideSnackbarEvent {
}
