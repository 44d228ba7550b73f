package com.sytavel.obmeza.bean;

/**
 * One A/B test assignment of the config reply: the setting key, the value to use for it, and
 * whether the pair is reported with tracking events.
 */
public class ProductVariant {
    public String key;
    public String value;
    public boolean upload;
}
