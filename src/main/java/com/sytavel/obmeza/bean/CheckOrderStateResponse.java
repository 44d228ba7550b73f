/*
 * Single-int response bean; the field is 0 when its key is absent.
 */
package com.sytavel.obmeza.bean;

public class CheckOrderStateResponse {
    public int isAutoClearExpireDateProduct;
}
