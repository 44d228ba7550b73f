package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to show its snackbar.
 */
public class SnackbarShowEvent {
}
