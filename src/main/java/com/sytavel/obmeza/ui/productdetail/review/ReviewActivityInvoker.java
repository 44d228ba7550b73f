/*
 * Holds a ProductReviewActivity and a View in its state array and, when run, passes them in that
 * order to onFilterSortClick and returns null; the run arguments are not read.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click body of ProductReviewActivity.
 */
public class ReviewActivityInvoker extends AroundClosure {
    public ReviewActivityInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductReviewActivity.onFilterSortClick((ProductReviewActivity) state[0], (View) state[1]);
        return null;
    }
}
