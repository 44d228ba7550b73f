/*
 * Connects ProductReviewImgHolder's two view fields to views in the item layout by id, and clears
 * them again on unbind.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ProductReviewImgHolder_ViewBinding implements Unbinder {
    private ProductReviewImgHolder target;

    @UiThread
    public ProductReviewImgHolder_ViewBinding(ProductReviewImgHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // a different type.
        target.reviewImg = Utils.findRequiredViewAsType(source, R.id.review_img, "field 'reviewImg'", ImageView.class);
        target.showMoreText = Utils.findRequiredViewAsType(source, R.id.show_more_text, "field 'showMoreText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductReviewImgHolder target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reviewImg = null;
        target.showMoreText = null;
    }
}
