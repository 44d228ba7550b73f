/*
 * Wraps a single user invite code string behind a getter and setter.
 */
package com.sytavel.obmeza.bean;

public class InviteCode {

    private String user_invite_code;

    public String getUser_invite_code() {
        return user_invite_code;
    }

    public void setUser_invite_code(String user_invite_code) {
        this.user_invite_code = user_invite_code;
    }
}
