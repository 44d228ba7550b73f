/*
 * Holds three strings: main content, link content and a button title.
 */
package com.sytavel.obmeza.bean;

/**
 * Usage: 底部弹窗内容
 */
public class BottomPopupBean {
    public String content;
    public String link_content;
    public String button_title;
}
