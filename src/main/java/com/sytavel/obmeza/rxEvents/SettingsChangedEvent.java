package com.sytavel.obmeza.rxEvents;

/**
 * Posted after a life setting changed; the life page reloads when visible.
 */
public class SettingsChangedEvent {
}
