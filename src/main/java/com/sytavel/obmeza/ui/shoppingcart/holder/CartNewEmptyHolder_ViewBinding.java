/*
 * Butter Knife binding for CartNewEmptyHolder. The constructor finds the shipping info text and
 * the start-shopping button, and unbind clears both along with the target.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class CartNewEmptyHolder_ViewBinding implements Unbinder {
	private CartNewEmptyHolder target;

	@UiThread
	public CartNewEmptyHolder_ViewBinding(CartNewEmptyHolder cartNewEmptyHolder, View view) {
		this.target = cartNewEmptyHolder;
		cartNewEmptyHolder.mTvShippingInfo = Utils.findRequiredViewAsType(view, R.id.tv_shipping_info, "field 'mTvShippingInfo'", TextView.class);
		// Both lookups are required, so a layout missing either id throws during binding.
		cartNewEmptyHolder.mBtnStartShopping = Utils.findRequiredViewAsType(view, R.id.btn_start_shopping, "field 'mBtnStartShopping'", PatStateButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CartNewEmptyHolder cartNewEmptyHolder = this.target;
		if (cartNewEmptyHolder != null) {
			this.target = null;
			cartNewEmptyHolder.mTvShippingInfo = null;
			// Both fields are nulled together, and a second unbind throws because target is
			// already null.
			cartNewEmptyHolder.mBtnStartShopping = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
