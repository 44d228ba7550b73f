package com.sytavel.obmeza.rn.model;

/**
 * Payload of "changed_login_status_event" for the React Native pages.
 */
public class LoginEventData {
    public long user_id;

    public LoginEventData(long userId) {
        this.user_id = userId;
    }
}
