/*
 * Hands a code group to the coupon input widget taken from the binding, so callers refresh that
 * input without reaching into the binding themselves.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import com.sytavel.obmeza.databinding.CouponCodeBinding2;
import com.sytavel.obmeza.widget.CouponCodeEditText;

public class CouponCodeBinder {
    private final CouponCodeEditText editText;

    public CouponCodeBinder(CouponCodeBinding2 binding) {
        this.editText = binding.couponInput;
    }

    public void refresh(CodeHolder.CodeGroup codeGroup) {
        editText.refreshData(codeGroup);
    }
}
