/*
 * Holds a member row's icon and text, with the data for its detail dialog.
 */
package com.sytavel.obmeza.bean;

public class ProductDetailMember {
    public String icon;
    public String text;
    public ProductDetailMemberDialogData detail;
}
