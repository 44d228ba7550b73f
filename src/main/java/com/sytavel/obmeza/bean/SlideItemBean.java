/*
 * Slide entry with action, banner, id and a nested DateInfo holding a begin time and a free
 * period's begin and end as longs.
 */
package com.sytavel.obmeza.bean;

public class SlideItemBean {
    public String action;
    public String banner;
    public long id;
    public DateInfo dateInfo;

    public static class DateInfo {
        public long beginDate;
        public long free_beginDate;
        public long free_endDate;
    }
}
