/*
 * One specification name and value pair with a line-feed flag.
 */
package com.sytavel.obmeza.bean;

public class ProductDetailModelInfoBean {
    public String name;
    public String value;
    public int is_line_feed;
}
