/*
 * Describes one entry; icon, action, text, the event names, title and sub_title start as empty
 * strings, while the check-in icons and position start null and the int flags start at 0.
 */
package com.sytavel.obmeza.bean;

/**
 * 我的功能图标
 */
public class ToolBean {

    public String icon="";

    public String action="";

    public String text="";

    /*********************** needed for check in ⬇ ***********************/
    public String click_event_name="";
    public String exposure_event_name="";
    public String check_in_icon;
    public String un_check_in_icon;
    public int has_new_reminder;
    public int is_need_login;
    // 入口title
    public String title="";
    // 入口sub_title
    public String sub_title="";
    public int reminder_type;
    // 入口位置
    public String position;
    /*********************** needed for check in ⬆***********************/
}
