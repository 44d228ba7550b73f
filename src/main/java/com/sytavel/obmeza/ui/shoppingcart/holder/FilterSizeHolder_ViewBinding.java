/*
 * Butter Knife binding for FilterSizeHolder. The constructor finds the size button, and unbind
 * clears it along with the target.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class FilterSizeHolder_ViewBinding implements Unbinder {
	private FilterSizeHolder target;

	@UiThread
	public FilterSizeHolder_ViewBinding(FilterSizeHolder filterSizeHolder, View view) {
		this.target = filterSizeHolder;
		filterSizeHolder.tv_size_item = Utils.findRequiredViewAsType(view, R.id.tv_size_item, "field 'tv_size_item'", PatStateButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FilterSizeHolder filterSizeHolder = this.target;
		if (filterSizeHolder != null) {
			this.target = null;
			filterSizeHolder.tv_size_item = null;
			return;
		}
		// Reached when unbind runs again after the bindings were cleared, so each binding can be
		// unbound only once.
		throw new IllegalStateException("Bindings already cleared.");
	}
}
