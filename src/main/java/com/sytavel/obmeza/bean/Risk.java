/*
 * Holds three session id strings: sessionId, orgId and unionSessioId.
 */
package com.sytavel.obmeza.bean;

/**
 * 阿里风控
 */
public class Risk {

    public String sessionId;

    public String orgId;

    public String unionSessioId;


}
