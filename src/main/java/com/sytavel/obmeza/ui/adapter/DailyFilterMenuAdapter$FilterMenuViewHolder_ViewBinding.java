/*
 * Butter Knife binding for DailyFilterMenuAdapter.FilterMenuViewHolder. The constructor finds the
 * name text, the icon and the row layout by id and assigns them to the holder's public fields;
 * unbind clears those fields. findRequiredViewAsType fails when a view is missing or has another
 * type. A second unbind throws IllegalStateException.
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

public class DailyFilterMenuAdapter$FilterMenuViewHolder_ViewBinding implements Unbinder {
	private DailyFilterMenuAdapter.FilterMenuViewHolder target;

	@UiThread
	public DailyFilterMenuAdapter$FilterMenuViewHolder_ViewBinding(DailyFilterMenuAdapter.FilterMenuViewHolder target, View view) {
		this.target = target;
		target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
		target.rlFilterMenu = Utils.findRequiredViewAsType(view, R.id.rl_filter_menu, "field 'rlFilterMenu'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DailyFilterMenuAdapter.FilterMenuViewHolder target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.tv_name = null;
			target.icon = null;
			target.rlFilterMenu = null;
		}
	}
}
