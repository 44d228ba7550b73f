/*
 * Plain holder for one contact entry's title, action and value strings.
 */
package com.sytavel.obmeza.bean;

public class ContactUsItemBean {
    public String title;
    public String action;
    public String value;
}
