/*
 * Serializable tracking step with a type string and an is_checked int flag.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * 订单跟踪
 */
public class TrackNode implements Serializable {
    public String type;
    public int is_checked;
}
