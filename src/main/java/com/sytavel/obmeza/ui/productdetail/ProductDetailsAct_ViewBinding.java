/*
 * Binds a ProductDetailsAct's view fields to the views in its window, and routes clicks on the
 * select-options text view back to the activity. The one-argument constructor uses the activity's
 * decor view as the root, while the two-argument form accepts any root. The binding keeps both the
 * target and the clickable view, so unbind can null the fields, detach the listener and refuse a
 * second call.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.productdetail.widget.Brand;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPriceView;
import com.sytavel.obmeza.ui.view.ProductDetailsShare;
import com.sytavel.obmeza.widget.ProductDetailActivityBar;

import pullrefresh.lizhiyun.com.baselibrary.view.banner.CustomBanner;

public class ProductDetailsAct_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null.
     */
    private ProductDetailsAct target;
    /**
     * Same view that is stored in tv_select_options. It is held here so unbind can remove the
     * click listener after nulling the activity's field.
     */
    private View selectOptionsView;

    /**
     * getDecorView spans the whole window, including the content set by setContentView. If the
     * layout is not set yet, the first required lookup throws.
     */
    @UiThread
    public ProductDetailsAct_ViewBinding(ProductDetailsAct productDetailsAct) {
        this(productDetailsAct, productDetailsAct.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailsAct_ViewBinding(final ProductDetailsAct productDetailsAct, View view) {
        this.target = productDetailsAct;
        productDetailsAct.mShareContainer = Utils.findRequiredViewAsType(view, R.id.share_container, "field 'mShareContainer'", ProductDetailsShare.class);
        productDetailsAct.vp_products = Utils.findRequiredViewAsType(view, R.id.vp_products, "field 'vp_products'", CustomBanner.class);
        // Looked up once without a type so the same view can be cast for the field and also
        // receive the listener. The description names both the field and the method, so a missing
        // id reports both.
        View selectOptions = Utils.findRequiredView(view, R.id.tv_select_options, "field 'tv_select_options' and method 'onClick'");
        // castView throws IllegalStateException if the view is not a TextView.
        productDetailsAct.tv_select_options = Utils.castView(selectOptions, R.id.tv_select_options, "field 'tv_select_options'", TextView.class);
        this.selectOptionsView = selectOptions;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a quick double tap reaches onClick once.
        selectOptions.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the clicked view through unchanged to the activity captured by the final
                // parameter.
                productDetailsAct.onClick(view);
            }
        });
        productDetailsAct.tv_product_details = Utils.findRequiredViewAsType(view, R.id.tv_product_details, "field 'tv_product_details'", TextView.class);
        // Looked up as Review, the custom layout defined in this package.
        productDetailsAct.newest_review = Utils.findRequiredViewAsType(view, R.id.newest_review, "field 'newest_review'", Review.class);
        productDetailsAct.mProductDetailsPrice = Utils.findRequiredViewAsType(view, R.id.sub_price, "field 'mProductDetailsPrice'", ProductDetailPriceView.class);
        productDetailsAct.activityBar = Utils.findRequiredViewAsType(view, R.id.productDetailActivityBar, "field 'activityBar'", ProductDetailActivityBar.class);
        // stub_life and new_review are ViewStubs. Once a stub is inflated it is removed from its
        // parent, so these fields then refer to the detached stub and not to the inflated content.
        productDetailsAct.stub_life = Utils.findRequiredViewAsType(view, R.id.view_stub_life, "field 'stub_life'", ViewStub.class);
        productDetailsAct.new_review = Utils.findRequiredViewAsType(view, R.id.new_review, "field 'new_review'", ViewStub.class);
        productDetailsAct.iv_des_arrow = Utils.findRequiredViewAsType(view, R.id.iv_des_arrow, "field 'iv_des_arrow'", ImageView.class);
        productDetailsAct.rl_des = Utils.findRequiredViewAsType(view, R.id.rl_des, "field 'rl_des'", RelativeLayout.class);
        productDetailsAct.ll_desc = Utils.findRequiredViewAsType(view, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
        productDetailsAct.iv_badge = Utils.findRequiredViewAsType(view, R.id.iv_badge, "field 'iv_badge'", ImageView.class);
        productDetailsAct.color_count = Utils.findRequiredViewAsType(view, R.id.color_count, "field 'color_count'", TextView.class);
        productDetailsAct.color_rv = Utils.findRequiredViewAsType(view, R.id.color_rv, "field 'color_rv'", RecyclerView.class);
        productDetailsAct.color_rv_container = Utils.findRequiredView(view, R.id.color_rv_container, "field 'color_rv_container'");
        // Both fields are looked up as Brand, so each of these ids must resolve to a Brand view or
        // the typed lookup throws.
        productDetailsAct.oldPositionBrandViewStub = Utils.findRequiredViewAsType(view, R.id.old_product_detail_brand_container, "field 'oldPositionBrandViewStub'", Brand.class);
        productDetailsAct.newPositionBrandViewStub = Utils.findRequiredViewAsType(view, R.id.new_product_detail_brand_container, "field 'newPositionBrandViewStub'", Brand.class);
    }

    /**
     * Nulls every field set in the constructor, then detaches the anonymous click listener, which
     * holds the activity, so the view no longer references it.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProductDetailsAct productDetailsAct = this.target;
        if (productDetailsAct != null) {
            this.target = null;
            productDetailsAct.mShareContainer = null;
            productDetailsAct.vp_products = null;
            productDetailsAct.tv_select_options = null;
            productDetailsAct.tv_product_details = null;
            productDetailsAct.newest_review = null;
            productDetailsAct.mProductDetailsPrice = null;
            productDetailsAct.activityBar = null;
            productDetailsAct.stub_life = null;
            productDetailsAct.new_review = null;
            productDetailsAct.iv_des_arrow = null;
            productDetailsAct.rl_des = null;
            productDetailsAct.ll_desc = null;
            productDetailsAct.iv_badge = null;
            productDetailsAct.color_count = null;
            productDetailsAct.color_rv = null;
            productDetailsAct.color_rv_container = null;
            productDetailsAct.oldPositionBrandViewStub = null;
            productDetailsAct.newPositionBrandViewStub = null;
            // The listener has to be removed before selectOptionsView is nulled, because this
            // field is the only reference the binding keeps to that view.
            this.selectOptionsView.setOnClickListener(null);
            this.selectOptionsView = null;
            return;
        }
        // Reached on a second unbind, after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
