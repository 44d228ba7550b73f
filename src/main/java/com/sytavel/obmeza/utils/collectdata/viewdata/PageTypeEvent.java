/*
 * Bus event carrying a page type, so that only list fragments showing that type clear their rows.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

public class PageTypeEvent {

    private int pageType;

    public PageTypeEvent(int page) {
        pageType = page;
    }

    public int getPageType() {
        return pageType;
    }
}
