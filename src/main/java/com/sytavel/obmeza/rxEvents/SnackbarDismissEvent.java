package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to dismiss its snackbar when it is shown.
 */
public class SnackbarDismissEvent {
}
