/*
 * Sets ReviewImgHolder's reviewImg from the item view by id, failing if it is missing or not a
 * TouchImageView. unbind clears the field once and throws IllegalStateException if it is called
 * again.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.TouchImageView;
import com.sytavel.obmeza.R;

public class ReviewImgHolder_ViewBinding implements Unbinder {
	private ReviewImgHolder target;

	@UiThread
	public ReviewImgHolder_ViewBinding(ReviewImgHolder target, View source) {
		this.target = target;

		target.reviewImg = Utils.findRequiredViewAsType(source, R.id.review_img, "field 'reviewImg'", TouchImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReviewImgHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.reviewImg = null;
	}
}
