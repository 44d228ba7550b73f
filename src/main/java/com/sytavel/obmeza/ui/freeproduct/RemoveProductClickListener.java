/*
 * Listener for the yes button of the remove dialog: it shows the loading dialog and reloads page 1
 * of 20 items, passing this item's id as deleteId and 0 as addId.
 */
package com.sytavel.obmeza.ui.freeproduct;

import android.view.View;

import com.sytavel.obmeza.ui.freeproduct.bean.FreeProduct;

class RemoveProductClickListener implements View.OnClickListener {
	final FreeProductActivity activity;
	final FreeProduct.ProductItem item;

	RemoveProductClickListener(FreeProductActivity activity, FreeProduct.ProductItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.showLoadingDialog();
		activity.loadFreeItems(item.product_id, 0, 1, 20);
	}
}
