/*
 * Drives the checkout screen: it loads an order preview from the checkout service, holds the
 * user's voucher, coupon, delivery method, shipping provider, wallet amount and chosen payment
 * method in fields, and sends them back on each reload so the server recalculates the order.
 * getData is the one reload path. Its response is reshaped (rule products moved to the front,
 * payment methods filtered and matched to the current choice) and then drawn by onCheckoutReady
 * and initView. Submitting goes through checkPhoneThenPay, then gotoPay's chain of address and
 * payment checks, then requestPay. The pay result opens a verification web dialog, shows a
 * ship-site notice, opens order confirmation or reaches handlePayError. RxBus events and activity
 * results change the same fields and call getData again, or requestPay for Google Pay.
 */
package com.sytavel.obmeza.ui.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.google.android.gms.common.api.Status;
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
import com.google.gson.Gson;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.AdditionalParameter;
import com.sytavel.obmeza.bean.Card;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutChannelInfo;
import com.sytavel.obmeza.bean.CheckoutResponse2;
import com.sytavel.obmeza.bean.CheckoutRuleProducts;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.bean.Cvv;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.bean.DiscountNotice;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.LeakStatus;
import com.sytavel.obmeza.bean.NewPaymentMethod;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Risk;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.bean.ThreeInfoParent;
import com.sytavel.obmeza.bean.VerifyCodeBean;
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
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.rxEvents.CartResetEvent;
import com.sytavel.obmeza.rxEvents.CouponEvent;
import com.sytavel.obmeza.rxEvents.DeliveryChangeEvent;
import com.sytavel.obmeza.ui.address.ShippingInfoActivity;
import com.sytavel.obmeza.ui.address.abtest.SelectAddressActivityB;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.checkout.abtest.SelectDeliveryActivityB;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvDialog;
import com.sytavel.obmeza.ui.checkout.dialog.CheckoutProductDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SupplyEmailDialog;
import com.sytavel.obmeza.ui.checkout.dialog.PaymentMethodDialog;
import com.sytavel.obmeza.ui.checkout.dialog.ShipSiteDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SitePopupDialog;
import com.sytavel.obmeza.ui.checkout.dialog.VoucherDialog;
import com.sytavel.obmeza.ui.checkout.dialog.WalletApplyDialogB;
import app.payment.PaymentUtils;
import com.sytavel.obmeza.ui.checkout.InstallmentPlanController;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress2;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationAct;
import com.sytavel.obmeza.ui.checkout.PromoCodeRequester;
import com.sytavel.obmeza.ui.shoppingcart.promo.PromoCodeProviderHelper;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtils;
import com.sytavel.obmeza.utils.CountryNameFormatter;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.RegionInfo;
import com.sytavel.obmeza.utils.SpUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.callback.Action3;
import com.sytavel.obmeza.utils.callback.IntCallback;
import com.sytavel.obmeza.utils.callback.SimpleCallback;
import com.sytavel.obmeza.utils.callback.ValueCallback;
import com.sytavel.obmeza.utils.number.NumberParser;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.stripe.android.model.j;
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

import io.reactivex.ObservableSource;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.selvenor.rxbus.RxBus;
import lib.core.base.common.json.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTracker;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackerDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutDefaults;

import retrofit2.HttpException;

import vp.aspectjlibrary.annotation.DebugTrace;

