/*
 * Gson-mapped holder for a product total and two ProductPojo lists read from the "products" and
 * "items" keys; either list stays null when its key is absent.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class CartAddItemProductResponse {
	private int total;
	private List<ProductPojo> products;
	private List<ProductPojo> items;

	public List<ProductPojo> getItems() {
		return items;
	}

	public List<ProductPojo> getProducts() {
		return products;
	}

	public int getTotal() {
		return total;
	}

	public void setItems(List<ProductPojo> items) {
		this.items = items;
	}

	public void setProducts(List<ProductPojo> products) {
		this.products = products;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
