/*
 * Finds the single review image view for a ProductReviewsImgHolder and stores it in the holder's
 * reviewImg field, throwing if review_img is absent or is not an ImageFilterView. unbind nulls
 * that field and may run only once; a second call throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ProductReviewsImgHolder_ViewBinding implements Unbinder {
  private ProductReviewsImgHolder target;

  @UiThread
  public ProductReviewsImgHolder_ViewBinding(ProductReviewsImgHolder target, View source) {
    this.target = target;

    target.reviewImg = Utils.findRequiredViewAsType(source, R.id.review_img, "field 'reviewImg'", ImageFilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewsImgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewImg = null;
  }
}
