package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to show the site correction snackbar.
 */
public class SiteCorrectEvent {
}
