package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder; total is 0 and the lists null until filled.
 */
public class Faves implements Serializable {
    private static final long serialVersionUID = -5585301080005897400L;

    public int total;
    public List<Object> payloads;
    public String lastUrl;
    public List<SaveProductsResponse> data;

}
