/*
 * Binds a cart promo code's data into an inflated card: the code text, an optional hint, a
 * validity range and one child view per discount tier. setVoucherData sorts the tiers by numeric
 * title, counts how many tier thresholds the cart's condition amount reaches, then builds the tier
 * views and marks reached and current tiers from that count. The card looks active only when some
 * tier is reached. Each constructor runs init first, because every binding field used later comes
 * from that inflation.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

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
import com.sytavel.obmeza.utils.DateUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.Collections;

public class VoucherCodeLayout extends FrameLayout {

    /**
     * Set once in init. Every later method reads its views through it, so none of them may run
     * before inflation.
     */
    private CartVoucherCodeBinding binding;
    private ViewGroup mVoucherListContainer;

    public VoucherCodeLayout(@NonNull Context context) {
        super(context);
        init(context);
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
     * Inflates with attachToRoot true, so the layout becomes this frame's child. The tier
     * container is cached because setVoucherData clears and refills it on each bind.
     */
    private void init(Context context) {
        binding = (CartVoucherCodeBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shoppingcart_widget_cart_voucher_code, this, true);
        mVoucherListContainer = binding.llVoucherList;
    }

    /**
     * Sets activated on the card and enabled on its text views together, so state-dependent
     * backgrounds and text colors switch as one.
     */
    private void setActive(boolean b) {
        binding.layoutVoucher.setActivated(b);
        binding.tvVoucherStatus.setEnabled(b);
        binding.tvPromocode.setEnabled(b);
        binding.tvCodeTitle.setEnabled(b);
        binding.tvHint.setEnabled(b);
        binding.tvValidity.setEnabled(b);
    }

    public void setVoucherData(CartResponse cartResponse, PromocodeInfo voucherData, boolean isInteract) {
        binding.tvPromocode.setText(voucherData.promocode_value);
        if (TextUtils.isEmpty(voucherData.hint_text)) {
            binding.layoutHint.setVisibility(GONE);
        } else {
            binding.layoutHint.setVisibility(VISIBLE);
            binding.tvHint.setText(voucherData.hint_text);
        }
        // Builds the validity label followed by start~end, with each date formatted by DateUtils2.
        binding.tvValidity.setText(getContext().getString(R.string.validity) + DateUtils2.formatDate(voucherData.validity_start_time) + "~" +
                DateUtils2.formatDate(voucherData.validity_end_time));

        // Clears tiers from the previous bind before the early return. On a null or empty list,
        // the card is shown inactive.
        mVoucherListContainer.removeAllViews();
        if (voucherData.multi_gradient_values == null || voucherData.multi_gradient_values.isEmpty()) {
            setActive(false);
            return;
        }

        // Sorts tiers in ascending order by title parsed as a float. If either title fails to
        // parse, the pair compares as equal and keeps its relative order, since Collections.sort
        // is stable.
        Collections.sort(voucherData.multi_gradient_values, (o1, o2) -> {
            int ret = 0;
            try {
                float result = Float.parseFloat(o1.title) - Float.parseFloat(o2.title);
                if (result > 0) ret = 1;
                else if (result != 0) ret = -1;
            } catch (Exception ignored) {
            }
            return ret;
        });

        // Counts the tiers whose content is at most condition_amount. Example: an amount of 120
        // with contents 50, 100 and 200 gives mu = 2.
        int mu = 0;
        int size = voucherData.multi_gradient_values.size();
        for (int i = 0; i < size; i++) {
            VoucherVariant voucherVariant = voucherData.multi_gradient_values.get(i);
            // As in the sort, a parse failure is caught; such a tier counts as not reached.
            try {
                BigDecimal a = new BigDecimal(voucherData.condition_amount);//甲
                BigDecimal b = new BigDecimal(voucherVariant.content);//乙
                if (a.compareTo(b) >= 0) {
                    //甲大于等于乙
                    mu++;
                }
            } catch (Exception ignore) {
            }
        }

        VoucherCodeChildLayout voucherCodeChildLayout;
        // A single tier gets plain layout params. It counts as both current and reached only when
        // its own threshold is met.
        if (size == 1) {
            VoucherVariant voucherVariant = voucherData.multi_gradient_values.get(0);
            voucherCodeChildLayout = new VoucherCodeChildLayout(getContext(),
                    voucherData.condition_amount);
            voucherCodeChildLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            voucherCodeChildLayout.setVoucherCodeData(voucherVariant,
                    mu == 1,
                    isInteract, mu == 1, size);
            mVoucherListContainer.addView(voucherCodeChildLayout);
        } else if (size > 1) {
            for (int i = 0; i < size; i++) {
                VoucherVariant voucherVariant = voucherData.multi_gradient_values.get(i);
                voucherCodeChildLayout = new VoucherCodeChildLayout(getContext(),
                        voucherData.condition_amount);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight 1 on every tier so the tiers share the container's spare space evenly.
                params.weight = 1.0F;
                voucherCodeChildLayout.setLayoutParams(params);

                // The second argument marks the current tier at index mu-1, and the fourth marks
                // every tier up to and including it. Example: mu 2 with three tiers gives current
                // at index 1 and reached at indices 0 and 1. With mu 0, no tier is marked.
                voucherCodeChildLayout.setVoucherCodeData(voucherVariant,
                        mu > 0 && mu == i + 1,
                        isInteract, mu > 0 && mu >= i + 1, size);
                mVoucherListContainer.addView(voucherCodeChildLayout);
                // spacer between tiers, not after the last one
                if (i != size - 1) {
                    View divider = new View(getContext());
                    // A fixed 15dp-wide gap. The height value -1 equals MATCH_PARENT.
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dp2px(15.0F), -1));
                    mVoucherListContainer.addView(divider);
                }
            }
        }
        // The card is active only if at least one tier is reached, which matches the inactive
        // state set on the empty-list early return.
        setActive(mu > 0);
    }
}
