/*
 * Response data with an order id and a message; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Keep;

@Keep
public class OrderAddCartResponse {
	public long order_id;
	public String message;
}
