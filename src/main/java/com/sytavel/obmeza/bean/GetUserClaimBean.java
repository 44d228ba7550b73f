/*
 * Holds one public message string.
 */
package com.sytavel.obmeza.bean;

public class GetUserClaimBean {

    public String message;
}
