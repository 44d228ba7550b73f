/*
 * Looks up the five views of the compact product cell by id, assigns them to the holder's fields
 * and nulls them again on unbind. Each lookup throws if its view is missing, naming the field in
 * the message.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LeaderFooterProductHolder_ViewBinding implements Unbinder {
    private LeaderFooterProductHolder target;

    @UiThread
    public LeaderFooterProductHolder_ViewBinding(LeaderFooterProductHolder target, View source) {
        this.target = target;

        target.footerImg = Utils.findRequiredViewAsType(source, R.id.footer_img, "field 'footerImg'", ImageView.class);
        target.productCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'productCount'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        target.productStorePrice = Utils.findRequiredViewAsType(source, R.id.product_store_price, "field 'productStorePrice'", TextView.class);
        // endView is fetched with findRequiredView, which returns a plain View with no cast, since
        // the holder only toggles its visibility.
        target.endView = Utils.findRequiredView(source, R.id.end_view, "field 'endView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderFooterProductHolder target = this.target;
        // The target is cleared right after this check, so unbind works once and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footerImg = null;
        target.productCount = null;
        target.productPrice = null;
        target.productStorePrice = null;
        target.endView = null;
    }
}
