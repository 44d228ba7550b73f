/*
 * Runs the checkout screen: getData sends the current selections to the checkout API, stores and
 * normalizes the reply, may switch currency, and then rebuilds every section from
 * checkoutResponse. Voucher, coupon, delivery, shipping-provider, wallet and payment-method
 * changes arrive from RxBus events, activity results and view clicks; each updates a field and
 * calls getData again. Submitting goes through payNow and gotoPay, which run address, phone, ID,
 * CVV and limit checks in a fixed order before submitPayment sends the pay request. The reply is
 * then routed to an auth web dialog, the confirmation page or handlePayError. The fields
 * checkoutResponse, paymentRequest and walletUsedAmount are shared by all of these paths, and
 * requestMode and forcedSessionToken are used by one fetch only.
 */
package com.sytavel.obmeza.ui.checkout;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.Card;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutPaymentReqParam;
import com.sytavel.obmeza.bean.CheckoutResponse2;
import com.sytavel.obmeza.bean.CheckoutRuleProducts;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.bean.DiscountNotice;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.NewPaymentMethod;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Risk;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.bean.ThreeInfoParent;
import com.sytavel.obmeza.bean.VerifyCodeBean;
import com.sytavel.obmeza.bean.VoucherCodeUseInfo;
import com.sytavel.obmeza.config.AppConfig;
import constants.MessageType;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.CheckoutBinding;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.ServerChangeDialog;
import com.sytavel.obmeza.dialog.MessageDialogs;
import callback.IndexedConsumer;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.rxEvents.CartResetEvent;
import com.sytavel.obmeza.rxEvents.CouponEvent;
import com.sytavel.obmeza.rxEvents.DeliveryChangeEvent;
import com.sytavel.obmeza.ui.PaymentInfoAct2;
import com.sytavel.obmeza.ui.WalletApplyAct;
import com.sytavel.obmeza.ui.address.SelectAddressActivity;
import com.sytavel.obmeza.ui.address.ShippingInfoActivity;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvDialog;
import com.sytavel.obmeza.ui.checkout.dialog.CheckoutProductDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SupplyEmailDialog;
import com.sytavel.obmeza.ui.checkout.dialog.ShipSiteDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SitePopupDialog;
import com.sytavel.obmeza.ui.checkout.dialog.VoucherDialog;
import com.sytavel.obmeza.ui.checkout.dialog.WalletApplyDialog;
import com.sytavel.obmeza.ui.checkout.InstallmentPlanController;
import app.payment.PaymentUtils;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationAct;
import com.sytavel.obmeza.ui.checkout.PromoCodeRequester;
import com.sytavel.obmeza.ui.shoppingcart.promo.PromoCodeProviderHelper;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ClickableSpanListener;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtils;
import com.sytavel.obmeza.utils.CountryNameFormatter;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.callback.FilterSelectionListener;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.callback.SimpleAction;
import com.sytavel.obmeza.utils.number.NumberParser;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.CertificationIconGroup;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.stripe.android.model.Token;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.RL.TMXConfig;
import com.dalsalio.TrustDefender.RL.TMXEndNotifier;
import com.dalsalio.TrustDefender.RL.TMXProfiling;
import com.dalsalio.TrustDefender.RL.TMXProfilingConnections.TMXProfilingConnections;
import com.dalsalio.TrustDefender.RL.TMXProfilingHandle;
import com.dalsalio.TrustDefender.RL.TMXProfilingOptions;
import com.dalsalio.TrustDefender.TrustDefender;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import lib.core.base.common.json.GsonProvider;
import com.selvenor.rxbus.RxBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.PageDefaults;
import pullrefresh.lizhiyun.com.baselibrary.base.PageInfoProvider;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

import retrofit2.HttpException;

import vp.aspectjlibrary.annotation.DebugTrace;

/**
 * Also acts as the PromoCodeRequester that the promo-code helpers use to read and change the
 * voucher id, coupon code and applied promo held here.
 */
public class CheckoutActivity extends BaseAct implements PageInfoProvider, PromoCodeRequester {

    /**
     * Static, so code outside this instance can set it before the next getData. When it is
     * non-null, getData sends wallet amount 0 along with the token. getData then sets it back to
     * null right after subscribing, so it affects exactly one checkout request.
     */
    public static volatile String forcedSessionToken;

    /**
     * Part of PromoCodeRequester. Returns the voucher id that the next getData sends;
     * applyCouponEvent keeps it at 0 whenever a coupon code is set.
     */
    @Override
    public long getVoucherId() {
        return voucherId;
    }

    @Override
    public void setAppliedPromo(PromocodeInfo appliedPromo) {
        this.appliedPromocode = appliedPromo;
    }

    /**
     * Gives the INITIATE_PURCHASE standard event name as the tracking name for this page.
     */
    @Override
    public String getTrackingEventName() {
        return BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.name();
    }

    /**
     * Logs exposure events for this page. logExposureOnce calls on it fire a given key only once,
     * while logExposure calls fire every time they run.
     */
    public ExposureManager exposureLogger = new ExposureManager(this);

    @Nullable
    @Override
    public View createContentView() {
        // Inflates against a throwaway FrameLayout without attaching, so the root's layout params
        // resolve. Only the returned root is handed back to the caller. Every method that reads
        // binding depends on this having run first.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.checkout_activity_checkout, new FrameLayout(this), false);
        return binding.getRoot();
    }

    private CheckoutBinding binding;

    /**
     * The latest checkout reply. loadCheckoutResponse sets it, and onCheckoutError resets it to
     * null when a fetch fails. Most refresh methods dereference it directly, so they run only from
     * onAfter after a non-null reply has been stored.
     */
    private CheckoutResponse2 checkoutResponse;
    /**
     * Mutually exclusive with couponCode: applyCouponEvent sets this to 0 whenever a coupon code
     * arrives.
     */
    private long voucherId;
    /**
     * Sent as the delivery method on each fetch. readIntentExtras seeds it (express_mode wins over
     * delivery_method), DeliveryChangeEvent replaces it, and a cart reset clears it.
     */
    private String deliveryMethod;
    /**
     * Order total minus the wallet amount, as worked out in refreshOrderSummary. It drives
     * installment amounts, the total shown on the submit bar and the Google Pay price.
     */
    private BigDecimal payableAmount = new BigDecimal("0");
    /**
     * Wallet credit applied to the order, in the unit the server's credit uses. Values from the
     * wallet dialog and the wallet activity are divided by the exchange rate before being stored
     * here. refreshWalletView caps it at both the order total and the available credit, and many
     * paths reset it to zero before refetching.
     */
    private BigDecimal walletUsedAmount = new BigDecimal("0");
    /**
     * A promo the voucher flow has applied but the server has not yet confirmed as the satisfied
     * code. It is cleared once the server confirms it or reports a failure.
     */
    private PromocodeInfo appliedPromocode;
    /**
     * Coupon code sent on each fetch. It is cleared when the server returns code_apply_fail_tips,
     * and it takes the satisfied promo code when that matches the applied promo.
     */
    private String couponCode = "";

    private WalletApplyDialog walletApplyDialog;

    // 默认认为支持google pay
    public boolean googlePayAvailable = true;
    private InstallmentPlanController installmentHelper;
    private String shippingProvider = "";
    private Risk cyberSourceRisk;
    private Risk dalsaLioRisk;

    private boolean isQuickPay = false;
    private String countryCurrency;
    /**
     * 1 makes the next fetch a first-load request. getData sets it to 0 right after each request,
     * and only onCartResetEvent sets it back to 1.
     */
    private int requestMode = 1;
    private String paypalToken;
    /**
     * True from the point gotoPay passes its checks until the pay outcome is handled. While it is
     * true, onBackPressed ignores the back key.
     */
    boolean isPaying = false;
    /**
     * One-shot flag. When set, the next getData shows a blocking loading dialog instead of hiding
     * the loading layout, then clears the flag.
     */
    private boolean needRefetch = false;
    /**
     * Makes the initiate-checkout analytics in onCheckoutDataReady go out once per activity
     * instance, even though every selection change refetches.
     */
    private boolean fbTrackingSent = false;
    private TextView phoneWarnView;
    private Dialog phoneVerifyDialog;
    private CustomViewDialog cpfDialog;
    /**
     * CVV taken from InputCardCvvDialog when isPaymentPasswordNeeded is set. It is cleared on
     * every payment-method change, on a CVV error, and after every second failed pay attempt.
     */
    private String cardCvv = "";
    /**
     * Counts failed pay attempts in handlePayError; when it reaches 2, the stored CVV is dropped.
     */
    private int cvvErrorCount = 0;
    private VoucherDialog voucherDialog;

    /**
     * The current payment choice: a method code, or a card token with its last four digits and
     * logo. filterPaymentMethods reconciles it with every reply, and getPaymentTypeCode and
     * getCardToken read it when requests are built.
     */
    private final CheckoutPaymentReqParam paymentRequest = new CheckoutPaymentReqParam();

    /**
     * Read once when the activity is created. When it is set, wallet and voucher rows live in
     * voucherWalletView, the product list opens as a dialog, and the voucher click flow is wired.
     * Otherwise the wallet row sits inside paymentMethodView.
     */
    private final boolean isVoucherEnabled = AppConfig.getInstance().getVoucherSwitch() == 1;   //当总开关为1时是代金券方案
    private ExposureManager walletExposureLogger;
    /**
     * Copied from the reply through AppConfig. When set, a saved card needs a CVV entered through
     * InputCardCvvDialog before paying.
     */
    private boolean isPaymentPasswordNeeded = false;
    /**
     * Copied from the reply through AppConfig. When set, a credit card needs the inline CVV field
     * in paymentMethodView filled, and submitPayment sends that field instead of cardCvv.
     */
    private boolean isCvvRequired = false;
    /**
     * Set by ActivityCheckEvent and cleared by applyVoucherCode. While it is set, a satisfied
     * promo matching the applied one is promoted to couponCode, and a voucher click applies the
     * pending code before opening the dialog.
     */
    private boolean promoApplying = false;

    /**
     * Chooses between SitePopupDialog (new flow) and ShipSiteDialog (old flow). The old flow is
     * also checked as soon as checkout data is loaded.
     */
    private boolean isNewShipSiteFlow = AppConfig.getInstance().isNewShipSiteFlow();
    public boolean isShippingGeV1 = false;

    /**
     * Request code for the Google Pay sheet started through AutoResolveHelper; onActivityResult
     * turns its result into a payment.
     */
    private static final int GOOGLE_PAY_REQUEST_CODE = 1020;

