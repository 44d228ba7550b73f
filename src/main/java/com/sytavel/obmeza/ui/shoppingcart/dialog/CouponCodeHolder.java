/*
 * Row holder for one promo code card. The adapter inflates item_coupon_code, and this class passes
 * that binding, the tracker and the selectable flag to a PromocodeCardBinder. It then forwards
 * each bound PromocodeInfo together with the source string.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.databinding.CouponRuleBaseBinding;
import com.obmeza.lib_patui.utils.ViewUtils;

public class CouponCodeHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    private final boolean selectable;
    private final PromocodeCardBinder presenter;
    /**
     * Fixed per holder; VoucherAdapter passes null here from its two-argument constructor.
     */
    private final String source;

    public CouponCodeHolder(EventTracker callback, @NonNull CouponRuleBaseBinding binding, boolean selectable, String source) {
        super(binding.getRoot());
        presenter = new PromocodeCardBinder(callback, binding, selectable);
        this.selectable = selectable;
        this.source = source;
    }

    @Override
    public int[] getOffsets(int position) {
        // 18 design dp for the first three spacing values and 0 for the last, at every position.
        return new int[]{
                ViewUtils.designDpToPx(18),
                ViewUtils.designDpToPx(18),
                ViewUtils.designDpToPx(18),
                0,
        };
    }

    public void bind(PromocodeInfo info) {
        if (presenter != null) {
            presenter.bind(info, source);
        }
    }
}
