/*
 * Connects a ReviewHolder's view fields to the views inside one inflated item layout, and later
 * releases them. The constructor looks up each view by its resource id under the given root and
 * stores it on the holder, so the holder can use those fields only after this binding has been
 * built. unbind nulls every field the constructor set and drops the target. It is meant to run
 * once per binding, and a second call throws.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

public class ReviewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled in. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private ReviewHolder target;

    /**
     * Each lookup searches the given view's hierarchy. Utils.findRequiredView and
     * findRequiredViewAsType throw IllegalStateException naming the field when the id is absent,
     * and the typed form also throws when the found view is not of the requested class. A layout
     * missing any of these ids therefore fails here, not later with a NullPointerException.
     */
    @UiThread
    public ReviewHolder_ViewBinding(ReviewHolder reviewHolder, View view) {
        this.target = reviewHolder;
        reviewHolder.ll_need_review = Utils.findRequiredViewAsType(view, R.id.ll_need_review, "field 'll_need_review'", LinearLayout.class);
        reviewHolder.rl_have_review = Utils.findRequiredViewAsType(view, R.id.rl_have_review, "field 'rl_have_review'", RelativeLayout.class);
        // line_have_review and view_have_review use the untyped lookup, so the holder receives
        // them as plain View.
        reviewHolder.line_have_review = Utils.findRequiredView(view, R.id.line_have_review, "field 'line_have_review'");
        reviewHolder.riv_avatar = Utils.findRequiredViewAsType(view, R.id.riv_avatar, "field 'riv_avatar'", RoundImageView.class);
        reviewHolder.tv_product = Utils.findRequiredViewAsType(view, R.id.tv_product, "field 'tv_product'", TextView.class);
        reviewHolder.tv_detail = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        reviewHolder.riv_avatar_1 = Utils.findRequiredViewAsType(view, R.id.riv_avatar_1, "field 'riv_avatar_1'", RoundImageView.class);
        reviewHolder.tv_product_1 = Utils.findRequiredViewAsType(view, R.id.tv_product_1, "field 'tv_product_1'", TextView.class);
        reviewHolder.tv_detail_1 = Utils.findRequiredViewAsType(view, R.id.tv_detail_1, "field 'tv_detail_1'", TextView.class);
        // The field is spelled tv_orderid while the id is tv_orderId. The id spelling must match
        // the layout and the field spelling must match the holder.
        reviewHolder.tv_orderid = Utils.findRequiredViewAsType(view, R.id.tv_orderId, "field 'tv_orderid'", TextView.class);
        reviewHolder.view_have_review = Utils.findRequiredView(view, R.id.view_have_review, "field 'view_have_review'");
        reviewHolder.mAddPictureContainer = Utils.findRequiredViewAsType(view, R.id.mAddPictureContainer, "field 'mAddPictureContainer'", RecyclerView.class);
        reviewHolder.ll_share_to_and_chitchat_win = Utils.findRequiredViewAsType(view, R.id.ll_share_to_and_chitchat_win, "field 'll_share_to_and_chitchat_win'", LinearLayout.class);
        reviewHolder.iv_check = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
        reviewHolder.et_review = Utils.findRequiredViewAsType(view, R.id.et_review, "field 'et_review'", EditText.class);
        reviewHolder.score = Utils.findRequiredViewAsType(view, R.id.score, "field 'score'", RatingBar.class);
        reviewHolder.tv_submit = Utils.findRequiredViewAsType(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        reviewHolder.tv_post_word = Utils.findRequiredViewAsType(view, R.id.tv_post_word, "field 'tv_post_word'", TextView.class);
        reviewHolder.ll_evaluate_delivery = Utils.findRequiredViewAsType(view, R.id.ll_evaluate_delivery, "field 'll_evaluate_delivery'", LinearLayout.class);
        reviewHolder.rb_delivery = Utils.findRequiredViewAsType(view, R.id.rb_delivery, "field 'rb_delivery'", RatingBar.class);
        reviewHolder.ll_evaluate_delivery_items = Utils.findRequiredViewAsType(view, R.id.ll_evaluate_delivery_items, "field 'll_evaluate_delivery_items'", LinearLayout.class);
        reviewHolder.ll_evaluate_customer = Utils.findRequiredViewAsType(view, R.id.ll_evaluate_customer, "field 'll_evaluate_customer'", LinearLayout.class);
        reviewHolder.rb_customer = Utils.findRequiredViewAsType(view, R.id.rb_customer, "field 'rb_customer'", RatingBar.class);
        reviewHolder.ll_evaluate_customer_items = Utils.findRequiredViewAsType(view, R.id.ll_evaluate_customer_items, "field 'll_evaluate_customer_items'", LinearLayout.class);
        // The ids for these six buttons differ from their field names, for example size_ok becomes
        // sizeOk. Renaming an id in the layout means changing the R.id here, not the field.
        reviewHolder.sizeOk = Utils.findRequiredViewAsType(view, R.id.size_ok, "field 'sizeOk'", Button.class);
        reviewHolder.sizeTooBig = Utils.findRequiredViewAsType(view, R.id.size_too_big, "field 'sizeTooBig'", Button.class);
        reviewHolder.sizeTooSmall = Utils.findRequiredViewAsType(view, R.id.size_too_small, "field 'sizeTooSmall'", Button.class);
        reviewHolder.weight = Utils.findRequiredViewAsType(view, R.id.weight, "field 'weight'", Button.class);
        reviewHolder.height = Utils.findRequiredViewAsType(view, R.id.height, "field 'height'", Button.class);
        reviewHolder.years = Utils.findRequiredViewAsType(view, R.id.years, "field 'years'", Button.class);
    }

    /**
     * Clears the target and every field the constructor set, so the holder no longer keeps the
     * item's views reachable. A second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so the field can be cleared before the holder's fields are
        // nulled.
        ReviewHolder reviewHolder = this.target;
        if (reviewHolder != null) {
            // Clearing target first is what sends any later unbind to the throw below.
            this.target = null;
            reviewHolder.ll_need_review = null;
            reviewHolder.rl_have_review = null;
            reviewHolder.line_have_review = null;
            reviewHolder.riv_avatar = null;
            reviewHolder.tv_product = null;
            reviewHolder.tv_detail = null;
            reviewHolder.riv_avatar_1 = null;
            reviewHolder.tv_product_1 = null;
            reviewHolder.tv_detail_1 = null;
            reviewHolder.tv_orderid = null;
            reviewHolder.view_have_review = null;
            reviewHolder.mAddPictureContainer = null;
            reviewHolder.ll_share_to_and_chitchat_win = null;
            reviewHolder.iv_check = null;
            reviewHolder.et_review = null;
            reviewHolder.score = null;
            reviewHolder.tv_submit = null;
            reviewHolder.tv_post_word = null;
            reviewHolder.ll_evaluate_delivery = null;
            reviewHolder.rb_delivery = null;
            reviewHolder.ll_evaluate_delivery_items = null;
            reviewHolder.ll_evaluate_customer = null;
            reviewHolder.rb_customer = null;
            reviewHolder.ll_evaluate_customer_items = null;
            reviewHolder.sizeOk = null;
            reviewHolder.sizeTooBig = null;
            reviewHolder.sizeTooSmall = null;
            reviewHolder.weight = null;
            reviewHolder.height = null;
            reviewHolder.years = null;
            return;
        }
        // Reached when target was already cleared by an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
