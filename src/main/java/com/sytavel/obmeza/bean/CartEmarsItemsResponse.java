/*
 * Serializable wrapper around one list of CartEmarsItemBean entries read from the "skus" key,
 * exposed through a getter and setter.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class CartEmarsItemsResponse implements Serializable {

	private static final long serialVersionUID = -5585301080005897400L;

	private List<CartEmarsItemBean> skus;

	public List<CartEmarsItemBean> getSkus() {
		return skus;
	}

	public void setSkus(List<CartEmarsItemBean> skus) {
		this.skus = skus;
	}

}
