package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed whole.
 */
public class EmailRegisterParams implements Serializable {
    public String email;
    public String psw;
    public long inviter_user_id;
    public int subscribe_email;

    /**
     * Stores the arguments unchanged; nothing is checked here.
     */
    public EmailRegisterParams(String email, String psw, long inviter_user_id, int subscribe_email) {
        this.email = email;
        this.psw = psw;
        this.inviter_user_id = inviter_user_id;
        this.subscribe_email = subscribe_email;
    }
}
