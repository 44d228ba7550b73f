/*
 * Holds a value together with its own id and a parent id, all set through the constructor and read
 * back through getters.
 */
package com.sytavel.obmeza.bean;

public class KeyValueBean {
    public String parent;
    public String id;
    public String value;

    public KeyValueBean(String parent, String id, String value) {
        this.parent = parent;
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getValue() {
        return value;
    }
}
