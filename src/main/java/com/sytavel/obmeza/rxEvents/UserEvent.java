package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the signed-in user changed.
 */
public class UserEvent {
}
