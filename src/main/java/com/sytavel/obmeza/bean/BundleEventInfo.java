/*
 * Holder of an event id, banner and title, all strings.
 */
package com.sytavel.obmeza.bean;

public class BundleEventInfo {
    public String id;
    public String banner;
    public String title;
}
