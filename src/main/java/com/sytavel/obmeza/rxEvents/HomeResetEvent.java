package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to hide its snackbar and reload its data.
 */
public class HomeResetEvent {
}
