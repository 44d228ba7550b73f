/*
 * A compound view that inflates one layout holding two text views and lets callers set the start
 * view's leading drawable or the end view's trailing drawable, either by resource id or as a
 * Drawable.
 */
package com.sytavel.obmeza.ui.productdetail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;

public class ProductDetails2TextView extends ConstraintLayout {
    private final TextView startTextView;
    private final TextView endTextView;

    public ProductDetails2TextView(Context context) {
        this(context, null, 0);
    }

    public ProductDetails2TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetails2TextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        LayoutInflater.from(context).inflate(R.layout.io_product_detail_event, this, true);
        startTextView = findViewById(android.R.id.text1);
        endTextView = findViewById(android.R.id.text2);
    }

    /**
     * A resource of 0 removes the drawable.
     */
    public void setDrawableEnd(@DrawableRes int resource) {
        endTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resource, 0);
    }

    /**
     * Unlike the resource overload, this uses the drawable's existing bounds, so the caller must
     * set them first, or it may not show.
     */
    public void setDrawableStart(@Nullable Drawable start) {
        startTextView.setCompoundDrawablesRelative(start, null, null, null);
    }

    public void setDrawableStart(@DrawableRes int resource) {
        startTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, 0, 0, 0);
    }
}