    /**
     * Runs from onAfter after initPaymentMethodView, once a reply with products is stored. It
     * prepares the COD phone dialog, applies or drops the promo state, binds installments,
     * rebuilds the views through initView, sends the one-time analytics and binds the tip fees.
     */
    private void onCheckoutDataReady() {

        // The phone verification dialog is rebuilt for every reply that has an address. It is only
        // shown later, by payNow, for unverified COD orders.
        if (checkoutResponse != null && checkoutResponse.address != null) {
            showPhoneVerifyDialog();
        }

        if (checkoutResponse != null && checkoutResponse.showShipSiteDialog() && !isNewShipSiteFlow) {
            ShipSiteDialog shipSiteDialog = new ShipSiteDialog(this);
            shipSiteDialog.setData(checkoutResponse.skus, checkoutResponse.getSiteInfo(), checkoutResponse.prompt_text);
            shipSiteDialog.show();
        }

        // checkoutResponse is dereferenced without a null check here; onAfter returns before
        // calling this method when the reply is null.
        String codeApplyFailTip = checkoutResponse.getCode_apply_fail_tips();
        // A failure tip means the server rejected the code, so coupon, voucher and applied promo
        // are all dropped. Because of that, the next fetch does not send the rejected code again.
        if (!TextUtils.isEmpty(codeApplyFailTip)) {
            couponCode = "";
            voucherId = 0;
            setAppliedPromo(null);
            ToastUtils.showToast(this, codeApplyFailTip);
        } else {
            // For example, if the applied promo is "SAVE10" and the server reports "SAVE10" as
            // satisfied, the applied promo is cleared and couponCode becomes "SAVE10", so later
            // fetches send it as a normal coupon.
            if (promoApplying && getAppliedPromo() != null && checkoutResponse.getSatisfied_promo_code() != null
                    && getAppliedPromo().promocode_value.equals(checkoutResponse.getSatisfied_promo_code().promocode_value)  ) {
                setAppliedPromo(null);
                couponCode = checkoutResponse.getSatisfied_promo_code().promocode_value;
            }
        }

        // installmentHelper is recreated in initPaymentMethodView just before this runs. It is
        // bound only when the channel provides installment interest data and is reset otherwise.
        if (installmentHelper != null && checkoutResponse != null && checkoutResponse.channelInfo != null && checkoutResponse.channelInfo.installments_interest != null) {
            installmentHelper.bindData(this, checkoutResponse ,walletUsedAmount, checkoutResponse.channelInfo.installments_interest, false , null);
        } else if (installmentHelper != null){
            installmentHelper.reset();
        }

        initView();

        // 初始化结算的统计事件，只发送一次
        if (!fbTrackingSent) {
            // The flag is set before the product check, so a reply with no products still counts
            // as the one send and gets no retry.
            fbTrackingSent = true;
            if (checkoutResponse != null && checkoutResponse.products != null && checkoutResponse.products.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                Map<String, Object> params = new HashMap<>();
                // Collects every non-null product's sku id as a string, for example ["12","34"].
                // The same JSON text goes to both analytics calls.
                for (int i = 0; i < checkoutResponse.products.size(); i++) {
                    if (checkoutResponse.products.get(i) != null) {
                        jsonArray.put("" + checkoutResponse.products.get(i).sku_id);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_type", "product");
                bundle.putString("fb_content_id", jsonArray.toString());
                AnalyticsTracker.logEvent(self(), "fb_mobile_initiated_checkout", bundle);
                params.put("event_name", "InitiateCheckout");
                params.put("content_type", "product");
                params.put("content_ids", jsonArray.toString());
                AnalyticsTracker.trackAf(params, "");
            }
            AnalyticsTracker.logScreen(self(), "checkout_progress", null);
        }

        // Tip fees are bound after initView; getData later reads the selection back through
        // tipFeeView.which().
        binding.tipFeeView.setData(checkoutResponse.getTip_fees());
    }

    /**
     * Hides the right header action and sets the title. The back click only records a tracking
     * event; the confirm dialog comes from onBackPressed. Does nothing when the base class
     * provides no header.
     */
    private void initTitleBar() {

        CommonHeaderView header = getHeaderView();
        if (header == null) {
            return;
        }
        header.getRightView().setVisibility(View.GONE);
        header.setTitle(R.string.checkout);
        header.onBackClick = this::onReturnClick;
    }

    private void onReturnClick() {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_return", new JSONObject()));
    }


    /**
     * Sends the checkout request with every current selection. The steps run in this order:
     * applyCheckoutResponse on the raw reply, loadCheckoutResponse to store and filter it, then
     * switchCurrencyIfNeeded, which may call the currency API. View rebuilding happens in the
     * callback's onAfter. The subscription is bound to DESTROY, so a reply that arrives after
     * destroy is dropped.
     */
    @Override
    protected void getData() {
        // needRefetch marks a user-triggered reload that should block input with a dialog; the
        // first load and silent refreshes only hide the loading layout.
        if (needRefetch) {
            showLoadingDialog();
            needRefetch = false;
        } else {
            hideLoadingLayout();
        }
        String selectedPaymentMethod = getPaymentTypeCode();
        String cardToken = getCardToken();
        // A forced session token overrides any wallet use, so the request built below sends "0" as
        // the wallet amount.
        if( forcedSessionToken != null){
            walletUsedAmount = BigDecimal.ZERO;
        }
        // The argument order must match the API signature: voucher, delivery, provider, coupon,
        // payment code, wallet amount as a plain decimal string, card token ("" when none),
        // request mode, forced token, paypal token and tip choice.
        ApiClient.checkoutApi().getCheckoutInfo2(voucherId, deliveryMethod, shippingProvider, couponCode, selectedPaymentMethod, walletUsedAmount.toString(), cardToken, requestMode, forcedSessionToken, paypalToken, binding.tipFeeView.which())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(this::onCheckoutResponse)
                .doOnError(this::onCheckoutError)
                .compose(ApiClient.applySchedulers())
                .map(this::loadCheckoutResponse)
                .compose(ApiClient.applyIoScheduler())
                .flatMap(this::switchCurrencyIfNeeded)
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<CurrencyBean>(this) {
                    @Override
                    public void onResponse(CurrencyBean result) {
                        if (isActivityInvalid())
                            return;

                        // Only a currency reply carries globalSetting. When no currency switch was
                        // needed, the chain completes without a value.
                        if (result != null && result.globalSetting != null) {
                            String oldCurrency = ObmezaApplication.getCurrency();
                            boolean isApply = ObmezaApplication.getInstance().applyGlobalSetting(result.globalSetting, true);
                            // The currency notice is shown only when the setting was actually
                            // applied and the currency code differs from the one before.
                            // Reapplying the same currency stays silent.
                            if (isApply && oldCurrency != null && !oldCurrency.equals(result.globalSetting.currency)) {
                                CurrencySettingHelper.sharedHelper.show(CheckoutActivity.this, null);
                            }
                        }

                    }

                    @Override
                    public void onAfter() {
                        if (isActivityInvalid())
                            return;

                        // A null reply (after a failed fetch) or one with no products shows the
                        // plain content layout and skips every view rebuild, because those
                        // rebuilds dereference checkoutResponse.
                        if (CheckoutActivity.this.checkoutResponse == null || checkoutResponse.getProductNum() <= 0) {
                            showContentLayout();
                            return;
                        }

                        // The dialog from a needRefetch reload is dismissed before the sections
                        // are rebuilt in the order payment list, data-ready work, then step
                        // indicator.
                        dismissDialog();
                        showLoadingLayout();

                        initPaymentMethodView();
                        onCheckoutDataReady();
                        refreshCheckoutSteps();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid())
                            return;

                        // onCheckoutError has already nulled checkoutResponse when the checkout
                        // call itself fails, so that case ends with an error toast. A failure in
                        // the later currency switch leaves the reply in place and falls through to
                        // onAfter to rebuild as usual.
                        if (CheckoutActivity.this.checkoutResponse == null || checkoutResponse.getProductNum() <= 0) {
                            showContentLayout();
                            ToastUtils.showErrorToast(self(), e.getMessage());
                        } else {
                            onAfter();
                        }
                    }
                })
        ;

        // These run right after subscribing, not when the reply arrives, so the mode and forced
        // token apply only to the request just built.
        requestMode = 0;
        forcedSessionToken = null;
    }


    /**
     * Runs on the raw reply before it is stored, so flags and risk profiling are set before
     * loadCheckoutResponse filters payment methods.
     */
    private void onCheckoutResponse(CheckoutResponse2 response) throws Exception{
        applyCheckoutResponse(response);
    }
    /**
     * Clearing the reply makes onAfter and onErrors treat the screen as having no data.
     */
    private void onCheckoutError(Throwable error) throws Exception{
        checkoutResponse = null;
    }

    // 若选中的支付方式需要切换币种，则先切换币种
    private ObservableSource<CurrencyBean> switchCurrencyIfNeeded(CheckoutResponse2 response) throws Exception {
        // Finds the first entry in the reply's payment list whose method code matches the current
        // selection (case-insensitive) and carries a switch_currency value, and asks the currency
        // API to switch to it. With no selection or no such entry it returns an empty Observable,
        // so the chain completes without calling onResponse.
        String paymentType = getPaymentTypeCode();
        if (checkoutResponse != null && checkoutResponse.payment_method_list != null
                && !checkoutResponse.payment_method_list.isEmpty() && !TextUtils.isEmpty(paymentType)) {
            int size = checkoutResponse.payment_method_list.size();
            for (int i = 0; i < size; i++) {
                NewPaymentMethod method = checkoutResponse.payment_method_list.get(i);
                if (method != null && paymentType.equalsIgnoreCase(method.getPm())
                        && !TextUtils.isEmpty(method.getSwitch_currency())) {
                    return ApiClient.currencyApi().setCurrency(method.getSwitch_currency());
                }
            }
        }
        return Observable.empty();
    }

    /**
     * Copies the password and CVV flags into AppConfig and reads them back into the fields, starts
     * risk profiling when channel info is present, closes the screen when there is nothing to buy,
     * and moves rule products to the front of the product list.
     */
    private void applyCheckoutResponse(CheckoutResponse2 response) {
        if (response != null) {
            AppConfig.getInstance().setPmPwdNeed(response.is_pm_pwd_need);
            isPaymentPasswordNeeded = AppConfig.getInstance().isPmPwdNeed();
            AppConfig.getInstance().setPmPwdNeedV2(response.is_pm_pwd_need_v2);
            isCvvRequired = AppConfig.getInstance().isPmPwdNeedV2();
            isShippingGeV1 = response.shipping_ge_checkout_v1 == 1;
        }
        if (response != null && response.channelInfo != null) {
            cyberSourceRisk = response.channelInfo.cyberSource;
            dalsaLioRisk = response.channelInfo.dalsalio;
            initRiskProfiling(cyberSourceRisk, dalsaLioRisk);
        }
        // When both the rule-product and product lists are empty, the activity finishes and the
        // merge is skipped.
        if (response.rule_products.isEmpty() && response.products.isEmpty()) {
            finish();
            return;
        }
        // 把规则商品合并到商品列表的最前面
        List<Cart_records> ruleRecords = null;
        // Each rule product is tagged with its group's rule type and activity tag, and all groups
        // are flattened into one list in order.
        for (CheckoutRuleProducts ruleProducts : response.rule_products) {
            for (Cart_records record : ruleProducts.products) {
                record.rule_product_type = ruleProducts.rule_product_type;
                record.activity_tag = ruleProducts.activity_tag;
            }
            if (ruleRecords == null) {
                ruleRecords = new ArrayList<>(ruleProducts.products.size());
            }
            ruleRecords.addAll(ruleProducts.products);
        }
        if (ruleRecords != null) {
            // A regular product with the same rule type and sku as a rule record loses its rule
            // type. It is removed when its quantity is at most 0 or its rule_status is 0. For
            // example, with products [A, B, C] and B removed, i and size step back so C, now at
            // index 1, is still checked.
            for (Cart_records ruleRecord : ruleRecords) {
                int size = response.products.size();
                for (int i = 0; i < size; i++) {
                    Cart_records product = response.products.get(i);
                    if (TextUtils.equals(ruleRecord.rule_product_type, product.rule_product_type)
                            && ruleRecord.sku_id == product.sku_id) {
                        product.rule_product_type = "";
                        if (product.quantity <= 0 || product.rule_status == 0) {
                            response.products.remove(i);
                            i--;
                            size--;
                        }
                    }
                }
            }
            // Rule records go in front of the remaining products, so product views and analytics
            // list them first.
            response.products.addAll(0, ruleRecords);
        }
    }

