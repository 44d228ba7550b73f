/*
 * Butter Knife binding for FilterMenuAdapter.FilterMenuViewHolder. The constructor finds the name
 * text, the icon and the row layout by id and assigns them to the holder's public fields; unbind
 * clears those fields. findRequiredViewAsType fails when a view is missing or has another type. A
 * second unbind throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FilterMenuAdapter$FilterMenuViewHolder_ViewBinding implements Unbinder {
	private FilterMenuAdapter.FilterMenuViewHolder holder;

	@UiThread
	public FilterMenuAdapter$FilterMenuViewHolder_ViewBinding(FilterMenuAdapter.FilterMenuViewHolder holder, View view) {
		this.holder = holder;
		holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
		holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
		holder.rlFilterMenu = Utils.findRequiredViewAsType(view, R.id.rl_filter_menu, "field 'rlFilterMenu'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FilterMenuAdapter.FilterMenuViewHolder holder = this.holder;
		if(holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.holder = null;
			holder.tvName = null;
			holder.icon = null;
			holder.rlFilterMenu = null;
		}
	}
}
