/*
 * Shows the voucher entrance view and refreshes it from cart_info on each bind. The update is
 * skipped when the response or its cart_info is null.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class CartVoucherHolder extends BasicViewHolder<CartResponse> {
	public CartVoucherHolder(RecyclerView recyclerView, int viewType) {
		super(new CartVoucherEntranceView(recyclerView.getContext(), null));
	}

	@Override
	public void onBindViewHolder(int position, CartResponse cartResponse) {
		if (!(cartResponse == null || cartResponse.cart_info == null)) {
			View view = this.itemView;
			// itemView is the CartVoucherEntranceView made in the constructor, so for holders
			// built here this check always passes.
			if (view instanceof CartVoucherEntranceView) {
				((CartVoucherEntranceView) view).updateViewByData(cartResponse.cart_info);
			}
		}
	}
}
