/*
 * Maps the response to a favourite action: a count, a message, the starred flag and an optional
 * popup.
 */
package com.sytavel.obmeza.bean;

public class ProductAddFaveResp {
    private int num;
    public String message;
    public int is_starred;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public SimplePopupBean push_popup;
}
