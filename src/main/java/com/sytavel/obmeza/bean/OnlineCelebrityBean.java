/*
 * Holder for a single public url string.
 */
package com.sytavel.obmeza.bean;

public class OnlineCelebrityBean {
    public String url;
}
