package com.sytavel.obmeza.bean;

/**
 * Adds no members; its own serialVersionUID fixes the serialized form.
 */
public class FaveInCart extends SaveProductsResponse {
    private static final long serialVersionUID = 3433817751089422143L;
}
