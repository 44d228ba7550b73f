/*
 * Binds the empty-cart row. It shows the server's shipping message and button title, both passed
 * through Util.formatCurrencyDefault, and makes the button post an EmptyCartEvent on RxBus.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import event.EmptyCartEvent;

public class CartNewEmptyHolder extends BasicViewHolder<CartResponse> {
	@BindView(R.id.btn_start_shopping)
	PatStateButton mBtnStartShopping;
	@BindView(R.id.tv_shipping_info)
	TextView mTvShippingInfo;

	public CartNewEmptyHolder(@NonNull ViewGroup viewGroup, int viewType) {
		super(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.shoppingcart_recycle_item_cart_empty_new, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(int position, CartResponse cartResponse) {
		// With no response or no empty_info, both texts keep what they showed before, which on a
		// recycled view may be old data.
		if (!(cartResponse == null || cartResponse.empty_info == null)) {
			this.mTvShippingInfo.setText(Util.formatCurrencyDefault(cartResponse.empty_info.message));
			// A null or empty button_title falls back to the go_shopping string resource.
			if (TextUtils.isEmpty(cartResponse.empty_info.button_title)) {
				this.mBtnStartShopping.setText(R.string.go_shopping);
			} else {
				this.mBtnStartShopping
						.setText(Util.formatCurrencyDefault(cartResponse.empty_info.button_title));
			}
		}
		// Set on every bind, even when no data is present, so the button posts the event whenever
		// it is clicked.
		this.mBtnStartShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RxBus.getInstance().post(new EmptyCartEvent());
			}
		});
	}
}
