/*
 * Serializable share result with a numeric status and a message string.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public int status;
    public String msg;
}
