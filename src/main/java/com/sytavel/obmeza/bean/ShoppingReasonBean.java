/*
 * One node of a recursive tree: children holds nested ShoppingReasonBean entries, next to id,
 * level, pid, texts and a display flag.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ShoppingReasonBean {

    public int id;
    public String title;
    public String url_name;
    public String message;
    public String short_message;
    public int show_email2order;
    public int level;
    public int pid;
    public List<ShoppingReasonBean> children;
}
