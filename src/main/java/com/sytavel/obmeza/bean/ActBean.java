/*
 * Plain holder pairing an id with a count, both kept as strings.
 */
package com.sytavel.obmeza.bean;

public class ActBean {
    public String id;
    public String count;
}
