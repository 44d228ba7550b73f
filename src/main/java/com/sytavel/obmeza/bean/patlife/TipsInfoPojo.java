package com.sytavel.obmeza.bean.patlife;

/**
 * Tip shown over the community's post button; state 0 means none.
 */
public class TipsInfoPojo {
    public int state;
    public String content;
}
