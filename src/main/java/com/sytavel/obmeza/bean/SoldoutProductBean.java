/*
 * CartSku extended with type and fontendGroupType strings, made Serializable.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class SoldoutProductBean extends CartSku implements Serializable {
    public String type;
    public String fontendGroupType;
}
