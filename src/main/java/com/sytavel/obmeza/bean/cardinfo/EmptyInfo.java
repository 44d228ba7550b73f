package com.sytavel.obmeza.bean.cardinfo;

/**
 * What an empty cart shows: a message, a button title and the action the button opens.
 */
public class EmptyInfo {
    public String message;
    public String button_title;
    public String action;
}
