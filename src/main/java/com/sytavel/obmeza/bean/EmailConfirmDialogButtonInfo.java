package com.sytavel.obmeza.bean;

/**
 * Plain fields; each stays null unless set.
 */
public class EmailConfirmDialogButtonInfo {
    public String action;
    public String mark;
    public String title;

}
