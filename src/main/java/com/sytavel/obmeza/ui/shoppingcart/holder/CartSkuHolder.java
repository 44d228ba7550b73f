/*
 * Uses a CartNewSkuView as its item view. On bind it passes the SKU and its group title to that
 * view and tags the view with the group's last-SKU value.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartNewSkuView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class CartSkuHolder extends BasicViewHolder<CartSku> {
	/**
	 * Field initializers run after super(...), so itemView is already the CartNewSkuView made in
	 * the constructor.
	 */
	private final CartNewSkuView mNewSkuView = ((CartNewSkuView) this.itemView);

	public CartSkuHolder(int viewType, ViewGroup viewGroup) {
		super(new CartNewSkuView(viewGroup.getContext()));
	}

	@Override
	public void onBindViewHolder(int position, CartSku cartSku) {
		if (cartSku != null) {
			CartNewSkuView cartNewSkuView = this.mNewSkuView;
			if (cartNewSkuView != null) {
				cartNewSkuView.onUpdate(position, cartSku, cartSku.getFrontendGroupTitle());
				this.mNewSkuView.setTag(R.id.group_last_sku, cartSku.getFrontendGroupLastSku());
			}
		}
	}
}
