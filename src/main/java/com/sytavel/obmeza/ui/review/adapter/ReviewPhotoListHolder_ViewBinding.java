/*
 * Sets ReviewPhotoListHolder's reviewPhoto from the item view by id, failing if it is missing or
 * not an ImageFilterView. unbind nulls the field and can run only once, because the target is
 * cleared and a second call throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ReviewPhotoListHolder_ViewBinding implements Unbinder {
	private ReviewPhotoListHolder target;

	@UiThread
	public ReviewPhotoListHolder_ViewBinding(ReviewPhotoListHolder target, View source) {
		this.target = target;

		target.reviewPhoto = Utils.findRequiredViewAsType(source, R.id.review_photo, "field 'reviewPhoto'", ImageFilterView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReviewPhotoListHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.reviewPhoto = null;
	}
}