public class CheckoutActivity2
        extends BaseAct
        implements PageTracker, PromoCodeRequester {

    /**
     * Static, so the value is shared across instances rather than held per screen. getData passes
     * it with the next checkout request and forces walletUsed to zero whenever it is non-null. It
     * is set back to null right after subscribing, so it rides on a single request.
     */
    public static volatile String pendingSource;
    public final Handler handler;
    /**
     * Exposure tracker for the submit-without-address prompt, the exit prompts and the product
     * list; it is created with the field, so it exists before onCreate.
     */
    public ExposureManager helper = new ExposureManager(this);
    /**
     * Amount still to pay after the wallet deduction, recomputed by refreshTotals as total_amount
     * minus walletUsed. gotoPay truncates it to two decimals and compares it with zero to decide
     * whether the Google Pay sheet is needed. launchGooglePay sends that truncated value as the
     * transaction price.
     */
    public BigDecimal orderTotal = new BigDecimal("0");
    /**
     * Wallet credit applied to the order, in the unit of the server's amounts; values typed in the
     * wallet dialog are divided by the app exchange rate before landing here. It is sent with
     * every checkout and pay request and clamped in updateWalletRow and refreshTotals. It is reset
     * to zero on a payment change, a cart reset or a set pendingSource.
     */
    public BigDecimal walletUsed = new BigDecimal("0");
    /**
     * Starts true and is lowered by checkGooglePayReady. While it is false, refreshPaymentMethods
     * removes googlepay entries flagged if_need_fe == 1. Because the readiness query answers
     * asynchronously, a payment list processed before the answer arrives sees the initial true.
     */
    public boolean googlePayReady = true;

    public CheckoutAddress2.ShippingProviderClickListener shippingProviderClickListener;
    public CheckoutResponse2 checkoutResponse;
    /**
     * Voucher id and coupon code sent with each checkout request. handlePromoEvent keeps only one
     * of them set: a non-empty code zeroes voucherId; otherwise coupon is cleared and the event's
     * voucher id is used. A response carrying code_apply_fail_tips clears both.
     */
    private long voucherId;
    private String coupon = "";
    /**
     * Delivery method sent with each checkout request. It comes from the intent (express_mode wins
     * over delivery_method) or from a DeliveryChangeEvent, and a cart reset empties it.
     */
    private String deliveryMethod;
    /**
     * Shipping provider chosen in the address widget; it is sent with both the checkout request
     * and the pay request.
     */
    private String shippingProvider = "";
    /**
     * Sent to the pay request as 1 or 0. handleAction sets the quick_pay extra to true, while
     * start2 leaves it unset, so it reads false.
     */
    private boolean quickPay = false;
    /**
     * Sent with the checkout request. It is 1 for the first load and after a CartResetEvent.
     * getData puts it back to 0 right after subscribing, so only that one request carries 1.
     */
    private int fetchMode = 1;
    private CheckoutBinding binding;
    /**
     * Set by gotoPay once all checks have passed. It is cleared by the pay response, the pay error
     * callback, the COD limit stop and each Google Pay result branch. While it is true,
     * onBackPressed ignores the back key.
     */
    boolean paying = false;
    /**
     * One-shot flag for getData. When true, the request shows the full loading layout and clears
     * the flag; when false, the loading layout is hidden and the reload happens behind the current
     * content.
     */
    private boolean needReload = false;

    /**
     * Promo code state shared with the promo code UI through PromoCodeRequester. onCheckoutReady
     * turns it into the coupon when promoApplied is set and the response's satisfied code has the
     * same value, and drops it when the response carries code_apply_fail_tips.
     */
    private PromocodeInfo promocodeInfo;
    /**
     * Makes onCheckoutReady send the initiated-checkout analytics only for the first drawn
     * response of this activity.
     */
    private boolean analyticsSent = false;
    private boolean promoApplied = false;

    /**
     * Risk profiles taken from the response's channelInfo. initRiskProfiling starts profiling with
     * them, and requestPay sends their sessionId fields, or empty strings when a profile is
     * absent.
     */
    private Risk cyberSourceRisk;
    private Risk dalsaLioRisk;
    /**
     * Chosen payment method, or null. It may be a bare object carrying only pm (from the intent,
     * selectPaypal or the method-picker result). For credit cards, refreshPaymentMethods swaps in
     * the list entry with the same card token after copying the user's choices. getPaymentType and
     * getCardToken read it for each request.
     */
    private NewPaymentMethod selectedPayment;

    /**
     * CVV entered in InputCardCvvDialog; it is sent with the pay request when pmPwdNeededV2 is
     * false. It is emptied on a payment change, on a CVV-invalid error and when the failure
     * counter reaches 2, which makes gotoPay ask for it again.
     */
    private String cvv = "";
    /**
     * Failed payment attempts since cvv was last cleared; handlePayError clears both cvv and this
     * counter once it reaches 2.
     */
    private int payFailCount = 0;
    private boolean pmPwdNeeded; // 是否需要在 结算页填写 付款密码
    private boolean pmPwdNeededV2; // 是否需要在 结算页填写 支付密码 新版
    private VoucherDialog couponDialog;
    private PaymentMethodDialog paymentMethodDialog;
    private WalletApplyDialogB walletDialog;
    private ExposureManager exposureTracker;
    /**
     * Warning line inside the phone dialog; the send-code and verify responses write server
     * messages into it.
     */
    private TextView phoneWarnView;
    /**
     * Built but not shown by showPhoneVerifyDialog for each drawn response that has an address.
     * checkPhoneThenPay shows it. A successful verification or certain send-code errors dismiss
     * it.
     */
    private Dialog phoneDialog;
    /**
     * Last CPF dialog bound by bindCpfDialog; showCpfTips checks whether it is still showing so
     * that a second one is not opened on top.
     */
    private CustomViewDialog cpfDialog;
    /**
     * Token from the deep link handled in handleAction; it is sent with each checkout request.
     */
    private String paypalToken;
    /**
     * Intent extra that is sent unchanged with the pay request.
     */
    private String countryCurrency;
    /**
     * Add-card discount notices; each refreshPaymentMethods run replaces them with those of the
     * credit card entry.
     */
    private final List<DiscountNotice> discountNotices;
    /**
     * Read once in the constructor. When true, handlePayResponse shows SitePopupDialog and
     * onCheckoutReady shows no ship-site dialog; when false, both show the older ShipSiteDialog.
     */
    private boolean useNewSiteDialog;

    /**
     * Runs before onCreate, so it sets up only state that needs no views. It calls
     * AppConfig.preloadPaymentConfig, reads the site-dialog switch, and creates the message
     * handler and the shipping provider listener that bindListeners later hands to the address
     * widget.
     */
    public CheckoutActivity2() {
        AppConfig.getInstance().preloadPaymentConfig();
        pmPwdNeeded = false;
        pmPwdNeededV2 = false;
        useNewSiteDialog = AppConfig.getInstance().useNewSiteDialog();
        // The no-argument Handler constructor binds to the looper of the thread that creates the
        // activity. The handler carries the delayed CURP message and the runnables posted by
        // handlePayError and initView.
        handler = new messageHandler();
        // Called by the address widget with the chosen provider. It first logs a click event named
        // for the clicked provider. When the new provider is empty, it also logs an event named
        // for the provider that was active before. shippingProvider is overwritten only after
        // that, so the second check still sees the old value. It then reloads with the loading
        // layout.
        shippingProviderClickListener = new CheckoutAddress2.ShippingProviderClickListener() {
            @Override
            public void onProviderClick(String providerName) {
                if ("".equals(providerName)) {
                    TrackEvent trackEvent = new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-dhl-ck", new JSONObject());
                    EventTracker.track(trackEvent);
                } else if ("Hermes".equals(providerName)) {
                    TrackEvent trackEvent = new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-hermes-ck", new JSONObject());
                    EventTracker.track(trackEvent);
                }
                if (TextUtils.isEmpty(providerName)) {
                    if ("".equals(shippingProvider)) {
                        TrackEvent trackEvent = new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-dhl-cc", new JSONObject());
                        EventTracker.track(trackEvent);
                    } else if ("Hermes".equals(shippingProvider)) {
                        TrackEvent trackEvent = new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-hermes-cc", new JSONObject());
                        EventTracker.track(trackEvent);

                    }
                }
                shippingProvider = providerName;
                // 设置为 需要显示loading
                needReload = true;
                getData();
            }
        };
        discountNotices = new ArrayList<>();
    }

    /**
     * Runs the CPF and CURP checks only for their prompts; their boolean results are dropped, so
     * this does not stop any flow. It is called from initView for each drawn response and after
     * switching to PayPal from the CPF dialog.
     */
    private void validateAddress() {
        validateCpfForPayment();
        validateCurp();
    }

    /**
     * Builds, without showing, the bottom-sheet dialog that sends and checks an SMS code for the
     * delivery phone; checkPhoneThenPay shows it for unverified cash-on-delivery orders. Each call
     * creates a new Dialog and replaces phoneWarnView, so later callbacks update the newest build.
     */
    private void showPhoneVerifyDialog() {
        // 展示手机验证码弹框
        phoneDialog = new Dialog(this, R.style.BottomSheetDialogWithEditText);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_phonenumber_check, null, false);
        TextView tvPhoneNumber = dialogView.findViewById(R.id.tv_phone_number);
        EditText etSms = dialogView.findViewById(R.id.et_sms);
        TextView tvSend = dialogView.findViewById(R.id.tv_send);
        TextView tvVerify = dialogView.findViewById(R.id.tv_verify);
        TextView tvChange = dialogView.findViewById(R.id.tv_change_number);
        phoneWarnView = dialogView.findViewById(R.id.tv_warn);

        // 自定义点击事件，加下划线
        String value1 = getString(R.string.change_number_1);
        String value2 = getString(R.string.change_number_2);
        SpannableString spannable = new SpannableString(value1 + value2);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannable.setSpan(underlineSpan, value1.length(), (value1 + value2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Opens the address editor on the current address when there is one, then closes
                // the phone dialog in either case.
                CheckoutActivity2 self = CheckoutActivity2.this;
                if (self.checkoutResponse != null && self.checkoutResponse.address != null) {
                    self.self();
                    ShippingInfoActivity.start(self, CheckoutActivity2.this.checkoutResponse.address.id, false, false, false, "obmeza://checkout", -1, null, false);
                    ShippingInfoActivity.afterStart();
                }
                phoneDialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                // Overriding without calling super drops the default link colour and underline.
                // The text is drawn grey, and the underline comes from the separate UnderlineSpan.
                drawState.setColor(getResources().getColor(R.color.grey));
            }
        };
        spannable.setSpan(clickableSpan, value1.length(), (value1 + value2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChange.setText(spannable);
        tvChange.setLongClickable(false);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; long clicks on the same
        // view are turned off.
        tvChange.setMovementMethod(LinkMovementMethod.getInstance());

        if (checkoutResponse != null && checkoutResponse.address != null) {
            tvPhoneNumber.setText(checkoutResponse.address.delivery_phone);
        }

        // Clears an earlier warning, starts a 60-second countdown with one-second ticks on the
        // send button, and requests a new code for the address phone.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneWarnView != null) {
                    phoneWarnView.setText("");
                }
                new CountDownTimerUtil(tvSend, 60000L, 1000L).start();
                sendPhoneCode();
            }
        });

        // A non-empty code is checked against the delivery phone, and a successful check continues
        // into gotoPay. An empty field only shows a toast. With no response or no address, nothing
        // is sent.
        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etSms.getText().toString())) {
                    if (checkoutResponse != null && checkoutResponse.address != null) {
                        verifyPhoneCode3(checkoutResponse.address.delivery_phone, etSms.getText().toString());
                    }
                } else {
                   self();
                   self();
                   Toast.makeText(CheckoutActivity2.this, getString(R.string.verify_incorrent), Toast.LENGTH_SHORT).show();
                }
            }
        });

        phoneDialog.setContentView(dialogView);
        // Stretches the dialog to the full screen width and pins it to the bottom edge.
        Window window = phoneDialog.getWindow();
        if (window != null) {
            if (window.getAttributes() != null) {
                window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
            }
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Opens the address editor for the failed address with the server message attached.
     * handlePayError calls this one second after its postcode toast, so the finishing/destroyed
     * guard covers a screen closed in between. Toasts are cancelled first so the postcode toast
     * does not stay over the editor.
     */
    private void showAddressError(long addressId, ApiException e) {
        self();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ToastUtils.cancel();
        self();
        ShippingInfoActivity.start(this, addressId, false, true, true, "obmeza://checkout", -1, e.getMessage(), false);

    }

    /**
     * Each subscription ends with the activity lifecycle. Delivery changes, cart resets, activity
     * checks and coupon events each update their field and then call getData.
     */
    private void subscribeRxEvents() {
        RxBus.getInstance().toObservable(DeliveryChangeEvent.class).compose(lifecycle()).subscribe((event) -> this.onShippingUrlChanged(event));
        RxBus.getInstance().toObservable(CartResetEvent.class).compose(lifecycle()).subscribe((event) -> this.onPointsReset(event));
        RxBus.getInstance().toObservable(ActivityCheckEvent.class).compose(lifecycle()).subscribe(event -> onPromoApplied(event));
        RxBus.getInstance().toObservable(CouponEvent.class).compose(lifecycle()).subscribe(event2 -> onPromoEvent(event2));
    }

    /**
     * Puts the submit bar back in its plain state and rebinds its click state through showNoop. It
     * then writes the order total label, the amount and an optional tax note as one styled string.
     */
    private void updateTotalAmount(String totalAmt, String taxInfo) {
        binding.submitBar.setButtonText(R.string.submit_order);
        binding.submitBar.showPaypal(false);
        showNoop();

        // Spans start right after the label, and the amount is coloured red. With taxInfo, the
        // amount span ends at taxIndex, and the tax part, from the opening parenthesis to the end,
        // is grey and 12dp.
        int startIndex = getString(R.string.order_total_).length();

        if (TextUtils.isEmpty(taxInfo)) {
            SpannableString styledText = new SpannableString(getString(R.string.order_total_) + CommonUtils.nullToEmpty(totalAmt));
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), startIndex, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.submitBar.setTotalAmount(styledText);
        } else {
            // Example: a 7-character label followed by $25.00 and the note (incl.). Red covers
            // positions 7 to 13, taxIndex is 13 at the space, and the grey small text runs from
            // 14, the opening parenthesis, to the end.
            int taxIndex = startIndex + CommonUtils.nullToEmpty(totalAmt).length();

            SpannableString styledText = new SpannableString(getString(R.string.order_total_) + CommonUtils.nullToEmpty(totalAmt) + " (" + taxInfo + ")");
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), startIndex, taxIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_high_light_gray)), taxIndex + 1, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(12, true), taxIndex + 1, styledText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.submitBar.setTotalAmount(styledText);
        }
    }

    /**
     * Callback for SupplyEmailDialog after a card-invalid error; submission restarts from the
     * phone check.
     */
    private void continueAfterPhoneCheck() {
        checkPhoneThenPay();
    }

    /**
     * Decides whether the wallet row shows and clamps walletUsed, and it ends in refreshTotals on
     * every path. Cash on delivery with is_cod_wallet_payment 0 hides the row and drops the wallet
     * credit. Missing, non-numeric or unusable wallet data does the same. Otherwise the row shows
     * either the amount in use or the available balance.
     */
    private void updateWalletRow() {

        if (checkoutResponse != null && checkoutResponse.is_cod_wallet_payment == 0 && PaymentType.cod.name().equalsIgnoreCase(getPaymentType())) {
            walletUsed = BigDecimal.ZERO;
            binding.walletView.setVisibility(View.GONE);
        } else if (checkoutResponse == null || checkoutResponse.user_wallet == null || TextUtils.isEmpty(checkoutResponse.user_wallet.credit) || !checkoutResponse.user_wallet.credit.matches("-?[0-9]+(\\.[0-9]+)?") || !isWalletUsable()) {
            walletUsed = BigDecimal.ZERO;
            binding.walletView.setVisibility(View.GONE);
        } else {
            // walletUsed is clamped first to the order total, then to the balance. Example:
            // walletUsed 40, total_amount 25 and credit 20 give 25 and then 20, displayed as "- "
            // followed by the formatted 20.
            if (walletUsed.floatValue() > 0) {
                BigDecimal totalAmt = new BigDecimal(checkoutResponse.cart_info.total_amount);
                if (walletUsed.compareTo(totalAmt) > 0) {
                    walletUsed = totalAmt;
                }

                BigDecimal userCredit = new BigDecimal(checkoutResponse.user_wallet.credit);
                if (walletUsed.compareTo(userCredit) > 0) {
                    walletUsed = userCredit;
                }

                String format = CommonUtils.formatPrice(walletUsed.floatValue() + "");
                binding.walletView.setContentText("- " + format);
                binding.walletView.setVisibility(View.VISIBLE);
            } else {
                // No credit applied yet, so the balance, rounded down, plus the Available label is
                // shown as hint text.
                String value = CommonUtils.formatCredit(checkoutResponse.user_wallet.credit + "", RoundingMode.DOWN) + " " + getString(R.string.Available);
                binding.walletView.setContentHintText(value);
                binding.walletView.setVisibility(View.VISIBLE);
            }
        }
        refreshTotals();
    }

    /**
     * Queries wallet readiness for card and tokenized-card methods only when Play services reports
     * SUCCESS and the AppConfig switch is on; otherwise it marks Google Pay unavailable at once.
     * The asynchronous answer overwrites googlePayReady; if getResult throws, the field keeps its
     * value.
     */
    private void checkGooglePayReady() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS && AppConfig.getInstance().isGooglePayEnabled()) {
            PaymentsClient paymentsClient =
                    Wallet.getPaymentsClient(
                            this,
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                                    .build());
            IsReadyToPayRequest readyToPayRequest =
                    IsReadyToPayRequest.newBuilder()
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                            .build();
            paymentsClient
                    .isReadyToPay(readyToPayRequest)
                    .addOnCompleteListener(
                            new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Task<Boolean> task) {
                                    try {
                                        googlePayReady = task.getResult(ApiException.class);
                                    } catch (Exception exception) {

                                    }
                                }
                            });
        } else {
            googlePayReady = false;
        }
    }

    /**
     * Ignores taps within 400 ms of the last one, logs the click, and opens the payment picker
     * with no follow-up action.
     */
    private void onPaymentMethodClick(View caller) {

        if (CommonUtils.isFastClick(400L)) {
            return;
        }

        EventTracker.track(new TrackEvent(this.getPageUrl(), this.getLanguage2(), "checkout-payment-001", new JSONObject()));
        showPaymentDialog(null);
    }

    /**
     * True whenever AppConfig forces the wallet row on; otherwise true only for a positive
     * balance, so a zero or negative credit hides the row. user_wallet must be non-null when this
     * runs.
     */
    private boolean isWalletUsable() {
        if (AppConfig.getInstance().isWalletAlwaysShown()) {
            return true;
        } else {
            return !(NumberParser.parseFloat(checkoutResponse.user_wallet.credit) <= 0);
        }
    }

    /**
     * Uses a longer 1000 ms tap guard before logging the click and opening the wallet flow.
     */
    private void onWalletClick(View caller) {
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        EventTracker.track(new TrackEvent(this.getPageUrl(), this.getLanguage2(), "checkout-wallet-001", new JSONObject()));
        showWalletApply();
    }

    /**
     * finalBuyButtonState was fixed when showNoop bound this listener. A missing address opens the
     * add-address prompt, and no payment opens the picker. A method missing its bank opens the
     * picker scrolled to the bank list, with a toast. Anything else goes through the phone check
     * into gotoPay and logs submit_order.
     */
    private void onSubmitClick(int finalBuyButtonState, View caller) {

        if (CommonUtils.isFastClick(400L)) {
            return;
        }

        binding.submitBar.setColor(finalBuyButtonState == 2);

        NewPaymentMethod paymentMethod = selectedPayment;

        LeakStatus leakType = paymentMethod == null ? null : paymentMethod.infoLeak();

        if (checkoutResponse.address == null) {
            showAddressLeakDialog();
        } else if (selectedPayment == null) {
            showPaymentDialog(null);
        } else {
            if (leakType == LeakStatus.leakBank) {
                showPaymentDialog(i -> i.scrollToBank(500L));
                ToastUtils.showLong(this, getString(R.string.select_bank));
            } else {
                checkPhoneThenPay();

                EventTracker.track(new TrackEvent("obmeza://checkout", "obmeza://checkout", "submit_order", new JSONObject()));
            }
        }
    }

    /**
     * Skips taps within 400 ms, logs the click and opens the product list; it returns null on both
     * paths.
     */
    private kotlin.u onMyBagClick() {
        if (CommonUtils.isFastClick(400L)) {
            return null;
        }
        EventTracker.track(new TrackEvent(this.getPageUrl(), this.getLanguage2(), "checkout-my_bag-001", new JSONObject()));
        showProductList();
        return null;
    }

    /**
     * Opens the address editor and passes a callback that marks the state and/or city layouts
     * selected, matching the flags from validateStateCity. The callback does nothing when the
     * editor is missing or destroyed, and each layout is touched only if it is found.
     */
    private void highlightStateCity(boolean edit_state, boolean edit_city, View view) {
        Action3<ShippingInfoActivity, ShippingAddressBean, Void, Void> launcher = (ad, b, v) -> {
            if (ad != null && !ad.isPageDestroyed()) {
                View stateLayout = ad.findViewById(R.id.stateLayout);
                View cityLayout = ad.findViewById(R.id.ll_city);

                if (edit_state && edit_city) {
                    if (stateLayout != null) {
                        stateLayout.setSelected(true);
                    }
                    if (cityLayout != null) {
                        cityLayout.setSelected(true);
                    }
                } else if (edit_state) {
                    if (stateLayout != null) {
                        stateLayout.setSelected(true);
                    }
                } else if (edit_city) {
                    if (cityLayout != null) {
                        cityLayout.setSelected(true);
                    }
                }
            }
            return null;
        };

        self();
        ShippingInfoActivity.startWithCallback(this, checkoutResponse.address.id, false, false, false, this.getPageUrl(), -1, null, false, launcher);
        ShippingInfoActivity.afterStart();
    }

    /**
     * Handler for the CPF dialog's fill button. It opens the current address in the editor with
     * request code 1021, so a cancelled return reruns the CPF check in onActivityResult, and then
     * closes the CPF dialog.
     */
    private void onPhoneVerifyOk(Object view) throws Exception {

        self();
        ShippingInfoActivity.start(this, checkoutResponse.address.id, false, false, true, "obmeza://checkout", 1021, null, false);
        ShippingInfoActivity.afterStart();
        cpfDialog.dismiss();
    }

    /**
     * Handler for the CPF dialog's PayPal option. After the switch, the CPF/CURP prompts are
     * evaluated again for the new payment type, and any installment plan held by the payment
     * dialog is reset before the CPF dialog closes.
     */
    private void onPaypalSelected(Object view) throws Exception {
        // 选择 paypal 支付
        selectPaypal();

        // 再次进行 地址检查
        validateAddress();

        InstallmentPlanController helper = getPaymentDialog().getInstallmentHelper();
        if (helper != null) {
            helper.reset();
        }

        cpfDialog.dismiss();
    }

    /**
     * Target of the delayed CURP message. messageHandler passes -1, and the value is not used; the
     * editor opens on the "other" field.
     */
    private void retryAddressValidation(int pos) {
        showOtherInfoDialog();
    }

    /**
     * Keeps the dialog so showCpfTips can see that it is open, and binds both buttons through
     * click streams that end when the activity is destroyed.
     */
    private void bindCpfDialog(CustomViewDialog dialog) {

        cpfDialog = dialog;

        com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findView(R.id.btn_fill_cpf))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(v -> onPhoneVerifyOk(v));

        com.jakewharton.rxbinding2.view.RxView.clicks(dialog.findView(R.id.tv_paypal))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(v -> onPaypalSelected(v));
    }

    /**
     * Used by the ID-number prompt from validateIdNumber. It opens the editor on the current
     * address and selects the "other" input when the callback runs, unless the editor is gone by
     * then.
     */
    private void highlightOtherField(View view) {

        Action3<ShippingInfoActivity, ShippingAddressBean, Void, Void> launcher = (ad, b, v) -> {
            if (ad == null || ad.isPageDestroyed()) {
                return null;
            }
            View otherField = ad.findViewById(R.id.otherEtWT);
            if (otherField != null) {
                otherField.setSelected(true);
            }
            return null;
        };
        self();
        ShippingInfoActivity.startWithCallback(this, checkoutResponse.address.id, false, false, false, getPageUrl(), -1, null, false, launcher);
        ShippingInfoActivity.afterStart();
    }

    @Override
    public long getVoucherId() {
        return voucherId;
    }

    @Override
    public void setVoucherId(long id) {
        this.voucherId = id;
    }

    /**
     * Only logs the cancel choice of the add-address prompt.
     */
    private void onCancelClick(View view) {

        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_cancel", new JSONObject());
        EventTracker.track(event);
    }

    /**
     * Same as highlightOtherField, but used by the PAN prompt from validateIndiaPan.
     */
    private void highlightOtherFieldAlt(View view) {
        Action3<ShippingInfoActivity, ShippingAddressBean, Void, Void> launcher = (ad, b, v) -> {
            if (ad == null || ad.isPageDestroyed()) {
                return null;
            }
            View otherField = ad.findViewById(R.id.otherEtWT);
            if (otherField != null) {
                otherField.setSelected(true);
            }
            return null;
        };
        self();
        ShippingInfoActivity.startWithCallback(this, checkoutResponse.address.id, false, false, false, getPageUrl(), -1, null, false, launcher);
        ShippingInfoActivity.afterStart();
    }

    /**
     * Opens the editor with address id 0 and the final boolean true. It is used by the address
     * widget, the add-address prompt and the timed auto-jump in initView.
     */
    public void openAddAddress() {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "checkout-address-001", new JSONObject());
        EventTracker.track(event);
        self();
        ShippingInfoActivity.start(this, 0L, false, false, true, "obmeza://checkout", -1, null, true);
        ShippingInfoActivity.afterStart();
    }

    private void onAddAddressClick(View view) {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_to_add", new JSONObject());
        EventTracker.track(event);
        openAddAddress();
    }

    /**
     * Launches checkout with its promo and delivery choices. In readIntentExtras, cardType becomes
     * the bare selected payment method and a non-empty expressMode replaces deliveryMethod.
     * quick_pay is not set, so it reads false.
     */
    public static void start2(Context ctx, long voucherId, String coupon, String cardType, String deliveryMethod, String expressMode) {
        Intent i = new Intent(ctx, CheckoutActivity2.class);
        i.putExtra("voucher_id", voucherId);
        i.putExtra("coupon", coupon);
        i.putExtra("delivery_method", deliveryMethod);
        i.putExtra("firstType", cardType);
        i.putExtra("express_mode", expressMode);
        ctx.startActivity(i);
    }

    /**
     * Used by validatePhone: opens the editor and selects the phone input, unless the editor is
     * gone by the time the callback runs.
     */
    private void highlightPhoneField(View view) {

        Action3<ShippingInfoActivity, ShippingAddressBean, Void, Void> launcher = (ad, b, v) -> {
            if (ad == null || ad.isPageDestroyed()) {
                return null;
            }
            View otherField = ad.findViewById(R.id.phoneEtWT);
            if (otherField != null) {
                otherField.setSelected(true);
            }
            return null;
        };


        self();
        ShippingInfoActivity.startWithCallback(this, checkoutResponse.address.id, false, false, false,
                getPageUrl(), -1, null, false, launcher);

        ShippingInfoActivity.afterStart();
    }

    /**
     * doOnError hook: a failed load drops the previous response, so onErrors falls back to the
     * content layout and a toast. Errors raised after this stage, such as from the currency
     * request, do not pass here, so the newly applied response survives and onErrors still draws
     * it.
     */
    private void clearResponseOnError(Throwable ef) throws Exception {
        checkoutResponse = null;
    }

    /**
     * A non-empty coupon code takes precedence and zeroes voucherId. Otherwise coupon is emptied
     * and the event's voucher id is used. The coupon dialog is closed and the order reloads with
     * the loading layout.
     */
    private void handlePromoEvent(CouponEvent event) {
        String codes = event.getCoupon();
        long composedVoucherId = event.getVoucherId();

        if (!TextUtils.isEmpty(codes)) {
            coupon = codes;
            voucherId = 0L;
        } else {
            coupon = "";
            voucherId = composedVoucherId;
        }
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
        needReload = true;
        getData();
    }

    /**
     * Target of the delayed CURP check. The destroyed check matters because this runs 800 ms after
     * validateCurp posted it. It then opens the editor with the "other" input selected.
     */
    private void showOtherInfoDialog() {
        if (isPageDestroyed()) {
            return;
        }
        Action3<ShippingInfoActivity, ShippingAddressBean, Void, Void> launcher = (ad, b, v) -> {
            if (ad == null || ad.isPageDestroyed()) {
                return null;
            }
            View otherField = ad.findViewById(R.id.otherEtWT);
            if (otherField != null) {
                otherField.setSelected(true);
            }
            return null;
        };


        self();
        ShippingInfoActivity.startWithCallback(this, checkoutResponse.address.id, false,
                false, true, "obmeza://checkout",
                -1, null, false, launcher);
        ShippingInfoActivity.afterStart();
    }

    @Nullable
    @Override
    public View createContentView() {
        // Inflates the data-bound layout against a throwaway FrameLayout so its root layout params
        // resolve, without attaching it. The binding is then used for every view update.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.checkout_activity_checkout2, new FrameLayout(this), false);
        return binding.getRoot();
    }

    /**
     * map step on the main thread. It stores the response and prepares the payment list and the
     * customer service view before onAfter draws anything, then passes the same object downstream.
     */
    public CheckoutResponse2 applyResponse(CheckoutResponse2 bean) {

        applyCheckoutResponse(bean);

        return bean;

    }

    /**
     * Clears AppConfig's checkout cache, stores the response, and then filters and reconciles its
     * payment methods. refreshPaymentMethods must run after the assignment because it reads the
     * field rather than a parameter.
     */
    private CheckoutResponse2 applyCheckoutResponse(CheckoutResponse2 response) {
        AppConfig.getInstance().setCheckoutCache(null);
        this.checkoutResponse = response;
        this.refreshPaymentMethods();

        bindCustomerService();

        return response;
    }

    private void bindCustomerService() {
        binding.customerServiceView.initViewByData(checkoutResponse.getCustomer_service_info());
    }

    /**
     * Lazily created second exposure tracker, used for the once-only exposure of the wallet
     * prompt.
     */
    private ExposureManager getExposureTracker() {
        if (exposureTracker == null) {
            exposureTracker = new ExposureManager(this);
        }
        return exposureTracker;
    }

    /**
     * Turns a successful pay response into the next step. A ship-site response shows the site
     * dialog and stops. Otherwise an OrderExposure is posted, and the user goes to an HTML
     * verification page, to a verification URL or, with neither, to order confirmation. paying is
     * cleared on every path.
     */
    private void handlePayResponse(PayResponse response) {

        if (response.showShipSiteDialog(useNewSiteDialog)) {
            if (useNewSiteDialog) {
                new SitePopupDialog(this, response.site_popup, response.getSiteInfo()).show();
            } else {
                ShipSiteDialog shipSiteDialog = new ShipSiteDialog(this);
                shipSiteDialog.setData(response.skus, response.getSiteInfo(), response.prompt_text);
                shipSiteDialog.show();
            }
            paying = false;
            return;
        }
        // Posted only for responses that passed the ship-site check.
        RxBus.getInstance().post(new OrderExposure(checkoutResponse, getPaymentType()));
        String additionalHtml = response.auth_html;
        // An auth_html page wins over authUrl. It is loaded into the web dialog with request code
        // 1010, and onActivityResult turns a cancelled result from it into an alert. An
        // IllegalArgumentException while opening is swallowed.
        if (!TextUtils.isEmpty(additionalHtml)) {
            try {
                InviteShareDialog dialog1 = new InviteShareDialog(CheckoutActivity2.this);

                dialog1.setUrl("");
                dialog1.setHtml(additionalHtml);
                dialog1.setSource("obmeza://checkout");
                dialog1.setRequestCode(1010);
                dialog1.open();
            } catch (IllegalArgumentException ignored) {

            }

        } else {

            String authUrl = response.authUrl;
            // Without a verification URL, a non-zero orderID opens confirmation; an orderID of 0
            // leaves the user on this screen.
            if (CommonUtils.isBlank(authUrl)) {
                long orderId = response.orderID;
                if (orderId != 0L) {
                    gotoConfirmation(orderId);
                }
            } else {
                // The URL is parsed as a deep link, and its "url" parameter is the page opened.
                // When adyen3DInfo is present, it travels along as JSON extra data.
                DeepLinkUtils.DeepLinkData result = DeepLinkUtils.parseUrl(authUrl);
                String authHtml = null;
                if (response.adyen3DInfo != null) {
                    authHtml = GsonProvider.get().toJson(response.adyen3DInfo);
                }
                InviteShareDialog dialog = new InviteShareDialog(CheckoutActivity2.this);

                dialog.setUrl(result.params.get("url"));
                dialog.setSource("obmeza://checkout");
                dialog.setRequestCode(1010);
                dialog.setExtraData(authHtml);
                dialog.open();
            }

        }
        paying = false;
    }

    /**
     * Google Pay goes through the regular pay request, using the payment platform from the
     * response and the token from the wallet sheet.
     */
    private void payWithGooglePay(String token) {
        requestPay(PaymentType.googlepay.name(),
                checkoutResponse.getPaymentPlatform(), token);
    }

    /**
     * The only place that fetches the checkout preview. Every field the user can change is sent,
     * so the server returns totals for the current choices. needReload decides between the full
     * loading layout and a quiet reload.
     */
    @Override
    protected void getData() {
        if (needReload) {
            showLoadingLayout();
            needReload = false;

        } else {
            hideLoadingLayout();
        }
        String paymentType = getPaymentType();
        String cardToken = getCardToken();
        if (pendingSource != null) {
            walletUsed = BigDecimal.ZERO;
        }
        // Chain order: processCheckoutResponse runs on the raw response, and a failure clears the
        // stored response. applyResponse then stores and prepares the response on the main thread.
        // resolvePaymentCurrency may issue a currency change on the io thread. Results arrive on
        // the main thread, and the subscription ends on activity destroy.
        ApiClient.checkoutService().getCheckoutInfo2(voucherId, deliveryMethod, shippingProvider, coupon, paymentType,
                walletUsed.toString(), cardToken, fetchMode, pendingSource, paypalToken,
                binding.tipFeesView.which())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .doOnNext(this::onCheckoutInfoLoaded)
                .doOnError(this::clearResponseOnError)
                .compose(ApiClient.mainThread())
                .map(this::applyResponse)
                .compose(ApiClient.ioThread())
                .flatMap(this::resolvePaymentCurrency)
                .compose(ApiClient.mainThread())
                .subscribe(new BaseObserver<CurrencyBean>(this) {
                    // Reached only when resolvePaymentCurrency issued a currency request. The
                    // global setting is applied. Currency-change handling runs only when
                    // updateGlobalSetting reports a change and the old currency differs from the
                    // new one.
                    @Override
                    public void onResponse(CurrencyBean bean) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (bean != null && bean.globalSetting != null) {
                            GlobalSetting globalSetting = bean.globalSetting;
                            String currency = ObmezaApplication.getCurrency();
                            boolean dirty = ObmezaApplication.getInstance().updateGlobalSetting(globalSetting, true);
                            if (dirty && currency != null && !currency.equals(globalSetting.currency)) {
                                CurrencySettingHelper.Companion.onCurrencyChanged(CheckoutActivity2.this, null);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (checkoutResponse != null && checkoutResponse.getProductNum() > 0) {
                            dismissDialog();
                            hideLoadingDialog();
                            onCheckoutFinished();
                            CheckoutActivity2.this.onCheckoutReady();
                            updateShippingVisibility();
                        } else {
                            showContentLayout();
                        }
                    }

                    @Override
                    public void onErrors(Throwable ef) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (checkoutResponse != null && checkoutResponse.getProductNum() > 0) {
                            onAfter();
                        } else {
                            showContentLayout();
                            self();
                            ToastUtils.showShort(CheckoutActivity2.this, ef.getMessage());
                        }
                    }
                });
        // The arguments were evaluated when the request was built, so these resets affect only
        // later requests.
        fetchMode = 0;
        pendingSource = null;

    }

    private void onCheckoutFinished() {

    }

    /**
     * Runs on the io thread after applyResponse has stored the response. The first list entry
     * whose pm matches the current type, ignoring case, and that names a switch currency produces
     * the currency-change request. With no match, no list or no selection, an empty Observable is
     * returned, so onResponse is skipped.
     */
    private ObservableSource resolvePaymentCurrency(CheckoutResponse2 response) throws Exception {
        String paymentType = getPaymentType();

        if (checkoutResponse != null && checkoutResponse.payment_method_list != null) {

            if (!checkoutResponse.payment_method_list.isEmpty() && !TextUtils.isEmpty(paymentType)) {
                final int size = checkoutResponse.payment_method_list.size();
                for (int i = 0; i < size; i++) {
                    NewPaymentMethod payment = checkoutResponse.payment_method_list.get(i);
                    if (payment != null && paymentType.equalsIgnoreCase(payment.getPm()) && !TextUtils.isEmpty(payment.getSwitch_currency())) {
                        return ApiClient.currencyService().setCurrency(payment.getSwitch_currency());
                    }
                }
            }
        }
        return io.reactivex.Observable.empty();
    }

    /**
     * @param token google pay 之类的支付的时候需要在这传递 token
     */
    private void requestPay(String strPaymentType, String paymentPlatform, String token) {
        // Builds and sends the order payment. Risk session ids, the address id, the card token,
        // device info, the selected bank, the CVV and the additional fields are gathered here.
        // Success goes to handlePayResponse, server errors go to handlePayError through
        // selfErrorHandle, and other failures are logged.
        showLoadingDialog();

        // Missing risk profiles are sent as empty session ids rather than null.
        String securityInfoClientStr = cyberSourceRisk == null ? "" : cyberSourceRisk.sessionId;
        String securityInfoServerStr = dalsaLioRisk == null ? "" : dalsaLioRisk.sessionId;
        long addressId = checkoutResponse.getDeliveryId();
        String creditCardToken = getCardToken();
        String clientToken = CommonUtils.getClientToken();
        ThreeInfoParent info = new ThreeInfoParent(clientToken, CommonUtils.getClientInfo());
        // The client token and client info are serialised with Gson and reparsed as a JSONObject;
        // if that fails, the request carries null.
        JSONObject toJsonObESI = null;
        try {
            Gson gson = GsonProvider.get();
            String esi = gson.toJson(info);
            toJsonObESI = new JSONObject(esi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bankId = (selectedPayment != null && selectedPayment.getUserSelectedBank() != null) ? selectedPayment.getUserSelectedBank().getId() : "";
        // The CVV from the payment dialog counts only after its OK button was pressed; otherwise
        // an empty string is used.
        Cvv info2 = (selectedPayment != null ? selectedPayment.getUserSelectedCvv2() : null);
        String selectedCvv = "";
        if (info2 != null && info2.getUserClickOkButton()) {
            selectedCvv = info2.getUserSelectedCvv();
        }
        // Only the additional fields the user filled in are sent, keyed by each field's key. The
        // server receives the object as a JSON string, which is "{}" when there are none.
        JSONObject parameters2 = new JSONObject();
        if (selectedPayment != null && selectedPayment.getParameters_additional() != null) {
            for (int i = 0; i < selectedPayment.getParameters_additional().size(); i++) {
                AdditionalParameter temp = (AdditionalParameter) selectedPayment.getParameters_additional().get(i);
                if (!TextUtils.isEmpty(temp.getUserSelectedInput_content())) {
                    try {
                        parameters2.put(temp.getKey(), temp.getUserSelectedInput_content());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // With no installment helper, the request asks for 1 installment. The CVV sent depends on
        // the password mode: the payment dialog's CVV when pmPwdNeededV2 is set, otherwise the one
        // from InputCardCvvDialog. The card token fills two parameters.
        InstallmentPlanController helper = getPaymentDialog().getInstallmentHelper();
        ApiClient.paymentService()
                .requestPay(toJsonObESI,
                        checkoutResponse.cart_info.id,
                        checkoutResponse.voucher_id,
                        checkoutResponse.coupon,
                        addressId,
                        checkoutResponse.shipping_info.delivery_method,
                        shippingProvider,
                        creditCardToken,
                        creditCardToken,
                        String.valueOf(walletUsed.floatValue()), securityInfoClientStr, securityInfoServerStr,
                        quickPay ? 1 : 0,
                        strPaymentType,
                        bankId,
                        paymentPlatform,
                        token,
                        AppConfig.getInstance().getAdId(),
                        AppConfig.getInstance().getAppsflyerId(),
                        GsonProvider.get().toJson(ObmezaApplication.getInstance().getGlobalSetting()),
                        helper == null ? 1 : helper.getInstallments(),
                        0,
                        1,
                        countryCurrency,
                        pmPwdNeededV2 ? selectedCvv : this.cvv, binding.tipFeesView.which(),
                        parameters2.toString()

                )
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.mainThread())
                .subscribe(new BaseObserver<PayResponse>(this) {
                    @Override
                    public void onResponse(PayResponse arg) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        handlePayResponse(arg);
                    }

                    // Clears paying, then logs the result code and message with immediate upload.
                    // HttpException gives the HTTP status and reason, ApiException gives the
                    // server code and message, and anything else gives code 0 with the exception
                    // message.
                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        paying = false;
                        int code = 0;
                        String message = null;
                        if (e instanceof HttpException) {
                            code = ((HttpException) e).code();
                            message = ((HttpException) e).message();
                        } else if (e instanceof ApiException) {
                            message = ((ApiException) e).getErrorMessage();
                            code = ((ApiException) e).getCode();
                        } else {
                            message = e.getMessage();
                        }
                        JSONObject props = new JSONObject();
                        try {
                            props.put("message", message);
                            props.put("result_code", code);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        TrackEvent trackEvent = new TrackEvent(CheckoutActivity2.this.getPageUrl(), getLanguage2(), "checkout-pay-result-001", props);
                        trackEvent.setUploadNow(true);
                        EventTracker.track(trackEvent);
                    }

                    // Hands the ApiException to handlePayError together with the address id
                    // captured before the call.
                    @Override
                    public void selfErrorHandle(ApiException e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        handlePayError(e, addressId);
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }
                });
    }

    /**
     * Hides the shipping row only when there is no address and also no cart info or a first order;
     * with an address, the row is always visible. Example: no address with is_first_order false
     * still shows the row.
     */
    private void updateShippingVisibility() {
        if (checkoutResponse == null || checkoutResponse.address == null) {
            if (checkoutResponse == null || checkoutResponse.cart_info == null || checkoutResponse.cart_info.is_first_order) {
                binding.shippingView.setVisibility(View.GONE);
                return;
            }
        }
        binding.shippingView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a pay error to a prompt. The error payload is first reparsed as a PayResponse, and
     * ifNeedRefresh reloads the order and suppresses the generic error dialog. Every path ends by
     * counting the failure.
     */
    private void handlePayError(ApiException e, long addressId) {
        boolean isV3Countdown = false;
        String checkoutResp = GsonProvider.get().toJson(e.getData());
        if (!TextUtils.isEmpty(checkoutResp)) {
            try {
                PayResponse response = GsonProvider.get().fromJson(checkoutResp, PayResponse.class);
                if (response != null && response.ifNeedRefresh) {
                    getData();
                    isV3Countdown = true;
                }
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
        // Invalid postcode: a toast now, then the address editor opens one second later through
        // the handler, which onDestroy clears.
        if (e.isPostcodeInvalid()) {
            ToastUtils.showCustom(this, null, e.getMessage() == null ? getString(R.string.postcode_invalidate_prompt) : e.getMessage(), Toast.LENGTH_SHORT, 0);
            handler.postDelayed(() -> {
                showAddressError(addressId, e);
            }, 1000L);
        } else if (e.isCardInvalid()) {
            String creditCard = getCardToken();
            SimpleCallback action = () -> {
                continueAfterPhoneCheck();
            };

            SupplyEmailDialog.Builder builder = new SupplyEmailDialog.Builder();
            builder.setContext(this);
            builder.setCardToken(creditCard);
            builder.setCallback(action);
            Dialog dialog = builder.build();
            if (dialog != null) {
                dialog.show();
            }
        } else if (e.isAlert()) {
            String message = CommonUtils.nullToEmpty(e.getMessage());
            MessageDialogs.show(this, message, null);
        } else if (e.isCvvInvalid()) {
            cvv = "";
            payFailCount = 0;
            String message = e.getMessage();
            MessageDialogs.show(this, message, null);
        } else {
            if (!TextUtils.isEmpty(e.getMessage())) {
                AlertDialogHelper.show(this, e.getMessage(), null);
            } else if (!isV3Countdown) {
                String err = getString(R.string.payment_info_error);
                showPayErrorDialog(err);
            }

        }
        // The second counted failure clears the stored CVV. Example: the first failure leaves the
        // count at 1 and keeps cvv; the second reaches 2, clears cvv and resets the count to 0.
        payFailCount++;
        if (payFailCount >= 2) {
            cvv = "";
            payFailCount = 0;
        }
    }

    /**
     * @return true - 已弹出补全州/城市的提示; false - 无需提示
     */
    private boolean validateStateCity() {
        boolean tips_state = false;
        boolean tips_city = false;
        ShippingAddressBean address = checkoutResponse.address;
        String state_empty = address.delivery_state;
        String city_empty = address.delivery_city;

        if (state_empty == null || "".equals(state_empty)) {
            if (checkoutResponse.address.is_need_state == 1) {
                tips_state = true;
            }
        }

        if (city_empty == null || "".equals(city_empty)) {
            if (checkoutResponse.address.is_need_city == 1) {
                tips_city = true;
            }
        }

        String msg = null;

        if (tips_city) {
            msg = getString(R.string.city_info_tip);
        } else {
            msg = getString(R.string.state_info_tip);
        }


        final boolean tips_state_f = tips_state;
        final boolean tips_city_f = tips_city;

        if (tips_state || tips_city) {
            AlertDialogHelper.show(this, msg, (v) -> {
                highlightStateCity(tips_state_f, tips_city_f, v);
            });
            return true;
        }
        return false;
    }

    /**
     * doOnNext step. It runs on the raw response before any thread switch in the chain, so the
     * product list is reshaped before applyResponse stores it.
     */
    private void onCheckoutInfoLoaded(CheckoutResponse2 response) throws Exception {
        processCheckoutResponse(response);
    }

    /**
     * Prepares a raw response. It copies the payment password flags through AppConfig, starts risk
     * profiling, closes the screen when there are neither rule products nor products, and merges
     * rule products into the product list.
     */
    private void processCheckoutResponse(CheckoutResponse2 response) {
        if (response != null) {
            // The flags are stored in AppConfig and then read back, so these fields hold whatever
            // AppConfig keeps.
            AppConfig.getInstance().setPmPwdNeed(response.is_pm_pwd_need);
            pmPwdNeeded = AppConfig.getInstance().isPmPwdNeed();
            AppConfig.getInstance().setPmPwdNeedV2(response.is_pm_pwd_need_v2);
            pmPwdNeededV2 = AppConfig.getInstance().isPmPwdNeedV2();
            int shippingGeCheckout = response.shipping_ge_checkout_v1;
        }
        if (response != null) {
            CheckoutChannelInfo channelInfo = response.channelInfo;
            if (channelInfo != null) {
                cyberSourceRisk = channelInfo.cyberSource;
                dalsaLioRisk = channelInfo.dalsalio;
                initRiskProfiling(cyberSourceRisk, dalsaLioRisk);
            }
        }
        // A response with no rule products and no products ends the activity instead of showing an
        // empty checkout.
        if (response.rule_products.isEmpty() && response.products.isEmpty()) {
            finish();
            return;
        }
        // 把活动商品合并到商品列表的最前面
        List<Cart_records> ruleRecords = null;
        // Each rule record is tagged with its group's rule_product_type and activity_tag, and all
        // groups are gathered in order into ruleRecords.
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
        // For each rule record, products with the same rule type and sku_id lose their rule type.
        // They are dropped when their quantity is 0 or less or rule_status is 0. After a removal,
        // i and size step back so the shifted next item is still checked. Example: a rule record
        // for sku 7 turns products [sku 7 qty 0, sku 9] into [sku 9].
        if (ruleRecords != null) {
            for (Cart_records record : ruleRecords) {
                int size = response.products.size();
                for (int i = 0; i < size; i++) {
                    Cart_records product = response.products.get(i);
                    if (TextUtils.equals(record.rule_product_type, product.rule_product_type)
                            && record.sku_id == product.sku_id) {
                        product.rule_product_type = "";
                        if (product.quantity <= 0 || product.rule_status == 0) {
                            response.products.remove(i);
                            i--;
                            size--;
                        }
                    }
                }
            }
            // The collected rule records go to the front of the list, in group order.
            response.products.addAll(0, ruleRecords);
        }
    }

    /**
     * Starts one profiling session for each risk provider present. The first uses its org id and
     * unionSessioId. The second uses its org id and session id, 20-second connection and profile
     * timeouts, 3 retries and location registration. Exceptions from the second are swallowed so
     * checkout continues; the completion callbacks do nothing.
     */
    private void initRiskProfiling(Risk cyberSource, Risk dalsaLio) {
        if (cyberSource != null) {
            Config config = new Config().setOrgId(cyberSource.orgId).setFPServer("h.online-metrix.net")
                    .setContext(getApplicationContext());
            TrustDefender.getInstance().init(config);
            TrustDefender.getInstance().doProfileRequest(cyberSource.unionSessioId, new ProfileCallback());
        }
        if (dalsaLio != null) {
            try {
                TMXProfilingConnections connections = new TMXProfilingConnections();
                TimeUnit unit = TimeUnit.SECONDS;
                TMXProfilingConnections profilingConnections = connections.setConnectionTimeout(20, unit).setRetryTimes(3);
                TMXConfig config = new TMXConfig().setOrgId(dalsaLio.orgId).setContext(getApplicationContext())
                        .setProfilingConnections(profilingConnections).setProfileTimeout(20, unit)
                        .setRegisterForLocationServices(true);
                TMXProfiling.getInstance().init(config);
                TMXProfilingOptions options = new TMXProfilingOptions().setCustomAttributes(new ArrayList<>());
                options.setSessionID(dalsaLio.sessionId);
                TMXProfiling.getInstance().profile(options, new tmxCallback());
            } catch (Exception ignored) {
            }
        }
    }

    @DebugTrace
    private void gotoConfirmation(long orderId) {
        self();
        OrderConfirmationAct.start(this, orderId);
    }

    /**
     * Shows the CURP toast when the code for the delivery country equals the literal in the test
     * and the "other" field is empty, then queues the editor jump 800 ms later. If that message is
     * already queued, it returns false without queuing another. A true result means a new prompt
     * was scheduled.
     */
    private boolean validateCurp() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if ("".equalsIgnoreCase(CountryCodeUtils.getCode(checkoutResponse.address.delivery_country)) && TextUtils.isEmpty(checkoutResponse.address.other)) {
                ToastUtils.show(this, getString(R.string.curp_empty), 1);

                if (handler.hasMessages(MessageType.CURP_EMPTY.ordinal())) {
                    return false;
                }

                IntCallback action = this::retryAddressValidation;
                Message msg = handler.obtainMessage();
                msg.what = MessageType.CURP_EMPTY.ordinal();
                msg.obj = action;
                handler.sendMessageDelayed(msg, 800L);
                return true;
            }
        }
        return false;
    }

    /**
     * After a payment change, the CVV and the wallet amount are reset and the order reloads with
     * the loading layout. Nothing happens before the first response.
     */
    private void refreshAfterPaymentChange() {
        if (checkoutResponse == null) {
            return;
        }
        cvv = "";
        walletUsed = BigDecimal.ZERO;
        needReload = true;
        getData();
    }

    /**
     * Draws a new response. It rebuilds the phone dialog, shows the old ship-site dialog when due,
     * settles the promo state, fills the views via initView, sends the one-time analytics and
     * passes tip fees to their view.
     */
    private void onCheckoutReady() {

        if (checkoutResponse != null && checkoutResponse.address != null) {
            showPhoneVerifyDialog();
        }

        if (checkoutResponse != null && checkoutResponse.showShipSiteDialog() && !useNewSiteDialog) {
            ShipSiteDialog shipSiteDialog = new ShipSiteDialog(this);
            shipSiteDialog.setData(checkoutResponse.skus, checkoutResponse.getSiteInfo(), checkoutResponse.prompt_text);
            shipSiteDialog.show();
        }

        // code_apply_fail_tips 可以清 优惠信息
        String errorMessage = checkoutResponse.getCode_apply_fail_tips();
        if (!TextUtils.isEmpty(errorMessage)) {
            coupon = "";
            voucherId = 0L;
            setPromocodeInfo(null);
            ToastUtils.showLong(this, errorMessage);
        } else {

            // After an ActivityCheckEvent, a stored promo whose value equals the satisfied code
            // becomes the coupon, and the stored info is cleared. promoApplied stays true after
            // this.
            if (promoApplied && getPromocodeInfo() != null && checkoutResponse.getSatisfied_promo_code() != null && getPromocodeInfo().promocode_value.equals(checkoutResponse.getSatisfied_promo_code().promocode_value)) {
                setPromocodeInfo(null);
                coupon = checkoutResponse.getSatisfied_promo_code().promocode_value;
            }
        }

        initView();

        // The analytics carry the sku ids of the current products as a JSON array string, for
        // example ["12","34"].
        if (!analyticsSent) {
            analyticsSent = true;
            if (checkoutResponse != null && (checkoutResponse.products != null && checkoutResponse.products.size() > 0)) {
                JSONArray array = new JSONArray();
                Map<String, Object> map = new HashMap<>();

                for (int i = 0; i < checkoutResponse.products.size(); i++) {
                    if (checkoutResponse.products.get(i) != null) {
                        array.put("" + checkoutResponse.products.get(i).sku_id);
                    }
                }


                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", array.toString());
                self();
                AnalyticsTracker.logFacebookEventIfEnabled(this, "fb_mobile_initiated_checkout", params);
                map.put("event_name", "InitiateCheckout");
                map.put("content_type", "product");
                map.put("content_ids", array.toString());
                AnalyticsTracker.logEvent(map, "");
            }
            self();
            AnalyticsTracker.logFirebaseEvent(this, "checkout_progress", null);
        }
        binding.tipFeesView.setData(checkoutResponse.getTip_fees());
    }

    /**
     * Fills the address, product count, introduction, delivery and wallet views, and reruns the
     * CPF/CURP prompts. A missing address, or one with id 0, shows the add-address state instead.
     */
    private void initView() {
        ShippingAddressBean address;
        if (checkoutResponse != null && (address = checkoutResponse.address) != null && address.id != 0L) {
            binding.addressView.setVisibility(false);
            String name = StringUtils.join("  ", checkoutResponse.address.delivery_name, checkoutResponse.address.delivery_lastname);
            String street = StringUtils.join(" ", checkoutResponse.address.delivery_suburb.trim(),
                    checkoutResponse.address.delivery_street_address);
            String city = CountryNameFormatter.localize(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_city);
            String region = city + " " + CountryNameFormatter.localize(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_state) + " "
                    + checkoutResponse.address.delivery_postcode;
            binding.addressView.refreshViewByData(name, street, region);
        } else {
            // 没有地址时, 每 12 小时最多自动跳转一次新建地址页
            long lastJump = SpUtils.getLong("SP_KEY_CHECKOUT_NO_ADDRESS_AUTO_JUMP", 0L);
            // Example: with a jump stored at time T, the jump is skipped at T plus 6 hours and
            // repeated after T plus 12 hours (43200000 ms); a stored 0 jumps at once. The jump
            // waits one second through the handler.
            if (lastJump == 0L || System.currentTimeMillis() - lastJump > 43200000L) {
                SpUtils.putLong("SP_KEY_CHECKOUT_NO_ADDRESS_AUTO_JUMP", System.currentTimeMillis());
                handler.postDelayed(this::openAddAddress, 1000L);
            }
            binding.addressView.setVisibility(true);
        }
        // The item count comes from total_quantity, not from the size of the products list.
        binding.productsView.refreshViewByData(getResources()
                .getString(R.string.items, Integer.valueOf(checkoutResponse.cart_info.total_quantity)));
        binding.productsView.refreshSkuImageByData(checkoutResponse.products);
        initIntroduction();
        validateAddress();
        updateDeliveryInfo();
        updateWalletRow();
    }

    /**
     * Events that shouldSkip rejects for this screen are ignored. Otherwise promoApplied is set so
     * onCheckoutReady can adopt a matching promo code, and the order reloads.
     */
    private void onPromoApplied(ActivityCheckEvent event) throws Exception {
        if (event.shouldSkip(this)) {
            return;
        }
        promoApplied = true;
        getData();
    }

    /**
     * Resets fetchMode to 1 for the next request, clears the delivery method and the wallet
     * credit, and reloads.
     */
    private void onPointsReset(CartResetEvent event) throws Exception {
        fetchMode = 1;
        deliveryMethod = "";
        walletUsed = BigDecimal.ZERO;
        getData();
    }

    /**
     * Reshapes the response's payment list in place and reconciles selectedPayment with it. The
     * steps are: drop invalid entries, prune saved cards, drop unsupported front-end methods,
     * clear selections on a first order, ensure a PayPal entry, expand the credit card entry into
     * its saved cards, and then match the selection.
     */
    protected void refreshPaymentMethods() {

        if (checkoutResponse == null) {
            return;
        }

        if (checkoutResponse.payment_method_list == null) {
            checkoutResponse.payment_method_list = new ArrayList<>();
        }

        List<NewPaymentMethod> paymentMethanods = checkoutResponse.payment_method_list;

        int size = paymentMethanods.size();

        // Walks backwards so a removal shifts only entries already visited. Entries with no pm or
        // no if_need_fe are dropped.
        for (int i = size - 1; i >= 0; i--) {
            NewPaymentMethod temp = paymentMethanods.get(i);

            if (temp == null) {
                paymentMethanods.remove(i);
                continue;
            }

            String type = temp.getPm();

            if (TextUtils.isEmpty(type) || temp.getIf_need_fe() == null) {
                paymentMethanods.remove(i);
                continue;
            }

            // Null cards are removed as well. The pruned card_list is what later replaces the
            // credit card entry.
            if (PaymentType.creditcard.name().equalsIgnoreCase(type)) {
                // 移除没有 token 的卡片
                List<NewPaymentMethod> userClipPayment = temp.getCard_list();
                if (userClipPayment != null) {
                    for (int j = userClipPayment.size() - 1; j >= 0; j--) {
                        Card card = userClipPayment.get(j);
                        if (card == null) {
                            userClipPayment.remove(j);
                        } else if (TextUtils.isEmpty(card.getCard_token())) {
                            userClipPayment.remove(j);
                        }
                    }
                }
            } else if (temp.getIf_need_fe() != null && temp.getIf_need_fe() == 1) {
                if (PaymentType.googlepay.name().equalsIgnoreCase(type)) {
                    if (!googlePayReady) {
                        paymentMethanods.remove(i);
                    }
                } else {
                    boolean found = false;
                    PaymentType[] array = PaymentType.values();
                    for (int k = 0, length = array.length; k < length; k++) {
                        PaymentType tempType = array[k];
                        if (tempType.name().equalsIgnoreCase(type)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        paymentMethanods.remove(i);
                    }
                }
            }
        }

        int finalSize = paymentMethanods.size();
        // 首单时清除所有选中状态
        if (checkoutResponse.cart_info != null && checkoutResponse.cart_info.is_first_order) {
            for (int i = 0; i < finalSize; i++) {
                NewPaymentMethod paymentMethanodTemp = paymentMethanods.get(i);
                if (paymentMethanodTemp != null) {
                    paymentMethanodTemp.setSelected(Boolean.FALSE);
                }
            }
        }
        // A PayPal entry is appended when the list lacks one, so the list has one afterwards.
        boolean paypalExists = false;
        for (int i = 0; i < finalSize; i++) {
            NewPaymentMethod paymentMethanodTemp = paymentMethanods.get(i);
            if (paymentMethanodTemp != null && PaymentType.paypal.name().equalsIgnoreCase(paymentMethanodTemp.getPm())) {
                paypalExists = true;
            }
        }
        if (!paypalExists) {
            paymentMethanods.add(NewPaymentMethod.payPal());
        }

        int cardSize = paymentMethanods.size();

        List<DiscountNotice> discountNotices = new ArrayList<>();

        // Only the first credit card entry is replaced, in place, by its saved cards, and its
        // add-card discounts are collected. Example: [card method, paypal] with saved cards A and
        // B becomes [A, B, paypal]. With no saved cards, the entry simply disappears.
        for (int i = 0; i < cardSize; i++) {
            NewPaymentMethod temp = paymentMethanods.get(i);

            if (temp != null && PaymentType.creditcard.name().equalsIgnoreCase(temp.getPm())) {
                paymentMethanods.remove(i);

                if (temp.getDiscounts_on_add_card() != null) {
                    discountNotices.addAll(temp.getDiscounts_on_add_card());
                }

                List<NewPaymentMethod> userClipPayment = temp.getCard_list();
                if (userClipPayment != null) {
                    if (!userClipPayment.isEmpty()) {
                        paymentMethanods.addAll(i, userClipPayment);
                    }
                }
                break;
            }
        }

        this.discountNotices.clear();
        this.discountNotices.addAll(discountNotices);

        size = paymentMethanods.size();
        // With an existing selection, entries of the same pm are marked. For credit cards the card
        // token must also match, and that entry replaces selectedPayment after copying the user's
        // choices. Example: a selection with token A against cards A and B marks A only.
        if (selectedPayment != null) {
            String currentType = selectedPayment.getPm();
            for (int i = 0; i < size; i++) {
                NewPaymentMethod temp = paymentMethanods.get(i);
                boolean selected = currentType.equalsIgnoreCase(temp.getPm());
                if (selected) {
                    if (PaymentType.creditcard.name().equalsIgnoreCase(currentType)) {
                        String cardToken = selectedPayment.getCard_token();
                        if (cardToken != null && cardToken.equalsIgnoreCase(temp.getCard_token())) {
                            selected = true;
                            temp.copyUserSelected(selectedPayment);
                            selectedPayment = temp;
                            binding.paymentView.setContentText(temp.getName());
                            binding.paymentView.setContentIcon(selectedPayment.getLogo());
                        } else {
                            selected = false;
                        }
                    }
                }
                temp.setSelected(selected);
            }
            // 如果 细节变化了, 还需要做保护, 看看是否支付方式是否存在, 否则就要做恢复
            boolean needReset = true;
            for (int i = 0; i < size; i++) {
                NewPaymentMethod temp = paymentMethanods.get(i);
                if (temp != null && temp.getSelected() != null && temp.getSelected()) {
                    needReset = false;
                    break;
                }
            }
            if (needReset) {
                selectedPayment = null;
                binding.paymentView.setContentHintText(getString(R.string.add_payment));
                binding.paymentView.setContentIcon(null);
            }
        } else {
            // With no prior selection, the first entry the server marked selected becomes
            // selectedPayment and later ones are unmarked, so at most one stays selected.
            int selectedCount = 0;
            for (int i = 0; i < size; i++) {
                NewPaymentMethod temp = paymentMethanods.get(i);
                if (temp != null && temp.getSelected() != null && temp.getSelected()) {
                    selectedCount++;
                    if (selectedCount > 1) {
                        temp.setSelected(Boolean.FALSE);
                        continue;
                    }
                    selectedPayment = temp;
                    binding.paymentView.setContentText(temp.getName());
                    binding.paymentView.setContentIcon(selectedPayment.getLogo());
                }
            }
            if (selectedPayment == null) {
                binding.paymentView.setContentHintText(getString(R.string.add_payment));
                binding.paymentView.setContentIcon(null);
            }
        }
    }

    /**
     * Shows the payment error layout with the given text; its OK button closes it.
     */
    private void showPayErrorDialog(String paymentError) {
        DialogBuilder builder = new DialogBuilder();
        self();
        builder.setLayout(this, R.layout.dlg_payerror_alert);
        builder.setCallback(new CustomViewDialog.InfoDialogCallback() {
            @Override
            public void onShow(CustomViewDialog holder) {
                holder.setText(R.id.tv_content, paymentError);
                com.jakewharton.rxbinding2.view.RxView.clicks(holder.findView(R.id.btn_ok)).Q(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        holder.dismiss();
                        Bundle data = new Bundle();
                        if (checkoutResponse != null && checkoutResponse.address != null) {
                            if (!TextUtils.isEmpty(checkoutResponse.address.delivery_phone)) {
                                data.putParcelable("payment_channel_info", PaymentUtils.fromAddress(checkoutResponse.address));
                            }
                        }
                    }
                });
            }

        });
        builder.build().show();
    }

    /**
     * Returns null when nothing is selected, an empty string when the selection carries no token,
     * and otherwise the token.
     */
    private String getCardToken() {
        Card card = selectedPayment;
        if (card == null) {
            return null;
        }
        String cardToken = card.getCard_token();
        if (TextUtils.isEmpty(cardToken)) {
            cardToken = "";
        }
        return cardToken;
    }

    /**
     * Returns an empty string when nothing is selected, otherwise the selection's pm.
     */
    @Nullable
    private String getPaymentType() {
        final String paymentType = selectedPayment == null ? "" : selectedPayment.getPm();
        return paymentType;
    }

    @Override
    public String getBranchEvent() {
        return BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.name();
    }

    @Override
    public String getAppsFlyerEvent() {
        return "af_initiated_checkout";
    }

    private void onPromoEvent(CouponEvent event2) throws Exception {
        if (event2 == null) {
            return;
        }
        handlePromoEvent(event2);
    }

    @Override
    public PromocodeInfo getPromocodeInfo() {
        return promocodeInfo;
    }

    @Override
    public void setPromocodeInfo(PromocodeInfo promocode) {
        promocodeInfo = promocode;
    }

    @Override
    public String getCoupon() {
        return coupon;
    }

    /**
     * Does nothing while the last CPF dialog is still showing. Otherwise it builds a cancelable
     * dialog at 87% of the screen width and binds its buttons when it is shown.
     */
    private void showCpfTips() {
        Dialog dialog = cpfDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder();
        builder.setLayout(this, R.layout.dlg_cpf_tips);
        builder.setCallback(s -> {
            bindCpfDialog(s);
        });
        builder.setWidthRatio(0.87f);
        builder.setCancelable(true);
        builder.build().show();
    }

    /**
     * Created once, with the payment list of the response current at that moment. Later calls
     * reuse it, and showPaymentDialog hands it the fresh list each time.
     */
    private PaymentMethodDialog getPaymentDialog() {
        if (paymentMethodDialog == null) {
            paymentMethodDialog = new PaymentMethodDialog(checkoutResponse.payment_method_list);
        }
        return paymentMethodDialog;
    }

    private void onGiveUpNew(View view) {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_give_up_new", new JSONObject());
        EventTracker.track(event);
        finish();
    }

    /**
     * Completion results are ignored; only the session ids reach the server, through requestPay.
     */
    private static class ProfileCallback implements EndNotifier {

        @Override
        public void complete(Profile.Result result) {
        }
    }

    private static class tmxCallback implements TMXEndNotifier {

        @Override
        public void complete(TMXProfilingHandle.Result result) {
        }
    }

    /**
     * Confirming stores the entered CVV and re-enters gotoPay, so all checks run again and the CVV
     * branch is now passed because cvv is set.
     */
    private void showCvvDialog(String cardNumber, String cardIcon) {
        InputCardCvvDialog dialog = new InputCardCvvDialog(cardNumber, cardIcon);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnConfirmListener(new InputCardCvvDialog.OnCvvConfirmListener() {
            @Override
            public void onClick(@NonNull View v) {
                cvv = dialog.getCvv();
                gotoPay();
            }
        });

    }

    /**
     * Offers to add an address: cancel only logs, while confirm logs and opens the new-address
     * editor.
     */
    private void showAddressLeakDialog() {
        helper.trackExposure("exposure_checkout_submit_order_pw");
        String cancelTxt = getString(R.string.cancel);
        String okTxt = getString(R.string.checkout_add_address_yes);
        self();
        ConfirmDialog.show(cancelTxt, okTxt, this, getString(R.string.checkout_address_leak_hint), null,
                this::onCancelClick, this::onAddAddressClick, R.color.voucher_variant_group_1_content);
    }

    /**
     * Final gate before paying. Each validator returns true after showing its own prompt, which
     * stops here; the order is phone, ID number, PAN, CPF, CURP, then state/city. Then the
     * address, the payment choice, the old-mode CVV (InputCardCvvDialog), the new-mode CVV and the
     * additional fields are checked before the request goes out.
     */
    private void gotoPay() {
        Log.e(toString(), "gotoPay: " + GsonProvider.GSON.toJson(checkoutResponse.address));

        NewPaymentMethod paymentMethod = selectedPayment;

        LeakStatus leakType = paymentMethod == null ? null : paymentMethod.infoLeak();
        if (validatePhone()) {
            return;
        }
        if (validateIdNumber()) {
            return;
        }
        if (validateIndiaPan()) {
            return;
        }
        if (validateCpfForPayment()) {
            return;
        }
        if (validateCurp()) {
            return;
        }
        if (checkoutResponse != null && checkoutResponse.address != null) {

            // State and city are checked only when the address marks either one as needed.
            if (checkoutResponse.address.is_need_city == 1 || checkoutResponse.address.is_need_state == 1) {
                if (validateStateCity()) {
                    return;
                }
            }
        }
        if (checkoutResponse == null
                || checkoutResponse.address == null
                || checkoutResponse.address.id == 0L) {
            showAddressLeakDialog();
        } else if (selectedPayment == null) {
            self();
            Toast.makeText(this, R.string.please_chose_payment, Toast.LENGTH_SHORT).show();
        } else if (selectedPayment != null && PaymentType.creditcard.name().equalsIgnoreCase(selectedPayment.getPm()) && pmPwdNeeded && TextUtils.isEmpty(cvv)) {
            // 需要验证密码 改用 本地验证
            String cardNumber = "**** **** **** " + selectedPayment.getLast4();
            String cardIcon = selectedPayment.getLogo();
            showCvvDialog(cardNumber, cardIcon);
        } else if (PaymentType.creditcard.name().equalsIgnoreCase(getPaymentType()) &&
                pmPwdNeededV2 &&
                (leakType == LeakStatus.leak_cvv || leakType == LeakStatus.leak_cvv_click)) {
            // In the newer password mode, a missing CVV clears the stored dialog CVV and reopens
            // the picker at the CVV input after 500 ms. Missing additional fields open the picker
            // at their inputs.
            selectedPayment.setUserSelectedCvv2(null);
            showPaymentDialog(s -> s.showCvvInput(500L));
        } else if (leakType == LeakStatus.leak_additional) {
            showPaymentDialog(s -> s.showAdditionalInput(500L));
        } else {
            // paying is set before the COD limit check, which clears it again when it stops the
            // payment.
            paying = true;
            String paymentType = getPaymentType() == null ? "" : getPaymentType();

            // Cash on delivery is refused above the limit converted by exchange_rate. Example:
            // cod_max_amount 500 with exchange_rate 10 gives 50, so a total_pay of "60" shows the
            // limit toast with 50 and stops. A rate of 0 skips the check and avoids dividing by
            // zero.
            if (PaymentType.cod.name().equals(paymentType) && checkoutResponse.cod_info != null
                    && checkoutResponse.cod_info.exchange_rate != 0 && checkoutResponse.cod_info.cod_max_amount / checkoutResponse.cod_info.exchange_rate < NumberParser.parseDouble(checkoutResponse.cart_info.total_pay)) {
                dismissDialog();
                paying = false;
                ToastUtils.showShort(this, getString(R.string.cod_limit,
                        CommonUtils.formatAmount(checkoutResponse.cod_info.cod_max_amount / checkoutResponse.cod_info.exchange_rate)));
                return;
            }
            // For Google Pay, a total that truncates to zero at two decimals (such as 0.004) skips
            // the wallet sheet and pays directly without a token. Otherwise the sheet is launched,
            // and payment continues in onActivityResult.
            if (PaymentType.googlepay.name().equalsIgnoreCase(paymentType)) {
                if (orderTotal.setScale(2, RoundingMode.DOWN).floatValue() == 0) {
                    requestPay(paymentType,
                            checkoutResponse.getPaymentPlatform(), null);
                } else {
                    launchGooglePay();
                }
            } else {
                requestPay(paymentType,
                        checkoutResponse.getPaymentPlatform(), null);
            }
        }
    }

    private void onContinueNew(View view) {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_continue_new", new JSONObject());
        EventTracker.track(event);
    }

    /**
     * Returns early when the dialog is already showing and not being removed. On each call the
     * list is set after show, and pendingAction, such as scrolling to the bank list or opening the
     * CVV input, runs last.
     */
    private void showPaymentDialog(ValueCallback<PaymentMethodDialog> pendingAction) {
        PaymentMethodDialog dialog = getPaymentDialog();
        if (dialog.getDialog() != null && dialog.getDialog().isShowing() && !dialog.isRemoving()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), "");
        dialog.setData(checkoutResponse.payment_method_list, selectedPayment);
        if (pendingAction != null) {
            pendingAction.onCall(dialog);
        }
    }

    /**
     * Dismisses the dialog when it exists and is either showing or not being removed.
     */
    private void dismissPaymentDialog() {
        PaymentMethodDialog dialog = getPaymentDialog();
        if (dialog.getDialog() != null && (dialog.getDialog().isShowing() || !dialog.isRemoving())) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the wallet dialog with amounts in display currency. Its result is converted back by
     * dividing by the app exchange rate to five decimals, rounded down, and then the order
     * reloads. Example: 36.01 at a rate of 3.6 becomes 10.00277.
     */
    private void showWalletDialog(String walletUrl, String wallet, String payAmount, String maxAmount, String walletDesc, String walletTips) {
        walletDialog = new WalletApplyDialogB();
        walletDialog.setCallback(new IndexedConsumer<String>() {
            @Override
            public void onResult(int index, String walletUsedTemp) {
                BigDecimal value = new BigDecimal(walletUsedTemp);
                walletUsed = value.divide(new BigDecimal(ObmezaApplication.getExchangeRate()), 5, RoundingMode.DOWN);
                getData();
            }
        });
        String seller_country = "";

        if (checkoutResponse != null && checkoutResponse.address != null) {
            seller_country = checkoutResponse.address.delivery_country;
        }

        walletDialog.showDialog(getSupportFragmentManager(), walletUrl, wallet, payAmount, maxAmount, walletDesc, walletTips, seller_country);
    }

    private void initIntroduction() {

        binding.introductionTitle.setText(getString(R.string.new_order_introduction_2));
        String introduction3 = getString(R.string.new_order_introduction_3);
        binding.introductionContent.setHighlightColor(0xFF9BA5A7);
        binding.introductionContent.setLongClickable(false);
        binding.introductionContent.setText(introduction3);
    }

    private void onGiveUpOld(View view) {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_give_up_old", new JSONObject());
        EventTracker.track(event);
        finish();
    }

    /**
     * Builds the summary rows: the server's rows minus the last shipping_guarantee row when one
     * exists, a wallet row when credit is applied, and the order total row. The total row takes
     * the installment helper's three texts when available, otherwise "$" plus orderTotal.
     */
    private List<Summary> buildSummaryList() {
        List<Summary> ret = new ArrayList<>(checkoutResponse.summary);
        if (hasShippingGuarantee()) {
            for (int i = ret.size() - 1; i >= 0; i--) {
                Summary temp = ret.get(i);
                if (temp == null) {
                    continue;
                } else if ("shipping_guarantee".equals(temp.type)) {
                    ret.remove(i);
                    break;
                }
            }
        }

        // Example: walletUsed 5.5 adds a row valued "-$5.5"; the value is the raw BigDecimal
        // string, not a formatted price.
        if (walletUsed.floatValue() != 0) {
            Summary wallet = new Summary();
            wallet.title = getResources().getString(R.string.wallet_used);
            wallet.color = "";
            wallet.value = "-$" + walletUsed.toString();
            ret.add(wallet);
        }

        InstallmentSummary installment = new InstallmentSummary();
        installment.title = getResources().getString(R.string.order_total);
        installment.color = "";

        InstallmentPlanController helper = getPaymentDialog().getInstallmentHelper();
        String[] array = helper == null ? null : helper.getTotalTexts(this);
        if (array != null && array.length >= 3) {
            installment.value = array[0];
            installment.value2 = array[1];
            installment.value3 = array[2];
            installment.shouldValueChangeSymbol = true;
        } else {
            installment.value = "$" + orderTotal.toString();
        }
        ret.add(installment);

        return ret;
    }

    /**
     * Subtracts walletUsed from total_amount after first clamping walletUsed to the total.
     * Example: total 30 with walletUsed 50 clamps to 30 and gives 0; a walletUsed of 0 leaves the
     * total as it is. The summary and the submit bar are redrawn from the result.
     */
    private void refreshTotals() {
        BigDecimal totalAmt = new BigDecimal(checkoutResponse.cart_info.total_amount);
        if (walletUsed.floatValue() > 0) {
            if (walletUsed.compareTo(totalAmt) > 0) {
                walletUsed = totalAmt;
            }
            orderTotal = totalAmt.subtract(walletUsed);
        } else {
            orderTotal = totalAmt;
        }

        binding.summaryView.setData(buildSummaryList(), true);
        updateTotalAmount("$" + orderTotal.toString(), checkoutResponse.cart_info.tax_info);
    }

    /**
     * Hides the header's right view, sets the title, and routes the header's back action to
     * onReturnClick, which only logs.
     */
    private void initHeader() {

        CommonHeaderView view = getHeaderView();
        if (view == null) {
            return;
        }
        view.getRightView().setVisibility(View.GONE);

        view.setTitle(R.string.checkout);
        view.backListener = this::onReturnClick;
    }

    private void onContinueOld(View view) {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_continue_old", new JSONObject());
        EventTracker.track(event);
    }

    /**
     * Checks the SMS code. A verified result hides the warning, closes the dialog and continues
     * into gotoPay; otherwise the server's message shows in the warning line. Errors only close
     * the loading dialog.
     */
    private void verifyPhoneCode3(String phone, String message) {

        ApiClient.paymentService()
                .verifyPhoneCode(phone, message)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.mainThread())
                .subscribe(new BaseObserver<VerifyCodeBean>(CheckoutActivity2.this) {
                    @Override
                    public void onResponse(VerifyCodeBean arg) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();

                        if (1 == arg.is_phone_verify) {
                            if (phoneWarnView != null) {
                                phoneWarnView.setVisibility(View.INVISIBLE);
                                phoneWarnView.setText("");
                            }
                            if (phoneDialog != null) {
                                phoneDialog.dismiss();
                            }
                            gotoPay();
                        } else {
                            if (phoneWarnView != null) {
                                phoneWarnView.setVisibility(View.VISIBLE);
                                phoneWarnView.setText(arg.msg);
                            }
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Shows the first delivery mode marked selected as "name: price (days label)", for example
     * "Standard: $5.00 (7 days)". The price reads as free when need_for_free is 0 or less, and
     * Html.fromHtml strips markup from the multilingual name.
     */
    private void updateDeliveryInfo() {
        for (int i = 0; i < checkoutResponse.delivery_mode.size(); i++) {
            DeliveryBean deliveryInfo = checkoutResponse.delivery_mode.get(i);
            if (deliveryInfo != null && deliveryInfo.isSelected()) {
                String price = CommonUtils.formatPrice(deliveryInfo.shipping_fee);

                if (checkoutResponse.cart_info.need_for_free <= 0.0) {
                    price = getString(R.string.free);
                }
                List<DeliveryBean.DeliveryProviderBean> deliveryProviders = new ArrayList<>();
                if (deliveryInfo.delivery_providers != null) {
                    deliveryProviders.addAll(deliveryInfo.delivery_providers);
                }
                String delivery = deliveryInfo.delivery_method_multilingual
                        + ": " + StringUtils.orDefault(price, "") + " ("
                        + deliveryInfo.estimated_days
                        + " " + getString(R.string.days) + ")";
                binding.shippingView.setContentText(Html.fromHtml(delivery).toString());
                break;
            }
        }
    }

    /**
     * Returns true when any non-null summary row has the type shipping_guarantee, and false for a
     * missing or empty summary.
     */
    private boolean hasShippingGuarantee() {
        if (checkoutResponse != null && checkoutResponse.summary != null && !checkoutResponse.summary.isEmpty()) {
            for (Summary temp : checkoutResponse.summary) {
                if (temp == null) {
                    continue;
                } else if (temp.type == null) {
                    continue;
                } else if ("shipping_guarantee".equals(temp.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The listed delivery countries require the "other" field. When it is empty, an alert opens
     * the editor on that field, and the true result stops gotoPay.
     */
    private boolean validateIdNumber() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if ((checkoutResponse.address.delivery_country.equals("Qatar") || checkoutResponse.address.delivery_country.equals("Turkey") || checkoutResponse.address.delivery_country.equals("")) && TextUtils.isEmpty(checkoutResponse.address.other)) {
                AlertDialogHelper.show(this, getString(R.string.no_qatar_id_notice),
                        (v) -> {
                            highlightOtherField(v);
                        });
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern for India: an empty "other" field triggers the PAN alert and stops gotoPay.
     */
    private boolean validateIndiaPan() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if ("India".equals(checkoutResponse.address.delivery_country)
                    && TextUtils.isEmpty(checkoutResponse.address.other)) {
                AlertDialogHelper.show(this, getString(R.string.india_pan_null_toast),
                        (v) -> {
                            highlightOtherFieldAlt(v);
                        });
                return true;
            }
        }
        return false;
    }

    private void onReturnClick() {

        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "click_checkout_return", new JSONObject());
        EventTracker.track(event);
    }

    /**
     * SMS verification comes first only for cash on delivery with a phone number on an unverified
     * address. In that case the prebuilt phone dialog is shown, and gotoPay waits for a successful
     * verification; if the dialog was never built, nothing shows. Everything else goes straight to
     * gotoPay.
     */
    private void checkPhoneThenPay() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if (!TextUtils.isEmpty(checkoutResponse.address.delivery_phone) && PaymentType.cod.name().equalsIgnoreCase(getPaymentType())) {
                if (checkoutResponse.address.is_verify_phone == 0) {
                    if (phoneDialog != null) {
                        phoneDialog.show();
                    }
                    return;
                }
            }
        }
        gotoPay();
    }

    /**
     * Boleto and credit card payments require the "other" field when the code for the delivery
     * country equals the literal in the test. In that case the CPF tips dialog is shown and true
     * is returned.
     */
    private boolean validateCpfForPayment() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if ("".equalsIgnoreCase(CountryCodeUtils.getCode(checkoutResponse.address.delivery_country))
                    && (PaymentType.boleto.name().equalsIgnoreCase(getPaymentType())
                    || PaymentType.creditcard.name().equalsIgnoreCase(getPaymentType()))
                    && TextUtils.isEmpty(checkoutResponse.address.other)) {
                showCpfTips();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the PayPal entry's name and icon in the payment row, then sets selectedPayment to a
     * new object carrying only pm paypal and reloads with the loading layout.
     * refreshPaymentMethods then marks list entries by that pm.
     */
    private void selectPaypal() {
        if (checkoutResponse != null && checkoutResponse.payment_method_list != null) {
            final int size = checkoutResponse.payment_method_list.size();
            for (int i = 0; i < size; i++) {
                final NewPaymentMethod method = checkoutResponse.payment_method_list.get(i);
                if (method != null && (PaymentType.paypal.name().equalsIgnoreCase(method.getPm()))) {
                    method.copyUserSelected(selectedPayment);
                    selectedPayment = method;
                    binding.paymentView.setContentText(method.getName());
                    binding.paymentView.setContentIcon(selectedPayment.getLogo());
                    break;
                }
            }
        }
        selectedPayment = new NewPaymentMethod();
        selectedPayment.setPm(PaymentType.paypal.name());
        needReload = true;
        getData();
    }

    /**
     * An empty delivery phone stops payment with an alert that opens the editor on the phone
     * input.
     */
    private boolean validatePhone() {
        if (checkoutResponse != null && checkoutResponse.address != null) {
            if (TextUtils.isEmpty(checkoutResponse.address.delivery_phone)) {
                AlertDialogHelper.show(this, getString(R.string.address_phone_empty_prompt),
                        (v) -> {
                            highlightPhoneField(v);
                        });
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the delivery method from the event and reloads without the full loading layout.
     */
    private void onShippingUrlChanged(DeliveryChangeEvent event) throws Exception {
        deliveryMethod = event.getDeliveryMethod();
        getData();
    }

    /**
     * Requests an SMS code, and server error codes are handled one by one. 40005 and 40004 close
     * the dialog and continue to gotoPay, with a toast only for 40005. 40007 writes into the
     * warning line. 40006 and other codes toast the message. Failures that are not ApiExceptions
     * only close the loading dialog.
     */
    private void sendPhoneCode() {
        ApiClient.paymentService()
                .getPhoneCode(checkoutResponse.address.delivery_phone)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.mainThread())
                .subscribe(new BaseObserver<VerifyCodeBean>(CheckoutActivity2.this) {

                    @Override
                    public void onResponse(VerifyCodeBean arg) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        if (e instanceof ApiException) {
                            ApiException exception = ((ApiException) e);
                            if (exception.getCode() == 40006) {
                                self();
                                Toast.makeText(CheckoutActivity2.this, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            } else if (exception.getCode() == 40005) {
                                self();
                                Toast.makeText(CheckoutActivity2.this, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                if (phoneDialog != null) {
                                    phoneDialog.dismiss();
                                }
                                gotoPay();
                            } else if (exception.getCode() == 40004) {
                                if (phoneDialog != null) {
                                    phoneDialog.dismiss();
                                }
                                gotoPay();
                            } else if (exception.getCode() == 40007) {
                                if (phoneWarnView != null) {
                                    phoneWarnView.setVisibility(View.VISIBLE);
                                    phoneWarnView.setText(exception.getErrorMessage());
                                }
                            } else {
                                self();
                                Toast.makeText(CheckoutActivity2.this, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }
                });
    }

    /**
     * With no positive balance, only a toast is shown, naming the address country (or else the
     * region's country) with the balance. Otherwise the dialog gets the balance in display
     * currency: credit times exchange rate, truncated to two decimals. Example: credit 10.005 at a
     * rate of 3.6 is 36.018, passed as 36.01.
     */
    public void showWalletApply() {
        if (NumberParser.parseFloat(checkoutResponse.user_wallet.credit) <= 0) {
            String localCountry = null;
            if (checkoutResponse != null && checkoutResponse.address != null) {
                if (!TextUtils.isEmpty(checkoutResponse.address.delivery_country)) {
                    // 优先显示所选地址的国家
                    localCountry = CountryNameFormatter.getLocalName(checkoutResponse.address
                            .delivery_country);
                }
            }
            String notice;
            if (!TextUtils.isEmpty(localCountry)) {
                notice = getString(R.string.checkout_wallet_notice, localCountry);
            } else {
                notice = getString(R.string.checkout_wallet_notice, CountryNameFormatter
                        .getLocalName(RegionInfo.getInstance().country));
            }
            ToastUtils.showLong(this, notice + "\n" +
                    CommonUtils.formatPrice(checkoutResponse.user_wallet.credit));
            return;
        }
        String orderTotal = checkoutResponse.cart_info.total_amount;
        getExposureTracker().trackExposureOnce("checkout-exposure-wallet-pw");
        String walletUrl = checkoutResponse.user_wallet.url;
        String wallet = new BigDecimal(checkoutResponse.user_wallet.credit).multiply(new
                BigDecimal(ObmezaApplication.getExchangeRate())).setScale(2, RoundingMode.DOWN).toString();
        String payAmount = CommonUtils.formatPayAmount(orderTotal);
        String maxAmount = CommonUtils.formatMaxAmount(checkoutResponse.user_wallet.max_amount, RoundingMode.DOWN);
        String walletDesc = checkoutResponse.user_wallet.tips;
        String walletTips = checkoutResponse.user_wallet.max_amount_tips;
        showWalletDialog(walletUrl, wallet, payAmount, maxAmount, walletDesc, walletTips);
    }

    /**
     * Opens delivery selection with the current response; nothing happens before the first
     * response.
     */
    public void onDeliveryClick() {
        if (checkoutResponse == null) {
            return;
        }
        self();
        SelectDeliveryActivityB.start(this, checkoutResponse);
    }

    /**
     * The address list needs the available and unavailable counts and the current delivery id, so
     * nothing opens without a response and an address; the click is logged either way.
     */
    public void onAddressClick() {
        TrackEvent event = new TrackEvent(getPageUrl(), getLanguage2(), "checkout-address-001",
                new JSONObject());
        EventTracker.track(event);
        // 跳转地址列表界面需要 address_available_count, address_unavailable_count,
        if (checkoutResponse == null || checkoutResponse.address == null) {
            return;
        }

        final int addressAvailableCount = checkoutResponse.getAddress_available_count();
        final int addressUnavailableCount = checkoutResponse.getAddress_unavailable_count();
        self();
        SelectAddressActivityB.start(this, true, checkoutResponse.getDeliveryId(),
                addressAvailableCount, addressUnavailableCount);
    }

    /**
     * Groups the products with CartSkuGroup for the list dialog and records the exposure once.
     */
    public void showProductList() {
        CheckoutProductDialog dialog = new CheckoutProductDialog();
        dialog.setData(CartSkuGroup.cartRecordToCartSkuGroup(checkoutResponse.products), true);
        dialog.show(getSupportFragmentManager(), "");
        helper.trackExposureOnce("exposure_checkout_product_list");
    }

    /**
     * If both are null, nothing happens. For the same method as the current one, only the
     * reference is swapped, with no reload. A null after a selection clears it without touching
     * the row. A different method updates the row, and refreshAfterPaymentChange resets the CVV
     * and the wallet and reloads.
     */
    public void onPaymentMethodSelected(NewPaymentMethod method) {
        if (method == null && selectedPayment == null) {
            return;
        }
        if (method != null && method.same(selectedPayment)) {
            selectedPayment = method;
            return;
        }
        selectedPayment = method;
        if (method == null) {
            return;
        }
        binding.paymentView.setContentText(method.getName());
        binding.paymentView.setContentIcon(selectedPayment.getLogo());
        refreshAfterPaymentChange();
    }

    /**
     * The window flag is added before super.onCreate so the window carries it from the start.
     * readIntentExtras fills the voucher, coupon, delivery and payment fields before getData sends
     * them, and the Google Pay query starts before the first payment list is filtered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        butterKnifeBound = true;
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initHeader();
        checkGooglePayReady();
        subscribeRxEvents();
        bindListeners();
        getData();
    }

    /**
     * Reads the launch extras. A non-empty express_mode replaces delivery_method. A non-empty
     * firstType becomes a bare selected payment method, which refreshPaymentMethods reconciles
     * with the first response.
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            voucherId = i.getLongExtra("voucher_id", 0L);
            coupon = i.getStringExtra("coupon");
            String dmethod = i.getStringExtra("delivery_method");
            String express_mode = i.getStringExtra("express_mode");
            if (!TextUtils.isEmpty(express_mode)) {
                dmethod = express_mode;
            }
            deliveryMethod = dmethod;
            quickPay = i.getBooleanExtra("quick_pay", false);
            String firstType = i.getStringExtra("firstType");
            countryCurrency = i.getStringExtra("countrycurrency");
            paypalToken = i.getStringExtra("BUNDLE_KEY_PAYPAL_TOKEN");

            if (!TextUtils.isEmpty(firstType)) {
                selectedPayment = new NewPaymentMethod();
                selectedPayment.setPm(firstType);
            }
        }
    }

    /**
     * Wires the payment, wallet, product, address and shipping rows; the shipping row uses the
     * same 400 ms tap guard.
     */
    private void bindListeners() {
        binding.paymentView.setOnClickListener(this::onPaymentMethodClick);
        binding.walletView.setOnClickListener(this::onWalletClick);
        binding.productsView.setListener(this::onMyBagClick);
        binding.addressView.setListener(this::openAddAddress, this::onAddressClick, this::onDeliveryClick, shippingProviderClickListener);
        binding.shippingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick(400L)) {
                    return;
                }
                EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "checkout-shipping-001", new JSONObject()));
                onDeliveryClick();
            }
        });
    }

    /**
     * Builds a Google Pay request tokenized through the stripe gateway, with the order total
     * truncated to two decimals as the final price (12.349 becomes "12.34"). AutoResolveHelper
     * then shows the sheet, and the result comes back to onActivityResult with request code 1020.
     */
    private void launchGooglePay() {
        PaymentMethodTokenizationParameters.Builder tokenizationParametersBuilder =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "stripe");

        ServerChangeDialog.checkServer();
        tokenizationParametersBuilder.addParameter("stripe:publishableKey", "");
        tokenizationParametersBuilder.addParameter("stripe:version", "7.0.0");

        String currencyCode = "";

        PaymentMethodTokenizationParameters params = tokenizationParametersBuilder.build();

        TransactionInfo info = TransactionInfo.newBuilder()
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setTotalPrice("" + orderTotal.setScale(2, RoundingMode.DOWN).floatValue())
                .setCurrencyCode(currencyCode)
                .build();

        CardRequirements currencyCheckCardRequirements =
                CardRequirements.newBuilder().addAllowedCardNetworks(
                        Arrays.asList(new Integer[]{})
                )
                        .build();

        PaymentDataRequest request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(info)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .setCardRequirements(currencyCheckCardRequirements)
                        .setPaymentMethodTokenizationParameters(params)
                        .build();

        Wallet.WalletOptions.Builder optionsBuilder = new Wallet.WalletOptions.Builder();
        ServerChangeDialog.checkServer();
        PaymentsClient paymentsClient = Wallet.getPaymentsClient(this, optionsBuilder.setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build());

        int LOAD_PAYMENT_DATA_REQUEST_CODE = 1020;

        Task<PaymentData> futurePaymentData = paymentsClient.loadPaymentData(request);
        AutoResolveHelper.resolveTask(futurePaymentData, this, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * Drops queued messages and runnables (the CURP jump, the address error and the auto-jump)
     * before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back does not call super here. During payment it is ignored; otherwise a confirm dialog for
     * new or returning users decides, and only its give-up choice finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (paying) {
            Log.e("test", "onBackPressed  mIsPaying");
        } else {
            boolean isNewUser = AppConfig.getInstance().getUserType() == 1;
            if (isNewUser) {
                helper.trackExposure("exposure_checkout_exit_pw_new");
                String yesL1 = getString(R.string.checkout_quit_hint_yes);
                String noL1 = getString(R.string.checkout_quit_hint_no);
                self();
                ConfirmDialog.show(yesL1, noL1, this, getString(R.string.checkout_quit_hint_old_user), null,
                        this::onGiveUpNew, this::onContinueNew, R.color.voucher_variant_group_1_content);
            } else {
                helper.trackExposure("exposure_checkout_exit_pw_old");
                String yesL1 = getString(R.string.checkout_quit_hint_yes);
                String noL1 = getString(R.string.checkout_quit_hint_no);
                self();
                ConfirmDialog.show(yesL1, noL1, this, getString(R.string.checkout_quit_hint_old_user), null,
                        this::onGiveUpOld, this::onContinueOld, R.color.voucher_variant_group_1_content);

            }
        }
    }

    /**
     * Handles only CURP_EMPTY, calling the IntCallback stored in obj with -1; other messages are
     * ignored.
     */
    private static class messageHandler extends android.os.Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MessageType.CURP_EMPTY.ordinal()) {
                if (msg.obj instanceof IntCallback) {
                    ((IntCallback) msg.obj).call(-1);
                }
            }
        }
    }

    // 按钮状态: 0 没有地址, 1 没有支付方式, 2 可以提交
    private void showNoop() {
        // Binds the submit listener with the state as of this call. The state is recomputed and
        // rebound on each totals refresh, because updateTotalAmount calls this.
        int buyButtonState;
        if (checkoutResponse.address == null) {
            buyButtonState = 0;
        } else if (selectedPayment == null) {
            buyButtonState = 1;
        } else {
            buyButtonState = 2;
        }
        binding.submitBar.setColor(buyButtonState == 2);
        int finalBuyButtonState = buyButtonState;
        binding.submitBar.setOnButtonClickListener(view -> onSubmitClick(finalBuyButtonState, view));
    }

    /**
     * Deep-link entry. It finishes the calling activity when that is an Activity, then fills the
     * intent from the link's parameters, forcing PayPal as the payment and turning quick_pay on. A
     * missing or empty voucher_id becomes 0, while a non-numeric one makes Long.parseLong throw
     * NumberFormatException.
     */
    @Keep
    public static Object handleAction(Intent i, Context ctx, HashMap<String, String> params, String fullUrl, String host, String path) {
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        if (params.containsKey("token")) {
            i.putExtra("BUNDLE_KEY_PAYPAL_TOKEN", params.get("token"));
        }
        i.putExtra("voucher_id", TextUtils.isEmpty(params.get("voucher_id")) ? 0L : Long.parseLong(params.get("voucher_id")));
        i.putExtra("delivery_method", params.get("delivery_method"));
        i.putExtra("coupon", params.get("coupon"));
        i.putExtra("firstType", "paypal");
        i.putExtra("quick_pay", true);
        i.putExtra("countrycurrency", params.get("countrycurrency"));
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Same conversion as the wallet dialog: the display amount is divided by the exchange
            // rate to five decimals, rounded down, and the order reloads.
            case 5: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String newAmount = data.getStringExtra("mWalletUsed");
                    walletUsed = new BigDecimal(newAmount).divide(new BigDecimal(ObmezaApplication.getExchangeRate()), 5, RoundingMode.DOWN);
                    getData();
                }
                break;
            }
            // A cancelled verification page whose data map contains is_alert shows error_info, or
            // the PayPal error text when that is blank.
            case 1010: {
                if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
                        if (map != null && map.containsKey("is_alert")) {
                            String message = map.get("error_info");
                            if (CommonUtils.isBlank(message)) {
                                message = getString(R.string.paypal_error);
                            }
                            AlertDialogHelper.show(this, message, null);
                        }
                    }
                }
                break;
            }
            // Google Pay sheet result; paying is cleared in every branch. With no response, only
            // an event is logged. On OK, the token from the sheet goes on to payWithGooglePay when
            // the intermediate object is non-null.
            case 1020: {
                if (checkoutResponse == null) {
                    TrackEvent event = new TrackEvent("EVENT_ID_GOOGLE_PAY_NULL", "EVENT_ID_GOOGLE_PAY_NULL", "EVENT_ID_GOOGLE_PAY_NULL", new JSONObject());
                    EventTracker.track(event);
                    paying = false;
                } else if (resultCode == RESULT_OK) {
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    paymentData.getCardInfo();
                    paymentData.getShippingAddress();
                    String token = paymentData.getPaymentMethodToken().getToken();
                    j stripePaymentMethodToken = j.c(token);

                    if (stripePaymentMethodToken != null) {
                        payWithGooglePay(stripePaymentMethodToken.d());
                    }
                    paying = false;
                } else if (resultCode == RESULT_CANCELED) {
                    paying = false;
                } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                    Status status = AutoResolveHelper.getStatusFromIntent(data);

                    paying = false;
                } else {
                    paying = false;
                }
                break;
            }

            // Return from the editor opened by the CPF dialog: a result code of 0,
            // RESULT_CANCELED, reruns the CPF check.
            case 1021: {
                if (resultCode == 0) {
                    validateCpfForPayment();
                }
                break;
            }
        }

        // These checks run after the switch for every result. An installment plan result goes to
        // the payment dialog, and the summary is rebuilt so the total row shows the plan's texts.
        if (requestCode == EventCode.SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.ordinal() && data != null) {
            getPaymentDialog().onPlanResult(data);
            binding.summaryView.setData(buildSummaryList(), true);
        } else if (resultCode == Activity.RESULT_OK && requestCode == EventCode.CHECKOUT_SELECT_PAYMENT_METHOD.getRequestCode() && data != null) {
            String payType = data.getStringExtra("BUNDLE_KEY_PAYMENT_TYPE");
            String cardToken = data.getStringExtra("BUNDLE_KEY_CARD_TOKEN");
            String last4 = data.getStringExtra("BUNDLE_KEY_CARD_LAST_4");
            NewPaymentMethod method = new NewPaymentMethod();
            method.setPm(payType);
            if (PaymentType.creditcard.name().equalsIgnoreCase(payType)) {
                method.setCard_token(cardToken);
                method.setLast4(last4);
            }
            selectedPayment = method;
            binding.paymentView.setContentText(method.getName());
            binding.paymentView.setContentIcon(selectedPayment.getLogo());
            getPaymentDialog().setPaymentChanged(Boolean.TRUE);
            dismissPaymentDialog();
            refreshAfterPaymentChange();
        }
    }

    @Override
    public boolean isAutoTrack() {
        return PageTrackerDefaults.isAutoTrack(this);
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public String getPageName() {
        return PageTrackerDefaults.getPageName(this);
    }

    @Override
    public HashMap getPageParams() {
        return PageTrackerDefaults.getPageParams(this);
    }

    @Override
    public boolean isTrackPage() {
        return PageTrackerDefaults.isTrackPage(this);
    }

    /**
     * Fixed page URL, which also serves as the page field of the click events logged on this
     * screen.
     */
    @Override
    public String getPageUrl() {
        return "obmeza://checkout";
    }

    @Override
    public void notifyPromoCodeChanged() {
        PromoCodeProviderHelper.refreshCartUi(this);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutDefaults.onClickLoadingLayout(this, view);
    }

    @Override
    public HashMap getTrackParams() {
        return PageTrackerDefaults.getTrackParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageTrackerDefaults.getExtraParams(this);
    }
}
