/*
 * Enum giving each cart group area name a fixed integer code.
 */
package com.sytavel.obmeza.bean;

public enum CartSkuGroupAreaType {
    black_friday_gift(Integer.MIN_VALUE),
    luna(8);

    public final int code;

    private CartSkuGroupAreaType(int code) {
        this.code = code;
    }
}
