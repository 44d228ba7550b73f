/*
 * Defines the strings title, action and value as shared key constants.
 */
package com.sytavel.obmeza.bean;

public class ContactUsBean {
    public static final String Title = "title";
    public static final String Action = "action";
    public static final String Value = "value";
}
