/*
 * Binds the name text, review button and product image of ReviewedViewHolder from the inflated
 * row. unbind clears them once and throws if it is called again.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ReviewedViewHolder_ViewBinding implements Unbinder {
    private ReviewedViewHolder target;

    @UiThread
    public ReviewedViewHolder_ViewBinding(ReviewedViewHolder target, View source) {
        this.target = target;

        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        // No click listener is wired here because ReviewedViewHolder sets its own in
        // onBindViewHolder. A view whose type is not Button makes this call throw.
        target.btn_view_reviews = Utils.findRequiredViewAsType(source, R.id.btn_view_reviews, "field 'btn_view_reviews'", Button.class);
        target.riv_product = Utils.findRequiredViewAsType(source, R.id.riv_product, "field 'riv_product'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReviewedViewHolder t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind fail at the null check above.
        this.target = null;

        t.tv_product_name = null;
        t.btn_view_reviews = null;
        t.riv_product = null;
    }
}
