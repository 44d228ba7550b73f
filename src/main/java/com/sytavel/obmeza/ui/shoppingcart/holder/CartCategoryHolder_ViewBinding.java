/*
 * Butter Knife binding for CartCategoryHolder. The constructor looks up the category text view,
 * and unbind clears it along with the target.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CartCategoryHolder_ViewBinding implements Unbinder {
	private CartCategoryHolder target;

	@UiThread
	public CartCategoryHolder_ViewBinding(CartCategoryHolder cartCategoryHolder, View view) {
		this.target = cartCategoryHolder;
		cartCategoryHolder.categoryText = Utils.findRequiredViewAsType(view, R.id.category_text_new, "field 'categoryText'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CartCategoryHolder cartCategoryHolder = this.target;
		if (cartCategoryHolder != null) {
			this.target = null;
			cartCategoryHolder.categoryText = null;
			return;
		}
		// A second unbind finds target already null and throws, so each binding can be unbound
		// only once.
		throw new IllegalStateException("Bindings already cleared.");
	}
}
