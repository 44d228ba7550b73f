/*
 * Pairs an integer id with a name; the constructor sets both, and both stay publicly writable.
 */
package com.sytavel.obmeza.bean;

public class IdAndNameBean {
    public int id;
    public String name;

    public IdAndNameBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
