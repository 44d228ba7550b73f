/*
 * Coupon code entry with apply and clear buttons, an inline error line and a loading indicator.
 * Typing enables the apply button, shows the clear button and hides any error; pressing done on
 * the keyboard or tapping apply sends the code to the host activity through PromoCodeRequester.
 * While the request runs, the field and button are disabled and the spinner replaces the button;
 * the failure callback shows the message and restores input, and the success callback stores the
 * promo code, resets the cart total and posts refresh events.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.databinding.CouponCodeEditTextBinding;
import com.sytavel.obmeza.ui.checkout.PromoCodeRequester;
import com.sytavel.obmeza.ui.shoppingcart.dialog.CodeHolder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.KeyboardUtil;

import page.CartHost;

import event.CartRefreshEvent3;
import event.TextFlagged;

import callback.Callback2;

import app.shoppingcart.util.CartHelper;

public class CouponCodeEditText extends ConstraintLayout {
    private final CouponCodeEditTextBinding mBinding;
    /**
     * Set by refreshData; its codes decide whether an applied code is stored on the cart.
     */
    private CodeHolder.CodeGroup data;

    public CouponCodeEditText(@NonNull Context context) {
        super(context);
        mBinding = init(context);
    }

    public CouponCodeEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = init(context);
    }

    public CouponCodeEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = init(context);
    }

    public CouponCodeEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mBinding = init(context);
    }

    private CouponCodeEditTextBinding init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CouponCodeEditTextBinding binding = DataBindingUtil.inflate(inflater, R.layout.coupon_code_edit_text, this, true);
        // In right-to-left locales the input text direction is forced to RTL.
        if (Util.isRtl()) {
            binding.codeInput.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        return binding;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached here, which the framework calls after inflating this view from
        // XML.
        initView();
    }

    private void clearError() {
        mBinding.codeInput.setActivated(false);
        mBinding.errorText.setVisibility(GONE);
    }

    private void initView() {
        mBinding.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action applies the code, and an empty field is ignored; returning
                // true consumes every editor action either way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String code = mBinding.codeInput.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        return true;
                    }
                    useCoupon(code);
                }
                return true;
            }
        });
        mBinding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty text disables apply and hides clear; any edit also removes the
                // previous error state.
                boolean hasText = s != null && s.length() > 0;
                mBinding.applyButton.setEnabled(hasText);
                mBinding.clearButton.setVisibility(hasText ? VISIBLE : GONE);
                clearError();
            }
        });
        mBinding.clearButton.setOnClickListener(v -> mBinding.codeInput.setText(""));
        mBinding.applyButton.setOnClickListener(v -> useCoupon(mBinding.codeInput.getText().toString()));
    }

    private void useCoupon(String code) {
        // Without a host, its activity, or an activity implementing PromoCodeRequester, the code
        // is dropped and no loading state is shown.
        CartHost host = CartHelper.findHost(getContext());
        if (host == null) {
            return;
        }
        final FragmentActivity baseAct = host.getContext();
        if (baseAct == null) {
            return;
        }
        if (!(baseAct instanceof PromoCodeRequester)) {
            return;
        }
        startLoading();
        Callback2<String> fail = new Callback2<String>() {
            @Override
            public void onCall(String errorMsg) {
                mBinding.codeInput.setEnabled(true);
                mBinding.applyButton.setEnabled(true);
                error(errorMsg);
                endLoading();
            }
        };
        Callback2<PromocodeInfo> success = new Callback2<PromocodeInfo>() {
            @Override
            public void onCall(PromocodeInfo percode) {
                // When the returned code is one of the current group's codes, the cart stores null
                // instead of the code; for example codes containing "X" and a reply of "X" gives
                // setPromocode(null).
                boolean isPlatformCatchingOrAutoApply = data != null && (percode != null && percode.promocode_value != null && data.codes.contains(percode.promocode_value));
                CartHelper.setPromocode(baseAct, isPlatformCatchingOrAutoApply ? null : percode);
                // The cart total is reset to 0 after any successful apply, and CartRefreshEvent3
                // is posted so listeners reload the cart.
                CartHelper.setCartTotal(baseAct, 0L);
                if (percode != null) {
                    // TextFlagged is posted only when a PromocodeInfo came back, carrying its code
                    // value.
                    RxBus.getInstance().post(new TextFlagged(percode.promocode_value, true));
                }
                RxBus.getInstance().post(new CartRefreshEvent3());
                endLoading();
            }
        };
        ((PromoCodeRequester) baseAct).applyPromoCode(code, fail, success);
        // Input and button are disabled after the request is sent; the failure callback turns them
        // back on.
        mBinding.codeInput.setEnabled(false);
        mBinding.applyButton.setEnabled(false);
        KeyboardUtil.hideKeyboard(baseAct, mBinding.codeInput);
    }

    public void error(String errorText) {
        // The activated state on the input drives its error look, and clearError turns it off
        // again.
        mBinding.codeInput.setActivated(true);
        mBinding.errorText.setText(errorText);
        mBinding.errorText.setVisibility(VISIBLE);
    }

    public void startLoading() {
        mBinding.loadingView.setVisibility(VISIBLE);
        // The button is hidden with INVISIBLE rather than GONE so its space in the layout is kept
        // while loading.
        mBinding.applyButton.setVisibility(INVISIBLE);
        mBinding.applyButton.setEnabled(false);
    }

    public void endLoading() {
        mBinding.loadingView.setVisibility(GONE);
        mBinding.applyButton.setVisibility(VISIBLE);
        mBinding.applyButton.setEnabled(true);
    }

    public void refreshData(CodeHolder.CodeGroup data) {
        this.data = data;
    }
}
