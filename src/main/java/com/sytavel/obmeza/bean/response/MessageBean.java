package com.sytavel.obmeza.bean.response;

/**
 * A reply that carries only a message to show.
 */
public class MessageBean {
    public String message;
}
