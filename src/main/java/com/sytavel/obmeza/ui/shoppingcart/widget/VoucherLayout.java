/*
 * Cart and checkout section where the user types a promo code and sees voucher rows. init creates
 * a VoucherContentLayout and inflates this view's own layout, then places the content inside
 * voucher_layout2_container. initViewByData sets up accessibility and, for a BaseAct context, the
 * apply button and input filter. updateViewByData stores the cart response and rebuilds rows, the
 * empty state, the product-rule block and the footer. Applying a code calls the cart service,
 * records tracking, stores or clears the promo code through CartHelper, and posts TextFlagged.
 * Detaching cancels the pending request and the delayed reset.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartRuleProducts;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.EditFormBinding;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import accessibility.AccessibilityUtils;

import page.PageUri;

import api2.ApiServices;

import event.TextFlagged;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.util.TopActUtil;

import app.shoppingcart.util.CartHelper;
import app.track.TrackDispatcher;

/**
 * 二级优惠券-老式优惠券
 */
public class VoucherLayout extends ConstraintLayout {
    /**
     * Number of voucher_info entries that updateVoucherStatus compares against when it picks the
     * item container background.
     */
    private static final int FIRST_SHOW_COUNT = 2;
    public EditFormBinding binding;

    private LinearLayout mLnEmptyVoucher;

    private View mBtnShowMore;
    private LinearLayout mVoucherItemContainer;
    private EditText mEtPromoCode;
    private View mCouponVoucherListAndShowMoreBtnContainer;

    //数据相关
    private CartResponse mCartResponse;
    /**
     * Non-null only when the cart's rule_products_limit has a non-zero codeAvailable. While it is
     * set, tapping apply shows its alert and sends no request.
     */
    private CartRuleProducts.RuleInfo mRuleInfoMayUse;

    /**
     * Posts the two-second reset of the error row. onDetachedFromWindow clears it so the reset
     * does not run on a detached view.
     */
    private final Handler mHandler = new Handler();

    /**
     * Subscription of the latest apply request, kept so onDetachedFromWindow can dispose it.
     */
    private Disposable mApplyUseCodeDisposable;

    public VoucherContentLayout mVoucherContentLayout;

    public VoucherLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * A visible progress bar marks a request in flight, so repeated taps are ignored.
     * mCartResponse is read without a null check, so updateViewByData must have run first.
     */
    private void applyCoupon(BaseAct act) {
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        final String mStrCoupon = mEtPromoCode.getEditableText().toString().trim();
        if (Util.isNullString(mStrCoupon)) {
            return;
        }
        // The button text is cleared while loading. The error path, the success path and detach
        // each restore the apply string.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.titleText.setText("");
        KeyboardUtil.hideKeyboard(act, mEtPromoCode);
        String total_pay = "";
        // With no cart_info, the request is sent with an empty total_pay and a tracking event
        // records the user id and guest flag.
        if (mCartResponse.cart_info == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", ObmezaApplication.getUid() + "");
                jsonObject.put("is_guest", "游客：" + ObmezaApplication.isGuest());
                TrackDispatcher.trackClick(new TrackClickBean("EVENT_ID_CART_INFO_NULL", "EVENT_ID_CART_INFO_NULL", "EVENT_ID_CART_INFO_NULL", jsonObject));
            } catch (Exception e) {
            }
        } else {
            total_pay = mCartResponse.cart_info.origin_total_pay;
        }

        // Tracking ids are built from the page name, e.g. "cart" gives
        // "cart_voucher_popup_codeapply" and "cart-voucher_popup_apply-default-001". The prefix is
        // empty when the context is not a PageUri.
        String currentShowingPageName = "";
        if (getContext() instanceof PageUri) {
            currentShowingPageName = ((PageUri) getContext()).getPageName();
        }
        String eventName = String.format("%s_voucher_popup_codeapply", currentShowingPageName);
        String pagePositionId = String.format("%s-voucher_popup_apply-default-001", currentShowingPageName);
        String oldPagePositionId = isInCheckoutActivity() ? "click_checkout_promoapplied" : "click_cart_promoapplied";

