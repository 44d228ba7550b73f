/*
 * Builds the cart footer's voucher and promo-code panel: it inflates a footer layout, places a
 * VoucherLayout2 inside it, and fills a list of VoucherLayoutChild rows from a CartResponse.
 * initViewByData wires the listeners once, and each updateViewByData call stores the response,
 * rebuilds the rows through updateVoucherStatus and sets the saving text. Applying a code runs
 * onApplyClick, then applyCoupon, then the useCouponCode request; the result is written to the
 * host activity when it implements CartPageActions, which is where the coupon state lives. The
 * fold and showMore flags are shared between the click handlers, foldAndShowMore and
 * updateVoucherStatus; they only take effect when updateVoucherStatus or foldAction next runs.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartRuleProducts;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FooterCartVoucherBinding;
import com.sytavel.obmeza.databinding.VoucherLayout2Binding;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.TextFlagged;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.ui.shoppingcart.CartPageActions;
import com.sytavel.obmeza.ui.shoppingcart.layoutmanager.ScrollControlLayoutManager;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.ViewUtils;
import page.CartHost;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import accessibility.AccessibilityUtils;
import lib.common.rx.event.bus.EventBus;
import common.base.core.util.json.JsonHelper;
import app.crashlytics.CrashLog;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

public class VoucherLayout1 extends ConstraintLayout{

    /**
     * Number of voucher rows shown while the list is collapsed; it applies only when voucher_info
     * holds more than this many entries.
     */
    private static final  int FIRST_SHOW_COUNT = 2;

    private final LinearLayout mVoucherItemContainer;
    private final View coupon_voucher_list_and_show_more_btn_container;
    private final View showMoreBtn;
    private final EditText mEtPromoCode;
    private CartResponse mTotalBean;
    public final FooterCartVoucherBinding footerBinding;
    public final VoucherLayout2 voucherLayout2;
    /**
     * When true, foldAction hides voucherContainer, the divider and the voucher list, and flips
     * the arrow.
     */
    private boolean fold = false;
    /**
     * Once true, every voucher row is built. No code here sets it back to false, so an expanded
     * list stays expanded for the life of this view.
     */
    private boolean showMore = false;
    private final ScrollControlLayoutManager mGridLayoutManager;
    /**
     * Set by updateViewByData only when rule_products_limit has a nonzero codeAvailable; while it
     * is set, the apply button shows its alert instead of sending a request.
     */
    private CartRuleProducts.RuleInfo mRuleInfoMayUse;

    /**
     * voucherLayout2 must exist before init runs, because init adds it to the inflated frame. The
     * fields below are read from both bindings only after that.
     */
    public VoucherLayout1(Context context, ScrollControlLayoutManager layoutManager) {
        super(context);
        voucherLayout2 = new VoucherLayout2(context);
        mGridLayoutManager = layoutManager;
        footerBinding = init(context,voucherLayout2);
        VoucherLayout2Binding binding = voucherLayout2.binding;
        mVoucherItemContainer = binding.voucherItemContainer;
        coupon_voucher_list_and_show_more_btn_container = binding.voucherListContainer;
        showMoreBtn = binding.showMoreBtn;
        mEtPromoCode = footerBinding.promoInput.getEt();

    }

    private void applyCoupon(BaseAct act) {
        // A visible loading view means a request is still in flight, so a second tap is ignored.
        if(footerBinding.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The dialog is shown before the blank check, so the blank path has to dismiss it again.
        act.showDialog();

        String promocode_value = mEtPromoCode.getEditableText().toString().trim();
        if (CommonUtils.isBlank(promocode_value)) {
            act.dismissDialog();
            return;
        }



        KeyboardUtil.hideKeyboard(act, mEtPromoCode);

        footerBinding.loadingView.setVisibility(View.VISIBLE);
        String cart_total = "";
        CartInfo info = mTotalBean.cart_info;
        // mTotalBean is read directly, so updateViewByData must have stored a response first. When
        // cart_info is null, the response is logged as JSON with the user id and guest flag, and
        // the request goes out with an empty cart_total.
        try {
            if (info == null) {
                String name = VoucherLayout1.class.getSimpleName();
                String key = name + "cart_info == null";
                CrashLog.setCustomKey(key, JsonHelper.getGson().toJson(mTotalBean));
                CrashLog.setCustomKey("user_id", "" + ObmezaApplication.getUid());
                CrashLog.setCustomKey("is_guest", "游客："+ObmezaApplication.isGuest());
                CrashLog.logException(new RuntimeException(key));
            } else {
                cart_total = info.origin_total_pay;
            }

        } catch (Exception ignored) {}

        // The request is bound to the activity's DESTROY event. It passes 0L and null for the
        // first two arguments, so only the typed code and the cart total identify the coupon.
        ApiClient.getInstance()
                .useCouponCode(0L, null, promocode_value, cart_total)
                .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.getScheduler())
                .subscribe(new ApiCallback<PromocodeInfo>(act) {
                    @Override
                    public void onResponse(PromocodeInfo responseBody) {
                        // The callback can arrive after the activity is gone; touching its views
                        // then is skipped.
                        if(act.isActivityDestroyed())return;

                        boolean scode_equals;

                        // scode_equals is true when the returned code matches the code the cart
                        // already satisfies. For example, with a satisfied code "A" and a response
                        // for "A", setCouponInfo receives null rather than a duplicate coupon.
                        if(mTotalBean != null && mTotalBean.satisfied_promo_code != null && responseBody != null ){
                            scode_equals = (responseBody.promocode_value).equals(mTotalBean.satisfied_promo_code.promocode_value);
                        }else {
                            scode_equals = false;
                        }

                        setCouponInfo(scode_equals?null:responseBody);

                        act.dismissDialog();
                        footerBinding.loadingView.setVisibility(View.GONE);
                        footerBinding.promoInput.setText("");

                        // Applying a code clears the selected voucher id to 0 in the cart page.
                        resetSelectedVoucherId();

                        // This only sets the flags and does not redraw the rows, so the folded and
                        // expanded state appears the next time updateVoucherStatus runs.
                        foldAndShowMore();
                        EventBus.getDefault().post(new TextFlagged(responseBody.promocode_value));
                        if (!scode_equals) {
                            // The coupon is read back from the host, so outside a CartPageActions
                            // host it is null and nothing is announced.
                            PromocodeInfo selectedCoupon = getCouponInfo();
                            if (selectedCoupon != null) {
                                String format = String.format("%s %s %s", "selected", CommonUtils.formatText(selectedCoupon.promocode_discount), "coupon");
                                AccessibilityUtils.announce(act, format);
                            }
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure only the dialog and the loading view are cleared; the typed
                        // code stays in the input.
                        if(act.isActivityDestroyed())return;
                        act.dismissDialog();
                        footerBinding.loadingView.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * isFastClick drops rapid repeat taps before any rule check or request.
     */
    private void onApplyClick(BaseAct context, View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (mRuleInfoMayUse != null && mRuleInfoMayUse.codeAvailable != 0) {
            ToastUtils.showToast(context, mRuleInfoMayUse.codeUnavailableAlert);
            return;
        }
        applyCoupon(context);
    }

    private void restoreScrolling() {
        mGridLayoutManager.setScrollEnabled(true);
    }

    /**
     * Wires the apply button, the input filter, the focus handling and the text watcher. It is
     * called only for BaseAct hosts, since applyCoupon needs BaseAct dialogs and lifecycle
     * binding.
     */
    @SuppressLint("CheckResult")
    private void fillVoucherInfo(BaseAct context) {
        //弱码应用按钮
       footerBinding.applyButton.setOnClickListener(v -> onApplyClick(context, v));

        //弱码输入框过滤空格
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            // Returning "" drops an insert that is exactly one space or one newline; returning
            // null keeps the insert unchanged.
            if(source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        };
        //当弱码输入框获得焦点时禁止底部滑动不让键盘挡住输入框
        footerBinding.promoInput.addOnFocusChangeListener((v, hasFocus) -> onPromoFocusChanged(context, v, hasFocus)
        );
        //设置输入的弱码不能有空格
        mEtPromoCode.setFilters(new InputFilter[]{inputFilter});
        //根据弱码输入框是否有输入监听applyButton是否可点击
        RxTextView.afterTextChangeEvents(mEtPromoCode).subscribe(this::updateApplyButton);
    }

    /**
     * On focus, list scrolling is disabled and then re-enabled after a fixed 1000 ms, whether or
     * not the input still has focus. If mGridLayoutManager is null, nothing happens.
     */
    private void onPromoFocusChanged(BaseAct context, View v, boolean hasFocus) {
        if(hasFocus) {
            if(mGridLayoutManager != null) {
                mGridLayoutManager.setScrollEnabled(false);
                new Handler(context.getMainLooper()).postDelayed(() -> restoreScrolling(), 1000);
            }
        }
    }

    /**
     * Coupon info lives in the cart page (CartPageActions); in any other host this returns null, which every caller
     * treats as no coupon.
     */
    private PromocodeInfo getCouponInfo() {
        // Reads the coupon from the host each time, so the rows and the counts always reflect the
        // host's current value.
        Context context = getContext();
        if(context instanceof CartPageActions) {
            return ((CartPageActions) context).getPromocodeInfo();
        }
        return null;
    }

    /**
     * An empty input leaves the button clickable but disabled. The throws clause matches the Rx
     * consumer signature used by the subscription.
     */
    private void updateApplyButton(TextViewAfterTextChangeEvent event) throws Exception {
        String promo = event.view().getText().toString();
        if(promo.length() > 0) {
            footerBinding.applyButton.setClickable(true);
            footerBinding.applyButton.setEnabled(true);
        } else {
            footerBinding.applyButton.setClickable(true);
            footerBinding.applyButton.setEnabled(false);
        }
    }

    /**
     * Expands the list to all vouchers and rebuilds the rows.
     */
    private void onShowMoreClick(View v) {
        showMore = true;
        updateVoucherStatus();
    }

    /**
     * Toggles based on the current visibility of voucherContainer. Folding also sets showMore, so
     * unfolding later shows the full list rather than the first two rows.
     */
    private void onFoldClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if(footerBinding.voucherContainer.getVisibility() == View.VISIBLE) {
            fold = true;
            showMore = true;
            updateVoucherStatus();
        } else {
            fold = false;
            updateVoucherStatus();
        }
    }
    /**
     * Writes voucher id 0 to the host. This does nothing when the context is not a
     * CartPageActions.
     */
    private void resetSelectedVoucherId() {
        Context context = getContext();
        if(context instanceof CartPageActions) {
            ((CartPageActions) context).setVoucherId(0L);
        }
    }

    /**
     * Stores the coupon in the host; null clears it. Outside a CartPageActions host the value is
     * dropped.
     */
    private void setCouponInfo(PromocodeInfo info) {
        Context context = getContext();
        if(context instanceof CartPageActions) {
            ((CartPageActions) context).setPromocodeInfo(info);
        }
    }

    /**
     * When the lose-activity text is shown, it sits flush under the container with bottom padding
     * 0. Otherwise the container gets 10dp of bottom padding.
     */
    private void setVoucherLoseActivityWidget() {
        if(!TextUtils.isEmpty(mTotalBean.voucher_lose_activity)) {
            footerBinding.loseActivityText.setVisibility(View.VISIBLE);
            footerBinding.voucherContainer.setPadding(footerBinding.voucherContainer.getPaddingLeft(), footerBinding.voucherContainer.getPaddingTop(), footerBinding.voucherContainer.getPaddingRight(),0);
            footerBinding.loseActivityText.setText(CommonUtils.formatText(mTotalBean.voucher_lose_activity));
        } else {
            footerBinding.loseActivityText.setVisibility(View.GONE);

            footerBinding.voucherContainer.setPadding(footerBinding.voucherContainer.getPaddingLeft(), footerBinding.voucherContainer.getPaddingTop(), footerBinding.voucherContainer.getPaddingRight(),ViewUtils.dpToPx(getContext(), 10));
        }

    }
    /**
     * Rebuilds every row from mTotalBean. The row count is the visible vouchers plus one for an
     * applied coupon plus one when the satisfied code has gradient values. For example, with 5
     * vouchers, a coupon and gradients: collapsed gives 2+1+1=4 rows, and expanded gives 5+1+1=7.
     */
    private void updateVoucherStatus() {
        if (mTotalBean == null) return;
        int voucherCount;
        if(!showMore && mTotalBean.voucher_info != null && mTotalBean.voucher_info.size() > FIRST_SHOW_COUNT) {
            voucherCount = FIRST_SHOW_COUNT + (getCouponInfo() == null ? 0 : 1)
                    + (mTotalBean.satisfied_promo_code!=null && mTotalBean.satisfied_promo_code.multi_gradient_values!=null && mTotalBean.satisfied_promo_code.multi_gradient_values.size() > 0 ? 1 : 0);
        } else {
            voucherCount = (mTotalBean.voucher_info == null ? 0 : mTotalBean.voucher_info.size())
                    + (getCouponInfo() == null ? 0 : 1)
                    + (mTotalBean.satisfied_promo_code!=null && mTotalBean.satisfied_promo_code.multi_gradient_values!=null && mTotalBean.satisfied_promo_code.multi_gradient_values.size() > 0 ? 1 : 0);
        }

        // gradientFlag is 1 when the satisfied promo code has gradient values, otherwise -1.
        // multiCount adds one more for an applied coupon, so 1 + 1 = 2, and -1 stays -1.
        int gradientFlag =  (mTotalBean.satisfied_promo_code!= null && mTotalBean.satisfied_promo_code.multi_gradient_values!=null && mTotalBean.satisfied_promo_code.multi_gradient_values.size()>0 ) ? 1 : -1;
        int multiCount = gradientFlag  != -1 ? gradientFlag + (getCouponInfo() == null ? 0 : 1) : gradientFlag;
        // Rows are rebuilt from scratch on each call, so repeated calls never accumulate children.
        mVoucherItemContainer.removeAllViews();

        int multiGradientCount = 0;
        // In a non-zero style with gradient values, multiCount gradient rows come first and are
        // followed by a 1dp separator. multiGradientCount is subtracted below so the total number
        // of rows still equals voucherCount. For example, voucherCount 4 and multiCount 2 give 2
        // rows, the separator, then 2 more rows.
        if (AppConfig.getInstance().getStyle() != 0 && gradientFlag != -1 && gradientFlag > 0) {
            for (int i = 0; i < multiCount && multiCount > 0; i++) {
                VoucherLayoutChild voucherLayoutChild = new VoucherLayoutChild(getContext(), mTotalBean, mVoucherItemContainer, VoucherLayout1.this);
                mVoucherItemContainer.addView(voucherLayoutChild);
                multiGradientCount++;
            }

            View viewSeparator = new View(getContext());
            viewSeparator.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,CommonUtils.dp(1)));
            viewSeparator.setBackgroundColor(Color.parseColor("#4F979797"));
            mVoucherItemContainer.addView(viewSeparator);

        }
        // In style 0, multiGradientCount stays 0, so every row is created here with no separator.
        for (int i = 0; i < voucherCount - multiGradientCount; i++) {
            VoucherLayoutChild voucherLayoutChild = new VoucherLayoutChild(getContext(), mTotalBean, mVoucherItemContainer, VoucherLayout1.this);
            mVoucherItemContainer.addView(voucherLayoutChild);
        }
        // The separator also counts as a child, but it is only added together with gradient rows,
        // so an empty count hides the list container.
        if (mVoucherItemContainer.getChildCount() > 0) {
            coupon_voucher_list_and_show_more_btn_container.setVisibility(View.VISIBLE);
            if ((AppConfig.getInstance().getStyle() == 0)) {
                LinearLayout.MarginLayoutParams lp;
                lp = (LinearLayout.MarginLayoutParams)coupon_voucher_list_and_show_more_btn_container.getLayoutParams();
                lp.topMargin = CommonUtils.dp(0);
                coupon_voucher_list_and_show_more_btn_container.setLayoutParams(lp);
            } else {
                LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams)coupon_voucher_list_and_show_more_btn_container.getLayoutParams();
                lp.topMargin = CommonUtils.dp(11);
                coupon_voucher_list_and_show_more_btn_container.setLayoutParams(lp);
            }
        } else {
            coupon_voucher_list_and_show_more_btn_container.setVisibility(View.GONE);
        }
        // childIndex counts only VoucherLayoutChild rows, while i is the raw position including
        // the separator. For example, a row that follows two gradient rows and the separator gets
        // childIndex 2 and i 3.
        int childIndex = 0;
        for (int i = 0; i < mVoucherItemContainer.getChildCount(); i++) {
            View view = mVoucherItemContainer.getChildAt(i);
            if(view instanceof VoucherLayoutChild) {

                ((VoucherLayoutChild) view).initViewByData(childIndex, i,mTotalBean, getCouponInfo(), mTotalBean.satisfied_promo_code);
                childIndex++;
            }
        }
        // The show-more button appears only when there are more than two vouchers and the list is
        // not yet expanded.
        if (mTotalBean.voucher_info != null && FIRST_SHOW_COUNT < mTotalBean.voucher_info.size()) {
            if(showMore) {
                showMoreBtn.setVisibility(View.GONE);
                // The drawable's fill is set to white after loading. Style 0 uses the shape with
                // rounded bottom corners; other styles use the fully rounded one.
                Drawable drawable1 = AppConfig.getInstance().getStyle() == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.sp_white_down_corner5) : ContextCompat.getDrawable(getContext(), R.drawable.sp_white_corner5);
                if (drawable1 instanceof GradientDrawable) {
                    GradientDrawable wikiDrawable = (GradientDrawable) drawable1;
                    wikiDrawable.setColor(Color.WHITE);
                }
                mVoucherItemContainer.setBackground(drawable1);
            } else {
                showMoreBtn.setVisibility(View.VISIBLE);
                if (AppConfig.getInstance().getStyle() == 0){
                mVoucherItemContainer.setBackgroundColor(Color.WHITE);
            } else {
                Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.sp_white_corner5);
                if (drawable1 instanceof GradientDrawable) {
                    GradientDrawable wikiDrawable = (GradientDrawable) drawable1;
                    wikiDrawable.setColor(Color.WHITE);
                }
                mVoucherItemContainer.setBackground(drawable1);
            }

            }
        } else {
            showMoreBtn.setVisibility(View.GONE);
            Drawable drawable1 = AppConfig.getInstance().getStyle() == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.sp_white_down_corner5) : ContextCompat.getDrawable(getContext(), R.drawable.sp_white_corner5);
            if (drawable1 instanceof GradientDrawable) {
                GradientDrawable wikiDrawable = (GradientDrawable) drawable1;
                wikiDrawable.setColor(Color.WHITE);
            }
            mVoucherItemContainer.setBackground(drawable1);
        }
        // foldAction runs last so that a folded panel overrides the list visibility set above.
        foldAction();
    }

    /**
     * Applies the fold flag to the container, the divider, the arrow rotation and the fold button
     * background. The list container is shown only when the panel is unfolded and has rows.
     */
    public void foldAction() {
        footerBinding.voucherContainer.setVisibility(fold ? View.GONE : View.VISIBLE);
        footerBinding.divider.setVisibility(fold ? View.GONE : View.VISIBLE);
        footerBinding.arrowIcon.setRotation(fold ? 180.0F : 0.0F);
        footerBinding.foldButton.setBackgroundResource(fold ? R.drawable.sp_white_corner5_pressed : R.drawable.sp_white_up_corner5);
        if(fold) {
            coupon_voucher_list_and_show_more_btn_container.setVisibility(View.GONE);
        } else if(mVoucherItemContainer.getChildCount() <= 0) {
            coupon_voucher_list_and_show_more_btn_container.setVisibility(View.GONE);
        } else{
            coupon_voucher_list_and_show_more_btn_container.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets both flags without redrawing. A later updateVoucherStatus or foldAction call makes them
     * visible.
     */
    public void foldAndShowMore() {
        fold = true;
        showMore = true;
    }

    /**
     * Inflates the footer and attaches it to this view, so findViewById can then locate the frame
     * that receives voucherLayout2. Horizontal padding is 12dp in a CartHost and 20dp elsewhere.
     */
    public FooterCartVoucherBinding init(Context context,VoucherLayout2 voucherLayout2){
        FooterCartVoucherBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.footer_cart_voucher, VoucherLayout1.this, true);
        FrameLayout frameLayout = findViewById(R.id.voucher_layout2_container);
        frameLayout.addView(voucherLayout2);
        int padding = 0;
        if(context instanceof CartHost)  padding = CommonUtils.dp(12);
        else padding = CommonUtils.dp(20);

        binding.foldButton.setPadding(padding,0,padding,0 );
        binding.voucherContainer.setPadding(padding, CommonUtils.dp(12), padding, 0);
        if (AppConfig.getInstance().getStyle() == 0) {
            binding.voucherContainer.setBackgroundColor(Color.WHITE);
        } else {
            binding.voucherContainer.setBackground(getResources().getDrawable(R.drawable.sp_white_down_corner5));
        }
        return binding;
    }

    /**
     * Registers the click and accessibility handlers; call it once before updateViewByData. When
     * the promo input gains accessibility focus, a fixed spoken hint replaces the normal event,
     * and every other event type passes through.
     */
    public void initViewByData(Context context) {
        showMoreBtn.setOnClickListener(this::onShowMoreClick);
        mEtPromoCode.setAccessibilityDelegate(new AccessibilityDelegate(){
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED == eventType  ){
                    AccessibilityUtils.announce(context, context.getString(R.string.talk_back_promo_code_et));
                } else {
                    super.sendAccessibilityEvent(host, eventType);
                }
            }
        });
        // The arrow starts rotated even though fold is false. foldAction resets the rotation from
        // the flag on the first updateVoucherStatus.
        footerBinding.arrowIcon.setRotation(180);
        footerBinding.foldButton.setOnClickListener(this::onFoldClick);
        if(context instanceof BaseAct) {
            fillVoucherInfo((BaseAct) context);
        }
    }
    /**
     * A null response is ignored and the previous rows remain. The rows and voucherLayout2 are
     * refreshed before the cart_info check, so a response without cart_info still updates the list
     * but keeps the earlier rule and saving text.
     */
    @SuppressLint("SetTextI18n")
    public void updateViewByData(Context context, CartResponse totalBean) {
        if (totalBean == null) return;
        mTotalBean = totalBean;
        updateVoucherStatus();
        voucherLayout2.initViewByData(context,mTotalBean);

        if (totalBean.cart_info == null) return;
        // The rule is cleared on each full update, so a response without a limiting rule
        // re-enables applying.
        mRuleInfoMayUse = null;
        CartRuleProducts.RuleInfo rule_products_limit = mTotalBean.rule_products_limit;
        if (rule_products_limit != null) {
            if (rule_products_limit.codeAvailable != 0) {
                mRuleInfoMayUse = rule_products_limit;
            }
        }
        // The saving text follows a fixed priority: voucher saving, then patcode saving, then the
        // available voucher count, then a blank text.
        if (mTotalBean.cart_info.voucher_saving > 0) {//Voucher
            footerBinding.savingText.setText(("-" + CommonUtils.formatPrice("" + mTotalBean.cart_info.voucher_saving)));
            footerBinding.savingText.setTextColor(getResources().getColor(R.color.pat_c1));
        }else if (mTotalBean.cart_info.patcode_saving > 0) {//Patcode
            footerBinding.savingText.setText(("-" + CommonUtils.formatPrice("" + mTotalBean.cart_info.patcode_saving)));
            footerBinding.savingText.setTextColor(getResources().getColor(R.color.pat_c1));
        }   else if (mTotalBean.voucher_info != null && mTotalBean.voucher_info.size() > 0) {
            footerBinding.savingText.setText(context.getString(R.string.number_available, "" + mTotalBean.voucher_available_count));
            footerBinding.savingText.setTextColor(Color.parseColor("#8C8C8C"));
        } else {
            footerBinding.savingText.setText("");
            footerBinding.savingText.setTextColor(Color.parseColor("#CFD4D5"));
        }

        // The input is cleared on every full update, which also disables the apply button through
        // the text watcher.
        footerBinding.promoInput.setText("");
        setVoucherLoseActivityWidget();
    }



}
