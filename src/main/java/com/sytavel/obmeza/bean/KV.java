/*
 * Holds one serializable string key and value pair in public, mutable fields.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class KV implements Serializable {

    public String key;
    public String value;
}
