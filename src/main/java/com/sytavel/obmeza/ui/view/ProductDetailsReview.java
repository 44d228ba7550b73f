/*
 * Product detail review section that inflates the review layout into this LinearLayout. Taps on
 * the more-reviews row go to a callback along with the stored review info. Taps before setCallback
 * is called do nothing.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;

public class ProductDetailsReview extends LinearLayout {
    private LinearLayout container;
    private ProductDetailActivity2.ReviewInfoCallback callback;
    private TextView moreReviewsText;
    private ProductDetailResponse.Review_info reviewInfo;

    public ProductDetailsReview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsReview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated without attaching so it gets layout params from this parent, then added as its
        // single child.
        container = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lo_product_detail_review, this, false);
        addView(container);
        moreReviewsText = container.findViewById(R.id.tv_more_reviews);
        container.findViewById(R.id.ll_more_reviews).setOnClickListener(v -> {
            onMoreReviewsClick(v);
        });
    }

    private void onMoreReviewsClick(View v) {
        if (callback != null)
            callback.onReviewInfo(reviewInfo);
    }

    /**
     * Callback that receives reviewInfo on more-reviews taps; passing null turns the taps off.
     */
    public void setCallback(ProductDetailActivity2.ReviewInfoCallback callback) {
        this.callback = callback;
    }



}
