/*
 * Connects the three @BindView fields of ProductDetailZoneHolder to views in the source by id, and
 * throws when a view is missing or of another type. unbind nulls those fields and may run only
 * once, because a second call finds target already null and throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;

public class ProductDetailZoneHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private ProductDetailZoneHolder target;

    @UiThread
    public ProductDetailZoneHolder_ViewBinding(ProductDetailZoneHolder target, View source) {
        this.target = target;

        target.hotZoneFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_hotzone, "field 'hotZoneFrameLayout'", HotZoneFrameLayout.class);
        target.hotZone = Utils.findRequiredViewAsType(source, R.id.im_hotzone, "field 'hotZone'", ProportionImageView.class);
        target.ll_accessibility = Utils.findRequiredViewAsType(source, R.id.ll_accessibility, "field 'll_accessibility'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailZoneHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hotZoneFrameLayout = null;
        target.hotZone = null;
        target.ll_accessibility = null;
    }
}
