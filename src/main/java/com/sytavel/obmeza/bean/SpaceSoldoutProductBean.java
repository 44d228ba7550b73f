/*
 * SoldoutProductBean whose single constructor sets only the type string.
 */
package com.sytavel.obmeza.bean;

public class SpaceSoldoutProductBean extends SoldoutProductBean {
    public SpaceSoldoutProductBean(String type) {
        this.type = type;
    }
}
