/*
 * Butter Knife binding for ProductVideoHolder: the constructor finds product_video in the inflated
 * layout and stores it on the holder, and unbind clears that field and the target reference. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ProductJzVideoView;

public class ProductVideoHolder_ViewBinding implements Unbinder {
    private ProductVideoHolder target;

    @UiThread
    public ProductVideoHolder_ViewBinding(ProductVideoHolder target, View source) {
        this.target = target;

        // Fails at construction if the layout lacks product_video or it is not a
        // ProductJzVideoView.
        target.productVideo = Utils.findRequiredViewAsType(source, R.id.product_video, "field 'productVideo'", ProductJzVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductVideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productVideo = null;
    }
}