    private void onContinueOldClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_continue_old", new JSONObject()));
    }

    private void onCancelClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_cancel", new JSONObject()));
    }

    private void onAddAddressClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_to_add", new JSONObject()));
        openShippingInfo();
    }

    private void onContinueNewClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_continue_new", new JSONObject()));
    }

    /**
     * Both give-up handlers record their event and then finish; they are the exit actions of the
     * back-press confirm dialog.
     */
    private void onGiveUpOldClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_give_up_old", new JSONObject()));
        finish();
    }

    private void onGiveUpNewClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_give_up_new", new JSONObject()));
        finish();
    }



    /**
     * Does nothing when the payable amount is zero or less, or when there is no selected plan with
     * installment options. PlanListActivity returns its pick through onActivityResult under the
     * ordinal of SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.
     */
    public void onInstallmentClick(){
        if (payableAmount.compareTo(BigDecimal.ZERO) <= 0 || installmentHelper == null
            || installmentHelper.getSelectedPlan() == null
            || installmentHelper.getSelectedPlan().installments ==null || installmentHelper.getSelectedPlan().installments.isEmpty()){
            return;
        }
        PlanListActivity.launch(this,
                EventCode.SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.ordinal(),
                payableAmount,
                DeviceInfo.getInstance().siteCountry,
                getPageUrl(),
                installmentHelper.getSelectedPlan().installments
                );
    }

    /**
     * Clears the pending checkout info, stores the reply, then filters payment methods before the
     * customer-service and contact-us views are refreshed. The filtering must finish before
     * onAfter binds the list in initPaymentMethodView.
     */
    private CheckoutResponse2 loadCheckoutResponse(CheckoutResponse2 response) throws Exception {
        AppConfig.getInstance().setPendingCheckoutInfo(null);
        checkoutResponse = response;
        filterPaymentMethods();
        refreshCustomerService();
        refreshContactUsView();
        return response;
    }

    private void refreshContactUsView(){
        // 0 hides the contact row. Any other value shows it and logs an exposure on every refresh,
        // not just once.
        if (checkoutResponse.is_show_contactUs==0){
            binding.contactUsView.setVisibility(View.GONE);
        }else{
            binding.contactUsView.setVisibility(View.VISIBLE);
            exposureLogger.logExposure("show_checkout_contact");
        }
    }

    private void refreshCustomerService() {
        binding.customerServiceView.initViewByData(checkoutResponse.getCustomer_service_info());
    }

    /**
     * Part of PromoCodeRequester; the cart-side refresh is delegated to PromoCodeProviderHelper
     * with this activity.
     */
    @Override
    public void refreshCartUi() {
        PromoCodeProviderHelper.refreshCartUi(this);
    }

    @Override
    public String getPageName() {
        return PageDefaults.getPageName(this);
    }

    @Override
    public String getAfEventName() {
        return "af_initiated_checkout";
    }

    //初始化自定义信息
    private void initView() {
        // An address counts only when one is present and its id is non-zero. refreshCheckoutSteps
        // uses only the null check, so an address with id 0 still reaches step 1 or 2 there.
        boolean hasAddress = false;
        if (checkoutResponse != null && checkoutResponse.address != null && checkoutResponse.address.id!=0) {
            hasAddress = true;
        }

        if (hasAddress) {
            binding.addressView.setVisibility(false);
            // First and last name are joined with two spaces; street lines with one space after
            // trimming the suburb.
            String name = StringUtils.join("  ", checkoutResponse.address.delivery_name, checkoutResponse.address.delivery_lastname);
            String delivery_address = StringUtils.join(" ", checkoutResponse.address.delivery_suburb.trim(), checkoutResponse.address.delivery_street_address);
            String delivery_cityinfo = CountryNameFormatter.formatRegion(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_city)
                            + " " + CountryNameFormatter.formatRegion(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_state)+" "
                               +checkoutResponse.address.delivery_postcode;
            binding.addressView.refreshViewByData(name, delivery_address, delivery_cityinfo);
        } else {
            // 没有地址时，最多每12小时自动打开一次新建地址页
            long lastAutoJumpTime = PrefStore.getLong("SP_KEY_CHECKOUT_NO_ADDRESS_AUTO_JUMP", 0l);
            // Opens the new-address page automatically at most once every 12 hours: 12*60*60*1000
            // = 43,200,000 ms. For example, a last jump 11 hours ago is skipped. The timestamp is
            // saved before the 1-second delayed open, and onDestroy removes that pending callback.
            if (lastAutoJumpTime==0 || System.currentTimeMillis()-lastAutoJumpTime>12*60*60*1000){
                PrefStore.putLongSetting("SP_KEY_CHECKOUT_NO_ADDRESS_AUTO_JUMP", System.currentTimeMillis());
                handler.postDelayed(this::openShippingInfo, 1000L);
            }

            binding.addressView.setVisibility(true);
        }

        //商品信息
        binding.skuListView.refreshViewByData(getResources()
                .getQuantityString(R.plurals.num_product, checkoutResponse.cart_info.total_quantity, checkoutResponse.cart_info.total_quantity));
        // The product count uses a plural string with total_quantity as both the selector and the
        // format argument.
        binding.skuListView.refreshSkuImageByData(checkoutResponse.products);
        if(isVoucherEnabled){
            binding.skuListView.setClipViewCornerRadius();
        }

        setupOrderIntro();

        checkRequiredAddressInfo();

        refreshShippingDelivery();

        refreshWarningView();

        initCertificationIcons();

        refreshVoucherContent();

        refreshWalletView();

        initVoucherView();
    }

    /**
     * Builds the terms sentence, with a clickable span on the terms phrase (found
     * case-insensitively) and, for auto-ship carts, a second span that opens the auto-ship terms.
     * Both open in an InviteShareDialog.
     */
    private void setupOrderIntro() {
        binding.orderIntroTitle.setText(getString(R.string.order_introduction_2));


        boolean showAutoShip = checkoutResponse.cart_info.is_auto_ship==1;

        String ask = " "+getString(R.string.terms_autoship);
        String text = getString(R.string.order_introduction_3, showAutoShip?ask:"");
        SpannableString sp = new SpannableString(text);
        int start = text.toLowerCase().indexOf(getString(R.string.terms_and_conditions).toLowerCase());
        int end = start + getString(R.string.terms_and_conditions).length();
        // When the phrase is not found, start is -1 and no span is added.
        if (start >= 0 && end >= start) {
            sp.setSpan(new ClickableSpanListener() {
                @Override
                public void onClick(View v) {
                    InviteShareDialog dialog = new InviteShareDialog(self());
                    dialog.setUrl(UrlUtils.build("article/terms"));
                    dialog.setSource(getPageUrl());
                    dialog.open();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (showAutoShip){
            // The auto-ship span starts one character after the terms phrase and ends before the
            // text's last character, since the end index is exclusive.
            start = end+1;
            end = text.length()-1;
            if (start >= 0 && end >= start) {
                sp.setSpan(new ClickableSpanListener() {
                    @Override
                    public void onClick(View v) {
                        String url = UrlUtils.build("auto-ship/terms");
                        InviteShareDialog dialog = new InviteShareDialog(self());
                        dialog.setUrl(url);
                        dialog.setSource(getPageUrl());
                        dialog.open();
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The highlight color and disabled long-click stop the link tap from selecting text, and
        // LinkMovementMethod makes the spans clickable.
        binding.orderIntroTerms.setHighlightColor(0xFF9BA5A7);
        binding.orderIntroTerms.setLongClickable(false);
        binding.orderIntroTerms.setMovementMethod(LinkMovementMethod.getInstance());
        binding.orderIntroTerms.setText(sp);
    }

    /**
     * The boolean results are ignored here; the calls are made for their prompts (the CPF dialog
     * and the delayed CURP edit) right after the views are rebuilt.
     */
    private void checkRequiredAddressInfo() {
        checkBoletoOrCardAddress();
        checkCurpRequired();
    }

    public void openSelectAddress() {
        // The selection page gets the current delivery id so it can mark that address as chosen.
        SelectAddressActivity.launch(self(), true, checkoutResponse.getDeliveryId());
    }

    /**
     * Caps the wallet amount at the order total and subtracts it. For example, total 50.00 with
     * wallet 20 gives payable 30.00, while wallet 60 is capped to 50 and gives 0.00. It then
     * updates installments, the summary rows and the submit-bar total.
     */
    private void refreshOrderSummary() {
        BigDecimal totalAmount = new BigDecimal(checkoutResponse.cart_info.total_amount);
        if (walletUsedAmount.floatValue() > 0) {
            if (walletUsedAmount.compareTo(totalAmount) > 0) {
                walletUsedAmount = totalAmount;
            }
            payableAmount = totalAmount.subtract(walletUsedAmount);
        } else {
            payableAmount = totalAmount;
        }
        if (installmentHelper != null){
            installmentHelper.updateAmount(this, getPaymentTypeCode(), payableAmount);
        }
        binding.summaryView.setData(buildSummaryList(), true);
        setTotalAmountText("$"+payableAmount.toString(), checkoutResponse.cart_info.tax_info);
    }

    /**
     * Decides whether the wallet row is shown and caps the used amount, then always ends in
     * refreshOrderSummary. The cap must happen before the summary is worked out.
     */
    private void refreshWalletView() {

        // True hides the wallet for COD when the server sets is_cod_wallet_payment to 0, and also
        // zeroes the amount.
        boolean isCodWalletUseEnabled = checkoutResponse != null && checkoutResponse.is_cod_wallet_payment == 0
                && PaymentType.cod.name().equalsIgnoreCase(getPaymentTypeCode());

        if (isCodWalletUseEnabled) {
            walletUsedAmount = BigDecimal.ZERO;
            binding.paymentMethodView.setWalletVisibility(false);
        } else if (checkoutResponse != null && checkoutResponse.user_wallet != null && !TextUtils.isEmpty(checkoutResponse.user_wallet.credit)
                && checkoutResponse.user_wallet.credit.matches("-?[0-9]+(\\.[0-9]+)?") && hasWalletCredit()) {

            if (walletUsedAmount.floatValue() > 0) {
                // The amount is capped twice, first at the order total and then at the available
                // credit. For example, total 40, credit 25 and used 30 leaves 30 after the first
                // cap and 25 after the second.
                BigDecimal totalAmount = new BigDecimal(checkoutResponse.cart_info.total_amount);
                if (walletUsedAmount.compareTo(totalAmount) > 0) {
                    walletUsedAmount = totalAmount;
                }
                BigDecimal walletAmount = new BigDecimal(checkoutResponse.user_wallet.credit);
                if (walletUsedAmount.compareTo(walletAmount) > 0) {
                    walletUsedAmount = walletAmount;
                }

                String walletUsed = CommonUtils.formatPrice("" + walletUsedAmount.floatValue());
                if (isVoucherEnabled) {
                    binding.voucherWalletView.setWalletContentWithUsedMoney(walletUsed);
                    binding.voucherWalletView.setWalletVisibility(true);
                } else {
                    binding.paymentMethodView.setWalletContent(walletUsed);
                    binding.paymentMethodView.setWalletVisibility(true);
                }
            } else {
                // With nothing used yet, the available credit is shown rounded down with the
                // "Available" suffix.
                String wallet = CommonUtils.formatRoundDown("" + checkoutResponse.user_wallet.credit, RoundingMode.DOWN)
                        + " " + getString(R.string.Available);
                if (isVoucherEnabled) {
                    binding.voucherWalletView.setWalletContent(wallet);
                    binding.voucherWalletView.setWalletVisibility(true);
                } else {
                    // The second argument is true when the credit parses to zero, letting the view
                    // render the hint differently.
                    binding.paymentMethodView.setWalletHint(wallet,  NumberParser.parseFloat(checkoutResponse.user_wallet.credit) == 0);
                    binding.paymentMethodView.setWalletVisibility(true);
                }
            }
        } else {
            walletUsedAmount = BigDecimal.ZERO;
            if (isVoucherEnabled) {
                binding.voucherWalletView.setWalletVisibility(false);
            } else {
                binding.paymentMethodView.setWalletVisibility(false);
            }
        }

        refreshOrderSummary();
    }

    private void refreshWarningView() {
        binding.warningView.initViewByData(checkoutResponse.warning);
    }

    /**
     * Only the voucher variant has this entry point. A pending promo from an activity check is
     * applied first, either the applied promo or else the coupon code, as long as the last reply
     * reported no failure. Otherwise the voucher dialog opens directly.
     */
    private void initVoucherView() {
        if(!isVoucherEnabled)
            return;
        binding.voucherWalletView.setVoucherClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quick repeated taps are dropped so that only one code request or dialog is
                // started.
                if (DoubleUtils.isFastDoubleClick())
                    return;

                EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_voucher", new JSONObject()));


                if (promoApplying && getAppliedPromo() != null && checkoutResponse != null && TextUtils.isEmpty(checkoutResponse.getCode_apply_fail_tips())) {
                    applyVoucherCode(getAppliedPromo().promocode_value);
                } else if(promoApplying && !TextUtils.isEmpty(couponCode) && checkoutResponse != null && TextUtils.isEmpty(checkoutResponse.getCode_apply_fail_tips())) {
                    applyVoucherCode(couponCode);
                }else{
                    showVoucherDialog();
                }
            }
        });
    }

    /**
     * promoApplying is cleared first, so the next voucher click opens the dialog instead of
     * applying again. The code is sent with voucher id 0 and the cart's original total.
     */
    private void applyVoucherCode(String code) {
        promoApplying = false;
        String originTotalPay = checkoutResponse != null && checkoutResponse.cart_info != null
                ? checkoutResponse.cart_info.origin_total_pay : "";
        showLoadingDialog();
        ApiClient.checkoutApi().useCouponCode(0L, code, originTotalPay)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<PromocodeInfo>(this) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid())
                            return;
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(PromocodeInfo info) {
                        if (isActivityInvalid())
                            return;
                        dismissDialog();
                        // When the returned promo equals the code the server already reports as
                        // satisfied, there is nothing pending and the applied promo is cleared;
                        // otherwise the returned promo is kept as applied.
                        boolean isSatisfied = checkoutResponse != null && checkoutResponse.getSatisfied_promo_code() != null
                                && info != null
                                && info.promocode_value.equals(checkoutResponse.getSatisfied_promo_code().promocode_value);
                        setAppliedPromo(isSatisfied ? null : info);
                        // Posting CouponEvent makes this activity's own subscription store the
                        // code through applyCouponEvent and refetch with the loading dialog.
                        RxBus.getInstance().post(new CouponEvent(0L, info.promocode_value));
                        showVoucherDialog();
                    }
                });
    }

    /**
     * A new dialog is created each time and stored in the field, so applyCouponEvent can close the
     * open one when a coupon or voucher is chosen.
     */
    private void showVoucherDialog() {
        voucherDialog = new VoucherDialog();
        voucherDialog.setResponse(checkoutResponse);
        voucherDialog.show(getSupportFragmentManager(), "");
        voucherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean mismatch = checkoutResponse != null && checkoutResponse.getSatisfied_promo_code() != null
                        && couponCode != null
                        && !couponCode.equals(checkoutResponse.getSatisfied_promo_code().promocode_value);
                // The applied promo is cleared when couponCode is empty, or when it matches the
                // satisfied code (or no satisfied code is known). For example, coupon "A" with
                // satisfied "A" clears it, while coupon "A" with satisfied "B" keeps it.
                boolean clearPromo = TextUtils.isEmpty(couponCode) || !mismatch;


                if (clearPromo && getAppliedPromo() != null) {
                    setAppliedPromo(null);
                }
            }
        });

        exposureLogger.logExposureOnce("exposure_checkout_voucher_PW");
    }

    /**
     * Shows the first voucher_code_use_info entry whose type is "voucher" or "code"; later entries
     * are ignored.
     */
    private void refreshVoucherContent() {
        if(!isVoucherEnabled)
            return;
        List<VoucherCodeUseInfo> voucherCodeUseInfos = checkoutResponse.getVoucher_code_use_info();
        if (voucherCodeUseInfos != null) {
            for (int i = 0; i < voucherCodeUseInfos.size(); i++) {
                String type = voucherCodeUseInfos.get(i).getType();
                if ("voucher".equals(type) || "code".equals(type)) {
                    binding.voucherWalletView.setVoucherContent(checkoutResponse, voucherCodeUseInfos.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Works out the progress step and updates the step bar, the grey overlay on payment methods,
     * the provider row and the accessibility text. Returning customers get a plain title instead,
     * and the return there also skips the overlay and listener updates below.
     */
    private void refreshCheckoutSteps() {

        if (checkoutResponse == null)
            return;

        if( checkoutResponse.cart_info != null) {
            if (!checkoutResponse.cart_info.is_first_order) {
                binding.stepLayout.setVisibility(View.GONE);
                binding.oldUserTitle.setVisibility(View.VISIBLE);
                return;
            }else{
                binding.oldUserTitle.setVisibility(View.GONE);
                binding.stepLayout.setVisibility(View.VISIBLE);
            }
        }

        // Step 0 means no address, 1 means an address without a chosen payment, and 2 means both
        // are present. For example, an address plus an unselected list gives 1.
        int step = checkoutResponse.address == null ? 0 : !binding.paymentMethodView.hasChosenPay() ? 1 : 2;

        binding.stepAddress.setSelected(step == 0);
        binding.stepAddress.setTextColor(Color.parseColor(""));

        binding.stepPayment.setSelected(step == 1);
        binding.stepPayment.setTextColor(Color.parseColor(step >= 1 ? "" : ""));

        binding.stepConfirm.setSelected(step == 2);
        binding.stepConfirm.setTextColor(Color.parseColor(step == 2 ? "" : ""));

        binding.stepArrow1.setSelected(true);
        binding.stepArrow2.setSelected(step >= 1);

        // Under right-to-left layouts the arrows are flipped horizontally so they point in reading
        // order.
        if (CommonUtils.isRtl()) {
            binding.stepArrow1.setScaleX(-1);
            binding.stepArrow2.setScaleX(-1);
        } else {
            binding.stepArrow1.setScaleX(1);
            binding.stepArrow2.setScaleX(1);
        }

        // At step 0 the grey overlay covers the payment section and a tap flashes the address row.
        // Later steps remove it and replace the listeners, using openAddCardFromCheckout for the
        // add-card action.
        if (step == 0) {
            binding.paymentMethodView.setGreyViewVisible(true);
            binding.paymentMethodView.setGreyViewClickListner(this::onNoAddressGreyClick);
        } else {
            binding.paymentMethodView.setGreyViewVisible(false);
            binding.paymentMethodView.setListener(this::onInstallmentClick, this::onWalletClick, this::openAddCardFromCheckout);
        }

        // Shipping-provider choices appear only once an address exists.
        binding.addressView.setShippingProviderVisibility(step >= 1);

        String title = "";
        switch (step) {
            case 0:
                title = "Address";
                break;
            case 1:
                title = "Payment";
                break;
            case 2:
                title = "Confirm";
                break;
        }
        // Gives screen readers text such as "Payment,step 2".
        binding.stepLayout.setContentDescription(title + ",step " + (step + 1) + "");
    }

    /**
     * Binds the filtered payment list with onPaymentMethodSelected as the click handler, clears
     * the inline CVV when required, and wires the installment, wallet and add-card actions. It
     * creates a new InstallmentPlanController on every reply; onCheckoutDataReady binds that
     * controller next.
     */
    private void initPaymentMethodView() {

        ClickCallback<NewPaymentMethod> clickCallback = this::onPaymentMethodSelected;
        binding.paymentMethodView.initViewByData(checkoutResponse.payment_method_list, clickCallback);

        if(isCvvRequired) {
            binding.paymentMethodView.setCardCvvInputEmpty();
        }

        binding.paymentMethodView.setListener(this::onInstallmentClick, this::onWalletClick, this::openAddCardPicker);

        binding.voucherWalletView.setWalletClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wallet taps within 1000 ms of the previous one are ignored.
                if (CommonUtils.isFastClick(1000)) {
                    return;
                }
                onWalletClick();
            }
        });

        installmentHelper = new InstallmentPlanController(binding.paymentMethodView.getInstallmentPlanView());
    }

    /**
     * Each country branch adds the same paypal badge, and the Norton badge is always added after
     * it, so the group always shows exactly two icons.
     */
    private void initCertificationIcons() {
        List<CertificationIconGroup.Data> icons = new ArrayList<>();
        if (checkoutResponse != null && checkoutResponse.address != null && checkoutResponse.address.delivery_country != null) {

            String code = CountryCodeUtils.getCountryCode(checkoutResponse.address.delivery_country);
            if (!"".equalsIgnoreCase(code ) && !"Brazil".equalsIgnoreCase(checkoutResponse.address.delivery_country)) {
                icons.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getString(R.string.payment_pay_pal)));
            } else if (!"".equalsIgnoreCase(code ) && !"Mexico".equalsIgnoreCase(checkoutResponse.address.delivery_country)) {
                icons.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getString(R.string.payment_pay_pal)));
            } else {
                icons.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getString(R.string.payment_pay_pal)));
            }
        }else {
            icons.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getString(R.string.payment_pay_pal)));
        }

        icons.add(new CertificationIconGroup.Data(R.drawable.guarantee_norton, null, getString(R.string.norton_secured)));
        binding.certificationIcons.initView(icons);
    }

    /**
     * Each subscription is bound to the lifecycle, and each handler ends in getData: delivery
     * change, cart reset, activity check (promo) and coupon/voucher selection.
     */
    private void subscribeRxEvents() {
        RxBus.getInstance().toObservable(DeliveryChangeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onDeliveryChangeEvent);
        RxBus.getInstance().toObservable(CartResetEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCartResetEvent);

        RxBus.getInstance().toObservable(ActivityCheckEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onActivityCheckEvent);
        RxBus.getInstance().toObservable(CouponEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCouponEvent);
    }

    /**
     * Keeps coupon and voucher mutually exclusive. For example, an event with voucher 88 and an
     * empty code gives coupon "" and voucherId 88, while voucher 0 with code "X" gives coupon "X"
     * and voucherId 0. It closes any open voucher dialog and refetches with the loading dialog.
     */
    private void applyCouponEvent(CouponEvent e) {
        String couponCode = e.getCouponCode();
        long voucherId = e.getVoucherId();

        if (TextUtils.isEmpty(couponCode)) {
            this.couponCode = "";
            this.voucherId = voucherId;
        } else {
            this.couponCode = couponCode;
            this.voucherId = 0;
        }
        if (voucherDialog != null) {
            voucherDialog.dismiss();
        }
        needRefetch = true;
        getData();
    }

    private void onActivityCheckEvent(ActivityCheckEvent e) throws Exception{

        // Events that isBlocked rejects for this activity are ignored.
        if(e.isBlocked(this)){
            return;
        }

        // promoApplying makes the next reply able to promote the satisfied promo into couponCode.
        promoApplying = true;
        getData();
    }

    private void onCouponEvent(CouponEvent e) throws Exception{
        if (e == null) {
            return;
        }
        applyCouponEvent(e);
    }

    private void onDeliveryChangeEvent(DeliveryChangeEvent e) throws Exception{
        // The new delivery method is sent on the refetch; no loading dialog is forced here.
        deliveryMethod = e.getDeliveryMethod();
        getData();
    }

    /**
     * Renders the first selected delivery mode as HTML, as "method: fee (N days)", together with
     * its providers. The fee shows as "free" whenever need_for_free is at most 0.
     */
    private void refreshShippingDelivery() {

        for (int i = 0; i < checkoutResponse.delivery_mode.size(); i++) {
            DeliveryBean bean = checkoutResponse.delivery_mode.get(i);
            if (bean == null || !bean.isSelected())
                continue;

            String totalShipFee = CommonUtils.formatPrice(bean.shipping_fee);
            if (checkoutResponse.cart_info.need_for_free <= 0) {
                totalShipFee = getString(R.string.free);
            }
            // Providers are copied into a new list, so a null provider list becomes an empty one
            // for the view.
            ArrayList<DeliveryBean.DeliveryProviderBean> providerBeans = new ArrayList<>();
            if (bean.delivery_providers != null) {
                providerBeans.addAll(bean.delivery_providers);
            }

            binding.addressView.refreshShippingViewByData(Html.fromHtml(bean.delivery_method_multilingual + ": " + StringUtils.formatOrDefault(totalShipFee, "") + " (" + bean.estimated_days + " " + getString(R.string.days) + ")"),
                    providerBeans);
            break;
        }
    }

    /**
     * Records tracking events based on the clicked provider and, when the clicked one is empty, on
     * the provider held before. It then stores the new provider and refetches with the loading
     * dialog so fees and totals update.
     */
    public CheckoutAddress.ShippingProviderClickListener shippingProviderListener = new CheckoutAddress.ShippingProviderClickListener() {
        @Override
        public void onProviderClick(String provider) {

            if ("".equals(provider)) {
                EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-dhl-ck", new JSONObject()));
            } else if ("Hermes".equals(provider)) {
                EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-hermes-ck", new JSONObject()));
            }

            if (TextUtils.isEmpty(provider)) {
                if ("".equals(shippingProvider)) {
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-dhl-cc", new JSONObject()));
                } else if ("Hermes".equals(shippingProvider)) {
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-hermes-cc", new JSONObject()));
                }
            }

            shippingProvider = provider;

            needRefetch = true;
            getData();
        }
    };

    /**
     * Created on the thread that builds the activity, so messages and posted runnables run on that
     * looper. It carries the CURP message and the delayed openers, and onDestroy drops all of
     * them.
     */
    private final Handler handler = new CurpCheckHandler();

    /**
     * Static, so it holds no implicit reference to the activity. The callback arrives as the
     * message object instead, and a CURP_CHECK message calls that callback with -1.
     */
    private static class CurpCheckHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MessageType.CURP_CHECK.ordinal()) {
                Object obj = msg.obj;
                if (obj instanceof FilterSelectionListener) {
                    ((FilterSelectionListener) obj).onSelected(-1);
                }
            }
        }
    }

    /**
     * When the delivery country passes the country-code check and the ID field (address.other) is
     * empty, this shows a long toast and schedules the CURP edit 800 ms later. It returns true so
     * gotoPay stops. If a check message is already pending it returns false, so a second tap
     * during those 800 ms does not stop gotoPay here.
     */
    private boolean checkCurpRequired() {

        if (checkoutResponse != null && checkoutResponse.address != null
                && "".equalsIgnoreCase(CountryCodeUtils.getCountryCode(checkoutResponse.address.delivery_country))
                && TextUtils.isEmpty(checkoutResponse.address.other)) {
            ToastUtils.showToastWithDuration(this, getString(R.string.curp_empty), Toast.LENGTH_LONG);
            if (handler.hasMessages(MessageType.CURP_CHECK.ordinal())) {
                return false;
            }

            FilterSelectionListener callback = this::onCurpCheckTimeout;

            Message message = handler.obtainMessage();
            message.what = MessageType.CURP_CHECK.ordinal();
            message.obj = callback;
            handler.sendMessageDelayed(message, 800);
            return true;
        }
        return false;
    }

    private void onCurpCheckTimeout(int which) {
        openCurpEdit();
    }

    /**
     * The message can arrive after the activity is no longer usable, so that case is ignored. The
     * opened address page highlights its other/ID field (otherEtWT) through the callback.
     */
    private void openCurpEdit() {
        if (isActivityInvalid()) {
            return;
        }
        ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void> callback = (activity, bean, v) -> {
            if (activity != null && !activity.isActivityInvalid()) {
                View otherView = activity.findViewById(R.id.otherEtWT);
                if (otherView != null) {
                    otherView.setSelected(true);
                }
            }
            return null;
        };

        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, true, "obmeza://checkout", -1, null, false, callback);
    }

    private boolean checkQatarIdRequired() {
        // Stops payment when the delivery country is one of the listed names and the ID field is
        // empty. The alert's action opens the address page with that field highlighted.
        if (checkoutResponse != null && checkoutResponse.address != null && (checkoutResponse.address.delivery_country.equals("Qatar") || checkoutResponse.address.delivery_country.equals("Turkey") || checkoutResponse.address.delivery_country.equals("")) && TextUtils.isEmpty(checkoutResponse.address.other)) {
            AlertDialogHelper.showAlert(this, getString(R.string.no_qatar_id_notice), this::openQatarIdEdit);
            return true;
        }
        return false;
    }

    private void openQatarIdEdit(View view) {
        ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void> callback = (activity, bean, v) -> {
            if (activity != null && !activity.isActivityInvalid()) {
                View otherView = activity.findViewById(R.id.otherEtWT);
                if (otherView != null) {
                    otherView.setSelected(true);
                }
            }
            return null;
        };

        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, false,  getPageUrl(), -1, null, false, callback);
    }

    private void openPhoneEdit(View view) {
        ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void> callback = (activity, bean, v) -> {
            if (activity != null && !activity.isActivityInvalid()) {
                View phoneView = activity.findViewById(R.id.phoneEtWT);
                if (phoneView != null) {
                    phoneView.setSelected(true);
                }
            }
            return null;
        };

        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, false,  getPageUrl(), -1, null, false, callback);
    }

    /**
     * Checks for a missing state or city the address marks as required. The message prefers the
     * city tip: state missing alone gives the state tip, city missing or both missing gives the
     * city tip. The edit opened from the alert highlights each missing field.
     */
    private boolean promptMissingStateOrCity() {
        String state = checkoutResponse.address.delivery_state;
        String city = checkoutResponse.address.delivery_city;
        boolean stateRequired = (state == null || "".equals(state)) && checkoutResponse.address.is_need_state == 1;
        boolean cityRequired = (city == null || "".equals(city)) && checkoutResponse.address.is_need_city == 1;
        String msg = cityRequired ? getString(R.string.city_info_tip)
                : getString(R.string.state_info_tip);
        if (stateRequired || cityRequired) {
            AlertDialogHelper.showAlert(this, msg, view -> openAddressStateCityEdit(stateRequired, cityRequired, view));
            return true;
        }
        return false;
    }

    private void openAddressStateCityEdit(boolean stateRequired, boolean cityRequired, View view) {
        ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void> callback = (activity, bean, v) -> {
            if (activity != null && !activity.isActivityInvalid()) {
                View stateView = activity.findViewById(R.id.stateLayout);
                View cityView = activity.findViewById(R.id.ll_city);
                if (stateRequired && cityRequired) {
                    if (stateView != null) {
                        stateView.setSelected(true);
                    }
                    if (cityView != null) {
                        cityView.setSelected(true);
                    }
                } else if (stateRequired) {
                    if (stateView != null) {
                        stateView.setSelected(true);
                    }
                } else if (cityRequired) {
                    if (cityView != null) {
                        cityView.setSelected(true);
                    }
                }
            }
            return null;
        };

        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, false, getPageUrl(), -1, null, false, callback);
    }

    /**
     * Stops payment for boleto or credit card when the delivery country passes the country-code
     * check and the ID field is empty, and shows the CPF tips dialog instead.
     */
    private boolean checkBoletoOrCardAddress() {
        if (checkoutResponse != null && checkoutResponse.address != null
                && "".equalsIgnoreCase(CountryCodeUtils.getCountryCode(checkoutResponse.address.delivery_country))
                && (PaymentType.boleto.name().equalsIgnoreCase(getPaymentTypeCode())
                    || PaymentType.creditcard.name().equalsIgnoreCase(getPaymentTypeCode())
                )
                && TextUtils.isEmpty(checkoutResponse.address.other)) {
            showCpfTipsDialog();
            return true;
        }
        return false;
    }

    private void showCpfTipsDialog() {
        // cpfDialog is assigned in bindCpfDialog, so a second call while it is showing does
        // nothing.
        if (cpfDialog != null && cpfDialog.isShowing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder();
        builder.setContentLayout(this, R.layout.dlg_cpf_tips);
        builder.setOnBindListener(this::bindCpfDialog);
        builder.setWidthPercent(0.87f);
        builder.setCancelOnTouchOutside(true);
        Dialog dialog = builder.build();
        dialog.show();
    }

    /**
     * The fill button opens the address page with request code 1021, and a cancel there brings the
     * check back through onActivityResult. The other button switches to paypal. Both click streams
     * end at DESTROY.
     */
    private void bindCpfDialog(CustomViewDialog holder) {
        this.cpfDialog = holder;
        RxView.clicks(holder.getView(R.id.btn_fill_cpf))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onCpfFillSuccess);

        RxView.clicks(holder.getView(R.id.tv_paypal))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onPaypalConfirm);
    }

    private void onCpfFillSuccess(Object pid) throws Exception {
        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, true, "obmeza://checkout", 1021, null, false);
        cpfDialog.dismiss();
    }

    /**
     * resetToPaypal changes paymentRequest first, so the rerun address checks no longer see boleto
     * or card and the dialog is not shown again.
     */
    private void onPaypalConfirm(Object pid) throws Exception {
        resetToPaypal();
        checkRequiredAddressInfo();
        if (installmentHelper != null){
            installmentHelper.reset();
        }
        cpfDialog.dismiss();
    }

    /**
     * Moves both the view and the request model to paypal and refetches with the loading dialog,
     * so totals follow the new method.
     */
    private void resetToPaypal() {
        binding.paymentMethodView.reset2PayPal();
        paymentRequest.paypal();
        needRefetch = true;
        getData();
    }

    private void openIndiaPanEdit(View view) {
        ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void> callback = (activity, bean, v) -> {
            if (activity != null && !activity.isActivityInvalid()) {
                View otherView = activity.findViewById(R.id.otherEtWT);
                if (otherView != null) {
                    otherView.setSelected(true);
                }
            }
            return null;
        };

        ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, false, getPageUrl(), -1, null, false, callback);

    }

    /**
     * A missing phone always blocks payment; the alert's action opens the address page with the
     * phone field highlighted.
     */
    private boolean checkPhoneRequired() {
        if (checkoutResponse != null && checkoutResponse.address != null && TextUtils.isEmpty(checkoutResponse.address.delivery_phone)) {
            AlertDialogHelper.showAlert(this, getString(R.string.address_phone_empty_prompt), view -> openPhoneEdit(view));
            return true;
        }
        return false;
    }

    /**
     * For an India delivery address with an empty ID field, payment stops and the alert offers to
     * edit the PAN on the address page.
     */
    private boolean checkIndiaPanRequired() {
        if (checkoutResponse != null && checkoutResponse.address != null && "India".equals(checkoutResponse.address.delivery_country)
                && TextUtils.isEmpty(checkoutResponse.address.other)) {
            AlertDialogHelper.showAlert(this, getString(R.string.india_pan_null_toast), this::openIndiaPanEdit);
            return true;
        }
        return false;
    }

    /**
     * With the wallet dialog feature on, the wallet row shows even at zero credit. onWalletClick
     * then explains the lack of balance.
     */
    private boolean hasWalletCredit()
    {
        if (AppConfig.getInstance().isWalletDialogEnabled())
            return true;
        return NumberParser.parseFloat(checkoutResponse.user_wallet.credit) > 0;
    }

    /**
     * May be null when nothing is selected; callers compare it with equalsIgnoreCase on a
     * PaymentType name to stay null-safe.
     */
    @Nullable
    private String getPaymentTypeCode() {
        return paymentRequest.getPm();
    }

    public void onWalletClick(){
        // With no credit, a toast names the address country, or the site country when the address
        // has no country with a display name, and shows the credit.
        if (NumberParser.parseFloat(checkoutResponse.user_wallet.credit)<=0){
            if (checkoutResponse != null && checkoutResponse.address != null && !TextUtils.isEmpty(checkoutResponse.address.delivery_country)  && !TextUtils.isEmpty(CountryNameFormatter.getCountryDisplayName(checkoutResponse.address.delivery_country)) )
            {
                ToastUtils.showToast(this, getString(R.string.checkout_wallet_notice, CountryNameFormatter.getCountryDisplayName(checkoutResponse.address.delivery_country)) + "\n" + CommonUtils.formatPrice(checkoutResponse.user_wallet.credit));
                return;
            }
            ToastUtils.showToast(this, getString(R.string.checkout_wallet_notice, CountryNameFormatter.getCountryDisplayName(DeviceInfo.getInstance().siteCountry)) + "\n" + CommonUtils.formatPrice(this.checkoutResponse.user_wallet.credit));
            return;
        }

        String totalAmount = checkoutResponse.cart_info.total_amount;

        if( AppConfig.getInstance().isWalletDialogEnabled() ){
            getWalletExposureLogger().logExposureOnce("checkout-exposure-wallet-pw");
            String walletDepositUrl = checkoutResponse.user_wallet.url;
            // The credit is converted to display currency and rounded down to 2 places. For
            // example, 10.005 × 1.2 = 12.006 becomes 12.00. The same value goes to either the
            // dialog or WalletApplyAct (request code 5).
            String walletAvailable = new BigDecimal(checkoutResponse.user_wallet.credit).multiply(new BigDecimal(ObmezaApplication.getExchangeRate())).setScale(2, RoundingMode.DOWN).toString();   //保留两位小数
            String total = CommonUtils.formatTotal(totalAmount);
            String wallet_max_amount = CommonUtils.formatMaxAmount(checkoutResponse.user_wallet.max_amount, RoundingMode.DOWN);

            showWalletApplyDialog(walletDepositUrl, walletAvailable, total, wallet_max_amount, checkoutResponse.user_wallet.tips, checkoutResponse.user_wallet.max_amount_tips);
        } else {

            String walletDepositUrl = checkoutResponse.user_wallet.url;
            String walletAvailable = new BigDecimal(checkoutResponse.user_wallet.credit).multiply(new BigDecimal(ObmezaApplication.getExchangeRate())).setScale(2, RoundingMode.DOWN).toString();   //保留两位小数
            String total = CommonUtils.formatTotal(totalAmount);
            String wallet_max_amount = CommonUtils.formatMaxAmount(checkoutResponse.user_wallet.max_amount, RoundingMode.DOWN);

            WalletApplyAct.start(self(), walletDepositUrl, walletAvailable, total, wallet_max_amount, checkoutResponse.user_wallet.tips, checkoutResponse.user_wallet.max_amount_tips, 5);
        }
    }

    /**
     * The dialog returns an amount in display currency. It is divided by the exchange rate to 5
     * places, rounded down (12.00 / 1.2 = 10.00000), stored as walletUsedAmount, and a refetch
     * follows without the loading dialog.
     */
    private void showWalletApplyDialog(String walletDepositUrl, String walletAvailable, String total, String wallet_max_amount, String tips, String additionalNotice) {
        walletApplyDialog = new WalletApplyDialog();
        walletApplyDialog.setResultCallback(new IndexedConsumer<String>() {
            @Override
            public void onResult(int position, String s) {
                BigDecimal maxDiscountMoney = new BigDecimal(s);
                walletUsedAmount = maxDiscountMoney.divide(new BigDecimal(ObmezaApplication.getExchangeRate()),5,RoundingMode.DOWN);
                getData();
            }
        });

        String deliveryCountry = checkoutResponse != null && checkoutResponse.address != null ?
                checkoutResponse.address.delivery_country : "";
        walletApplyDialog.showWithParams(getSupportFragmentManager(), walletDepositUrl, walletAvailable, total, wallet_max_amount, tips, additionalNotice, deliveryCountry);
    }

    private void onNoAddressGreyClick(View view) {
        showAddressRequiredPrompt();
    }

    /**
     * Flashes the payment section only while no method is chosen.
     */
    private void highlightPaymentSection() {

        if (checkoutResponse == null)
            return;

        if (!binding.paymentMethodView.hasChosenPay()) {
            flashBackgroundColor(binding.paymentMethodView.getPaymentView());
        }
    }

    private void highlightBankSelect() {
        flashBackgroundColor(binding.paymentMethodView.getSelectBankView());
    }

    /**
     * Animates the view's backgroundColor property through four colors over 1000 ms. ArgbEvaluator
     * blends each color channel, instead of treating the colors as plain integers.
     */
    private void flashBackgroundColor(View paymentView) {

        ObjectAnimator animator = ObjectAnimator.ofInt(paymentView, "backgroundColor",
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor(""),
                Color.parseColor("")
        );
        animator.setDuration(1000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * Flashes the address row only when the reply has no address.
     */
    private void showAddressRequiredPrompt() {
        if( checkoutResponse == null)
            return;

        if (checkoutResponse.address == null) {
            flashBackgroundColor(binding.addressView);
        }
    }

    /**
     * Ignores taps within 400 ms. The step value is the one captured when initSubmitButton last
     * ran. The checks run in order: missing address, no payment chosen, then a bank list shown
     * with no bank selected; only when all pass does payNow run and the submit event get tracked.
     */
    private void onSubmitButtonClick(int step, View v) {

        if( CommonUtils.isFastClick(400) ){
            return;
        }

        binding.submitBar.setColor(step == 2);
        if (checkoutResponse.address == null) {
            showAddressRequiredPrompt();
        } else if (!binding.paymentMethodView.hasChosenPay()) {
            highlightPaymentSection();
        } else if (binding.paymentMethodView.getBankEntitySelected() == null && binding.paymentMethodView.getSelectBankView() != null) {
            ToastUtils.showToast(this, getString(R.string.select_bank));
            // The highlight is delayed 500 ms so it follows the toast.
            handler.postDelayed(this::highlightBankSelect, 500);
        } else {
            payNow();
            EventTracker.track(new TrackEvent("obmeza://checkout", "obmeza://checkout", "submit_order", new JSONObject()));
        }
    }

    private void retryPay() {
        payNow();
    }

    /**
     * Unverified COD orders with a phone number go to the SMS verification dialog, whose success
     * path calls gotoPay. If that dialog was never built, nothing happens on this path.
     */
    private void payNow() {
        if(checkoutResponse != null && checkoutResponse.address != null && !TextUtils.isEmpty(checkoutResponse.address.delivery_phone)
            && PaymentType.cod.name().equalsIgnoreCase(getPaymentTypeCode()) && checkoutResponse.address.is_verify_phone == 0 ){
            if(phoneVerifyDialog != null){
                phoneVerifyDialog.show();
            }
        }else{
            gotoPay();
        }
    }

    /**
     * Colors the amount red after the "Order total" label; tax info follows in gray at 12dp. For
     * example, a 7-character label and "$30.00" give red over 7 to 13, and gray starts at 14,
     * skipping the space before "(". It also re-wires the submit button.
     */
    private void setTotalAmountText(String amount, String taxInfo) {
        binding.submitBar.setButtonText(R.string.submit_order);
        binding.submitBar.showPaypal(false);
        initSubmitButton();

        int amountStart = getString(R.string.order_total_).length();
        if (TextUtils.isEmpty(taxInfo)) {
            SpannableString sp = new SpannableString(getString(R.string.order_total_) +CommonUtils.formatAmount(amount));
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), amountStart, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.submitBar.setTotalAmount(sp);
        } else {
            // The formatted amount is computed again with the same input, so its length matches
            // the text placed in the span string.
            int amountEnd = amountStart + CommonUtils.formatAmount(amount).length();

            SpannableString sp = new SpannableString(getString(R.string.order_total_) + CommonUtils.formatAmount(amount) + " ("+taxInfo+")");

            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), amountStart, amountEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_high_light_gray)), amountEnd + 1, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(12, true), amountEnd + 1, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.submitBar.setTotalAmount(sp);
        }
    }

    /**
     * Works out the same step as refreshCheckoutSteps and captures it in the click lambda, so it
     * is rewired on every total refresh.
     */
    private void initSubmitButton() {
        ShippingAddressBean addressBean = checkoutResponse.address;
        int step = addressBean == null ? 0 : !binding.paymentMethodView.hasChosenPay() ? 1 : 2;

        binding.submitBar.setColor(step == 2);
        binding.submitBar.setOnButtonClickListener(v->{onSubmitButtonClick(step, v);});
    }

    private void openAddCardFromCheckout(){
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_add_new_card", new JSONObject()));
        // The add-card page returns its choice under CHECKOUT_SELECT_PAYMENT_METHOD's request
        // code, and onActivityResult applies it.
        PaymentInfoAct2.startFromCheckout(self(), true, EventCode.CHECKOUT_SELECT_PAYMENT_METHOD.getRequestCode(), getPageUrl());
    }

    private void openAddCardPicker(){
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_add_new_card", new JSONObject()));
        PaymentInfoAct2.startFromCheckout(self(), true, EventCode.CHECKOUT_SELECT_PAYMENT_METHOD.getRequestCode(), getPageUrl());
    }

    /**
     * A card stores its token, last four digits and logo; any other method stores just its code.
     * Every change refetches so totals and currency follow.
     */
    private void onPaymentMethodSelected( NewPaymentMethod method){

        if(method == null)
            return;

        if( PaymentType.creditcard.name().equalsIgnoreCase(method.getPm())){
            paymentRequest.card(method.getCard_token(), method.getLast4(), method.getLogo());
        }else{
            paymentRequest.pm(method.getPm());
        }
        onPaymentMethodChanged();

    }

    /**
     * A method change invalidates the CVV and the wallet amount, since both depend on the method.
     * It then refetches with the loading dialog.
     */
    private void onPaymentMethodChanged() {
        if( checkoutResponse == null)
            return;
        cardCvv = "";

        if(isCvvRequired){
            binding.paymentMethodView.setCardCvvInputEmpty();
        }

        walletUsedAmount = BigDecimal.ZERO;
        needRefetch = true;
        getData();
    }

    /**
     * Never returns null, so the request can send it as a plain string.
     */
    private String getCardToken() {

        return TextUtils.isEmpty(paymentRequest.getCard_token()) ? "" : paymentRequest.getCard_token();
    }

    /**
     * Sets googlePayAvailable to false at once when Play services are unavailable or the feature
     * is off. Otherwise it asks isReadyToPay in the test environment and writes the answer when
     * the task completes. Until then the field keeps its default of true, and if getResult throws,
     * the value stays as it was.
     */
    private void checkGooglePayReady() {
        if ((GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS )
                || !AppConfig.getInstance().isGooglePayEnabled()) {
            googlePayAvailable = false;
            return;
        }

        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();

        PaymentsClient client = Wallet.getPaymentsClient(this, walletOptions);
        IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .build();
        Task<Boolean> task = client.isReadyToPay(request);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    googlePayAvailable = task.getResult(ApiException.class);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The Stripe token id from the Google Pay sheet is sent as the googlepay token.
     */
    private void payWithGooglePay(String token){
        submitPayment(PaymentType.googlepay.name(), checkoutResponse.getPaymentPlatform(), token);
    }

    /**
     * Runs each precheck in order: phone, Qatar-style ID, India PAN, CPF, CURP, then state/city.
     * The first check that prompts ends the call. Then come address id, payment choice, the CVV
     * prompts, extra inputs and the COD limit. Payment finally goes through Google Pay or
     * submitPayment. Retry paths such as the CVV dialog and phone verification call this again
     * from the top.
     */
    private void gotoPay() {
        Log.e(this.toString(), "gotoPay: " + GsonProvider.GSON.toJson(this.checkoutResponse.address));
        if (checkPhoneRequired()) {
            return;
        }

        if (checkQatarIdRequired()) {
            return;
        }

        if (checkIndiaPanRequired()) {
            return;
        }

        if (checkBoletoOrCardAddress()) {
            return;
        }

        if (checkCurpRequired()) {
            return;
        }

        if (checkoutResponse != null && checkoutResponse.address != null
                && (checkoutResponse.address.is_need_city == 1 || checkoutResponse.address.is_need_state == 1)) {
            if (promptMissingStateOrCity()) {
                return;
            }
        }

        // A missing address, or one with id 0, opens a confirm dialog whose positive action opens
        // the new-address page.
        if( checkoutResponse == null || checkoutResponse.address == null || checkoutResponse.address.id == 0){
            exposureLogger.logExposure("exposure_checkout_submit_order_pw");
            String cancel = getString(R.string.cancel);
            String sure = getString(R.string.checkout_add_address_yes);
            String content = getString(R.string.checkout_address_leak_hint);
            ConfirmDialog.show(cancel, sure, self(), content, null,
                this::onCancelClick,
                this::onAddAddressClick
                            , R.color.voucher_variant_group_1_content);
            return;
        }

        // if user didn't choose payment method, toast and return
        if (paymentRequest.empty()) {
            // Nothing is selected, for example after filterPaymentMethods cleared a choice that
            // the reply no longer offers.
            Toast.makeText(self(), R.string.please_chose_payment, Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否输入cvv
        if(paymentRequest.isCard() && isPaymentPasswordNeeded && TextUtils.isEmpty(cardCvv)){
            // The dialog stores the CVV and calls gotoPay again, and the non-empty CVV lets this
            // check pass the second time.
            showCardCvvDialog( "**** **** **** " + paymentRequest.getCard_last_4(), paymentRequest.getCard_icon());
            return;
        }

        if(PaymentType.creditcard.name().equalsIgnoreCase(getPaymentTypeCode()) && isCvvRequired && TextUtils.isEmpty( binding.paymentMethodView.getCardCvvInput() )){
            //滑到cvv输入框的位置并标红
            int cvvInputTop = (int) binding.paymentMethodView.getY();
            // Scrolls to the payment section's top edge and marks the CVV box red instead of
            // opening a dialog.
            binding.scrollView.scrollTo(0, cvvInputTop);
            binding.paymentMethodView.setCardCvvInputBorderRed();
            return;
        }

        if( !binding.paymentMethodView.getAdditionalInputLegal()){
            return;
        }

        // From here back presses are ignored until a pay outcome or an early return sets this
        // false.
        isPaying = true;

        String paymentType = getPaymentTypeCode() == null ? "" : getPaymentTypeCode();
        // The COD limit is converted by dividing by the exchange rate. For example, max 500 at
        // rate 5 gives 100, so a total_pay of "120" is refused with a toast showing 100. A rate of
        // 0 skips the check.
        if (PaymentType.cod.name().equals(paymentType) && checkoutResponse.cod_info != null
                && checkoutResponse.cod_info.exchange_rate != 0
                && (checkoutResponse.cod_info.cod_max_amount / checkoutResponse.cod_info.exchange_rate < NumberParser.parseDouble(checkoutResponse.cart_info.total_pay))) {
            dismissDialog();
            isPaying = false;
            ToastUtils.showErrorToast(this, getString(R.string.cod_limit, CommonUtils.formatMoney(checkoutResponse.cod_info.cod_max_amount / checkoutResponse.cod_info.exchange_rate)));
            return;
        }
        if( PaymentType.googlepay.name().equalsIgnoreCase(paymentType) ){

            // A payable amount that truncates to 0.00, for example when the wallet covers the
            // order, is submitted directly without opening the Google Pay sheet.
            if( payableAmount.setScale(2, RoundingMode.DOWN).floatValue() == 0){
                submitPayment(paymentType, checkoutResponse.getPaymentPlatform(), null);
            }else{
                launchGooglePay();
            }

        }else{
            submitPayment(paymentType, checkoutResponse.getPaymentPlatform(), null);
        }
    }

    /**
     * Builds a Google Pay request for the payable amount truncated to 2 decimals as a final price,
     * with gateway tokenization for stripe. It runs in the production environment, and
     * AutoResolveHelper delivers the result to onActivityResult under GOOGLE_PAY_REQUEST_CODE.
     */
    private void launchGooglePay(){
        PaymentMethodTokenizationParameters.Builder parameters = PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", "stripe");
        ServerChangeDialog.checkServer();
        PaymentMethodTokenizationParameters params = parameters
                .addParameter("stripe:publishableKey", "")
                .addParameter("stripe:version", "7.0.0")
                .build();

        TransactionInfo transactionInfo = TransactionInfo.newBuilder()
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setTotalPrice(""+payableAmount.setScale(2, RoundingMode.DOWN).floatValue())
                .setCurrencyCode("")
                .build();
        CardRequirements cardRequirements = CardRequirements.newBuilder()
                .addAllowedCardNetworks(Arrays.asList(new Integer[]{}))
                .build();
        PaymentDataRequest request = PaymentDataRequest.newBuilder()
                .setTransactionInfo(transactionInfo)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .setCardRequirements(cardRequirements)
                .setPaymentMethodTokenizationParameters(params)
                .build();

        Wallet.WalletOptions.Builder optionsBuilder = new Wallet.WalletOptions.Builder();
        ServerChangeDialog.checkServer();
        Wallet.WalletOptions walletOptions = optionsBuilder
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();

        PaymentsClient client = Wallet.getPaymentsClient(this, walletOptions);
        Task<PaymentData> task = client.loadPaymentData(request);

        AutoResolveHelper.resolveTask(task, this, GOOGLE_PAY_REQUEST_CODE);
    }

    /**
     * Created on first use, so wallet exposures keep their own once-only keys apart from
     * exposureLogger.
     */
    private ExposureManager getWalletExposureLogger() {
        if( walletExposureLogger == null){
            walletExposureLogger = new ExposureManager(this);
        }
        return walletExposureLogger;
    }

    private void showCardCvvDialog(String card_last_4, String icon) {

        InputCardCvvDialog dialog = new InputCardCvvDialog(card_last_4, icon);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setConfirmCallback(new InputCardCvvDialog.OnCvvConfirmListener() {
            @Override
            public void onClick(@NonNull View v) {
                cardCvv = dialog.getCvv();
                gotoPay();
            }
        });
    }

    /**
     * Shows the error text; the OK button closes the dialog.
     */
    private void showPaymentErrorDialog(String errorMessage) {
        DialogBuilder builder = new DialogBuilder();
        builder.setContentLayout(self(), R.layout.dlg_payerror_alert);
        builder.setOnBindListener(new CustomViewDialog.InfoDialogCallback() {

            @Override
            public void onBind(CustomViewDialog holder) {
                holder.setText(R.id.tv_content,errorMessage);
                RxView.clicks(holder.getView(R.id.btn_ok)).subscribe(o->{
                    holder.dismiss();

                    Bundle bundle = new Bundle();
                    if(checkoutResponse!=null && checkoutResponse.address!=null&&!TextUtils.isEmpty(checkoutResponse.address.delivery_phone)){
                        bundle.putParcelable("payment_channel_info", PaymentUtils.map(checkoutResponse.address));
                    }
                });
            }
        });
        builder.build().show();
    }

    @Override
    public boolean isLoadingEnabled() {
        return PageDefaults.isLoadingEnabled(this);
    }

    @Override
    public int getPageType() {
        return -1;
    }

    @Override
    public HashMap getPageParams() {
        return PageDefaults.getPageParams(this);
    }

    @Override
    public boolean isTrackEnabled() {
        return PageDefaults.isTrackEnabled(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageDefaults.getExtraParams(this);
    }

    @Override
    public HashMap getReferrerParams() {
        return PageDefaults.getReferrerParams(this);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://checkout";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutHelper.handleLoadingClick(this, view);
    }

    @Override
    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public PromocodeInfo getAppliedPromo() {
        return appliedPromocode;
    }

    /**
     * Drops pending CURP messages and delayed openers so none fire after destroy, and releases the
     * installment controller before the base teardown.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        installmentHelper = null;
        super.onDestroy();
    }

    /**
     * Shows the paying dialog and sends the pay request with risk session ids (empty when there is
     * no profile), client IP and user agent as JSON, the selected bank, cart and shipping data,
     * the wallet amount as a float string, the installment count (1 without a controller), the CVV
     * and tip. Which CVV is sent depends on isCvvRequired: the inline field when set, otherwise
     * cardCvv.
     */
    private void submitPayment(String pm, String payment_platform, String googlepaytoken) {

        showPayingDialog();

        String cyberSessionId = cyberSourceRisk == null ? "" : cyberSourceRisk.sessionId;
        String dalsalioTmxSessionId = dalsaLioRisk == null ? "" : dalsaLioRisk.sessionId;
        long address_id = checkoutResponse.getDeliveryId();
        final String card_token = getCardToken();

        ThreeInfoParent bean = new ThreeInfoParent(CommonUtils.getClientIp(), CommonUtils.getUserAgent());
        JSONObject branchJson = null;
        try {
            branchJson = new JSONObject(GsonProvider.getGson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String bank_id = "";
        // A bank id is sent only when a bank list is shown and a bank is picked; otherwise it
        // stays "".
        if (binding.paymentMethodView.getBankEntitySelected() != null && binding.paymentMethodView.getSelectBankView() != null) {
            bank_id = binding.paymentMethodView.getBankEntitySelected().getId();
            TextUtils.isEmpty(bank_id);
        }

        ApiClient.paymentApi().requestPay(branchJson, checkoutResponse.cart_info.id, checkoutResponse.voucher_id, checkoutResponse.coupon, address_id, checkoutResponse.shipping_info.delivery_method, shippingProvider, card_token, card_token, String.valueOf(walletUsedAmount.floatValue()), cyberSessionId, dalsalioTmxSessionId, isQuickPay ? 1 : 0, pm, bank_id, payment_platform, googlepaytoken, AppConfig.getInstance().getPayChannelParam(), AppConfig.getInstance().getPayDeviceParam(), GsonProvider.getGson().toJson(ObmezaApplication.getInstance().getUserConfig()),
                installmentHelper==null ? 1 : installmentHelper.getInstallmentCount(),
                0, 1, countryCurrency, isCvvRequired ? binding.paymentMethodView.getCardCvvInput():cardCvv,
                binding.tipFeeView.which(), binding.paymentMethodView.getAdditionalInputData()
                )
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<PayResponse>(this) {
                    // Returning true routes ApiException failures to selfErrorHandle below;
                    // onErrors logs the failure as a synchronous tracking event.
                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onResponse(PayResponse result) {
                        if (isActivityInvalid())
                            return;
                        dismissDialog();
                        handlePayResponse(result);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if( isActivityInvalid())
                            return;

                        dismissDialog();
                        isPaying = false;
                        String message = "";
                        int code = 0;
                        // HTTP failures give the status code and message, API failures give their
                        // own code and message, and anything else only its message with code 0.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            code = httpException.code();
                            message = httpException.message();
                        } else if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            message = exception.getErrorMessage();
                            code = exception.getCode();
                        } else {
                            message = e.getMessage();
                        }

                        JSONObject params = new JSONObject();
                        try {
                            params.put("message", message);
                            params.put("result_code", code);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "checkout-pay-result-001", params);
                        event.setSync(true);
                        EventTracker.track(event);
                    }

                    @Override
                    public void selfErrorHandle(ApiException e) {
                        if(isActivityInvalid())
                            return;

                        // The address id captured before the request is passed on, so a postcode
                        // error reopens the address the order was placed with.
                        handlePayError(e, address_id);
                    }
                });
    }

    /**
     * A ship-site notice ends the flow so the user can act. Otherwise it posts a sticky
     * OrderExposure, then handles one of: auth HTML in a web dialog, an auth URL whose "url"
     * parameter opens in a web dialog with any 3-D info as extra, or an order id leading to
     * confirmation. The web dialogs use request code 1010. isPaying is cleared in every branch.
     */
    private void handlePayResponse(PayResponse result) {
        boolean showShipSiteDialog = result.showShipSiteDialog(isNewShipSiteFlow);
        if (showShipSiteDialog) {
            if (isNewShipSiteFlow) {
                SitePopupDialog dialog = new SitePopupDialog(this, result.site_popup, result.getSiteInfo());
                dialog.show();
            } else {
                ShipSiteDialog shipSiteDialog = new ShipSiteDialog(this);
                shipSiteDialog.setData(result.skus, result.getSiteInfo(), result.prompt_text);
                shipSiteDialog.show();
            }
            isPaying = false;
            return;
        }

        RxBus.getInstance().postSticky(new OrderExposure(checkoutResponse, getPaymentTypeCode()));

        if (!TextUtils.isEmpty(result.auth_html)) {
            // WebView dialog
            try {
                InviteShareDialog inviteShareDialog = new InviteShareDialog(this);
                inviteShareDialog.setUrl("");
                inviteShareDialog.setAuthHtml(result.auth_html);
                inviteShareDialog.setSource("obmeza://checkout");
                inviteShareDialog.setRequestCode(1010);
                inviteShareDialog.show();
            } catch (IllegalArgumentException e) {

            }
        } else if (!CommonUtils.isEmpty(result.authUrl)) {
            DeepLinkUtils.DeepLinkData deepLinkResult = DeepLinkUtils.parseUrl(result.authUrl);
            String adyen3DInfo = null;
            if(result.adyen3DInfo!=null){
                adyen3DInfo = GsonProvider.getGson().toJson(result.adyen3DInfo);
            }
            InviteShareDialog inviteShareDialog = new InviteShareDialog(this);
            inviteShareDialog.setUrl(deepLinkResult.params.get("url"));
            inviteShareDialog.setSource("obmeza://checkout");
            inviteShareDialog.setRequestCode(1010);
            inviteShareDialog.setExtra(adyen3DInfo);
            inviteShareDialog.show();
        } else if (result.orderID != 0) {
            gotoConfirmation(result.orderID);
        }

        isPaying = false;
    }

    /**
     * First parses the error data as a PayResponse and refetches when ifNeedRefresh is set. It
     * then reacts by error kind: postcode, card, amount, CVV, or a generic message. A refetch
     * suppresses the generic dialog when there is no message.
     */
    private void handlePayError(ApiException e, long address_id) {

        boolean needRefresh = false;
        String errorDataJson = GsonProvider.getGson().toJson( e.getErrorData());
        if(!TextUtils.isEmpty(errorDataJson)){
            try{
                PayResponse payResponse = GsonProvider.getGson().fromJson( errorDataJson, PayResponse.class);
                if( payResponse != null){
                    needRefresh = payResponse.ifNeedRefresh;
                    if(payResponse.ifNeedRefresh){
                        getData();
                    }
                }
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }

        if (e.isPostcodeError()) {
            ToastUtils.showMessage(this, null, e.getMessage() == null ? getString(R.string.postcode_invalidate_prompt) : e.getMessage(), Toast.LENGTH_SHORT, 0);
            // The address page opens 1 second after the toast, through the handler, so onDestroy
            // can cancel it.
            handler.postDelayed(() -> redirectAddressAfterError(address_id, e), 1000);
        } else if (e.isCardError()) {
            String cardToken = getCardToken();
            // The SupplyEmailDialog gets the card token and a retry that calls payNow again, which
            // rechecks phone verification.
            SimpleAction action = this::retryPay;
            SupplyEmailDialog.Builder builder = new SupplyEmailDialog.Builder();
            builder.setContext(this);
            builder.setCardToken(cardToken);
            builder.setRetryAction(action);
            Dialog dialog = builder.build();
            if (dialog != null) {
                dialog.show();
            }
        } else if (e.isAmountError()) {
            MessageDialogs.show(this, CommonUtils.formatAmount(e.getMessage()), null);
        } else if (e.isCvvError()) {
            cardCvv = "";
            cvvErrorCount = 0;
            MessageDialogs.show(this, e.getMessage(), null);
        } else {
            if (!TextUtils.isEmpty(e.getMessage())) {
                AlertDialogHelper.showAlert(this, e.getMessage(), null);
            } else {
                if (!needRefresh) {
                    showPaymentErrorDialog(getString(R.string.payment_info_error));
                }
            }
        }

        // The count also runs after a CVV error, which set it to 0 first. For example, two failed
        // attempts in a row give counts 1 then 2, and the second clears cardCvv so the CVV is
        // asked for again.
        cvvErrorCount++;
        if (cvvErrorCount >= 2) {
            cardCvv = "";
            cvvErrorCount = 0;
        }
    }

    /**
     * Skipped when the activity is finishing or destroyed. Otherwise it clears the loading toast
     * and opens the address page with the error message, so the postcode can be fixed.
     */
    private void redirectAddressAfterError(long address_id, ApiException e) {
        Activity activity = self();
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        ToastUtils.dismissLoading();
        ShippingInfoActivity.launchForResult(self(), address_id, false, true, true, "obmeza://checkout", -1, e.getMessage(), false);
    }

    /**
     * express_mode, when set, later takes priority over delivery_method in readIntentExtras.
     */
    public static void launch( Context context, long voucherId, String couponCode, String firstType, String delivery_method, String express_mode ){
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("coupon", couponCode);
        intent.putExtra("delivery_method", delivery_method);
        intent.putExtra("firstType", firstType);
        intent.putExtra("express_mode", express_mode);

        context.startActivity(intent);
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> map, String preUrl, String pitPosition,
            String content) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        if (map.containsKey("token")) {
            intent.putExtra("BUNDLE_KEY_PAYPAL_TOKEN", map.get("token"));
        }
        intent.putExtra("voucher_id", TextUtils.isEmpty(map.get("voucher_id")) ? 0L : Long.parseLong(map.get("voucher_id")));
        intent.putExtra("delivery_method", map.get("delivery_method"));
        intent.putExtra("coupon", map.get("coupon"));
        intent.putExtra("firstType", "paypal");
        intent.putExtra("quick_pay", true);
        intent.putExtra("countrycurrency", map.get("countrycurrency"));
        return intent;
    }

    @DebugTrace
    private void gotoConfirmation(long orderID){
        OrderConfirmationAct.launch(self(), orderID);
    }


    /**
     * Seeds the voucher, coupon, delivery method, quick-pay flag, country currency and paypal
     * token from the intent. A firstType preselects that payment method before the first fetch.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            voucherId = getIntent().getLongExtra("voucher_id", 0L);
            couponCode = getIntent().getStringExtra("coupon");
            String delivery_method = getIntent().getStringExtra("delivery_method");
            String express_mode = getIntent().getStringExtra("express_mode");
            if (!TextUtils.isEmpty(express_mode)) {
                deliveryMethod = express_mode;
            } else {
                deliveryMethod = delivery_method;
            }
            isQuickPay = getIntent().getBooleanExtra("quick_pay", false);
            String firstType = getIntent().getStringExtra("firstType");

            countryCurrency = getIntent().getStringExtra("countrycurrency");
            paypalToken = getIntent().getStringExtra("BUNDLE_KEY_PAYPAL_TOKEN");

            if (!TextUtils.isEmpty(firstType)) {
                paymentRequest.pm(firstType);
            }
        }
    }

    /**
     * FLAG_SECURE is added before super.onCreate, so the window content is kept out of screenshots
     * and non-secure displays. Extras, event subscriptions and click listeners must all be in
     * place before the first getData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        butterKnifeBound = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        readIntentExtras();
        initTitleBar();
        checkGooglePayReady();


        subscribeRxEvents();
        bindClickListeners();

        getData();

    }

    /**
     * These listeners live on the views themselves, so they are set once here and not on every
     * refresh.
     */
    private void bindClickListeners() {
        binding.skuListView.setListener(this::openProductList);
        binding.addressView.setListener(this::openShippingInfo, this::openSelectAddress, this::openSelectDelivery, this.shippingProviderListener);
        binding.contactUsView.setOnClickListener(this::launchCallusActivity);
    }

    /**
     * The voucher variant shows the products in a bottom dialog; otherwise ProductListActivity
     * opens with the same grouped list.
     */
    public void openProductList(){
        if(isVoucherEnabled){
            CheckoutProductDialog pdDialog = new CheckoutProductDialog();
            pdDialog.setGroups(CartSkuGroup.cartRecordToCartSkuGroup(checkoutResponse.products));
            pdDialog.show(getSupportFragmentManager(), "");

            exposureLogger.logExposureOnce("exposure_checkout_product_list");
        }else {
            ProductListActivity.launch(self(), CartSkuGroup.cartRecordToCartSkuGroup(checkoutResponse.products), null, false);
        }

    }

    public void openSelectDelivery(){
        SelectDeliveryActivity.start(self(), checkoutResponse);
    }

    public void openShippingInfo() {
        // Address id 0 opens an empty form for a new address.
        ShippingInfoActivity.launchForResult(self(), 0, false, false, true, "obmeza://checkout", -1, null, true);
    }


    /**
     * Builds, but does not show, the bottom phone dialog: an underlined clickable "change number"
     * span opens the address page, Send starts a 60-second countdown ticking each second and
     * requests a code, and Verify requires a non-empty code. The window spans the full screen
     * width.
     */
    private void showPhoneVerifyDialog() {
        phoneVerifyDialog = new Dialog(this, R.style.BottomSheetDialogWithEditText);
        View viewContent = LayoutInflater.from(this).inflate(R.layout.dlg_phonenumber_check, null, false);
        TextView tv_phone_number = viewContent.findViewById(R.id.tv_phone_number);
        EditText et_sms = viewContent.findViewById(R.id.et_sms);
        TextView tv_send = viewContent.findViewById(R.id.tv_send);
        TextView tv_verify = viewContent.findViewById(R.id.tv_verify);
        TextView tv_change_number = viewContent.findViewById(R.id.tv_change_number);
        phoneWarnView = viewContent.findViewById(R.id.tv_warn);
        String changeNumberContent =getString(R.string.change_number_1);
        String change_number_2 = getString(R.string.change_number_2);
        SpannableString sp = new SpannableString(changeNumberContent+change_number_2);
        sp.setSpan(new UnderlineSpan(),changeNumberContent.length(),changeNumberContent.length()+change_number_2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                if (checkoutResponse != null && checkoutResponse.address != null) {
                    ShippingInfoActivity.launchForResult(self(), checkoutResponse.address.id, false, false, false, "obmeza://checkout", -1, null, false);
                }
                phoneVerifyDialog.dismiss();
            }

            @Override
            public void updateDrawState( TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.grey));
            }
        },changeNumberContent.length(),changeNumberContent.length()+change_number_2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_change_number.setText(sp);
        tv_change_number.setLongClickable(false);
        tv_change_number.setMovementMethod(LinkMovementMethod.getInstance());
        if(checkoutResponse != null && checkoutResponse.address != null){
            tv_phone_number.setText(checkoutResponse.address.delivery_phone);
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneWarnView != null) {
                    phoneWarnView.setText("");
                }
                CountDownTimerUtil timerUtil = new CountDownTimerUtil(tv_send, 60 * 1000, 1000);
                timerUtil.start();
                requestPhoneCode();
            }
        });

        tv_verify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(et_sms.getText().toString())){
                    Toast.makeText(self(),getString(R.string.verify_incorrent),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(checkoutResponse != null && checkoutResponse.address != null){
                    verifyPhoneCode2(checkoutResponse.address.delivery_phone, et_sms.getText().toString());
                }
            }
        });


        phoneVerifyDialog.setContentView(viewContent);
        Window mWindow = phoneVerifyDialog.getWindow();
        if (mWindow != null) {
            if (mWindow.getAttributes() != null) {
                mWindow.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
            }
            mWindow.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * A reply with is_phone_verify 1 hides the warning, closes the dialog and continues with
     * gotoPay, which does not return to the verification step. Any other reply shows the server's
     * message inline.
     */
    private void verifyPhoneCode2(String phone, String code){
        ApiClient.paymentApi().verifyPhoneCode(phone, code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<VerifyCodeBean>(this) {
                    @Override
                    public void onResponse(VerifyCodeBean result) {
                        if( isActivityInvalid() )
                            return;

                        dismissDialog();
                        if (1 == result.is_phone_verify) {
                            if (phoneWarnView != null) {
                                phoneWarnView.setVisibility(View.INVISIBLE);
                                phoneWarnView.setText("");
                            }
                            if (phoneVerifyDialog != null) {
                                phoneVerifyDialog.dismiss();
                            }
                            gotoPay();
                        } else if (phoneWarnView != null) {
                            phoneWarnView.setVisibility(View.VISIBLE);
                            phoneWarnView.setText(result.msg);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if( isActivityInvalid() )
                            return;

                        dismissDialog();
                    }
                });
    }

    /**
     * Error codes: 40006 only toasts, 40005 toasts and continues to payment, 40004 continues
     * silently, 40007 shows the message inline, and any other code toasts. A failure that is not
     * an ApiException only closes the loading dialog.
     */
    private void requestPhoneCode(){
        ApiClient.paymentApi().getPhoneCode(checkoutResponse.address.delivery_phone)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<VerifyCodeBean>(CheckoutActivity.this) {
                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onResponse(VerifyCodeBean result) {
                        if( isActivityInvalid() )
                            return;

                        dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if( isActivityInvalid() )
                            return;

                        dismissDialog();
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if(exception.getCode() == 40006){
                                Toast.makeText(self(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            } else if(exception.getCode() == 40005){
                                Toast.makeText(self(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                if (phoneVerifyDialog != null) {
                                    phoneVerifyDialog.dismiss();
                                }
                                gotoPay();
                            } else if( exception.getCode() == 40004){
                                if (phoneVerifyDialog != null) {
                                    phoneVerifyDialog.dismiss();
                                }
                                gotoPay();
                            } else if( exception.getCode() == 40007){
                                if (phoneWarnView != null) {
                                    phoneWarnView.setVisibility(View.VISIBLE);
                                    phoneWarnView.setText( exception.getErrorMessage() );
                                }
                            } else {
                                Toast.makeText(self(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public void launchCallusActivity(View view) {
        TrackEvent trackEvent = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_contact", new JSONObject());
        EventTracker.track(trackEvent);

        InviteShareDialog inviteShareDialog = new InviteShareDialog(self());
        // Uses the reply's contact URL, and a fixed fallback only when the reply gives none.
        inviteShareDialog.setUrl(!TextUtils.isEmpty(checkoutResponse.contact_us_url)? checkoutResponse.contact_us_url : "https://wa.me/15550100000");
        inviteShareDialog.setSource(getPageUrl());
        inviteShareDialog.show();
    }

    /**
     * A cart reset starts over: first-load mode, no delivery choice and no wallet use, then a
     * fetch without the loading dialog.
     */
    private void onCartResetEvent(CartResetEvent e) throws Exception{
        requestMode = 1;
        deliveryMethod = "";
        walletUsedAmount = BigDecimal.ZERO;
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 5 comes from WalletApplyAct. Its amount is in display currency and is divided by
        // the exchange rate to 5 places, rounded down, the same way the wallet dialog does it.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK && data != null) {
                walletUsedAmount = new BigDecimal(data.getStringExtra("mWalletUsed")).divide(new BigDecimal(ObmezaApplication.getExchangeRate()),5,RoundingMode.DOWN);
                getData();
            }
        } else if (requestCode == 1010) {
            // A cancel from the web auth dialog shows an alert only when the data carries
            // is_alert, using error_info or the default paypal message.
            if (resultCode == RESULT_CANCELED && data != null) {
                HashMap map = (HashMap) data.getSerializableExtra("data");
                if (map != null && map.containsKey("is_alert")) {
                    String errorInfo = (String) map.get("error_info");
                    AlertDialogHelper.showAlert(this, CommonUtils.isEmpty(errorInfo) ? getString(R.string.paypal_error) : errorInfo, null);
                }
            }
        } else if (requestCode == GOOGLE_PAY_REQUEST_CODE) {
            // With no reply there is nothing to pay for, so only a tracking event is sent.
            if( checkoutResponse == null ){
                TrackEvent trackEvent = new TrackEvent("EVENT_ID_GOOGLE_PAY_NULL", "EVENT_ID_GOOGLE_PAY_NULL", "EVENT_ID_GOOGLE_PAY_NULL", new JSONObject());
                EventTracker.track(trackEvent);

                isPaying = false;
            } else {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        paymentData.getCardInfo();
                        paymentData.getShippingAddress();

                        // The Stripe Token is parsed from the returned payment-method token JSON,
                        // and only its id is sent on. isPaying is cleared in every branch of this
                        // switch.
                        Token token = Token.fromString(paymentData.getPaymentMethodToken().getToken());
                        if (token != null) {
                            payWithGooglePay(token.getId());
                        }

                        isPaying = false;
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        AutoResolveHelper.getStatusFromIntent(data);
                        isPaying = false;
                        break;
                    default:
                        isPaying = false;
                }
            }
        } else if (requestCode == 1021 && resultCode == RESULT_CANCELED) {
            // A cancel on the CPF address edit reruns the check, so the CPF dialog returns while
            // the field is still empty.
            checkBoletoOrCardAddress();
        }

        // The plan result is applied whatever its result code, as long as data exists, and the
        // summary is rebuilt so the total row shows the new installment texts.
        if( requestCode == EventCode.SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.ordinal() && data != null){
            if (installmentHelper != null)
            installmentHelper.onPlanResult(this, data);
            binding.summaryView.setData(buildSummaryList(), true);
        } else if (resultCode == Activity.RESULT_OK && requestCode == EventCode.CHECKOUT_SELECT_PAYMENT_METHOD.getRequestCode() && data != null) {
            String paymentType = data.getStringExtra("BUNDLE_KEY_PAYMENT_TYPE");
            String cardToken = data.getStringExtra("BUNDLE_KEY_CARD_TOKEN");
            String lastFour = data.getStringExtra("BUNDLE_KEY_CARD_LAST_4");

            if (PaymentType.creditcard.name().equalsIgnoreCase(paymentType)) {
                // A card chosen on the add-card page has no logo yet; the logo is filled in when
                // filterPaymentMethods matches the card token in the next reply.
                paymentRequest.card(cardToken, lastFour, null);
            } else {
                paymentRequest.pm(paymentType);
            }
            onPaymentMethodChanged();
        }
    }

    /**
     * Copies the server rows and removes the last shipping_guarantee row when any is present. It
     * adds a wallet row when the amount is non-zero, then a total row built from three installment
     * texts, or "$" plus the payable amount when fewer than three are available. For example,
     * [subtotal, shipping, shipping_guarantee] with wallet 5 becomes [subtotal, shipping, wallet
     * -$5, total].
     */
    private List<Summary> buildSummaryList(){

        if(checkoutResponse == null || checkoutResponse.summary == null){
            return new ArrayList<>();
        }

        List<Summary> summaryList = new ArrayList<>( checkoutResponse.summary );

        // 存在shipping_guarantee时，移除最后一条shipping_guarantee
        if (hasShippingGuaranteeSummary()) {
            // Scanning from the end removes the last matching row; break stops after one removal.
            for (int i = summaryList.size() - 1; i >= 0; i--) {
                Summary summary = summaryList.get(i);
                if (summary != null && "shipping_guarantee".equals(summary.type)) {
                    summaryList.remove(i);
                    break;
                }
            }
        }

        if( walletUsedAmount.floatValue() != 0){
            Summary wallet = new Summary();
            wallet.title = getResources().getString(R.string.wallet_used);
            wallet.color = "";
            wallet.value = "-$"+walletUsedAmount.toString();

            summaryList.add(wallet);
        }

        InstallmentSummary bean = new InstallmentSummary();
        bean.title = getResources().getString(R.string.order_total);
        bean.color = "";
        String[] threeData = installmentHelper == null ? null : installmentHelper.getTotalTexts(this);
        if (threeData != null && threeData.length>=3){
            bean.value = threeData[0];
            bean.value2 = threeData[1];
            bean.value3 = threeData[2];
            bean.shouldValueChangeSymbol = true;
        }else {
            bean.value="$"+payableAmount.toString();
        }
        summaryList.add(bean);

        return summaryList;
    }

    /**
     * True when any summary row has type "shipping_guarantee"; false for a null or empty summary.
     */
    private boolean hasShippingGuaranteeSummary() {
        if (checkoutResponse == null || checkoutResponse.summary == null || checkoutResponse.summary.isEmpty()) {
            return false;
        }
        for (Summary summary : checkoutResponse.summary) {
            if (summary != null && summary.type != null && "shipping_guarantee".equals(summary.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored while paying. Otherwise it shows a confirm dialog whose tracking names depend on
     * whether the user type is 1. This method never calls super.onBackPressed, so leaving from
     * here happens only through the give-up handlers' finish().
     */
    @Override
    public void onBackPressed() {
        if (isPaying) {
            Log.e("test", "onBackPressed  mIsPaying");
            return;
        }

        boolean newUser = AppConfig.getInstance().getUserType()==1;

        if (newUser) {
            exposureLogger.logExposure("exposure_checkout_exit_pw_new");
            String cancel = getString(R.string.checkout_quit_hint_yes);
            String sure = getString(R.string.checkout_quit_hint_no);
            String content = getString(R.string.checkout_quit_hint_old_user);
            ConfirmDialog.show(cancel, sure, self(), content, null,
                    this::onGiveUpNewClick,
                    this::onContinueNewClick
                    , R.color.voucher_variant_group_1_content);

        } else {
            exposureLogger.logExposure("exposure_checkout_exit_pw_old");
            String cancel = getString(R.string.checkout_quit_hint_yes);
            String sure = getString(R.string.checkout_quit_hint_no);
            String content = getString(R.string.checkout_quit_hint_old_user);
            ConfirmDialog.show(cancel, sure, self(), content, null,
                    this::onGiveUpOldClick,
                    this::onContinueOldClick
                    , R.color.voucher_variant_group_1_content);
        }
    }

    /**
     * Public reload that drops the wallet amount and refetches with the loading dialog.
     */
    public void resetPaymentAndReload() {
        walletUsedAmount = BigDecimal.ZERO;
        needRefetch = true;
        getData();
    }

    /**
     * Runs for each reply with channel info. The first profiler starts a profile request with the
     * union session id, while submitPayment later sends sessionId. The second profiler uses
     * 20-second timeouts, 3 retries and location services, profiles with the server's session id,
     * and any exception it throws is caught and ignored so checkout continues.
     */
    private void initRiskProfiling(Risk cyberSource, Risk dalsaLio) {
        if (cyberSource != null) {
            Config config = new Config()
                    .setOrgId(cyberSource.orgId).setFPServer("h.online-metrix.net")
                    .setContext(getApplicationContext());
            TrustDefender.getInstance().init(config);
            TrustDefender.getInstance().doProfileRequest(cyberSource.unionSessioId, new ProfileEndNotifier());
        }

        if (dalsaLio != null) {
            try {
                TMXProfilingConnections connection = new TMXProfilingConnections().setConnectionTimeout(20, TimeUnit.SECONDS).setRetryTimes(3);
                TMXConfig config = new TMXConfig()
                        .setOrgId(dalsaLio.orgId).setContext(getApplicationContext())
                        .setProfilingConnections(connection)
                        .setProfileTimeout(20, TimeUnit.SECONDS)
                        .setRegisterForLocationServices(true);
                TMXProfiling.getInstance().init(config);
                TMXProfilingOptions options = new TMXProfilingOptions()
                        .setCustomAttributes(new ArrayList<String>());
                options.setSessionID(dalsaLio.sessionId);
                TMXProfiling.getInstance().profile(options, new TmxEndNotifier());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Profiling results are not read; only the session ids sent with the payment matter.
     */
    private static class ProfileEndNotifier implements EndNotifier {

        @Override
        public void complete(Profile.Result result) {

        }
    }

    private static class TmxEndNotifier implements TMXEndNotifier {
        @Override
        public void complete(TMXProfilingHandle.Result result) {

        }
    }

    /**
     * Cleans the reply's payment list in place, in several passes: it drops invalid or unsupported
     * entries, clears defaults for first orders, adds paypal if missing, and expands the first
     * credit-card entry into an add-card row plus saved cards. It then reconciles the selection
     * with paymentRequest. It must run before initPaymentMethodView binds the list.
     */
    protected void filterPaymentMethods(){
        if( checkoutResponse == null)
            return;

        if( checkoutResponse.payment_method_list == null){
            checkoutResponse.payment_method_list = new ArrayList<>();
        }
        List<NewPaymentMethod> paymentMethods = checkoutResponse.payment_method_list;

        int count = paymentMethods.size();

        // The loop runs backwards so each removal shifts only indices already visited. Entries
        // that are null, lack a method code, or lack if_need_fe are removed, and saved cards
        // without a token are dropped.
        for (int i = count - 1; i >= 0; i--) {
            NewPaymentMethod method = paymentMethods.get(i);
            if( method == null ){
                paymentMethods.remove(i);
                continue;
            }

            String pm = method.getPm();
            if( TextUtils.isEmpty(pm) || method.getIf_need_fe() == null){
                paymentMethods.remove(i);
                continue;
            }

            if( PaymentType.creditcard.name().equalsIgnoreCase(pm)){
                List<NewPaymentMethod> cardList = method.getCard_list();
                if( cardList!= null){
                    int size = cardList.size();
                    for (int cardIndex = size-1; cardIndex >=0 ; cardIndex--) {
                        Card card = cardList.get(cardIndex);
                        if( card ==null || TextUtils.isEmpty(card.getCard_token())){
                            cardList.remove(cardIndex);
                        }
                    }
                }
                continue;
            }
            // Methods flagged with if_need_fe 1 need client support: googlepay stays only while
            // googlePayAvailable is true, and any other code must match a PaymentType name.
            if( method.getIf_need_fe() != null && method.getIf_need_fe() == 1){
                if( PaymentType.googlepay.name().equalsIgnoreCase(pm)){
                    if(!googlePayAvailable){
                        paymentMethods.remove(i);
                    }
                }else{
                    boolean isKnown = false;
                    PaymentType[] types = PaymentType.values();
                    for (PaymentType type : types) {
                        if(type.name().equalsIgnoreCase(pm)){
                            isKnown = true;
                            break;
                        }
                    }

                    if(!isKnown){
                        paymentMethods.remove(i);
                    }
                }
            }
        }

        count = paymentMethods.size();

        // 首单用户，默认都不选中
        if( checkoutResponse.cart_info != null && checkoutResponse.cart_info.is_first_order){
            // First orders start with nothing selected, so the server's default choice is ignored.
            for (int i = 0; i < count; i++) {
                NewPaymentMethod method = paymentMethods.get(i);
                if( method == null)
                    continue;
                method.setSelected(false);
            }
        }

        // 是否需要填充paypal选项
        boolean hasPayPal = false;

        // paypal is always offered; when the reply lacks it, an entry is appended at the end.
        for (int i = 0; i < count; i++) {
            NewPaymentMethod method = paymentMethods.get(i);
            if( method == null)
                continue;
            String pm = method.getPm();

            if( PaymentType.paypal.name().equalsIgnoreCase(pm)){
                hasPayPal = true;
            }
        }

        if( !hasPayPal ){
            paymentMethods.add(NewPaymentMethod.payPal());
        }

        count = paymentMethods.size();

        boolean isCreditSupport = false;

        List<DiscountNotice> discountNotices= new ArrayList<>();
        // 对信用卡进行拆分
        for (int i = 0; i < count; i++) {
            // The first creditcard entry is replaced at its own position. For example, [paypal,
            // creditcard(c1, c2), cod] becomes [paypal, addCard, c1, c2, cod]. Its add-card
            // discounts are collected for the notice list, and break stops after the first one.
            NewPaymentMethod method = paymentMethods.get(i);
            if( method == null)
                continue;

            String pm = method.getPm();
            if( PaymentType.creditcard.name().equalsIgnoreCase(pm)){
                paymentMethods.remove(i);
                if(method.getDiscounts_on_add_card()!=null){
                    discountNotices.addAll(method.getDiscounts_on_add_card());
                }

                if( method.getCard_list() != null && !method.getCard_list().isEmpty()){
                    paymentMethods.addAll(i, method.getCard_list());
                }
                paymentMethods.add(i, NewPaymentMethod.addCard());
                isCreditSupport = true;

                break;
            }
        }
        binding.paymentMethodView.setCreditCardSupport(isCreditSupport);
        binding.paymentMethodView.setDiscountNoticeList(discountNotices);

        count = paymentMethods.size();

        if (!paymentRequest.empty()) {
            // 用户之前有选择过支付方式，检查服务器返回的数据中，是否有之前选择的支付方式
            // 若有，则选中。若没有，则要清空用户之前的选择

            String pm = paymentRequest.getPm();

            // Marks as selected each entry whose code matches the previous choice. For cards the
            // token must also match (case-insensitive), and then the stored last four digits and
            // logo are refreshed from that entry.
            for (int i = 0; i < count; i++) {
                NewPaymentMethod method = paymentMethods.get(i);

                boolean contain = false;    //服务器返回的支付方式中，是否包含当前用户选择的支付方式；
                if( pm.equalsIgnoreCase(method.getPm())){
                    // 相同支付方式，若不是信用卡，则选中。
                    // 若是信用卡，需要比较token，选中相同的卡

                    contain = true;
                    if( PaymentType.creditcard.name().equalsIgnoreCase(pm)){
                        if( paymentRequest.getCard_token() == null || !paymentRequest.getCard_token().equalsIgnoreCase(method.getCard_token())){
                            contain = false;
                        }else{
                            paymentRequest.card(method.getCard_token(), method.getLast4(), method.getLogo());
                        }
                    }
                }
                method.setSelected(contain);
            }

            boolean contain = false;
            for (int i = 0; i < count; i++) {
                NewPaymentMethod method = paymentMethods.get(i);
                if( method!= null && method.getSelected() != null && method.getSelected()){
                    contain = true;
                    break;
                }
            }

            // The previous choice is no longer offered, so it is cleared and gotoPay will ask the
            // user to choose again.
            if( !contain ){
                paymentRequest.setEmpty();
            }

        }else{
            // 用户之前没有选择过支付方式，是否已经默认选中了支付方式。

            int selectCount = 0;

            // With no previous choice, the first server-selected entry becomes the choice and any
            // further selected entries are unselected. For example, selected flags [cod, paypal]
            // leave cod as the choice.
            for (int i = 0; i < count; i++) {
                NewPaymentMethod method = paymentMethods.get(i);
                if( method == null)
                    continue;

                if( method.getSelected()!=null && method.getSelected()){
                    selectCount++;

                    if( selectCount > 1){
                        method.setSelected(false);
                    }else {
                        if (PaymentType.creditcard.name().equalsIgnoreCase(method.getPm())) {
                            paymentRequest.card(method.getCard_token(), method.getLast4(), method.getLogo());
                        } else {
                            paymentRequest.pm(method.getPm());
                        }
                    }
                }
            }
        }
    }
}
