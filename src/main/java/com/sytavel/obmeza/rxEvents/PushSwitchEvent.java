package com.sytavel.obmeza.rxEvents;

/**
 * Posted after sign-in so the push switch state is sent again.
 */
public class PushSwitchEvent {
}
