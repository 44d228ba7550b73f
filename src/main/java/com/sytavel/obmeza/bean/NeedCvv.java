package com.sytavel.obmeza.bean;

/**
 * Force 3DS
 * 强制3ds时，先展示cvv输入页面
 */
public class NeedCvv {

    public int if_need_cvv;//是否需要输入cvv，0-不需要，1-需要
    /**
     * Card details shown on the CVV page. last4 is a string, so leading zeros are kept.
     */
    public String logo, name, last4;

}
