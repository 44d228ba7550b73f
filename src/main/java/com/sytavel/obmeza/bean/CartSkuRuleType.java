/*
 * Single-constant enum giving a cart rule name its integer code.
 */
package com.sytavel.obmeza.bean;

public enum CartSkuRuleType {
    black_friday_gift(13),
    ;
    public final int code;

    private CartSkuRuleType(int code) {
        this.code = code;
    }
}