        // Bound to the activity's DESTROY event and switched to the main thread, so the callbacks
        // below can touch views.
        ApiServices.getCartService()
                .useCouponCode(0L, null, mStrCoupon, total_pay)
                .compose(act.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PromocodeInfo>(act) {
                    @Override
                    public boolean isIgnoreToast() {
                        // Returns true from isIgnoreToast; the error message is shown inline under
                        // the input instead.
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Stops here if the activity is already destroyed, so a finished screen's
                        // views are left alone.
                        if (act.isActivityDestroyed())
                            return;

                        JSONObject codeFailedJson = new JSONObject();
                        try {
                            codeFailedJson.put("code_content", mStrCoupon);
                            codeFailedJson.put("is_valid", 0);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        TrackDispatcher.trackClick(new TrackClickBean(act, eventName, pagePositionId, oldPagePositionId, codeFailedJson));

                        // Only ApiException carries a server message; other errors show empty
                        // text.
                        String error = "";
                        if (e instanceof ApiException) {
                            error = ((ApiException) e).getErrorMessage();
                        }
                        binding.progressBar.setVisibility(View.GONE);
                        binding.titleText.setText(getContext().getString(R.string.apply));
                        // INVISIBLE keeps the content row's space while secondRow shows the error.
                        // After 2000 ms the two rows swap back.
                        binding.contentLayout.setVisibility(View.INVISIBLE);
                        binding.secondRow.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(Util.formatCurrencyDefault(error));
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.secondRow.setVisibility(View.GONE);
                                binding.contentLayout.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // super runs first so BaseObserver keeps its own handling of the
                        // subscription.
                        mApplyUseCodeDisposable = disposable;
                    }

                    @Override
                    public void onResponse(PromocodeInfo info) {
                        if (act.isActivityDestroyed())
                            return;

                        JSONObject codeSuccessJson = new JSONObject();
                        try {
                            codeSuccessJson.put("code_content", mStrCoupon);
                            codeSuccessJson.put("is_available", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TrackDispatcher.trackClick(new TrackClickBean(act, eventName, pagePositionId, oldPagePositionId, codeSuccessJson));

                        // True when the returned code equals the cart's already satisfied promo
                        // code, e.g. both are "SAVE10". In that case the stored coupon is cleared
                        // (set to null) and no announcement is made; otherwise the new info is
                        // stored.
                        boolean needUpdateInfo = false;
                        if (mCartResponse != null) {
                            if (mCartResponse.satisfied_promo_code != null && info != null) {
                                needUpdateInfo = info.promocode_value.equals(mCartResponse.satisfied_promo_code.promocode_value);
                            }
                        }
                        setCouponInfo(needUpdateInfo ? null : info);
                        binding.progressBar.setVisibility(View.GONE);
                        binding.titleText.setText(getContext().getString(R.string.apply));
                        binding.secondRow.setVisibility(View.GONE);
                        binding.inputField.setText("");
                        //resetSelectedVouchers
                        resetSelectedVoucherId();
                        // Tells subscribers which code was applied and whether checkout is the top
                        // activity.
                        RxBus.getInstance().post(new TextFlagged(info.promocode_value, isInCheckoutActivity()));
                        if (!needUpdateInfo) {
                            // Reads the coupon back from CartHelper, so the announced discount is
                            // the value just stored.
                            PromocodeInfo couponInfo = VoucherLayout.this.getCouponInfo();
                            if (couponInfo != null) {
                                AccessibilityUtils.announce(act, String.format("%s %s %s", "selected", Util.formatCurrencyDefault(couponInfo.promocode_discount), "coupon"));
                            }
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void fillVoucherInfo(BaseAct act) {
        // Debounced. A product rule with codeAvailable non-zero blocks the request and shows its
        // alert.
        binding.titleText.setOnClickListener(v -> {
            if (Util.isDebouncedShort())
                return;
            if (mRuleInfoMayUse != null && mRuleInfoMayUse.codeAvailable != 0) {
                ToastUtils.showErrorToast(act, mRuleInfoMayUse.codeUnavailableAlert);
                return;
            }
            applyCoupon(act);
        });

        // Rejects a source that is exactly one space or one newline. Pasted text such as "A B"
        // still passes because the whole source is not " ". Returning null keeps the source
        // unchanged.
        InputFilter spaceFilter = (source, start, end, dest, dstart, dend) -> {
            //禁止输入空格和换行
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }

            return null;
        };
        // setFilters replaces every filter already on the EditText, including any set by the
        // layout.
        mEtPromoCode.setFilters(new InputFilter[]{spaceFilter});
        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(mEtPromoCode).subscribe(charSequenceTextViewTextChangeEvent -> {
            // The button stays clickable but is enabled only while the field has text.
            if (charSequenceTextViewTextChangeEvent.view().getText().toString().length() > 0) {
                binding.titleText.setClickable(true);
                binding.titleText.setEnabled(true);
            } else {
                binding.titleText.setClickable(true);
                binding.titleText.setEnabled(false);
            }
        });
    }

    /**
     * The applied coupon lives in CartHelper for this context, not in this view, so it can outlive
     * a rebuild of the rows.
     */
    private PromocodeInfo getCouponInfo() {
        return CartHelper.getPromocodeInfo(getContext());
    }

    private void hideViewsInCheckoutActivity() {
        mVoucherContentLayout.binding.voucherContentRoot.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * The content layout is created first because inflating this view's layout inserts it into
     * voucher_layout2_container.
     */
    private void init(Context context) {
        mVoucherContentLayout = new VoucherContentLayout(context);
        binding = getShoppingcartWidgetCartVoucherBinding(context, mVoucherContentLayout);
        mVoucherItemContainer = mVoucherContentLayout.binding.voucherItemContainer;
        mCouponVoucherListAndShowMoreBtnContainer = mVoucherContentLayout.binding.couponVoucherListContainer;
        mEtPromoCode = binding.inputField.getEt();
        mLnEmptyVoucher = binding.firstRow;//优惠券为空的时候显示

    }

    private void setCouponInfo(PromocodeInfo info) {
        CartHelper.setPromocode(getContext(), info);
    }

    private void resetSelectedVoucherId() {
        CartHelper.setCartTotal(getContext(), 0L);
    }

    /**
     * Called only after mCartResponse is known non-null. A non-empty message shows the footer and
     * removes the content's bottom padding; otherwise the footer is hidden and 10 design dp of
     * bottom padding is restored.
     */
    private void setVoucherLoseActivityWidget() {
        if (!TextUtils.isEmpty(mCartResponse.voucher_lose_activity)) {
            binding.footerText.setVisibility(VISIBLE);
            binding.contentLayout.setPadding(binding.contentLayout.getPaddingLeft(), binding.contentLayout.getPaddingTop(), binding.contentLayout.getPaddingRight(), 0);
            binding.footerText.setText(Util.formatCurrencyDefault(mCartResponse.voucher_lose_activity));
        } else {
            binding.footerText.setVisibility(GONE);
            binding.contentLayout.setPadding(binding.contentLayout.getPaddingLeft(), binding.contentLayout.getPaddingTop(), binding.contentLayout.getPaddingRight(), ViewUtils.designDpToPx(10));
        }
    }

    /**
     * Row count is voucher_info size, plus 1 if a coupon is stored, plus 1 if the satisfied promo
     * code has a non-empty multi_gradient_values. For example, 3 vouchers with a stored coupon and
     * a gradient list give 5 rows. Every call removes and rebuilds all rows.
     */
    private void updateVoucherStatus() {
        if (mCartResponse == null) {
            return;
        }
        //获取可用优惠券数量
        int beforeCount = 0;
        if (mCartResponse.voucher_info != null) {
            beforeCount = mCartResponse.voucher_info.size();
        }
        boolean hasCouponCode = getCouponInfo() != null;
        beforeCount += hasCouponCode ? 1 : 0;

        boolean hasOnlineVoucher = mCartResponse.satisfied_promo_code != null && mCartResponse.satisfied_promo_code.multi_gradient_values != null && mCartResponse.satisfied_promo_code.multi_gradient_values.size() > 0;
        beforeCount += hasOnlineVoucher ? 1 : 0;

        boolean isFoldVoucher = mCartResponse.satisfied_promo_code == null || mCartResponse.satisfied_promo_code.multi_gradient_values == null || mCartResponse.satisfied_promo_code.multi_gradient_values.size() <= 0;
        if (!isFoldVoucher) {
            getCouponInfo();
        }

        mVoucherItemContainer.removeAllViews();
        for (int i = 0; i < beforeCount; i++) {
            VoucherContentChildLayout voucherContentChildLayout = new VoucherContentChildLayout(getContext(), mCartResponse, mVoucherItemContainer, this);
            mVoucherItemContainer.addView(voucherContentChildLayout);
        }
        // Shows the list with a zero top margin when it has rows and hides it when it is empty.
        if (mVoucherItemContainer.getChildCount() > 0) {
            mCouponVoucherListAndShowMoreBtnContainer.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mCouponVoucherListAndShowMoreBtnContainer.getLayoutParams();
            mlp.topMargin = ViewUtils.designDpToPx(0);
            mCouponVoucherListAndShowMoreBtnContainer.setLayoutParams(mlp);
        } else {
            mCouponVoucherListAndShowMoreBtnContainer.setVisibility(GONE);
        }

        // position counts only VoucherContentChildLayout children and i is the raw child index.
        // They match here because every child added above is of that type.
        for (int i = 0, position = 0; i < mVoucherItemContainer.getChildCount(); i++) {
            View childAt = mVoucherItemContainer.getChildAt(i);
            if (childAt instanceof VoucherContentChildLayout) {
                ((VoucherContentChildLayout) childAt).initViewByData(position++, i, mCartResponse, getCouponInfo(), mCartResponse.satisfied_promo_code);
            }
        }

        if (mCartResponse.voucher_info != null && FIRST_SHOW_COUNT < mCartResponse.voucher_info.size()) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.sp_white_corner5);
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(Color.WHITE);
            }
            mVoucherItemContainer.setBackground(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.sp_white_corner5);
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(Color.WHITE);
            }
            mVoucherItemContainer.setBackground(drawable);
        }


        // foldAction repeats the visibility rule from the child count. hideViewsInCheckoutActivity
        // then sets the content root background to white on every call.
        foldAction();
        hideViewsInCheckoutActivity();
    }


    public void foldAction() {
        if (mVoucherItemContainer.getChildCount() <= 0) {
            mCouponVoucherListAndShowMoreBtnContainer.setVisibility(GONE);
        } else {
            mCouponVoucherListAndShowMoreBtnContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * The layout attached here must contain voucher_layout2_container, and voucherContentLayout
     * must have no parent yet, or addView throws.
     */
    public EditFormBinding getShoppingcartWidgetCartVoucherBinding(Context context, VoucherContentLayout voucherContentLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        EditFormBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.shoppingcart_widget_cart_voucher, VoucherLayout.this, true);

        FrameLayout voucherLayout2Container = (FrameLayout) findViewById(R.id.voucher_layout2_container);
        voucherLayout2Container.addView(voucherContentLayout);

        return binding;
    }

    /**
     * Adds 8 design dp of horizontal padding. When the promo field gains accessibility focus, a
     * spoken hint replaces the default event; other events go through unchanged. Only a BaseAct
     * context gets the apply listener and the input filter.
     */
    public void initViewByData(Context context) {
        setPadding(ViewUtils.designDpToPx(8), 0, ViewUtils.designDpToPx(8), 0);

        mEtPromoCode.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    AccessibilityUtils.announce(context, context.getString(R.string.talk_back_promo_code_et));
                } else {
                    super.sendAccessibilityEvent(host, eventType);
                }
            }
        });

        if (context instanceof BaseAct) {
            fillVoucherInfo((BaseAct) context);
        }
    }

