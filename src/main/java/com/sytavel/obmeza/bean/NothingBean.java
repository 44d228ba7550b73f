/*
 * Holder for one public string, check_cf_url, read and written directly.
 */
package com.sytavel.obmeza.bean;

public class NothingBean {
    public String check_cf_url;
}
