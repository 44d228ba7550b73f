/*
 * A checkout promo section that inflates one of two layouts based on a config flag read in the
 * constructor. It wraps the chosen binding in a proxy and hands the proxy to a PromoView, which
 * does the rendering. Most public methods forward to PromoView or toggle rows through the proxy.
 * refreshVoucherUseSaving picks which saving text to show from the applied voucher or promo code.
 * Exposure and click events go through the hosting BaseActivity's tracker and are skipped when the
 * context is not a BaseActivity.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.UserWallet;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.OrderItemBinding;
import com.sytavel.obmeza.databinding.OrderSummaryBinding;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.shoppingcart.holder.PromoView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.math.BigDecimal;
import java.util.List;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class CheckoutPromoView extends ConstraintLayout {

    private final ItemPromoBindingProxy mBinding;
    private final PromoView mPromoView;
    private final boolean newSkinV9_7;
    private final EventTracker mExposureMgr;

    public CheckoutPromoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The flag is read once per view, so changing it later does not switch an existing view's
        // layout.
        newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1();
        OrderItemBinding oldBinding = null;
        OrderSummaryBinding newBinding = null;
        if (newSkinV9_7) {
            newBinding = initNewBinding(context);
        } else {
            oldBinding = initOldBinding(context);
        }
        // Exactly one of the two bindings is non-null. The boolean is true when the old layout was
        // inflated.
        mBinding = new ItemPromoBindingProxy(oldBinding, newBinding, !newSkinV9_7);
        mPromoView = new PromoView(mBinding, true);

        if (context instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) context).getExposureMgr();
        }else {
            mExposureMgr = null;
        }
    }

    public void checkoutTurnOnSwitch(boolean isTurnOnSwitch, boolean isSetCanUseOrUsed) {
        mPromoView.checkoutTurnOnSwitch(isTurnOnSwitch, isSetCanUseOrUsed);
    }

    public void hideWalletRow() {
        mBinding.wallet().getRoot().setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fires once per XML inflation, using the same module and position names as the voucher
        // click.
        exposure("checkout_promo_code", "checkout-promotion-code_voucher-001");
    }

    public void refreshView(String orderCurrency, int size, UserWallet order, UserWallet user , long layaway, BigDecimal amountToPay) {
        // The listener is set again on each refresh. It opens the voucher dialog only when the
        // clicked view's context is a CheckoutActivity3; otherwise only the click is tracked.
        mPromoView.setOnVoucherClickListener(v -> {
            trackClickEvent("checkout_promo_code", "checkout-promotion-code_voucher-001");
            Context ctx = v.getContext();
            if ( ctx instanceof CheckoutActivity3) {
                ((CheckoutActivity3) ctx).showVoucherDialog();
            }});
        mPromoView.refreshView(orderCurrency, size, order, user, layaway, amountToPay);
    }

    public void refreshVoucherUseSaving(float save, PromocodeInfo
            wholeOrderPromocode, PromocodeInfo sellerPromocode, List<Voucher> vouchers, String voucherCode, long voucherId)
    {
        // A non-zero voucherId takes precedence. The saving shows only if a voucher in the list
        // has that id, and an empty list or no match leaves the current text unchanged. For
        // example, save 2.5 passes "$2.5" to formatCurrencyDefault and prefixes "-" to the result.
        if (voucherId != 0) {
            if (vouchers == null || vouchers.isEmpty()) {
                return;
            }
            int size = vouchers.size();
            for(int i = 0; i < size; ++i) {
                Voucher voucher = vouchers.get(i);
                if (voucher == null) {
                    continue;
                }
                if (voucherId == voucher.voucher_id) {
                    mPromoView.refreshVoucherUseSaving("-" +
                            Util.formatCurrencyDefault("$" + save));
                    break;
                }
            }
        } else if (TextUtils.isEmpty(voucherCode)) {
            mPromoView.refreshVoucherUseSaving(null);
        }else {
            if (wholeOrderPromocode != null && voucherCode.equals(wholeOrderPromocode.promocode_value)) {
                mPromoView.refreshVoucherUseSaving("-" +
                        Util.formatCurrencyDefault("$" + wholeOrderPromocode.saving));
            }else if (sellerPromocode != null && voucherCode.equals(sellerPromocode.promocode_value)) {
                mPromoView.refreshVoucherUseSaving("-" +
                        Util.formatCurrencyDefault("$" + sellerPromocode.saving));
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole point
     * row.
     */
    public void setPointVisibility(int visibility) {
        mBinding.point().getRoot().setVisibility(visibility);
    }

    public void showWalletUsed(String v) {
        mBinding.wallet().useSaving().setText(v);
    }

    private OrderSummaryBinding initNewBinding(Context context) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_promo_v9_7, this, true);
    }

    private OrderItemBinding initOldBinding(Context context) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_promo, this, true);
    }

    private void exposure(String module, String pos) {
        if (mExposureMgr == null) {
            return;
        }
        mExposureMgr.trackEvent(module, pos);
    }

    private void trackClickEvent(String module, String pos) {
        if (mExposureMgr == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), module, pos));
    }
}
