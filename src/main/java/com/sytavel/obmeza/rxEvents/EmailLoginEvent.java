package com.sytavel.obmeza.rxEvents;

/**
 * Carries the e-mail and password entered elsewhere to the sign-in page.
 */
public class EmailLoginEvent {
    private final String email;
    private final String password;

    public EmailLoginEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
