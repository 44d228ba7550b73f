/*
 * Builds the cart's promo-code card: the code, an optional hint, a validity range, and one
 * VoucherCodeChildLayout per discount tier in the list container. setVoucherData sorts the tiers
 * by numeric title and counts how many thresholds condition_amount meets. That count decides which
 * rows are active and which single row shows the check box. The card itself is active only when at
 * least one tier is reached, and stays inactive with an empty list when there are no tiers. Each
 * call clears the previous rows first, so the view can be rebound with new data.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.CartVoucherCodeBinding;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;

/**
 * Voucher 布局
 */

public class VoucherCodeLayout extends FrameLayout {
    private CartVoucherCodeBinding voucherCodeBinding;
    /**
     * Cached from the binding in init, which every constructor calls, so it is set before
     * setVoucherData runs.
     */
    private ViewGroup voucherListContainer;

    public VoucherCodeLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        voucherCodeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_voucher_code, this, true);
        voucherListContainer = voucherCodeBinding.llVoucherList;
    }

    public VoucherCodeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoucherCodeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Switches the card-level state in one place: the voucher container is activated and the code,
     * status, title, hint and validity texts are enabled, or all of them are turned off.
     */
    private void setActive(boolean active) {
        voucherCodeBinding.layoutVoucher.setActivated(active);
        voucherCodeBinding.tvVoucherStatus.setEnabled(active);
        voucherCodeBinding.tvPromocode.setEnabled(active);
        voucherCodeBinding.tvCodeTitle.setEnabled(active);
        voucherCodeBinding.tvHint.setEnabled(active);
        voucherCodeBinding.tvValidity.setEnabled(active);
    }

    /**
     * selected is passed to each child row and only shows on a row whose check box is visible.
     */
    public void setVoucherData(CartResponse cartResponse, PromocodeInfo promocodeInfo, boolean selected) {
        voucherCodeBinding.tvPromocode.setText(promocodeInfo.promocode_value);
        if (TextUtils.isEmpty(promocodeInfo.hint_text)) {
            voucherCodeBinding.layoutHint.setVisibility(View.GONE);
        } else {
            voucherCodeBinding.layoutHint.setVisibility(View.VISIBLE);
            voucherCodeBinding.tvHint.setText(promocodeInfo.hint_text);
        }
        // The validity line is the label followed by the formatted start date, "~", and the
        // formatted end date.
        voucherCodeBinding.tvValidity.setText(getContext().getString(R.string.validity) + DateUtils2.formatDate(promocodeInfo.validity_start_time) + "~" + DateUtils2.formatDate(promocodeInfo.validity_end_time));
        // Rows are cleared before the tier check, so an empty tier list also leaves no stale rows
        // behind.
        voucherListContainer.removeAllViews();
        if (null != promocodeInfo) {
            // 对 children 排序
            if (null == promocodeInfo.multi_gradient_values || promocodeInfo.multi_gradient_values.isEmpty()) {
                setActive(false);
                return;
            }
            // Sorts the caller's list in place, ascending by title parsed as a float. The sign of
            // the difference maps to -1, 0 or 1, and a pair where either title fails to parse
            // compares as equal.
            Collections.sort(promocodeInfo.multi_gradient_values, new Comparator<VoucherVariant>() {
                @Override
                public int compare(VoucherVariant o1, VoucherVariant o2) {

                    int fix = 0;
                    try {
                        float compare = Float.parseFloat(o1.title) - Float.parseFloat(o2.title);

                        if (compare > 0) {
                            fix = 1;
                        } else if (compare == 0) {
                            fix = 0;
                        } else {
                            fix = -1;
                        }
                    } catch (Exception e) {

                    }
                    return fix;
                }
            });

            int n = promocodeInfo.multi_gradient_values.size();

            VoucherVariant voucherVariant;
            int fitNum = 0;
            for (int i = 0; i < n; i++) {
                voucherVariant = promocodeInfo.multi_gradient_values.get(i);
                // Counts tiers whose threshold content is at or below condition_amount; a tier
                // whose amounts don't parse counts as not reached. fitNum is only a
                // count: the loop below treats the first fitNum entries in sorted order as the
                // reached ones.
                boolean chosen;
                try {
                    chosen = new BigDecimal(promocodeInfo.condition_amount).compareTo(new BigDecimal(voucherVariant.content)) >= 0;
                } catch (Exception e) {
                    chosen = false;
                }

                if (chosen) {
                    ++fitNum;
                }
            }

            // A single tier gets plain layout params with no weight. Its check box and active
            // state are both set only when its threshold is reached.
            if (n == 1) {// 单个展示
                voucherVariant = promocodeInfo.multi_gradient_values.get(0);
                VoucherCodeChildLayout voucherCodeChildLayout = new VoucherCodeChildLayout(getContext(), promocodeInfo.condition_amount);
                voucherCodeChildLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                voucherCodeChildLayout.setVoucherCodeData(voucherVariant, fitNum == 1, selected, fitNum == 1, n);
                voucherListContainer.addView(voucherCodeChildLayout);
            } else {
                for (int j = 0; j < n; j++) {
                    voucherVariant = promocodeInfo.multi_gradient_values.get(j);
                    VoucherCodeChildLayout voucherCodeChildLayout = new VoucherCodeChildLayout(getContext(), promocodeInfo.condition_amount);
                    LinearLayout.LayoutParams voucherCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Equal weights give the rows equal shares of the container if it is a
                    // LinearLayout.
                    voucherCodeParams.weight = 1f;
                    voucherCodeChildLayout.setLayoutParams(voucherCodeParams);

                    // match picks only the row at index fitNum - 1 for the check box, and active
                    // covers every row up to and including it. For example, with 3 tiers and
                    // fitNum 2, rows 0 and 1 are active, only row 1 shows the check box, and row 2
                    // is inactive with its remaining-spend tip.
                    boolean match = fitNum > 0 && fitNum == j + 1;
                    boolean active = fitNum > 0 && fitNum >= (j + 1);
                    voucherCodeChildLayout.setVoucherCodeData(voucherVariant, match, selected, active, n);
                    voucherListContainer.addView(voucherCodeChildLayout);

                    // A 15dp spacer goes between adjacent rows only, so none follows the last one.
                    if (j != n - 1) {
                        View view = new View(getContext());
                        view.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dp2px(15), ViewGroup.LayoutParams.MATCH_PARENT));
                        voucherListContainer.addView(view);
                    }
                }
            }

            // The card is active exactly when at least one tier threshold was met.
            setActive(fitNum > 0);
        }
    }
}
