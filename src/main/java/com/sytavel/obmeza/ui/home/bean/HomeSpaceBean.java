/*
 * Spacer module. Its height becomes the second Margin value when the slide and three-banner beans
 * convert.
 */
package com.sytavel.obmeza.ui.home.bean;

public class HomeSpaceBean extends HomeInfoBean {
    /**
     * 预留高度
     */
    public int height;
    @Deprecated
    public String bgColor;
}
