package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to close its snackbar.
 */
public class SnackbarCloseEvent {
}
