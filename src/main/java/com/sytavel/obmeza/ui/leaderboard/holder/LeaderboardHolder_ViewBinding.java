/*
 * Looks up the sixteen views of the ranked product row by id and stores each in the matching
 * holder field, then nulls every one on unbind. Every lookup uses findRequiredViewAsType, which
 * throws if the view is missing or of another type and names the field in its message.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LeaderboardHolder_ViewBinding implements Unbinder {
    /**
     * The target is non-null from construction until the first unbind, and null afterwards.
     */
    private LeaderboardHolder target;

    @UiThread
    public LeaderboardHolder_ViewBinding(LeaderboardHolder target, View source) {
        this.target = target;

        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
        target.productSoldOut = Utils.findRequiredViewAsType(source, R.id.product_sold_out, "field 'productSoldOut'", TextView.class);
        target.productRank = Utils.findRequiredViewAsType(source, R.id.product_rank, "field 'productRank'", TextView.class);
        target.productDiscount = Utils.findRequiredViewAsType(source, R.id.product_discount, "field 'productDiscount'", TextView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.hotText = Utils.findRequiredViewAsType(source, R.id.hot_text, "field 'hotText'", TextView.class);
        target.productPoint = Utils.findRequiredViewAsType(source, R.id.product_point, "field 'productPoint'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.givePointNum = Utils.findRequiredViewAsType(source, R.id.give_point_num, "field 'givePointNum'", TextView.class);
        // pointGroup is a ConstraintLayout Group, so setting its visibility in the holder shows or
        // hides all the widgets it references together.
        target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", Group.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        // The layout id product_msrp_price is bound to the field productStorePrice, so the field
        // name does not match the id; renaming either side must keep this pairing.
        target.productStorePrice = Utils.findRequiredViewAsType(source, R.id.product_msrp_price, "field 'productStorePrice'", TextView.class);
        target.addCart = Utils.findRequiredViewAsType(source, R.id.add_cart, "field 'addCart'", ImageView.class);
        target.faveProduct = Utils.findRequiredViewAsType(source, R.id.fave_product, "field 'faveProduct'", ImageView.class);
        target.faveNum = Utils.findRequiredViewAsType(source, R.id.fave_num, "field 'faveNum'", TextView.class);
        target.productContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'productContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardHolder target = this.target;
        // The target is nulled right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any later use of the views through the holder hits null
        // until it is bound again.
        target.productImg = null;
        target.productSoldOut = null;
        target.productRank = null;
        target.productDiscount = null;
        target.productName = null;
        target.hotText = null;
        target.productPoint = null;
        target.ratingBar = null;
        target.givePointNum = null;
        target.pointGroup = null;
        target.productPrice = null;
        target.productStorePrice = null;
        target.addCart = null;
        target.faveProduct = null;
        target.faveNum = null;
        target.productContainer = null;
    }
}
