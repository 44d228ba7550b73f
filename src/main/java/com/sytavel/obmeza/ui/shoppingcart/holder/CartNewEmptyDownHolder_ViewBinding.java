/*
 * Butter Knife binding that finds the secure_list RecyclerView for CartNewEmptyDownHolder and
 * nulls it again on unbind.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CartNewEmptyDownHolder_ViewBinding implements Unbinder {
	private CartNewEmptyDownHolder target;

	@UiThread
	public CartNewEmptyDownHolder_ViewBinding(CartNewEmptyDownHolder cartNewEmptyDownHolder, View view) {
		this.target = cartNewEmptyDownHolder;
		// A required lookup, so a layout without secure_list throws here instead of leaving the
		// field null.
		cartNewEmptyDownHolder.secureList = Utils.findRequiredViewAsType(view, R.id.secure_list, "field 'secureList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CartNewEmptyDownHolder cartNewEmptyDownHolder = this.target;
		if (cartNewEmptyDownHolder != null) {
			this.target = null;
			cartNewEmptyDownHolder.secureList = null;
			return;
		}
		// Reached when unbind runs again after the bindings were cleared, so each binding can be
		// unbound only once.
		throw new IllegalStateException("Bindings already cleared.");
	}
}
