package com.sytavel.obmeza.bean;

/**
 * Reply to users/password/reset. Success is all the screen needs; it reads no field.
 */
public class ResetPasswordBean {
}
