/*
 * Links ReviewPhotoListActivity's @BindView fields to views found by id and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. Each lookup fails if the view is missing, and refreshOut and photoList must also
 * have the declared type. unbind nulls the three fields and works only once: a second call throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui.review.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;

public class ReviewPhotoListActivity_ViewBinding implements Unbinder {
	private ReviewPhotoListActivity target;

	@UiThread
	public ReviewPhotoListActivity_ViewBinding(ReviewPhotoListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReviewPhotoListActivity_ViewBinding(ReviewPhotoListActivity target, View source) {
		this.target = target;

		target.refreshOut = Utils.findRequiredViewAsType(source, R.id.refresh_out, "field 'refreshOut'", SwipeRefreshLayout.class);
		target.photoList = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photoList'", LoadMoreRecyclerView.class);
		target.allBack = Utils.findRequiredView(source, R.id.all_back, "field 'allBack'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ReviewPhotoListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshOut = null;
		target.photoList = null;
		target.allBack = null;
	}
}
