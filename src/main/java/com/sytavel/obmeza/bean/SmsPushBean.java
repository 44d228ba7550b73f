/*
 * SMS subscription prompt with content text, button label and an is_subscribe int flag.
 */
package com.sytavel.obmeza.bean;

public class SmsPushBean {
    public String content;
    public String button;
    public int is_subscribe;
}
