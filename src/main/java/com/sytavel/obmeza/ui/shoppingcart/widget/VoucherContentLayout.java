/*
 * Inflates the voucher content layout through data binding, attaches it to this LinearLayout, and
 * exposes the binding. VoucherLayout reaches the item container, the list container and the
 * content root through this binding. Each constructor calls init after super, so the binding is
 * set before the constructor returns.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CouponVoucherBindingBase;

/**
 * 二级优惠券-老式优惠券内容-活动信息
 */
public class VoucherContentLayout extends LinearLayout {
    public final CouponVoucherBindingBase binding;

    public VoucherContentLayout(Context context) {
        super(context);
        binding = init(context);
    }

    /**
     * attachToParent is true, so the inflated root becomes a child of this layout instead of being
     * returned detached.
     */
    private CouponVoucherBindingBase init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CouponVoucherBindingBase binding = DataBindingUtil.inflate(inflater,
                R.layout.shoppingcart_widget_cart_voucher_content, VoucherContentLayout.this, true);
        return binding;
    }

    public VoucherContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = init(context);
    }

    public VoucherContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = init(context);
    }
}
