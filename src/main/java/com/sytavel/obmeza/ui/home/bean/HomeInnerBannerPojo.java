/*
 * One banner entry parsed from JSON, read by the banner and category convert methods.
 */
package com.sytavel.obmeza.ui.home.bean;

public class HomeInnerBannerPojo {
    public String title;
    public String action;
    public String image;
    public long event_id;
    public String image_desc;
    public String image_title;
}
