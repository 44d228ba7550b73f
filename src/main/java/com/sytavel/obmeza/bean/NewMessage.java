/*
 * Mutable holder for one message entry with public fields; time stays a string.
 */
package com.sytavel.obmeza.bean;

public class NewMessage {
    public int post_id;
    public String content;
    public String avator;
    public String name;
    public String time;
    public String type;
    public String imageUrl;
}