    /**
     * Checks the app's current top activity rather than this view's own context.
     */
    public boolean isInCheckoutActivity() {
        Activity topActivity = TopActUtil.getTopActivity();
        if (topActivity != null && topActivity instanceof CheckoutActivity3) {
            return true;
        }
        return false;
    }

    /**
     * Resets a loading button so a view that is attached again is not stuck with a blank label and
     * a guard that blocks applying.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mApplyUseCodeDisposable != null) {
            mApplyUseCodeDisposable.dispose();
        }
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.progressBar.setVisibility(View.GONE);
            binding.titleText.setText(getContext().getString(R.string.apply));
        }
    }

    /**
     * A null response is ignored. The rows update even without cart_info, but the rule limit,
     * clearing the input and the footer only run when cart_info exists.
     */
    @SuppressLint("SetTextI18n")
    public void updateViewByData(Context context, CartResponse cartResponse) {
        if (cartResponse == null)
            return;

        this.mCartResponse = cartResponse;
        // The empty row shows only when voucher_info is non-null and empty, there is no satisfied
        // promo code and no coupon is stored. A null voucher_info hides it.
        if (mCartResponse.voucher_info != null && mCartResponse.voucher_info.size() == 0 &&
                mCartResponse.satisfied_promo_code == null && getCouponInfo() == null) {
            mLnEmptyVoucher.setVisibility(VISIBLE);
        } else {
            mLnEmptyVoucher.setVisibility(GONE);
        }

        //状态更新
        updateVoucherStatus();

        if (mCartResponse.cart_info == null) {
            return;
        }

        //rule_products_limit-对应接口返回的rule_products_limit字段
        mRuleInfoMayUse = null;
        if (mCartResponse.rule_products_limit != null) {
            mRuleInfoMayUse = mCartResponse.rule_products_limit.codeAvailable != 0 ? mCartResponse.rule_products_limit : mRuleInfoMayUse;
        }

        binding.inputField.setText("");

        //设置voucher失效提示
        setVoucherLoseActivityWidget();
    }

    /**
     * The XML constructors run the same init, so every form has its binding and content layout set
     * up.
     */
    public VoucherLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoucherLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
