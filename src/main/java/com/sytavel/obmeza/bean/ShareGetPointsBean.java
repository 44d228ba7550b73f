/*
 * Serializable share-for-points offer: discount and points strings, type, title, nested
 * ShareContents and an int unlocked flag.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class ShareGetPointsBean implements Serializable {

    public String discount;
    public String s_discount;
    public String points;
    public String type;
    public String title;
    public ShareContents share_contents;
    public int unlocked;
}
