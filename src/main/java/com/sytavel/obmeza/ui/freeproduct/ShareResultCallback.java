/*
 * Called with a share result: it reloads page 1 of 20 free items, passing the shared item's id as
 * addId and 0 as deleteId, and ignores the result it is given.
 */
package com.sytavel.obmeza.ui.freeproduct;

import com.facebook.share.Sharer;
import com.sytavel.obmeza.ui.freeproduct.bean.FreeProduct;
import com.sytavel.obmeza.utils.FacebookShareHelper;

class ShareResultCallback implements FacebookShareHelper.ShareCallback {
	final FreeProductActivity activity;
	final FreeProduct.ProductItem item;

	ShareResultCallback(FreeProductActivity activity, FreeProduct.ProductItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onResult(Sharer.Result sharer) {
		activity.loadFreeItems(0, item.product_id, 1, 20);
	}
}
