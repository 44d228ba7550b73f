package com.sytavel.obmeza.bean.patlife;

/**
 * A banner of the community home: its image and the action it opens.
 */
public class BannerInfoPojo {
    public String banner;
    public String action;
}
