/*
 * Declares three enum constants, SET_BY_CONFIG_API, SET_BY_USER and SET_BY_PUSH_URL, with no
 * fields or behaviour.
 */
package com.sytavel.obmeza.bean;

public enum SiteInfoSetByWho {

    SET_BY_CONFIG_API, SET_BY_USER, SET_BY_PUSH_URL;
}
