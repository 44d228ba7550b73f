package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the user comes back from the system notification settings; isAuth tells whether
 * notifications are now allowed.
 */
public class AuthStatusEvent {
    public final boolean isAuth;

    public AuthStatusEvent(boolean isAuth) {
        this.isAuth = isAuth;
    }
}
