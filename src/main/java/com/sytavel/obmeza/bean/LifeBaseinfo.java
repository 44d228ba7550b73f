/*
 * Holds a single integer life type code in a public field.
 */
package com.sytavel.obmeza.bean;

public class LifeBaseinfo {

    public int lifeType;
}
