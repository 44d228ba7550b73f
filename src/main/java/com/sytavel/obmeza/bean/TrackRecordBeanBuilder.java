/*
 * Immutable set of six tracking strings: new and old click URLs, new and old page URLs, a position
 * and an event id.
 */
package com.sytavel.obmeza.bean;

public class TrackRecordBeanBuilder {

    public final String click_new_url;
    public final String click_old_url;
    public final String page_new_url;
    public final String page_old_url;
    public final String position;
    public final String event_id;

    /**
     * Arguments are stored as given, with no null or empty checks; since all six parameters are
     * Strings, passing the new and old URLs in swapped order still compiles.
     */
    public TrackRecordBeanBuilder(String click_new_url,
                                  String click_old_url,
                                  String page_new_url,
                                  String page_old_url,
                                  String position,
                                  String event_id) {

        this.click_new_url = click_new_url;
        this.click_old_url = click_old_url;
        this.page_new_url = page_new_url;
        this.page_old_url = page_old_url;
        this.position = position;
        this.event_id = event_id;
    }
}
