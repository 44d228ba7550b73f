/*
 * A LinearLayout subclass that adds nothing to LinearLayout; its three constructors pass their
 * arguments straight to the parent, so code creating it from code or from XML with or without a
 * default style gets the stock behaviour.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 购物车voucher 容器
 */
public class VoucherContainer extends LinearLayout {
    public VoucherContainer(Context context) {
        super(context);
    }

    public VoucherContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoucherContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
