package com.sytavel.obmeza.rxEvents;

/**
 * Asks the account page to reload its tool entries.
 */
public class ToolRefreshEvent {
}
