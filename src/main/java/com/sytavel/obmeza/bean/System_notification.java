/*
 * Serializable notification row with title, message, icon, colors, highlight lists and placeholder
 * fields; getCartSkuGroup turns it into a new CartSkuGroup.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class System_notification implements Serializable {

    public static final int title1 = 1;
    public static final int title2 = 2;
    public static final int title5 = 5;

    /**
     * Boxed Integer, so a missing type stays null; compare it with title1, title2 or title5 only
     * after a null check, since == against an int unboxes it.
     */
    public Integer type;

    public String title;
    public String message;
    public String left_icon;
    public String action_hint;
    public String exposure_basic_name;
    public String bgcolor;
    public String colod;
    public String color;
    public String action;
    public String current_date;
    public List<String> high_light_colors;
    public List<String> high_light_strings;

    public String placeholder_type;
    public String mark_red;
    public String placeholder;

    public CartSkuGroup getCartSkuGroup() {
        // Copies only title, action and left_icon into the activity title, action and icon of the
        // new group.
        CartSkuGroup emptyBean = new CartSkuGroup();
        emptyBean.setActivity_title(title);
        emptyBean.setActivity_action(action);
        emptyBean.setActivity_icon(left_icon);
        return emptyBean;
    }
}
