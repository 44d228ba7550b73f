package com.sytavel.obmeza.ui.productdetail;

/**
 * Mutable flag holder; enabled starts true until a caller clears it.
 */
public class ProductDetailFlags {
    public boolean enabled = true;
    /** The size unit picked in the add-to-bag dialog: inches when true, centimetres when false. */
    public boolean inchSelected;
}
