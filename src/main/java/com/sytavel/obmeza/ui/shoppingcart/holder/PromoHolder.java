/*
 * A cart list row that shows the promo section through a PromoView: the voucher entry plus the
 * points and wallet rows. The constructor inflates item_promo and wraps its binding in a proxy for
 * PromoView. It also wires voucher taps to open the voucher dialog on the cart fragment and
 * records one exposure event. onBindViewHolder then passes the cart's points, wallet, promo count
 * and availability texts to PromoView. Tracking goes through the hosting BaseActivity's exposure
 * manager and is skipped when the context is not a BaseActivity.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.shoppingcart.util.CartHelper;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.databinding.OrderItemBinding;
import com.sytavel.obmeza.ui.checkout.widget.ItemPromoBindingProxy;
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class PromoHolder extends BasicViewHolder<CartResponse> {

    private final PromoView mPromoView;
    /**
     * Stays null when the row's context is not a BaseActivity, and both tracking helpers check for
     * that.
     */
    private final EventTracker mExposureMgr;

    public PromoHolder(@NonNull RecyclerView parent, int viewType) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_promo, parent, false).getRoot());
        // Gets a binding for the view that was just inflated, so the proxy wraps the same views
        // this holder displays.
        OrderItemBinding itemPromoContainer = DataBindingUtil.bind(itemView);
        mPromoView = new PromoView(new ItemPromoBindingProxy(itemPromoContainer, null, true), false);
        mPromoView.setOnVoucherClickListener(v -> {
            trackClickEvent("cart_promo_code", "cart-promotion-code_voucher-001");
            // If no cart fragment can be found from the tapped view's context, the tap is tracked
            // but no dialog opens.
            NewShoppingCartFragment find = CartHelper.findCartFragment(v.getContext());
            if (find == null) return;
            find.showVoucherDialog();
        });
        if (itemView.getContext() instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) itemView.getContext()).getExposureMgr();
        } else {
            mExposureMgr = null;
        }
        // The exposure is recorded here, once per holder creation, rather than on each bind, so
        // rebinding a recycled holder does not report it again.
        exposure("cart_promo_code", "cart-promotion-code_voucher-001");
    }

    private void exposure(String trackName, String positionId) {
        if (mExposureMgr == null) return;
        mExposureMgr.trackEvent(trackName, positionId);
    }

    private void trackClickEvent(String trackName, String positionId) {
        if (mExposureMgr == null) return;
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), trackName, positionId));
    }

    @Override
    public void onBindViewHolder(int position, CartResponse data) {
        // Null data leaves the previous promo content in place.
        if (data == null) {
            return;
        }
        CartResponse.Point user_points = data.user_points;
        CartResponse.Point user_wallet = data.user_wallet;
        String code_or_voucher_available = data.code_or_voucher_available;
        String total_available = data.total_available;

        mPromoView.onBind(user_points, user_wallet, data.promos_count, code_or_voucher_available, total_available);
    }
}
