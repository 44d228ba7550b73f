package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the login state or the app config changed.
 */
public class ConfigRefreshEvent {
}
