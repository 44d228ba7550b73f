/*
 * Two-field holder for a bottom banner's title text and background colour.
 */
package com.sytavel.obmeza.bean;

public class CartCodeVoucherBottomBean {
	public String title;// "-$20.00",
	public String bgcolor;// "#0278dd"
}
