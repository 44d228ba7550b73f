/*
 * Carries a message, a check URL and a phone-verification flag.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {
    public String msg;
    public String check_cf_url;
    public int is_phone_verify;
}
