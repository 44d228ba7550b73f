/*
 * Runs the checkout screen. Each getData call sends the current selections (voucher, coupon,
 * delivery method, payment method, card token, wallet and points amounts) to the checkout-info
 * endpoint, and the response replaces checkoutResponse and is redrawn through onDataLoaded,
 * bindResponse and initView. Most user choices only update those fields and call getData again, so
 * the server recomputes the totals and the whole view is rebuilt. Placing an order runs
 * onPlaceOrderClick, submitWithPhoneCheck and prepareSubmit, which validate and resolve a CVV or
 * allocated account before payWithPlatform sends requestPay or opens the Google Pay sheet;
 * handlePayResponse and handlePayError take over from there. Results from other screens return
 * through onActivityResult and RxBus events, and isPaying, needReload and the per-card caches
 * connect these steps.
 */
package com.sytavel.obmeza.ui.checkout;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.UiUtils;
import com.selvenor.view.CommonHeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.util.CollectionUtils;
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AllocateResponse;
import com.sytavel.obmeza.bean.CardNumberError;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutChannelInfo;
import com.sytavel.obmeza.bean.CheckoutPaymentReqParam;
import com.sytavel.obmeza.bean.CheckoutResponse;
import com.sytavel.obmeza.bean.CheckoutResponse2;
import com.sytavel.obmeza.bean.CodInfo;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.bean.DiscountNotice;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.NewPaymentMethod;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.bean.Point;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Risk;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.bean.ThreeInfoParent;
import com.sytavel.obmeza.bean.UserWallet;
import com.sytavel.obmeza.bean.VerifyCodeBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.CheckoutBindingBase;
import com.sytavel.obmeza.databinding.CheckoutFragmentBinding;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.ErrorAlertDialog;
import com.sytavel.obmeza.dialog.InfoPromptDialog;
import com.sytavel.obmeza.dialog.MbwayPhoneDialog;
import com.sytavel.obmeza.dialog.OrderCheckDialog;
import com.sytavel.obmeza.dialog.ServerChangeDialog;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.CardInfoCarry;
import com.sytavel.obmeza.ui.PaymentInfoDialogFragment;
import com.sytavel.obmeza.ui.address.SelectAddressActivityB;
import com.sytavel.obmeza.ui.address.ShippingInfoLauncher;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.checkout.dialog.ApplyPatPointDialog;
import com.sytavel.obmeza.ui.checkout.dialog.CheckoutIdAgainDialog;
import com.sytavel.obmeza.ui.checkout.dialog.CheckoutSkuListDialog;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SaudiIdInputDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SupplyEmailDialog;
import com.sytavel.obmeza.ui.checkout.dialog.WalletApplyDialogB;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPayment3;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPromoView;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutService2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutShippingMethod;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutSkuList2;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.dialog.CartSelectVoucherDialog;
import com.sytavel.obmeza.ui.shoppingcart.dialog.CheckoutVoucherDialog;
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment;
import com.sytavel.obmeza.ui.shoppingcart.holder.IPromo;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.AppSettingRecorder;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.EventParamsBuilder;
import com.sytavel.obmeza.utils.GoogleRecaptchaHelper;
import com.sytavel.obmeza.utils.ResultCallback;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.CheckoutRow2;
import com.sytavel.obmeza.widget.OrderSummary;
import com.sytavel.obmeza.widget.SelectAndShowItem;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tortazo.dalsalio.TMXConfig;
import com.tortazo.dalsalio.TMXEndNotifier;
import com.tortazo.dalsalio.TMXProfiling;
import com.tortazo.dalsalio.TMXProfilingHandle;
import com.tortazo.dalsalio.TMXProfilingOptions;
import com.tortazo.dalsalio.tmxprofilingconnections.TMXProfilingConnections;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.stripe.android.model.Token;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.TrustDefender;
import com.trello.rxlifecycle2.android.ActivityEvent;

import analytics.AnalyticsManager;

import api2.ApiServices;

import callback.IndexedConsumer;

import constants.MessageType;
import constants.PayResult;

import event.CheckoutRefreshEvent;
import event.LabelHolder;
import event.PlanChoice;
import event.TextFlagged;

import callback.ActionCallback;
import callback.PageChangedListener;
import functions.ValueCallback;
import callback.Callback2;
import functions.VarargCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import keys.ApiKeyProviderHolder;

import kotlin.Unit;

import listener.CartListener;
import listener.CouponListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import page.PageTrackable;

import app.ui.NumberFormatter;

import app.payment.PaymentUtils;

import retrofit2.HttpException;

import rx.SafetyConsumer;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import trackattr.AttrKeys;

import vp.aspectjlibrary.annotation.DebugTrace;

/**
 * Besides being the activity, it implements the cart, coupon and promo callback interfaces so
 * dialogs can push coupon codes, promo info and wallet or points choices back into it. It also
 * supplies the installment plan row to InstallmentPlanController through getSelectItem.
 */
public class CheckoutActivity3 extends BaseAct implements PageTrackable,
        CartListener,
        CouponListener,
        PromoCodeRequester,
        IPromo.IUse, BaseActivity,
        InstallmentPlanController.ItemProvider {

    /**
     * Public and static, so other classes can read it without an instance reference; onCreate
     * writes it from lunaPage.
     */
    public static boolean isLunaStyle;

    /** The page that opened checkout was in the dark (luna) style; start() passes it in the intent. */
    private boolean getPrePageDarkMode() {
        return isInLunaStyle();
    }
    public static final String[] intentKeys = new String[]{"voucher_id", "delivery_method"};

    /**
     * Latest checkout snapshot from getCheckoutInfo2. A successful load replaces it and a failed
     * load sets it to null, so code that can run around a failed load has to null-check it.
     */
    private CheckoutResponse2 checkoutResponse;
    /**
     * 0 means no voucher. It is sent with every checkout load, and bindResponse resets it to 0
     * when the server returns code-apply failure tips, so the next load drops the voucher.
     */
    private long voucherId;
    /**
     * Read by placeRequest: while the payment widget asks for the mbway phone and this is empty,
     * the attempt stops at MbwayPhoneDialog. Once a request passes that check it is reset to null,
     * so every attempt needs it set again.
     */
    public String mbwayPhone;
    public CartSelectVoucherDialog voucherDialog;
    /**
     * Taken from the express_mode extra when present, else from delivery_method; a tap in the
     * shipping method list and a LabelHolder event both overwrite it before reloading.
     */
    private String deliveryMethod;
    private String extraParam = "";
    /**
     * Set by setPoints; when it is non-empty, placeRequest reports it as a clicked item before
     * sending the payment.
     */
    private String patPointItem;
    private String couponCode = "";
    /**
     * From the quick_pay extra, which handleAction sets to true; requestPay receives it as 1 or 0.
     */
    private boolean quickPay = false;
    /**
     * Set by onNewIntent and cleared at the end of every onResume; while it holds text, onResume
     * skips the pending order-check dialog.
     */
    private String orderFailText;
    private String trackingId;
    /**
     * Order id waiting for the order-check dialog. handlePayResponse sets it together with
     * showOrderDialog when if_need_pop is 1, onResume shows the dialog once and resets both, and
     * an alert after a cancelled web payment clears both.
     */
    private long pendingOrderId;
    private boolean showOrderDialog;

    /**
     * From the countrycurrency extra and passed unchanged to requestPay.
     */
    private String countryCurrency;

    /**
     * Starts true and is changed only by checkGooglePay. The readiness query answers
     * asynchronously, so a response normalized before it completes still sees the starting value;
     * normalizePaymentMethods removes the googlepay method while this is false.
     */
    public boolean googlePayReady = true;

    /**
     * Points applied to the order, 0 meaning none; sent with every load and payment request.
     * refreshPointsRow may reset it to the server maximum or to 0.
     */
    private long pointsAmount = 0L;
    /**
     * Wallet amount applied, compared with cart total_amount and sent formatted without trailing
     * zeros. Amounts coming from the wallet dialog or the card-add result are divided by the app
     * exchange rate before being stored here, keeping 5 decimals rounded down.
     */
    private BigDecimal walletAmount = new BigDecimal("0");
    /**
     * total_amount minus a positive walletAmount, recomputed by updateTotalAmount; it feeds the
     * summary rows, the Google Pay price and the card forms.
     */
    private BigDecimal payableAmount = new BigDecimal("0");

    /**
     * One-shot switch read by getData: true shows the blocking loading dialog and is cleared at
     * once, false uses the base class loading state instead. Callers set it for reloads started by
     * a user action on a page that is already drawn.
     */
    private boolean needReload = false;
    /**
     * Carried from the BUNDLE_KEY_PAYPAL_TOKEN extra and sent with every checkout load.
     */
    private String paypalToken;

    /**
     * Current payment choice, either a bare method name or a card with token, last 4, logo, bin
     * and name. Its empty state blocks order placement, and normalizePaymentMethods reconciles it
     * with every new method list.
     */
    private final CheckoutPaymentReqParam paymentParam = new CheckoutPaymentReqParam();

    /**
     * Installment plans after filtering by country and total; the controller below is built with
     * this same instance, so both work on one plan list.
     */
    private final PlanFilter planState = new PlanFilter();

    private final InstallmentPlanController installmentHelper = new InstallmentPlanController(this, planState);

    /**
     * Assigned in createContentView; wraps both inflated layouts, and callers null-check what its
     * getters return before use.
     */
    private CheckoutViews views;

    private final int requestCodeWalletAuth = 2;

    /**
     * A RESULT_OK under this code carries mWalletUsed, which onActivityResult converts into
     * walletAmount before reloading.
     */
    private final int requestCodeCardAdd = 5;

    /**
     * Request code handed to WebViewLauncher for payment auth pages; onActivityResult reads
     * cancels and failures under it.
     */
    private final int requestCodeH5Pay = 1010;

    /**
     * Request code given to AutoResolveHelper when the Google Pay sheet opens; the result under it
     * carries the payment token.
     */
    private final int requestCodeGooglePay = 1020;
    private final int requestCodeSelectCard = 1021;
    private final int requestCodeSelectPlan = 1022;
    private final int requestCodeEditAddress = 1023;

    /**
     * True from payWithPlatform until the attempt ends; placeRequest's early exits and onErrors,
     * handlePayResponse and the Google Pay result branches set it back to false. While it is true,
     * onBackPressed ignores the back key.
     */
    boolean isPaying = false;

    /**
     * Set when the Google Pay sheet opens and the caller passed a callback. On return it decides
     * whether a cancel, error or missing token reloads the page, and it becomes payWithGooglePay's
     * showDialog flag.
     */
    private boolean googlePayPending = false;

    /**
     * CVV for the current attempt: prepareSubmit clears it, then fills it from the per-card cache
     * or the CVV dialog, and requestPay sends it.
     */
    private String cvvToken;

    /**
     * Read once at construction; refreshPromoView consults it only when the promo view or the
     * shipping container is missing.
     */
    public final boolean checkoutCouponTest = AppLocalConfig.getInstance().checkout_addcoupon_test();
    public final EventTracker analytics = new EventTracker(this);
    private PromocodeInfo promoCode;
    /**
     * Free-form string store reached only through putExtra and getExtra.
     */
    private final Map<String, String> extraParams = new HashMap<>();
    /**
     * Phone-verification sheet, rebuilt by bindResponse on every load that has an address;
     * submitWithPhoneCheck shows it for the cod method while the delivery phone is unverified.
     */
    private Dialog phoneDialog;
    /**
     * Warning line of the newest phone sheet; send clicks clear it and verification results write
     * to it.
     */
    private TextView warnView;

    /**
     * Snapshot of ObmezaApplication.activeCount taken when the instance is constructed. The value
     * 1 turns on luna handling in onCreate, on the confirmation page and in the order-check
     * dialog, and getPageUrl reports the raw value.
     */
    private final int lunaPage = ObmezaApplication.activeCount;

    /**
     * Static, so it keeps no reference to the activity. A CALLBACK message whose obj is a
     * PageChangedListener gets onCallback(-1); other messages are ignored. This activity only
     * posts runnables to it.
     */
    private static class CallbackHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MessageType.CALLBACK.ordinal()) {
                Object obj = msg.obj;
                if (obj instanceof PageChangedListener) {
                    ((PageChangedListener) obj).onCallback(-1);
                }
            }
        }
    }

    /**
     * Runs delayed work on the main thread: the address form reopen, reloads, the bank-row
     * highlight and stopping the shimmer. onDestroy removes whatever is still queued.
     */
    private final Handler handler = new CallbackHandler();

    /**
     * A/B flag read once at construction. It picks the layout in createContentView, where
     * CheckoutViews receives its negation, and enables folding of the payment list for returning
     * buyers.
     */
    private final boolean newInterface = AppLocalConfig.getInstance().ab_checkout_interface_new_v1();

    /**
     * Limits the product-list exposure event to one per instance.
     */
    private boolean productsExposed = false;

    private Boolean addCardSelectable = null;

    /**
     * Risk settings from the latest response's channelInfo, stored by initRisk; placeRequest sends
     * their session ids, or "" when a setting is absent.
     */
    private Risk cyberRisk;
    private Risk threatRisk;

    /**
     * Makes trackInitiateCheckout run at most once per instance.
     */
    private boolean analyticsStarted = false;

    /**
     * True means the add-address form has not yet been opened automatically; refreshAddress clears
     * it the first time it opens the form, so that happens at most once per instance.
     */
    private boolean addressDialogShown = true;

    private WalletApplyDialogB walletDialog;

    /**
     * Set once the ID notice has been dismissed for the first time; after that prepareSubmit no
     * longer stops for the ID requirement.
     */
    private boolean saIdDialogShown = false;

    /**
     * Card token to allocated platform account id from allocatePlatform. An empty id is stored as
     * well, and prepareSubmit then asks for the CVV straight away instead of allocating again.
     */
    private final Map<String, String> allocatedAccounts = new HashMap<>();
    /**
     * Card token to CVV, filled by the CVV dialog, the add-card and expiry flows and
     * payWithAccount. findCachedCvv matches keys ignoring case, and error 400015001 removes the
     * current card's entry so the CVV is asked for again.
     */
    private final Map<String, String> cvvByCardToken = new HashMap<>();

    /**
     * Syncs pointsAmount and the points and payment rows with user_points. hasNoPoints is true for
     * a missing response or user_points and for a max amount that is malformed or empty.
     */
    private void refreshPointsRow() {
        boolean hasNoPoints = this.checkoutResponse == null || this.checkoutResponse.user_points == null
                || this.checkoutResponse.user_points.patPointMaxAmountFormatError()
                || this.checkoutResponse.user_points.emptyMaxAmount();
        // With points already applied, the amount is replaced by the server maximum, or 0 when
        // points are unavailable, and the rows are left as they are.
        if (pointsAmount > 0) {
            if (hasNoPoints)
                pointsAmount = 0;
            else
                pointsAmount = NumberFormatter.parseLongSafe(this.checkoutResponse.user_points.max_amount);
            return;
        }
        CheckoutRow2 rewardRow = views.getCouponRow();
        View payRow = views.getPaymentView();
        if (rewardRow == null)
            return;
        // Points unavailable: clear the amount and hide both the points row and the payment row.
        if (hasNoPoints) {
            pointsAmount = 0;
            rewardRow.setVisibility(View.GONE);
            if (payRow != null)
                payRow.setVisibility(View.GONE);
        } else if (pointsAmount > 0) {
            if (pointsAmount > NumberFormatter.parseLongSafe(this.checkoutResponse.user_points.max_amount))
                pointsAmount = NumberFormatter.parseLongSafe(this.checkoutResponse.user_points.max_amount);
            BigDecimal amount = AppLocalConfig.getInstance().getPointsToDollarRatio().multiply(new BigDecimal(pointsAmount));
            rewardRow.setContentText(String.format("-%s (%s)", pointsAmount, Util.formatCurrencyText("$" + BigDecimalUtils.formatWithoutTrailingZeros(amount))));
        } else {
            // No points applied: the hint shows the dollar value of the whole maximum, the ratio
            // times max_amount; a ratio of 0.01 and max_amount 500 give 5, formatted with HALF_UP
            // and followed by the Available string.
            BigDecimal amount = AppLocalConfig.getInstance().getPointsToDollarRatio().multiply(NumberFormatter.parseBigDecimal(checkoutResponse.user_points.max_amount));
            String text = getString(R.string.Available);
            rewardRow.setContentHintText(Util.formatPriceText("$" + BigDecimalUtils.formatWithoutTrailingZeros(amount), null, RoundingMode.HALF_UP) + " " + text);
        }
    }

    /**
     * Besides returning the display text, it rewrites walletAmount to the smaller of
     * user_wallet.max_amount and cart total_amount, so readers of walletAmount afterwards see the
     * capped value. It returns "" when credit is not a non-negative decimal. Example: max 30 and
     * total 25.5 set walletAmount to 25.5 and return 25.5 formatted as a wallet amount.
     */
    private String getWalletUsedText() {
        String text = "";
        if (checkoutResponse == null || checkoutResponse.cart_info == null || checkoutResponse.user_wallet == null || !checkoutResponse.user_wallet.credit.matches("[0-9]+(\\.[0-9]+)?"))
            return text;
        walletAmount = NumberFormatter.parseBigDecimal(checkoutResponse.user_wallet.max_amount);
        BigDecimal totalAmount = NumberFormatter.parseBigDecimal(checkoutResponse.cart_info.total_amount);
        if (walletAmount.compareTo(totalAmount) > 0)
            walletAmount = totalAmount;
        return Util.formatWalletAmount(BigDecimalUtils.formatWithoutTrailingZeros(walletAmount));
    }

    /**
     * Points are all or nothing here: applying uses user_points.max_amount, removing uses 0.
     * Either way applyWalletAmount stores the value as pointsAmount, clears the item label and
     * reloads.
     */
    private void applyPointsUse(boolean apply) {
        if (!apply) {
            applyWalletAmount(0, "", "");
            return;
        }
        if (checkoutResponse != null && checkoutResponse.user_points != null) {
            applyWalletAmount(NumberFormatter.parseLongSafe(checkoutResponse.user_points.max_amount), "", "");
        } else {
            applyWalletAmount(0, "", "");
        }
    }

    /**
     * Builds, without showing, the sheet that verifies the delivery phone by SMS: send requests a
     * code, verify checks it and retries the order on success. Each call replaces phoneDialog and
     * warnView, and the change-number link opens the address form.
     */
    private void showPhoneVerifyDialog() {
        phoneDialog = new Dialog(this, R.style.BottomSheetDialogWithEditText);
        final View contentView = LayoutInflater.from(CheckoutActivity3.this)
                .inflate(R.layout.dlg_phonenumber_check, null, false);

        TextView phoneNumber = contentView.findViewById(R.id.tv_phone_number);
        EditText sms = contentView.findViewById(R.id.et_sms);
        TextView send = contentView.findViewById(R.id.tv_send);
        TextView verify = contentView.findViewById(R.id.tv_verify);
        TextView changeNumber = contentView.findViewById(R.id.tv_change_number);
        warnView = contentView.findViewById(R.id.tv_warn);

        String content_1 = getString(R.string.change_number_1);
        String content_2 = getString(R.string.change_number_2);
        // Only content_2 is underlined and clickable; both spans run from the end of content_1 to
        // the end of the text.
        SpannableString ss = new SpannableString(content_1 + content_2);
        ss.setSpan(new UnderlineSpan(), content_1.length(), content_1.length() + content_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the change-number link opens the address form for the current address and closes
        // the sheet.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (CheckoutActivity3.this.checkoutResponse != null && CheckoutActivity3.this.checkoutResponse.address != null) {
                    ShippingInfoLauncher.launchBasic(CheckoutActivity3.this.getActivity(), CheckoutActivity3.this.checkoutResponse.address.id, false,
                            false, "obmeza://checkout", -1, null, false,
                            CheckoutActivity3.this.checkoutResponse.address.delivery_country_code, getPrePageDarkMode(), false, true);
                }
                phoneDialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Draws the link grey; the underline comes from the separate UnderlineSpan.
                paint.setColor(getResources().getColor(R.color.grey));
            }
        };
        ss.setSpan(clickableSpan, content_1.length(), content_1.length() + content_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeNumber.setText(ss);

        // 屏蔽长按选中
        changeNumber.setLongClickable(false);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link text would not
        // react.
        changeNumber.setMovementMethod(LinkMovementMethod.getInstance());
        if (checkoutResponse != null && checkoutResponse.address != null) {
            phoneNumber.setText(checkoutResponse.address.delivery_phone);
        }
        // Clears the old warning, starts a 60-second countdown ticking every second on the send
        // button, then requests the code.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warnView != null) {
                    warnView.setText("");
                }
                //开启倒计时
                new CountDownTimerUtil(send, 60000, 1000).start();
                sendPhoneCode();
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast; otherwise the code is checked against the
                // delivery phone.
                if (!TextUtils.isEmpty(sms.getText().toString())) {
                    if (checkoutResponse != null && checkoutResponse.address != null) {
                        verifyPhoneCode(checkoutResponse.address.delivery_phone, sms.getText().toString());
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.verify_incorrent), Toast.LENGTH_SHORT).show();
                }

            }
        });
        phoneDialog.setContentView(contentView);
        //底部弹出，全屏设置
        Window dialogWindow = phoneDialog.getWindow();
        // Stretches the sheet to the screen width and anchors it at the bottom.
        if (dialogWindow != null) {
            if (dialogWindow.getAttributes() != null) {
                dialogWindow.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
            }
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Wallet on or off: on uses user_wallet.max_amount (0 when there is no wallet), off uses 0.
     * The reload always shows the blocking dialog, and getWalletUsedText later caps the amount at
     * the cart total.
     */
    private void applyWalletUse(boolean apply) {
        needReload = true;
        if (!apply) {
            walletAmount = BigDecimal.ZERO;
            getData();
            return;
        }
        if (checkoutResponse != null && checkoutResponse.user_wallet != null) {
            walletAmount = NumberFormatter.parseBigDecimal(checkoutResponse.user_wallet.max_amount);
        } else {
            walletAmount = BigDecimal.ZERO;
        }
        getData();
    }

    /**
     * Fills the address card from the response. Without a saved address (null or id 0) the widget
     * gets setVisibility(true) and, only on the first such refresh, the add-address form opens by
     * itself.
     */
    private void refreshAddress() {
        CheckoutAddress2 addressView = views.getAddress();
        if (addressView == null)
            return;
        boolean hasAddresss = checkoutResponse != null && checkoutResponse.address != null && checkoutResponse.address.id != 0;
        if (!hasAddresss) {
            addressView.setVisibility(true);
            if (addressDialogShown) {
                addressDialogShown = false;
                ShippingInfoLauncher.launch(getActivity(), 0, true, true, getPageUrl(), EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getCode(),
                        null, true, CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry), getString(R.string.shipping_address),
                        getString(R.string.all_data_will_be_encryted), R.drawable.lock, getPrePageDarkMode(), false, true);
            }
            return;
        }
        addressView.setVisibility(false);
        // The name line joins first and last name with two spaces.
        String name = StringUtil.join("  ", checkoutResponse.address.delivery_name,
                checkoutResponse.address.delivery_lastname);
        String localInformation = StringUtil.join(" ", checkoutResponse.address.delivery_suburb.trim(),
                checkoutResponse.address.delivery_street_address);
        String city = CountryLanguageCache.getLanguageTextWithKey(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_city);
        String state = CountryLanguageCache.getLanguageTextWithKey(checkoutResponse.address.delivery_country, checkoutResponse.address.delivery_state);
        // City and state are localized through CountryLanguageCache and left out when empty; e.g.
        // city Lisbon, no state and postcode 1000 give "Lisbon,1000".
        String address = (TextUtils.isEmpty(city) ? "" : (city + ",")) +
                (TextUtils.isEmpty(state) ? "" : (state + ",")) +
                checkoutResponse.address.delivery_postcode;
        addressView.refreshViewByData(name, localInformation, address);
    }

    /**
     * Checks the SMS code. A verified result hides the warning, closes the sheet and retries
     * placement through retryAfterPhone; otherwise the server message appears in the sheet.
     */
    private void verifyPhoneCode(String phone, String code) {
        ApiServices.getPaymentService().verifyPhoneCode(phone, code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<VerifyCodeBean>(this) {
                    @Override
                    public void onResponse(VerifyCodeBean verifyCodeBean) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        if (1 == verifyCodeBean.is_phone_verify) {
                            if (warnView != null) {
                                warnView.setVisibility(View.INVISIBLE);
                                warnView.setText("");
                            }
                            if (phoneDialog != null) {
                                phoneDialog.dismiss();
                            }
                            // retry
                            retryAfterPhone();
                        } else if (warnView != null) {
                            warnView.setVisibility(View.VISIBLE);
                            warnView.setText(verifyCodeBean.msg);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Shows or hides the view from getShippingView. state is 0 with no address, 1 with an address
     * but no payment choice and 2 with both; the view hides only in state 0 when cart_info is
     * missing or this is a first order, so any address is enough to show it.
     */
    private void refreshFirstOrderHint() {
        View firstOrder = views.getShippingView();
        if (firstOrder == null)
            return;
        if (checkoutResponse == null)
            return;
        int state = checkoutResponse.address == null ? 0 : paymentParam.empty() ? 1 : 2;
        if (state < 1
                && (checkoutResponse.cart_info == null || checkoutResponse.cart_info.is_first_order)) {
            firstOrder.setVisibility(View.GONE);
            return;
        }
        firstOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the bottom bar: button label, no PayPal button, a fresh place-order listener and
     * the total. The price is red from the end of the prefix; tax info, when present, follows one
     * space and is grey at 12dp.
     */
    private void refreshTotalAmount(String text, String taxInfo) {
        CheckoutGroup checkoutGroup = views.getGroupView();
        if (checkoutGroup == null)
            return;
        checkoutGroup.setButtonText(R.string.checkout_place_order);
        checkoutGroup.showPaypal(false);
        bindPlaceOrderButton();
        String prefix = getString(R.string.order_total) + ": ";
        int prefixLength = prefix.length();
        if (TextUtils.isEmpty(taxInfo)) {
            SpannableString totalAmount = new SpannableString(prefix + Util.formatCurrencyText(text));
            totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), prefixLength, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            checkoutGroup.setTotalAmount(totalAmount);
        } else {
            // Example: a prefix of length 13 and "$20" give red over 13 to 16 and grey, smaller
            // text from 17 on, skipping the separating space.
            int textEnd = prefixLength + Util.formatCurrencyText(text).length();
            SpannableString totalAmount = new SpannableString(prefix + Util.formatCurrencyText(text) + " " + taxInfo);
            totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), prefixLength, textEnd, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_high_light_gray)), textEnd + 1, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            totalAmount.setSpan(new AbsoluteSizeSpan(12, true), textEnd + 1, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            checkoutGroup.setTotalAmount(totalAmount);
        }
    }

    /**
     * Chooses between the promo panel and the voucher entrance. When the promo view and shipping
     * container both exist, the panel shows the coupon count, points and wallet, and the other two
     * are hidden; otherwise, with the coupon test flag on, the voucher entrance and shipping
     * container are shown and the promo view hidden.
     */
    private void refreshPromoView() {
        if (checkoutResponse == null)
            return;
        CartVoucherEntranceView moreOffer = views.getVoucherView();
        if (moreOffer == null)
            return;
        CheckoutPromoView promoView = views.getPromoView();
        View navigation = views.getShippingContainer();
        toggleSummaryViews();
        if (promoView != null && navigation != null) {
            promoView.setVisibility(View.VISIBLE);
            CartResponse copy = buildCartResponse();
            // The count comes from the reduced CartResponse made by buildCartResponse, which
            // carries only the promo codes, voucher info and origin_total_pay.
            int count = copy != null ? copy.getAvailableCouponAndVoucherCount(null) : 0;
            if (checkoutResponse.user_wallet != null)
                Util.formatPriceNoSettingMode("" + checkoutResponse.user_wallet.credit, RoundingMode.DOWN);
            getString(R.string.Available);
            promoView.refreshView(checkoutResponse.cart_info == null ? "0" : checkoutResponse.cart_info.total_amount,
                    count, checkoutResponse.user_points, checkoutResponse.user_wallet, pointsAmount, walletAmount);
            navigation.setVisibility(View.GONE);
            moreOffer.setVisibility(View.GONE);
        } else if (checkoutCouponTest) {
            moreOffer.setVisibility(View.VISIBLE);
            moreOffer.setPaddingHorizontal(ViewUtils.designDpToPx(18f));
            moreOffer.setImageArrow(R.drawable.checkout_arrow_right);
            if (checkoutResponse.cart_info != null)
                moreOffer.updateViewByData(checkoutResponse.cart_info);
            if (navigation != null)
                navigation.setVisibility(View.VISIBLE);
            if (promoView != null)
                promoView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the sections in promo-panel mode: shipping container and voucher entrance hidden,
     * header and promo view shown.
     */
    private void toggleSummaryViews() {
        View shippingContainer = views.getShippingContainer();
        View moreOffer = views.getVoucherView();
        View header = views.getHeaderView();
        View promoView = views.getPromoView();
        setViewsVisible(new View[]{shippingContainer, moreOffer}, false);
        setViewsVisible(new View[]{header, promoView}, true);
    }

    /**
     * Picks one callback for the wallet row and calls it with (wallet row, footer view, promo
     * view). cod with is_cod_wallet_payment 0 wins first; then a numeric credit above zero picks
     * walletUsed or walletNotUsed by whether walletAmount is positive; every other case gets
     * noWallet.
     */
    private void chooseWalletRow(VarargCallback unused, VarargCallback codWallet,
                                 VarargCallback noWallet, VarargCallback walletUsed,
                                 VarargCallback walletNotUsed) {
        CheckoutRow2 walletRow = views.getInsuranceRow();
        View payRow = views.getFooterView();
        CheckoutPromoView promoView = views.getPromoView();
        if (checkoutResponse != null && checkoutResponse.is_cod_wallet_payment == 0
                && PaymentType.cod.name().equalsIgnoreCase(getPaymentMethod())) {
            codWallet.onCall(walletRow, payRow, promoView);
            return;
        }
        if (checkoutResponse != null) {
            if (checkoutResponse.user_wallet != null && !TextUtils.isEmpty(checkoutResponse.user_wallet.credit)
                    && checkoutResponse.user_wallet.credit.matches("-?[0-9]+(\\.[0-9]+)?")
                    && hasWalletCredit()) {
                if (walletAmount.floatValue() > 0) {
                    walletUsed.onCall(walletRow, payRow, promoView);
                } else {
                    walletNotUsed.onCall(walletRow, payRow, promoView);
                }
                return;
            }
        }
        noWallet.onCall(walletRow, payRow, promoView);
    }

    private void refreshWalletSection() {
        refreshWalletRow();
    }

    /**
     * Called from onCreate before the first load, so checkoutResponse is still null,
     * buildCartResponse returns null and promoCode is left for setPromoInfo to fill.
     */
    private void parseIntentExtras() {
        if (getIntent() != null) {
            voucherId = getIntent().getLongExtra("voucher_id", 0);
            couponCode = getIntent().getStringExtra("coupon");
            String parameters = getIntent().getStringExtra("delivery_method");
            String expressMode = getIntent().getStringExtra("express_mode");
            // express_mode takes precedence over delivery_method.
            if (!TextUtils.isEmpty(expressMode)) {
                deliveryMethod = expressMode;
            } else {
                deliveryMethod = parameters;
            }
            quickPay = getIntent().getBooleanExtra("quick_pay", false);
            String type = getIntent().getStringExtra("firstType");
            countryCurrency = getIntent().getStringExtra("countrycurrency");
            paypalToken = getIntent().getStringExtra("BUNDLE_KEY_PAYPAL_TOKEN");
            // A firstType extra preselects that payment method name before the first load, e.g.
            // paypal from handleAction.
            if (!TextUtils.isEmpty(type)) {
                paymentParam.pm(type);
            }
        }
        CartResponse copy = buildCartResponse();
        if (copy != null) {
            promoCode = copy.user_promo_code;
        }
        trackVoucherApplied();
    }

    /**
     * Wires the wallet cases for chooseWalletRow. The ineligible cases zero walletAmount and hide
     * the promo view's wallet row; the used case shows "-" plus getWalletUsedText, which also caps
     * walletAmount.
     */
    private void refreshWalletRow() {
        VarargCallback doNothing = new VarargCallback() {
            @Override
            public void onCall(Object... arguments) {
            }
        };
        VarargCallback nonEligibleWallet = new VarargCallback() {
            @Override
            public void onCall(Object... arguments) {
                walletAmount = BigDecimal.ZERO;
                CheckoutPromoView promoView = (CheckoutPromoView) arguments[2];
                if (promoView == null)
                    return;
                promoView.hideWalletRow();
            }
        };
        VarargCallback noWallet = new VarargCallback() {
            @Override
            public void onCall(Object... arguments) {
                nonEligibleWallet.onCall(arguments);
            }
        };
        VarargCallback walletUsed = new VarargCallback() {
            @Override
            public void onCall(Object... arguments) {
                CheckoutPromoView promoView = (CheckoutPromoView) arguments[2];
                if (promoView == null)
                    return;
                promoView.showWalletUsed("-" + getWalletUsedText());
            }
        };
        chooseWalletRow(doNothing, nonEligibleWallet, noWallet, walletUsed, doNothing);
    }

    /**
     * Sends the payment request. Each early exit resets isPaying, dismisses the loading dialog if
     * it is already up and runs callback so the caller can reload. The request carries cart,
     * voucher, coupon, delivery, card, wallet, points, risk session ids, installments, account id,
     * extra widget input and the mbway phone.
     */
    private void placeRequest(String pm, String paymentPlatform, String paypalPaymentId, int installment, String accountId, String cvv, final ActionCallback callback) {
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null) {
            isPaying = false;
            if (callback != null)
                callback.onCall();
            return;
        }
        showLoadingDialog();
        String cyberSessionId = cyberRisk == null ? "" : cyberRisk.sessionId;
        String threatSessionId = threatRisk == null ? "" : threatRisk.sessionId;
        long deliveryId = checkoutResponse.getDeliveryId();
        String cardToken = getCardToken();
        // Screen size is sent as a JSON user-agent object; if the Gson output cannot be parsed,
        // null is sent in its place.
        ThreeInfoParent threeInfoParent = new ThreeInfoParent(Util.getScreenWidth(), Util.getScreenHeight());
        JSONObject userAgent;
        try {
            userAgent = new JSONObject(GsonUtils.getGson().toJson(threeInfoParent));
        } catch (JSONException e) {
            e.printStackTrace();
            userAgent = null;
        }

        String bankId = "";
        if (paymentWidget.getBankEntitySelected() != null &&
                paymentWidget.getSelectBankView() != null) {
            bankId = paymentWidget.getBankEntitySelected().getId();
            TextUtils.isEmpty(bankId);
        }

        // The saved phone is stored per user under the uid followed by MBWAY_PHONE, e.g. uid 42
        // reads "42MBWAY_PHONE"; it and the calling code are sent only when the widget asks for
        // them.
        String mbPhone = PrefStore.getString3(String.format("%s%s", ObmezaApplication.getUid(), "MBWAY_PHONE"));
        String mbCallingCode;
        //mbway 手机号
        if (paymentWidget.shouldPopupMbwayDialog()) {
            mbCallingCode = checkoutResponse.getCountryCallingCode();
        } else {
            mbCallingCode = null;
            mbPhone = null;
        }
        // The phone is needed but none was entered: opens the phone dialog prefilled with the
        // saved and address phones and stops this attempt.
        if (paymentWidget.shouldPopupMbwayDialog() && TextUtils.isEmpty(mbwayPhone)) {
            //输入手机号
            new MbwayPhoneDialog(this).setDialCode(checkoutResponse.getCountryCallingCode())
                    .setSavedPhone(PrefStore.getString3(String.format("%s%s", ObmezaApplication.getUid(), "MBWAY_PHONE")))
                    .setDefaultPhone(checkoutResponse.getAddressPhone()).show();
            dismissDialog();
            isPaying = false;
            if (callback != null) {
                callback.onCall();
            }
            return;
        }
        mbwayPhone = null;
        if (!TextUtils.isEmpty(patPointItem)) {
            TrackDispatcher.trackClick(new TrackClickBean(this,
                    "checkout_patpoint_item", patPointItem, patPointItem, new JSONObject()));
            trackPatPointItem(patPointItem);
        }
        String shipping = checkoutResponse.getShippingInfo() != null ? checkoutResponse.getShippingInfo().delivery_method : "";
        int is_risk_sdk_delay = checkoutResponse.is_risk_sdk_delay();
        // Missing sensitive address data opens the address form instead of paying; its result in
        // onActivityResult submits again.
        if (requireSensitiveData(false)) {
            isPaying = false;
            dismissDialog();
            if (callback != null)
                callback.onCall();
            return;
        }
        ApiServices.getPaymentService().requestPay(userAgent, checkoutResponse.cart_info.id,
                checkoutResponse.voucher_id, checkoutResponse.coupon, deliveryId, shipping,
                extraParam, cardToken, cardToken, BigDecimalUtils.formatWithoutTrailingZeros(walletAmount),
                pointsAmount, cyberSessionId, threatSessionId, quickPay ? 1 : 0, pm,
                bankId, paymentPlatform, paypalPaymentId, AppLocalConfig.getInstance().getAdLinkId(),
                AppLocalConfig.getInstance().getExperimentsJson(), GsonUtils.getGson().toJson(ObmezaApplication.getInstance().getGlobalSetting()),
                installment, 0, 1, countryCurrency, cvvToken,
                "", accountId, paymentWidget.getAdditionalInputData(), mbCallingCode, mbPhone, is_risk_sdk_delay)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<PayResponse>(this) {
            // Sends ApiException failures to selfErrorHandle below instead of the observer's
            // default handling.
            @Override
            public boolean isSelfErrorHandle() {
                return true;
            }

            // Records the failure with the HTTP status for HttpException, the API code for
            // ApiException and 0 otherwise, together with the message.
            @Override
            public void onErrors(Throwable e) {
                if (isActivityInvalid()) {
                    return;
                }
                dismissDialog();
                isPaying = false;
                int resultCode = 0;
                String resultMessage;
                if (e instanceof HttpException) {
                    HttpException exception = ((HttpException) e);
                    resultCode = exception.code();
                    resultMessage = exception.message();
                } else if (e instanceof ApiException) {
                    final ApiException apiException = (ApiException) e;
                    resultMessage = apiException.getErrorMessage();
                    resultCode = apiException.getErrorCode();
                } else {
                    resultMessage = e.getMessage();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", resultMessage);
                    jsonObject.put("result_code", resultCode);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                TrackClickBean beanError = new TrackClickBean(CheckoutActivity3.this,
                        "checkout_pay_error", "checkout-pay_error-default-001", "checkout-pay-result-001", jsonObject);
                beanError.setNotAddToEventList(true);
                TrackDispatcher.trackClick(beanError);
            }

            @Override
            public void selfErrorHandle(ApiException e) {
                if (isActivityInvalid()) {
                    return;
                }
                // handlePayError decides, per error code, whether callback runs now or after the
                // user answers a dialog.
                handlePayError(e, deliveryId, () -> {
                    if (callback != null)
                        callback.onCall();
                });
            }

            @Override
            public void onResponse(PayResponse response) {
                if (isActivityInvalid()) {
                    return;
                }
                dismissDialog();
                handlePayResponse(response, pm);
            }
        });
    }

    /**
     * Google Pay stays possible only if Play services are available and the local config enables
     * it; otherwise the flag drops to false at once. The readiness query targets the production
     * environment and stores its answer on completion; a failed query leaves the value unchanged.
     */
    private void checkGooglePay() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                ConnectionResult.SUCCESS && AppLocalConfig.getInstance().isGooglePayShow()) {
            PaymentsClient paymentsClient =
                    Wallet.getPaymentsClient(this,
                            new Wallet.WalletOptions.Builder()
                                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                                    .build());
            IsReadyToPayRequest request =
                    IsReadyToPayRequest.newBuilder()
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                            .build();
            Task<Boolean> task = paymentsClient.isReadyToPay(request);
            task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    try {
                        googlePayReady = task.getResult(ApiException.class);
                    } catch (Exception exception) {
                    }
                }
            });
            return;
        }
        googlePayReady = false;
    }

    /**
     * Maps a pay API error to a dialog or screen. It first reads e.getData as a PayResponse and
     * reloads when ifNeedRefresh is set. handled says whether callback is left to a dialog:
     * branches that set handled = refreshed run callback at once unless that reload already
     * started. Example: code 4005 without the refresh flag toasts, reopens the address form a
     * second later and runs callback immediately.
     */
    private void handlePayError(ApiException e, final long deliveryId, final ActionCallback callback) {
        String json = GsonUtils.getGson().toJson(e.getData());
        boolean handled = true;
        boolean refreshed;
        if (!TextUtils.isEmpty(json)) {
            try {
                PayResponse payResponse = GsonUtils.getGson().fromJson(json, PayResponse.class);
                if (payResponse != null && payResponse.ifNeedRefresh) {
                    getData();
                    refreshed = true;
                } else {
                    refreshed = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                refreshed = false;
            }
        } else {
            refreshed = false;
        }
        // Address rejected: toast, then reopen the address form one second later with the server
        // message; the delay goes through handler, so onDestroy cancels it.
        if (e.isCode4005()) {
            ToastUtils.showPromptToast(this, null,
                    e.getMessage() == null ? getString(R.string.postcode_invalidate_prompt) : e.getMessage(), Toast.LENGTH_SHORT, 0);
            handler.postDelayed(() -> reopenAddressDialog(deliveryId, e), 1000L);
            handled = refreshed;
        } else if (e.isCode4008()) {
            // The email dialog is given the card token, and its callback places the order again.
            Dialog dialog = new SupplyEmailDialog.Builder()
                    .setContext(this)
                    .setOrderId(getCardToken())
                    .setCallback(() -> onCardDialogDone())
                    .build();
            if (dialog != null) {
                dialog.show();
            }
            handled = refreshed;
        } else if (e.isCode20001()) {
            // The alert's button runs callback, so handled stays true and callback is not run
            // twice.
            ErrorAlertDialog.show(this, Util.formatCurrencyText(e.getMessage()), v -> invokeCallback(callback, v));
        } else if (e.isCode410001007()) {
            // The card number comes from the error data; tapping opens the card form prefilled
            // with it.
            ErrorAlertDialog.show(this, e.getMessage(), v -> showCardNumberError(json, v));
            handled = refreshed;
        } else if (!e.isCode410001011() && !e.isCode410001006()) {
            // The cached CVV for this card is dropped before asking, so the retry uses the new
            // entry.
            if (e.isCode400015001()) {
                cvvByCardToken.remove(paymentParam.getCard_token());
                ErrorAlertDialog.show(this, e.getMessage(), v -> requestCvvAfterPay(v));
                handled = refreshed;
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                SuccessAlertDialog.show(this, e.getMessage(), v -> invokeCallbackOnAlert(callback, v));
            } else if (!refreshed) {
                // No message and no reload: the generic pay-error dialog runs callback from its OK
                // button.
                showPayError(getString(R.string.payment_info_error), callback);
            } else {
                handled = refreshed;
            }
        } else {
            // Codes 410001011 and 410001006 open the expired-card editor for the selected card.
            ErrorAlertDialog.show(this, e.getMessage(), v -> onEditCardExpiredClick(v));
            handled = refreshed;
        }
        if (!handled && callback != null)
            callback.onCall();
    }

    /**
     * Returns true after showing need_validate_msg when the server flags the address for
     * validation; tapping opens the address form, and prepareSubmit stops the order on true.
     */
    private boolean needsAddressValidation() {
        if (checkoutResponse != null && checkoutResponse.address != null
                && checkoutResponse.address.is_need_validate == 1
                && !TextUtils.isEmpty(checkoutResponse.address.need_validate_msg)) {
            SuccessAlertDialog.show(this, checkoutResponse.address.need_validate_msg,
                    v -> onAddressValidateClick(v));
            return true;
        }
        return false;
    }

    /**
     * Routes a successful pay response. An OrderExposure is posted sticky first, so a later
     * subscriber still receives it. HTML auth opens a web sheet; an auth URL is read as a deep
     * link whose url parameter names the page, opened in another app, a custom tab, a face-ID
     * custom tab or the in-app sheet; otherwise a non-zero orderID goes to confirmation.
     */
    private void handlePayResponse(PayResponse response, String paymentType) {
        RxBus.getInstance().postSticky(new OrderExposure(checkoutResponse, getPaymentMethod()));
        if (!TextUtils.isEmpty(response.auth_html)) {
            try {
                new WebViewLauncher(this).setUrl("ObmeZa").setHtmlFormat(response.auth_html).setEntryPage("obmeza://checkout")
                        .setRequestCode(requestCodeH5Pay).launchWebViewSheet();
                // if_need_pop marks the order for the order-check dialog that onResume shows once
                // the page returns.
                if (response.if_need_pop == 1) {
                    showOrderDialog = true;
                    pendingOrderId = response.orderID;
                }
            } catch (IllegalArgumentException ignore) {
            }
        } else if (!Util.isNullString(response.authUrl)) {
            // A deep link that cannot be parsed, or has no or an empty url parameter, ends the
            // attempt without opening anything.
            final DeepLinkUtils.DeepLinkData h5Data = DeepLinkUtils.parseUrl(response.authUrl);
            if (h5Data == null) {
                isPaying = false;
                return;
            }
            final HashMap<String, String> params = h5Data.params;
            if (params == null || !params.containsKey("url")) {
                isPaying = false;
                return;
            }
            String text = h5Data.params.get("url");
            if (TextUtils.isEmpty(text)) {
                isPaying = false;
                return;
            }
            if (response.if_need_jump_out_app == 1) {
                Uri uri = Uri.parse(text);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else if (response.if_need_external_browser == 1) {
                // The custom tab is pinned to the com.android.chrome package; if that throws, the
                // error is logged and a plain ACTION_VIEW intent is tried, and a second failure is
                // logged too.
                try {
                    Uri uri = Uri.parse(text);
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(this, uri);
                } catch (Exception e) {
                    UploadOneSignalPlayerIdUtil.log2Kibana("CHECKOUT_CHROME_CUSTOM_TAB_CRASH", this, new HashMap<String, String>() {{
                        put("error", UiUtils.stackTraceToString(e));
                    }});
                    try {
                        Uri uri = Uri.parse(text);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e2) {
                        UploadOneSignalPlayerIdUtil.log2Kibana("CHECKOUT_CHROME_CUSTOM_TAB_CRASH", this, new HashMap<String, String>() {{
                            put("error2", UiUtils.stackTraceToString(e2));
                        }});
                    }
                }
            } else if (response.if_need_faceid && PaymentUtils.isCustomTabAvailable(this)) {
                PaymentUtils.openCustomTab(this, text);
            } else {
                // response.adyen3DInfo, when present, goes to the web sheet serialized as JSON.
                String adyenInfo = response.adyen3DInfo != null ? GsonUtils.getGson().toJson(response.adyen3DInfo) : null;
                new WebViewLauncher(this).setUrl(text).setEntryPage("obmeza://checkout").setRequestCode(requestCodeH5Pay)
                        .setAdyen3DInfo(adyenInfo)
                        .launchWebViewSheet();
            }
            if (response.if_need_pop == 1) {
                showOrderDialog = true;
                pendingOrderId = response.orderID;
            }
        } else if (response.orderID != 0) {
            // Nothing to authorize and a real order id: go straight to confirmation. With none of
            // the three cases, only isPaying is reset.
            gotoConfirmation(response.orderID, paymentType);
        }
        isPaying = false;
    }

    /**
     * True when credit parses to more than 0, e.g. "3.5" but not "0.00"; callers must make sure
     * user_wallet is non-null.
     */
    private boolean hasWalletCredit() {
        return !(NumberFormatter.parseFloatSafe(checkoutResponse.user_wallet.credit) <= 0f);
    }

    /**
     * 谷歌支付的Token是通过前端请求谷歌的
     */
    private void payWithGooglePay(String token, final boolean showDialog) {
        // showDialog decides whether an aborted or failed Google Pay request reloads the page.
        ActionCallback callback = () -> reloadAfterGooglePay(showDialog);
        placeRequest(PaymentType.googlepay.name(), checkoutResponse.getPaymentPlatform(), token, installmentHelper.getInstallmentTimes(), "", "",
                callback);
    }

    private static void animateBankSelect(CheckoutPayment3 paymentWidget) {
        showAnimation(paymentWidget.getSelectBankView());
    }

    /**
     * Reloads with the blocking dialog only when showDialog is true and a response exists; false
     * leaves the new selection for the next load to send.
     */
    private void reloadIfNeeded(boolean showDialog) {
        if (checkoutResponse == null)
            return;
        if (showDialog) {
            needReload = true;
            getData();
        }
    }

    /**
     * The View parameter lets it serve directly as an alert button listener.
     */
    private static void invokeCallback(ActionCallback callback, View view) {
        if (callback != null)
            callback.onCall();
    }

    /**
     * Pay-error dialog; OK dismisses it and runs callback.
     */
    private void showPayError(String content, final ActionCallback callback) {
        new DialogBuilder().setContentLayout(getActivity(), R.layout.dlg_payerror_alert)
                .setListener(new CustomViewDialog.OnReadyListener() {
                    @Override
                    public void onReady(final CustomViewDialog dialog) {
                        dialog.setTextAt(R.id.tv_content, content);
                        RxView.clicks(dialog.findView(R.id.btn_ok))
                                .subscribe(new SafetyConsumer<Object>() {
                                    @Override
                                    public void accept(Object o) {
                                        dialog.dismiss();
                                        if (callback != null)
                                            callback.onCall();
                                        Bundle bundle = new Bundle();
                                        if (checkoutResponse != null && checkoutResponse.address != null
                                                && !TextUtils.isEmpty(checkoutResponse.address.delivery_phone)) {
                                            bundle.putParcelable("payment_channel_info",
                                                    PaymentUtils.createPaymentChannel(checkoutResponse.address));
                                        }
                                    }
                                });
                    }
                }).build()
                .show();

    }

    /**
     * Stores address_component_status in the local config and closes the page when the product
     * list is empty.
     */
    private void checkProductsEmpty() {
        if (checkoutResponse == null) {
            return;
        }
        AppLocalConfig.getInstance().setAddress_component_status(checkoutResponse.address_component_status);
        if (checkoutResponse.products.isEmpty()) {
            finish();
        }
    }

    /**
     * Parses the error data as a CardNumberError and opens the card form with its card number;
     * parse failures and missing fields do nothing.
     */
    private void showCardNumberError(String errorData, View view) {
        try {
            CardNumberError error = GsonUtils.getGson().fromJson(errorData, CardNumberError.class);
            if (error != null) {
                CardNumberError.CardInfo cardInfo = error.cardInfo;
                if (cardInfo != null) {
                    String card = cardInfo.card;
                    if (!TextUtils.isEmpty(card)) {
                        editCard(card);
                    }
                }
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Gives the payment widget the cleaned method list and payableAmount, wires the plan-list and
     * add-card actions, then filters installment plans. Plans come from channelInfo, else from the
     * local cache; the total counts only if numeric, and the delivery country is the plan key. It
     * must run after updateTotalAmount so payableAmount is current.
     */
    private void initPaymentView() {
        CheckoutPayment3 payment = views.getPaymentWidget();
        if (payment == null)
            return;
        Callback2<NewPaymentMethod> paymentMethodCallback
                = (NewPaymentMethod newPaymentMethod) -> onPaymentMethodSelected(newPaymentMethod);
        payment.initViewByData((ArrayList<NewPaymentMethod>) checkoutResponse.payment_method_list,
                null, payableAmount, paymentMethodCallback);
        payment.setListener(this::showPlanList, () -> addNewCard());
        final HashMap<String, Map<String, Plan>> plans;
        if (checkoutResponse != null && checkoutResponse.channelInfo != null
                && checkoutResponse.channelInfo.installments_interest != null
                && !checkoutResponse.channelInfo.installments_interest.isEmpty()) {
            plans = checkoutResponse.channelInfo.installments_interest;
        } else {
            plans = loadInstallmentCache();
        }
        String totalAmount = null;
        if (checkoutResponse != null && checkoutResponse.cart_info != null
                && checkoutResponse.cart_info.total_amount != null
                && checkoutResponse.cart_info.total_amount.trim().matches("-?[0-9]+(\\.[0-9]+)?")) {
            totalAmount = checkoutResponse.cart_info.total_amount;
        }
        String country = null;
        if (checkoutResponse != null && checkoutResponse.address != null
                && !TextUtils.isEmpty(checkoutResponse.address.delivery_country))
            country = checkoutResponse.address.delivery_country;
        planState.setPlanMap(plans)
                .setPlanKey(country)
                .setTotalAmount(totalAmount, walletAmount)
                .filterPlans(this);
        // The last argument tells the controller whether the selected card has instalments
        // enabled.
        installmentHelper.refreshPlans(this, planState.plans, hasInstallmentPlans());
    }

    /**
     * Reads the plan map cached as JSON under INSTALLMENT_INFO in the INSTALLMENT_INFO_FILE
     * preferences; a parse failure returns null.
     */
    private HashMap<String, Map<String, Plan>> loadInstallmentCache() {
        try {
            return (HashMap<String, Map<String, Plan>>) GsonUtils.GSON.fromJson(
                    PrefStore.getPrefsString(this,
                            "INSTALLMENT_INFO_FILE", "INSTALLMENT_INFO"),
                    new TypeToken<HashMap<String, Map<String, Plan>>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens confirmation with the add-items flag from the response and the luna flag from
     * lunaPage.
     */
    @DebugTrace
    private void gotoConfirmation(long orderId, String paymentType) {
        BaseAct activity = getActivity();
        OrderConfirmationActivity.startWithDefaults(activity, orderId, false,
                checkoutResponse != null && checkoutResponse.is_add_items_to_order() == 1,
                lunaPage == 1);
    }

    private void onEditCardExpiredClick(View view) {
        editCardExpired();
    }

    /**
     * Fills the customer-service block from the loaded response.
     */
    private void initCustomerService() {
        CheckoutService2 serviceView = views.getServiceView();
        if (serviceView == null)
            return;
        serviceView.initViewByData(checkoutResponse.getCustomer_service_info());
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> uriParameters,
                                      String referrer, String url, String analyticsName) {
        if (context instanceof Activity && !(context instanceof NewShoppingCartActivity))
            ((Activity) context).finish();
        if (uriParameters != null && uriParameters.containsKey("token")) {
            intent.putExtra("BUNDLE_KEY_PAYPAL_TOKEN", uriParameters.get("token"));
        }
        // A missing voucher_id becomes "0", so 0L; a non-numeric value makes Long.parseLong throw.
        intent.putExtra("voucher_id", Long.parseLong(uriParameters.containsKey("voucher_id") ? uriParameters.get("voucher_id") : "0"));
        intent.putExtra("delivery_method", uriParameters.get("delivery_method"));
        intent.putExtra("coupon", uriParameters.get("coupon"));
        // Forces paypal as the first payment method and quick pay on.
        intent.putExtra("firstType", "paypal");
        intent.putExtra("quick_pay", true);
        intent.putExtra("countrycurrency", uriParameters.get("countrycurrency"));
        return intent;
    }

    /**
     * Handles a plan picked in PlanListDialog: applies it and recomputes payable and summary. When
     * the pick came from the add-card flow with card details, it continues with onCardAdded in the
     * auto-pay scene, which places the order.
     */
    private void onPlanChosen(final PlanChoice result) throws Exception {
        if (result == null)
            return;
        installmentHelper.choosePlan(this, result.plan);
        updateTotalAmount();
        refreshSummary();
        if (result.index != EventCode.SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD.getCode())
            return;
        CardInfoCarry cardInfo = result.extra;
        if (cardInfo == null)
            return;
        onCardAdded(cardInfo.cardToken, cardInfo.last4, cardInfo.cvv, cardInfo.extra, EventCode.SCENE_CODE_ADD_CARD_AND_AUTO_PAY.getCode(), cardInfo.platform);
    }

    /**
     * Asks the server which platform account should charge the selected card, sending the total
     * and "USD" as payment_parameters. The id is cached in allocatedAccounts even when empty; an
     * empty id or a failed call runs onFailed, otherwise onAllocated receives the id.
     */
    private void allocatePlatform(final ValueCallback<String> onAllocated, final ActionCallback onFailed) {
        JSONObject payment_parameters = new JSONObject();
        try {
            payment_parameters.put("value", checkoutResponse.cart_info.total_amount);
            payment_parameters.put("currency", "USD");
        } catch (Exception ignore) {
        }

        showLoadingDialog();
        String country = checkoutResponse.getShippingInfo() != null ? checkoutResponse.getShippingInfo().country : "";
        ApiServices.getPaymentService().allocate(ObmezaApplication.getUid(),
                paymentParam.getCard_token(), ObmezaApplication.getUserEmail(),
                paymentParam.getCard_bin(), ObmezaApplication.getCurrencyCode(), country, installmentHelper.getInstallmentTimes(),
                payment_parameters)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AllocateResponse>(this) {
                    @Override
                    public void onResponse(AllocateResponse allocateResponse) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        // Caching before the empty check means a card that got no account skips
                        // allocation on the next attempt.
                        allocatedAccounts.put(paymentParam.getCard_token(), allocateResponse.getAllocated_platform_acct_id());

                        String account = allocateResponse.getAllocated_platform_acct_id();
                        if (TextUtils.isEmpty(account)) {
                            onFailed.onCall();
                        } else {
                            onAllocated.onCall(account);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        onFailed.onCall();
                    }
                });
    }

    /**
     * Reload with the blocking dialog; onRetry posts it 100 ms after a CheckoutRefreshEvent.
     */
    private void reloadAfterDelay() {
        needReload = true;
        getData();
    }

    /**
     * Gets a captcha token for the SMS action; on error the code request still goes out with a
     * null token and alias.
     */
    private void sendPhoneCode() {
        showLoadingDialog();
        GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String alias) {
                checkPhoneCode(token, alias, 0, null);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                checkPhoneCode(null, null, 0, null);
            }
        });
    }

    /**
     * Marks the payment as in progress and routes it. A non-empty platformAccount replaces the
     * response's payment platform. Google Pay whose payableAmount rounds down to 0.00, e.g. 0.004,
     * skips the sheet and pays directly; otherwise the sheet opens, the result arrives in
     * onActivityResult, and googlePayPending is set only when a callback was given.
     */
    private void payWithPlatform(String payType, String platformAccount, final int installment, String accountId, String cvv, final ActionCallback actionCallback) {
        String platform = TextUtils.isEmpty(platformAccount) ? checkoutResponse.getPaymentPlatform() : platformAccount;
        isPaying = true;
        if (PaymentType.googlepay.name().equalsIgnoreCase(payType)) {
            if (payableAmount.setScale(2, BigDecimal.ROUND_DOWN).floatValue() == 0.0f) {
                placeRequest(payType, platform, null, installment, accountId, cvv, actionCallback);
            } else {
                if (actionCallback != null)
                    googlePayPending = true;
                launchGooglePay();
            }
        } else {
            placeRequest(payType, platform, null, installment, accountId, cvv, actionCallback);
        }
    }

    /**
     * Caches the CVV in use for the current card before paying, so a later retry can reuse it.
     */
    private void payWithAccount(String pm, ActionCallback callback, String accountId) {
        cvvByCardToken.put(paymentParam.getCard_token(), cvvToken);
        payWithPlatform(pm, null, installmentHelper.getInstallmentTimes(), accountId, cvvToken, callback);
    }

    /**
     * Posted 100 ms later instead of run at once; onDestroy cancels it if still queued.
     */
    private void onRetry(CheckoutRefreshEvent event) throws Exception {
        handler.postDelayed(() -> reloadAfterDelay(), 100L);
    }

    /**
     * Requests an SMS code for the delivery phone. A check_cf_url in the response starts a captcha
     * page, which calls back here with isWebView 1 and its token, or null when verification
     * failed. API error codes 40005 and 40004 close the sheet and retry the order, 40007 shows the
     * message in the sheet and others toast it; non-API errors only close the loading dialog.
     */
    private void checkPhoneCode(String token, String alias, int isWebView, String verifyToken) {
        ApiServices.getPaymentService().getPhoneCode(checkoutResponse.address.delivery_phone, token, alias, isWebView, verifyToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<VerifyCodeBean>(this) {
                    @Override
                    public void onResponse(final VerifyCodeBean bean) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        if (!TextUtils.isEmpty(bean.check_cf_url)) {
                            verifyCheckCf(bean.check_cf_url, token, alias);
                        }
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if (exception.getErrorCode() == 40006) {
                                Toast.makeText(getActivity(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            } else if (exception.getErrorCode() == 40005) {
                                Toast.makeText(getActivity(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                if (phoneDialog != null) {
                                    phoneDialog.dismiss();
                                }
                                // retry
                                retryAfterPhone();
                            } else if (exception.getErrorCode() == 40004) {
                                if (phoneDialog != null) {
                                    phoneDialog.dismiss();
                                }
                                // retry
                                retryAfterPhone();
                            } else if (exception.getErrorCode() == 40007) {
                                if (warnView != null) {
                                    warnView.setVisibility(View.VISIBLE);
                                    warnView.setText(exception.getErrorMessage());
                                }
                            } else {
                                Toast.makeText(getActivity(), exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Case-insensitive lookup of the current card's CVV, hence the scan instead of a direct get;
     * null when there is no card token.
     */
    private String findCachedCvv() {
        String card_token = paymentParam.getCard_token();
        if (TextUtils.isEmpty(card_token))
            return null;
        for (Map.Entry<String, String> ele : cvvByCardToken.entrySet()) {
            if (card_token.equalsIgnoreCase(ele.getKey())) {
                return ele.getValue();
            }
        }
        return null;
    }

    /**
     * Delivery method changed through RxBus; reloads with the base loading state, since needReload
     * is not set.
     */
    private void onDeliveryMethodChanged(LabelHolder label) throws Exception {
        this.deliveryMethod = label.getLabel();
        getData();
    }

    /**
     * Clears the sensitive-data flag locally so requireSensitiveData lets the order pass, then
     * submits again; true makes any early stop reload the page.
     */
    private void onSensitiveDataFilled() {
        if (checkoutResponse != null)
            checkoutResponse.is_need_sensitive_data_show = 0;
        if (views.getGroupView() == null)
            return;
        submitWithPhoneCheck(true);
    }

    /**
     * Opens the card form for the selected card's expiry in the card-expired scene; returns false
     * when no card is selected, so callers can fall through.
     */
    private boolean editCardExpired() {
        final CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null)
            return false;
        NewPaymentMethod card = paymentWidget.cardSelected();
        if (card != null) {
            PaymentInfoDialogFragment.createWithLast4(this, card.getLast4(), card.getYear(), card.getMonth(), card.getCard_token(),
                    "checkout-card-edit-pw-001", getString(R.string.purchase), EventCode.SCENE_CODE_CARD_EXPIRED.getCode(), payableAmount);
            return true;
        }
        return false;
    }

    private void onAddressValidateClick(View v) {
        ShippingInfoLauncher.launchBasic(getActivity(), checkoutResponse.address.id, false, true, getPageUrl(), requestCodeEditAddress,
                null, false, checkoutResponse.address.delivery_country_code, getPrePageDarkMode(), false, true);
    }

    /**
     * Opens the card form prefilled with cardNumber for the selected card; does nothing without a
     * selected card.
     */
    private void editCard(String cardNumber) {
        final CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null)
            return;
        NewPaymentMethod card = paymentWidget.cardSelected();
        if (card != null) {
            PaymentInfoDialogFragment.createWithCardNumber(this, cardNumber, card.getYear(), card.getMonth(), card.getCard_token(),
                    "checkout-card-edit-pw-002", getString(R.string.Save), EventCode.SCENE_CODE_ADD_CARD.getCode(), payableAmount);
        }
    }

    /**
     * super.onBackPressed leaves without showing the confirm dialog again.
     */
    private void onLeaveConfirm(final JSONObject attr, View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_payment_give_up", "checkout-payment_give_up-default-001", "click_checkout_give_up_new", attr));
        super.onBackPressed();
    }

    /**
     * Each SDK is profiled only when the response configures it. Its session id is what
     * placeRequest sends. DalsaLio uses 20-second timeouts and 3 retries, and its failures are
     * swallowed.
     */
    private void initRiskSdks(final Risk cyberSource, final Risk dalsaLio) {
        if (cyberSource != null) {
            final Config c = new Config()
                    .setOrgId(cyberSource.orgId)
                    .setFPServer("h.online-metrix.net")
                    .setContext(getApplicationContext());
            TrustDefender.getInstance().init(c);
            TrustDefender.getInstance().doProfileRequest(cyberSource.unionSessioId, new ProfileEndNotifier());
        }
        if (dalsaLio != null) {
            try {
                TMXProfilingConnections conn = new TMXProfilingConnections()
                        .setConnectionTimeout(20, TimeUnit.SECONDS)
                        .setRetryTimes(3);
                TMXConfig c = new TMXConfig()
                        .setOrgId(dalsaLio.orgId)
                        .setContext(getApplicationContext())
                        .setProfilingConnections(conn)
                        .setProfileTimeout(20, TimeUnit.SECONDS)
                        .setRegisterForLocationServices(true);
                TMXProfiling.getInstance().init(c);
                TMXProfilingOptions profilingOptions = new TMXProfilingOptions()
                        .setCustomAttributes(new ArrayList<>());
                profilingOptions.setSessionID(dalsaLio.sessionId);
                TMXProfiling.getInstance().profile(profilingOptions, new TmxEndNotifier());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Completion results of this profile are not used.
     */
    private static class ProfileEndNotifier implements EndNotifier {

        @Override
        public void complete(final Profile.Result result) {

        }
    }

    /**
     * Completion results of this profile are not used.
     */
    private static class TmxEndNotifier implements TMXEndNotifier {

        @Override
        public void complete(final TMXProfilingHandle.Result result) {

        }
    }

    /**
     * Called by refreshTotalAmount on every total refresh; the local named views is the bottom
     * bar, not the field.
     */
    private void bindPlaceOrderButton() {
        CheckoutGroup views = this.views.getGroupView();
        if (views == null)
            return;
        views.setOnButtonClickListener(v -> onPlaceOrderClick(v));
    }

    private void onContinueConfirm(final JSONObject attr, View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_payment_continue", "checkout-payment_continue-default-001", "click_checkout_continue_new", attr));
    }

    /**
     * Binds the bag title, wallet row, points row and address actions; if any of the four views is
     * missing, none is bound.
     */
    private void bindClickListeners() {
        CheckoutSkuList2 title = views.getSkuListView();
        View walletRow = views.getInsuranceRow();
        View pointsRow = views.getCouponRow();
        CheckoutAddress2 address = views.getAddress();
        if (title == null || walletRow == null || pointsRow == null || address == null)
            return;
        title.setListener(() -> onMyBagClick());
        walletRow.setOnClickListener(v -> onWalletRowClick(v));
        pointsRow.setOnClickListener(v -> onPatPointClick(v));
        address.setListener(this::openAddAddress, this::openAddressSelect);
    }

    /**
     * Returns true after prompting when a required city or state is empty; the city tip wins when
     * both are missing.
     */
    private boolean checkAddressFields() {
        String state = checkoutResponse.address.delivery_state;
        String city = checkoutResponse.address.delivery_city;
        boolean isNeedState = (TextUtils.isEmpty(state) && 1 == checkoutResponse.address.is_need_state);
        boolean isNeedCity = (TextUtils.isEmpty(city) && 1 == checkoutResponse.address.is_need_city);

        String toastText = isNeedCity ? getString(R.string.city_info_tip) : getString(R.string.state_info_tip);
        if (isNeedState || isNeedCity) {
            SuccessAlertDialog.show(this, toastText, v -> onAddressFixClick(v));
            return true;
        }
        return false;
    }

    private void onLeaveOld(final JSONObject attr, View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_payment_give_up", "checkout-payment_give_up-default-001", "click_checkout_give_up_old", attr));
        super.onBackPressed();
    }

    /**
     * When products is empty, flattens every non-empty warehouse group into products; a non-empty
     * products list leaves the response untouched.
     */
    private void mergeWarehouseProducts(CheckoutResponse2 response) {
        if (response == null || (response.warehouse_products == null || response.warehouse_products.isEmpty()) ||
                (response.products != null && !response.products.isEmpty()))
            return;
        if (response.products == null) {
            response.products = new ArrayList<>();
        }
        for (CheckoutResponse.SkuList skuList : response.warehouse_products) {
            if (skuList == null) continue;
            if (skuList.products == null || skuList.products.isEmpty()) continue;

            response.products.addAll(skuList.products);
        }
    }

    private void onContinueOld(final JSONObject attr, View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_payment_continue", "checkout-payment_continue-default-001", "click_checkout_continue_old", attr));
    }

    /**
     * The reverse: a non-empty products list with no warehouse groups becomes one group sharing
     * that list. getData runs the merge first, so either list alone ends up filling both.
     */
    private void wrapProductsAsWarehouse(CheckoutResponse2 response) {
        if (response == null || (response.products == null || response.products.isEmpty()) ||
                (response.warehouse_products != null && !response.warehouse_products.isEmpty()))
            return;
        if (response.warehouse_products == null) {
            response.warehouse_products = new ArrayList<>();
        }
        CheckoutResponse.SkuList skuList = new CheckoutResponse.SkuList();
        skuList.products = response.products;
        response.warehouse_products.add(skuList);
    }

    /**
     * Shows the unsatisfied free-shipping tip for 2.2 seconds when the response has one.
     */
    private void showFreeShippingTip() {
        if (!TextUtils.isEmpty(checkoutResponse.getUnsatisfied_shipping_free_tips())) {
            InfoPromptDialog.showWithDuration(this,
                    checkoutResponse.getUnsatisfied_shipping_free_tips(), 2200, null);
        }
    }

    /**
     * Drives the shimmer on the loading layout; stopping is posted to the handler so it runs on a
     * later main-thread pass.
     */
    private void toggleShimmer(View layout, boolean visiable) {
        if (layout == null)
            return;
        ShimmerFrameLayout shimmer = layout.findViewById(R.id.shimmerFrameLayout);
        if (shimmer == null)
            return;
        if (visiable) {
            shimmer.startShimmer();
        } else {
            handler.post(() -> shimmer.stopShimmer());
        }
    }

    /**
     * True if any summary entry has the type shipping_guarantee.
     */
    private boolean hasShippingGuarantee() {
        if (checkoutResponse != null && checkoutResponse.summary != null
                && !checkoutResponse.summary.isEmpty()) {
            for (Summary summary : checkoutResponse.summary) {
                if (summary == null)
                    continue;
                if (summary.type == null || !"shipping_guarantee".equals(summary.type))
                    continue;
                return true;
            }
        }
        return false;
    }

    /**
     * If the selected method carries switch_currency, switches to it and returns true;
     * onDataLoaded then leaves the loading dialog for switchCurrency to close.
     */
    private boolean trySwitchCurrency() {
        if (checkoutResponse == null)
            return false;
        List<NewPaymentMethod> payments = checkoutResponse.payment_method_list;
        if (payments == null || payments.isEmpty())
            return false;
        String method = getPaymentMethod();
        if (TextUtils.isEmpty(method))
            return false;
        int size = payments.size();
        for (int i = 0; i < size; i++) {
            NewPaymentMethod payment = payments.get(i);
            if (payment == null)
                continue;
            if (method.equalsIgnoreCase(payment.getPm())
                    && !TextUtils.isEmpty(payment.getSwitch_currency())) {
                switchCurrency(payment.getSwitch_currency());
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one second after the error, so it first checks that the activity is still alive; the
     * error message is shown in the reopened form.
     */
    private void reopenAddressDialog(final long deliveryId, final ApiException e) {
        if (getActivity() == null || isFinishing() || isDestroyed())
            return;
        ToastUtils.cancelPromptToast();
        ShippingInfoLauncher.launchBasic(getActivity(), deliveryId, true, true, "obmeza://checkout",
                -1, e.getMessage(), false, checkoutResponse.address.delivery_country_code, getPrePageDarkMode(), false, true);
    }

    /**
     * Scrolls to the top and marks the address card as in error.
     */
    private void scrollToAddress() {
        NestedScrollView scrollView = views.getScrollView();
        CheckoutAddress2 address = views.getAddress();
        if (scrollView == null || address == null)
            return;
        scrollView.scrollTo(0, 0);
        address.showError(true);
    }

    /**
     * Builds the summary rows from a copy of the server list: the last shipping_guarantee row is
     * dropped, a wallet row is added when walletAmount is non-zero (5.5 gives "-$5.5"), and an
     * order-total row ends the list, split into three values when an installment plan supplies
     * them, else "$" plus payableAmount.
     */
    private List<Summary> buildSummaryList() {
        if (checkoutResponse == null || checkoutResponse.summary == null)
            return new ArrayList<>();
        List<Summary> dataList = new ArrayList<>(checkoutResponse.summary);
        if (hasShippingGuarantee()) {
            int size = dataList.size();
            for (int i = size - 1; i >= 0; i--) {
                Summary summary = dataList.get(i);
                if (summary != null && "shipping_guarantee".equals(summary.type)) {
                    dataList.remove(i);
                    break;
                }
            }
        }
        if (walletAmount.floatValue() != 0f) {
            Summary walletSummary = new Summary();
            walletSummary.title = getResources().getString(R.string.wallet_used);
            walletSummary.color = "241,67,90";
            walletSummary.value = "-$" + BigDecimalUtils.formatWithoutTrailingZeros(walletAmount);
            dataList.add(walletSummary);
        }

        InstallmentSummary summary = new InstallmentSummary();
        summary.title = getResources().getString(R.string.order_total);
        summary.color = "241,67,90";
        String[] splits = installmentHelper.buildPlanSummary(this, payableAmount);
        if (splits != null && splits.length >= 3) {
            summary.value = splits[0];
            summary.value2 = splits[1];
            summary.value3 = splits[2];
            summary.shouldValueChangeSymbol = true;
        } else {
            summary.value = "$" + BigDecimalUtils.formatWithoutTrailingZeros(payableAmount);
        }
        dataList.add(summary);
        return dataList;
    }

    /**
     * Refreshes the summary and bottom bar. After the plain total, a plan split with a first value
     * replaces the total text, with tax info in parentheses in that case; refreshNewTotal then
     * updates the savings line.
     */
    private void refreshSummary() {
        OrderSummary summaryView = views.getSummaryView();
        CheckoutGroup checkoutGroup = views.getGroupView();
        if (summaryView == null || checkoutGroup == null)
            return;
        if (checkoutResponse == null)
            return;
        summaryView.setData(buildSummaryList(), true);
        refreshTotalAmount("$" + BigDecimalUtils.formatWithoutTrailingZeros(payableAmount), checkoutResponse.cart_info.tax_info);
        String[] splits = installmentHelper.buildPlanSummary(this, payableAmount);
        if (splits != null && splits.length > 0 && !TextUtils.isEmpty(splits[0])) {
            String prefix = getString(R.string.order_total) + ": ";
            int prefixLength = prefix.length();
            if (TextUtils.isEmpty(checkoutResponse.cart_info.tax_info)) {
                SpannableString totalAmount = new SpannableString(prefix + splits[0]);
                totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), prefixLength, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                checkoutGroup.setTotalAmount(totalAmount);
            } else {
                int textEnd = prefixLength + splits[0].length();
                SpannableString totalAmount = new SpannableString(prefix + splits[0] + " (" + checkoutResponse.cart_info.tax_info + ")");
                totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)), prefixLength, textEnd, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                totalAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_high_light_gray)), textEnd + 1, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                totalAmount.setSpan(new AbsoluteSizeSpan(12, true), textEnd + 1, totalAmount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                checkoutGroup.setTotalAmount(totalAmount);
            }
        }
        refreshNewTotal();
    }

    private void trackPatPointItem(@NonNull String rewardContent) {
        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(),
                getPrePageUrl(),
                rewardContent, new JSONObject()));
    }

    /**
     * Assigns the risk fields inside the call, so placeRequest sends the session ids of the latest
     * response.
     */
    private void initRisk() {
        if (checkoutResponse != null && checkoutResponse.channelInfo != null) {
            initRiskSdks(cyberRisk = checkoutResponse.channelInfo.cyberSource,
                    threatRisk = checkoutResponse.channelInfo.dalsalio);
        }
    }

    /**
     * Sends the initiate-checkout events to the app's ad and attribution trackers once per
     * instance. The flag is set before the product check, so a first load without products uses up
     * the single attempt.
     */
    private void trackInitiateCheckout() {
        if (analyticsStarted)
            return;
        analyticsStarted = true;
        if (checkoutResponse == null || checkoutResponse.products == null || checkoutResponse.products.size() <= 0) {
            return;
        }

        JsonArray contentIds = new JsonArray();
        Map<String, Object> bundle = new HashMap<>();
        String amount = checkoutResponse.getMarketing_total_amount();
        int quantity = 0;

        for (int i = 0; i < checkoutResponse.products.size(); i++) {
            if (checkoutResponse.products.get(i) == null) {
                continue;
            }
            contentIds.add(checkoutResponse.products.get(i).sku_id + "");
            quantity += checkoutResponse.products.get(i).quantity;
        }

        //fb
        Bundle fbBundle = new Bundle();
        fbBundle.putString("fb_content_type", "product");
        fbBundle.putString("fb_content_id", contentIds.toString());
        AnalyticsTracker.logFacebookEventWithParams(getActivity(), "fb_mobile_initiated_checkout", fbBundle);

        bundle.put("event_name", "InitiateCheckout");
        bundle.put("content_type", "product");
        bundle.put("content_ids", contentIds);
        AnalyticsTracker.pushFacebookData(bundle, "");

        Map<String, Object> snapParams = new HashMap<>();
        snapParams.put("event_type", "START_CHECKOUT");
        // Separators become semicolons, e.g. ["1","2"] becomes ["1";"2"].
        snapParams.put("item_ids", contentIds.toString().replace(",", ";"));
        snapParams.put("number_items", quantity + "");
        snapParams.put("price", amount);
        snapParams.put("item_category", "");
        snapParams.put("event_tag", "");
        AnalyticsTracker.pushSnapchatData(snapParams, "");
        //af
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_currency", "USD");
        eventValues.put("af_revenue", amount);
        eventValues.put("af_quantity", quantity);
        // Falls back to a fresh tracking id when setTrackingId was never called.
        String preTid = TextUtils.isEmpty(trackingId) ? TrackDispatcher.newTid() : trackingId;
        AnalyticsTracker.logAppsFlyerEvent("af_initiated_checkout",
                eventValues,
                checkoutResponse.products,
                preTid);
    }

    /**
     * Shows the sellers text when the response has one, plus the fixed order note with long-press
     * disabled.
     */
    private void refreshSellers() {
        TextView price = views.getPriceText();
        TextView shippingAddress = views.getNoteText();
        if (price == null || shippingAddress == null)
            return;
        if (this.checkoutResponse != null && !TextUtils.isEmpty(this.checkoutResponse.sellers))
            price.setText(checkoutResponse.sellers);
        String note = this.getString(R.string.new_order_introduction_3);
        shippingAddress.setHighlightColor(0xFF9BA5A7);
        shippingAddress.setLongClickable(false);
        shippingAddress.setText(note);
    }

    public void openAddressSelect() {
        SelectAddressActivityB.start(getActivity(), checkoutResponse.getDeliveryId(), getPrePageDarkMode());
    }

    /**
     * Opens an empty address form for the site country.
     */
    public void openAddAddress() {
        String country = CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry);
        ShippingInfoLauncher.launchBasic(getActivity(), 0, false, true, "obmeza://checkout", -1, null,
                true, country, getPrePageDarkMode(), false, true);
    }

    private void onAddAddressClick(View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_address_alert_to_add", "checkout-address_alert-to_add-001", "click_checkout_to_add", new JSONObject()));
        openAddAddress();
    }

    /**
     * Flashes the background through the listed colors over one second. ArgbEvaluator makes ofInt
     * blend the packed colors channel by channel instead of as plain integers.
     */
    public static void showAnimation(View v) {
        ObjectAnimator animator1 = ObjectAnimator.ofInt(v,
                "backgroundColor",
                Color.parseColor("#FFFBFB"),
                Color.parseColor("#FFE3E7"),
                Color.parseColor("#FFFBFB"),
                Color.parseColor("#FFFFFF")
        );
        animator1.setDuration(1000);
        animator1.setEvaluator(new ArgbEvaluator());
        animator1.start();
    }

    /**
     * payableAmount is total_amount minus a positive walletAmount, e.g. "30.00" minus 12.5 gives
     * 17.50; total_amount must parse as a decimal.
     */
    private void updateTotalAmount() {
        if (checkoutResponse == null)
            return;
        BigDecimal tempTotal = new BigDecimal(checkoutResponse.cart_info.total_amount);
        if (walletAmount.floatValue() > 0) {
            payableAmount = tempTotal.subtract(walletAmount);
        } else {
            payableAmount = tempTotal;
        }
    }

    @Override
    public void setPromoInfo(final PromocodeInfo promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Reports a voucher and a code separately when applied, and the condition-met event only when
     * neither is applied but the cart flagged a usable voucher or coupon.
     */
    private void trackVoucherApplied() {
        boolean isCouponApply = false;
        JSONObject analyticsJson = new JSONObject();
        if (voucherId != 0) {
            isCouponApply = true;
            TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_vourcher_applied",
                    "checkout-vourcher_applied-default-001", "checkout-voucher-applied-record", analyticsJson
            ));
        }

        if (!TextUtils.isEmpty(couponCode)) {
            isCouponApply = true;
            TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_code_applied",
                    "checkout-code_applied-default-001", "checkout-code-applied-record", analyticsJson
            ));
        }
        if (NewShoppingCartFragment.voucherOrCouponUsable != null
                && NewShoppingCartFragment.voucherOrCouponUsable) {
            if (!isCouponApply) {
                TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_coupon_condition_met",
                        "checkout-coupon_condition_met-default-001", "checkout-offer-reach-record", analyticsJson
                ));
            }
        }
    }

    /**
     * Sets up the header: secure-data tip, title, dark-mode icons and a customer-service button
     * that opens the decoded chat URL from the response, ignoring fast repeat taps.
     */
    private void initHeader() {
        CommonHeaderView header = getCommonHeaderView();
        if (header == null)
            return;
        String text = getString(R.string.all_data_will_be_encryted);
        int icon = R.drawable.lock;
        int textColor = getPrePageDarkMode() ? R.color.pat_black_2_ : R.color.pat_black_1;
        header.setTipContent(text, icon, textColor);
        header.setTitle(R.string.checkout);
        header.setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onClick() {
                if (Util.isFastClick())
                    return;
                if (checkoutResponse != null) {
                    String url = checkoutResponse.online_customer_info;
                    if (!TextUtils.isEmpty(url)) {
                        new WebViewLauncher(CheckoutActivity3.this.getActivity()).setUrl(OrderDetailActivity.decodeChatUrl(url))
                                .setEntryPage(getPageUrl()).launchWebView();
                        trackCustomerService("checkout_promo", "checkout-toolbar-customer_service-001");
                    }
                }
            }
        });
        if (getPrePageDarkMode()) {
            header.setIcon(R.drawable.back_35);
            header.setLeftIconColor(android.R.color.white);
            header.setRightImg(R.drawable.custom_service_35);
            header.setRightIconColor(android.R.color.white);
        } else {
            header.setRightImg(R.drawable.custom_service);
        }
        trackExposure("checkout_promo", "checkout-toolbar-customer_service-001");
        header.setRightViewVisiable(View.VISIBLE);
        // Back-arrow taps are tracked through onBackRunnable.
        header.onBackRunnable = () -> trackBackClick();
    }

    private void trackBackClick() {
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_back", "checkout-back-default-001",
                "click_checkout_return", new JSONObject()));
    }

    /**
     * Entry point. The luna flag travels as an extra, and when it is set the app's initial page
     * locale is forced to Locale.US before launching.
     */
    public static void start(Context context, long voucherId, String couponCode, String paymentMethod,
                             String deliveryMethod, String expressModeText, boolean lunaPage) {
        Intent intent = new Intent(context, CheckoutActivity3.class);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("coupon", couponCode);
        intent.putExtra("delivery_method", deliveryMethod);
        intent.putExtra("firstType", paymentMethod);
        intent.putExtra("express_mode", expressModeText);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", lunaPage);
        if (lunaPage)
            ObmezaApplication.pageInitialLocale = Locale.US;
        context.startActivity(intent);
    }

    /**
     * Binds the delivery options; a tap stores the method, tracks the three known names and
     * reloads with the blocking dialog.
     */
    private void refreshShippingMethods() {
        CheckoutShippingMethod deliveryView = views.getShippingView();
        if (deliveryView == null)
            return;
        if (checkoutResponse.delivery_mode == null)
            return;
        deliveryView.refreshShippingViewByData(checkoutResponse.delivery_mode, false, checkoutResponse.quick_ship);
        deliveryView.setShippingMethodClickListener(new CheckoutShippingMethod.ShippingMethodClickListener() {
            @Override
            public void onShippingMethodClick(final DeliveryBean deliveryBean) {
                if (deliveryBean == null)
                    return;
                deliveryMethod = deliveryBean.delivery_method;
                if ("Economic".equals(deliveryMethod)) {
                    TrackDispatcher.trackClick(new TrackClickBean(CheckoutActivity3.this,
                            "checkout_shipping_economic", "checkout-shipping_economic-default-001", "click-shipping-ec", new JSONObject()));
                }
                if ("Standard".equals(deliveryMethod)) {
                    TrackDispatcher.trackClick(new TrackClickBean(CheckoutActivity3.this,
                            "checkout_shipping_standard", "checkout-shipping_standard-default-001", "click-shipping-sd", new JSONObject()));
                }
                if ("Express".equals(deliveryMethod)) {
                    TrackDispatcher.trackClick(new TrackClickBean(CheckoutActivity3.this,
                            "checkout_shipping_express", "checkout-shipping_express-default-001", "click-shipping-es", new JSONObject()));
                }
                needReload = true;
                getData();
            }
        });
    }

    /**
     * Applies a new response in order: free-shipping tip, payment cleanup before initView so the
     * widget sees the cleaned list, local reset of coupon and voucher on apply failure, voucher
     * saving, full view refresh, then phone sheet and tracking.
     */
    private void bindResponse() {
        if (checkoutResponse == null)
            return;
        showFreeShippingTip();
        normalizePaymentMethods();
        String failText = checkoutResponse.getCode_apply_fail_tips();
        if (!TextUtils.isEmpty(failText)) {
            // Only the local fields are cleared; the drawn page keeps this response until the next
            // load sends the reset values.
            couponCode = "";
            voucherId = 0;
            ToastUtils.showToast(this, failText);
        }
        refreshVoucherSaving();
        initView();
        // Setting ignoreErrors lets the draw listener in onCreate end the page-load timing record.
        if (!ignoreErrors) {
            ignoreErrors = true;
        }
        // The phone sheet is rebuilt for each load with an address so it shows the current phone.
        if (checkoutResponse.address != null)
            showPhoneVerifyDialog();
        trackInitiateCheckout();
        exposeProducts();
    }

    /**
     * A response with products is shown; otherwise the cart gets a sold-out message to show and
     * the page closes. Currency switching, product check and binding run in that order, then the
     * first-order hint and risk profiling.
     */
    private void onDataLoaded() {
        if (checkoutResponse != null && checkoutResponse.getProductNum() > 0) {
            AnalyticsTracker.trackBeginCheckout(getActivity(), checkoutResponse);
            showContent();
            if (!trySwitchCurrency()) {
                dismissDialog();
            }
            checkProductsEmpty();
            bindResponse();
            refreshFirstOrderHint();
            initRisk();
            return;
        }
        NewShoppingCartFragment.pendingToast = getString(R.string.your_products_have_been_sold_out);
        finish();
    }

    /**
     * Refresh order matters: the wallet section runs before updateTotalAmount because
     * getWalletUsedText may cap walletAmount, and updateTotalAmount runs before the payment view
     * and summary, which both read payableAmount.
     */
    private void initView() {
        if (checkoutResponse == null)
            return;
        refreshAddress();
        CheckoutSkuList2 skuList = views.getSkuListView();
        if (skuList != null) {
            if (checkoutResponse.cart_info != null) {
                Resources resources = getResources();
                int total_quantity = checkoutResponse.cart_info.total_quantity;
                // Plural product count, e.g. total_quantity 3 selects the other plural form filled
                // with 3.
                skuList.refreshViewByData(resources.getQuantityString(R.plurals.num_product,
                        total_quantity, total_quantity));
            }
            skuList.refreshViewByData(checkoutResponse.warehouse_products);
        }
        refreshSellers();
        refreshShippingMethods();
        refreshWalletSection();
        refreshPointsRow();
        updateTotalAmount();
        initPaymentView();
        refreshSummary();
        refreshGivePoints();
        refreshPromoView();
        initCustomerService();
    }

    public int getDefaultPosition() {
        return -1;
    }

    private void onCardDialogDone() {
        submitOrder();
    }

    private void reloadAfterGooglePay(boolean shouldRefresh) {
        if (shouldRefresh) {
            reloadCheckout();
        }
    }

    private void refreshIfRequested(boolean shouldRefresh) {
        if (shouldRefresh) {
            reloadCheckout();
        }
    }

    /**
     * Called after a new card with plans is added: shows the plan list in the after-add-card scene
     * with the card details, and selects the card at once without reloading. The PlanChoice event
     * then reaches onPlanChosen, which finishes the payment.
     */
    public void showAddCardPlans(String cardToken, String last4, String cvv, String extra, String platform,
                                 HashMap<String, Map<String, Plan>> planMap) {
        PlanListDialog dialog = new PlanListDialog(this);
        Bundle args = new Bundle();
        planState.setPlanMap(planMap).filterPlans(this);
        installmentHelper.refreshPlans(this, planState.plans, true);
        args.putSerializable("BUNDLE_KEY_PLAN_LIST", planState.plans);
        args.putInt("BUNDLE_KEY_PLAN_SCENE", EventCode.SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD.getCode());
        args.putSerializable("BUNDLE_KEY_CARD_INFO_CARRY_TO_PLAN", new CardInfoCarry(cardToken, last4, cvv, extra, platform));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "" + dialog.hashCode());
        saveCardPlatform(cardToken, last4, cvv, extra, platform);
    }

    /**
     * ID notice: if the first dismissal was not a success, a repeat prompt can show it again;
     * later dismissals change nothing.
     */
    private void showSaIdNotice() {
        final SaudiIdInputDialog saudiIdInputDialog = new SaudiIdInputDialog(this);
        saudiIdInputDialog.show();
        saudiIdInputDialog.setListener(new SaudiIdInputDialog.SaudiIdListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onDismissed(boolean success) {
                if (saIdDialogShown)
                    return;
                saIdDialogShown = true;
                if (!success) {
                    showSaIdForm();
                }
            }
        });
    }

    private void showSaIdForm() {
        CheckoutIdAgainDialog checkoutIdAgainDialog = new CheckoutIdAgainDialog(this);
        checkoutIdAgainDialog.show();
        checkoutIdAgainDialog.setListener(new CheckoutIdAgainDialog.IdAgainListener() {
            @Override
            public void onContinue() {
                showSaIdNotice();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Never returns null, so request builders can pass it directly.
     */
    private String getCardToken() {
        return TextUtils.isEmpty(paymentParam.getCard_token()) ? "" : paymentParam.getCard_token();
    }

    /**
     * Returns null as the Kotlin Unit result; fast repeat taps are ignored.
     */
    private Unit onMyBagClick() {
        if (Util.isFastClick())
            return null;
        TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_my_bag", "checkout-my_bag-default-001", "checkout-my_bag2-001", new JSONObject()));
        showSkuListDialog();
        return null;
    }

    /**
     * Opens the wallet dialog with the response's wallet params as JSON. The chosen amount is
     * divided by the app exchange rate to 5 decimals, rounded down, e.g. "10" at rate 3.67 gives
     * 2.72479, and the page reloads.
     */
    private void showWalletApplyDialog() {
        if (checkoutResponse == null)
            return;
        walletDialog = new WalletApplyDialogB();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_WALLET_PARAMS",
                    GsonUtils.getGson().toJson(checkoutResponse.getWalletDialogParams()));
            walletDialog.setArguments(bundle);
        } catch (Exception ignore) {
        }
        walletDialog.setResultCallback(new IndexedConsumer<String>() {
            @Override
            public void onItem(int index, String amount) {
                BigDecimal amountInUsd = new BigDecimal(amount);
                walletAmount = amountInUsd.divide(new BigDecimal(ObmezaApplication.getExchangeRate()), 5, RoundingMode.DOWN);
                needReload = true;
                getData();
            }
        });
        walletDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Tracks the tap, stops when patPointMaxAmountFormatError reports a bad max amount, otherwise
     * marks the option matching the applied points and opens the points dialog with max, options,
     * tips and rules.
     */
    private void onPatPointClick(View v) {
        if (Util.isFastClick())
            return;
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_patpoint", "checkout-patpoint-default-001", "click_checkout_patpoint",
                new JSONObject()));
        if (checkoutResponse == null || checkoutResponse.user_points == null)
            return;
        if (checkoutResponse.user_points.patPointMaxAmountFormatError()) {
            return;
        }
        applyPatPoints();
        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_KEY_MAX_PAT_POINT", Long.parseLong(checkoutResponse.user_points.max_amount));
        bundle.putSerializable("BUNDLE_KEY_POINT_LIST", checkoutResponse.user_points.options);
        bundle.putString("BUNDLE_KEY_MAX_AMOUNT_TIPS", checkoutResponse.user_points.tips);
        bundle.putString("BUNDLE_KEY_PAT_POINT_USE_RULE", checkoutResponse.user_points.popup_content);
        ApplyPatPointDialog dialog = new ApplyPatPointDialog();
        dialog.setArguments(bundle);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Marks the point option that matches the points currently applied.
     */
    private void applyPatPoints() {
        if (checkoutResponse == null || checkoutResponse.user_points == null)
            return;
        ArrayList<Point> options = checkoutResponse.user_points.options;
        if (options == null)
            return;
        // No points applied: clear every selection and custom count.
        if (pointsAmount == 0L) {
            for (Point point : options) {
                if (point == null)
                    continue;
                point.setSelectedFrontend(Boolean.FALSE);
                point.setCustom_pat_point_count(0L);
            }
            return;
        }
        boolean matched = false;
        for (Point point : options) {
            if (point == null || point.getPoints() == null)
                continue;
            if (point.getPoints() == pointsAmount) {
                point.setSelectedFrontend(Boolean.TRUE);
                matched = true;
                continue;
            }
            point.setSelectedFrontend(Boolean.FALSE);
            point.setCustom_pat_point_count(0L);
        }
        // No option equals the applied amount: the first customizable option takes it, e.g. 250
        // points with options 100 and 300.
        if (!matched) {
            for (Point point : options) {
                if (point == null)
                    continue;
                Boolean customize = point.is_customize();
                if (customize == null || !customize)
                    continue;
                point.setSelectedFrontend(Boolean.TRUE);
                point.setCustom_pat_point_count(pointsAmount);
                return;
            }
        }
    }

    /**
     * True only when the selected card's entry in payment_method_list has instalments equal to 1;
     * after normalizePaymentMethods the list holds the saved cards inline.
     */
    private boolean hasInstallmentPlans() {
        boolean hasInstallments = false;
        if (paymentParam == null || !paymentParam.isCard()) {
            return false;
        }
        if (checkoutResponse == null) {
            return false;
        }
        List<NewPaymentMethod> paymentMethods = checkoutResponse.payment_method_list;
        if (paymentMethods == null || paymentMethods.isEmpty()) {
            return false;
        }
        for (NewPaymentMethod newPaymentMethod : paymentMethods) {
            if (newPaymentMethod == null) {
                continue;
            }
            String cardToken = newPaymentMethod.getCard_token();
            if (cardToken == null || !cardToken.equals(paymentParam.getCard_token())) {
                continue;
            }
            Integer instalments = newPaymentMethod.getInstalments();
            if (instalments != null && instalments == 1) {
                hasInstallments = true;
            }
            break;
        }
        return hasInstallments;
    }

    /**
     * Opens the add-card form without auto-pay; onCardAdded then reloads the page.
     */
    private void addNewCard() {
        PaymentInfoDialogFragment.createWithSavings(getActivity(), EventCode.SCENE_CODE_ADD_CARD.getCode(),
                payableAmount,
                "add-card-pw-001",
                checkoutResponse.freeShipping(),
                checkoutResponse.getMoneySaved());
    }

    /**
     * Opens the captcha page; a token or a failure both resend the code request with isWebView 1,
     * and a cancel does nothing more.
     */
    private void verifyCheckCf(String url, String token, String alias) {
        CaptchaVerifier.INSTANCE.verify(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String verifyToken) {
                checkPhoneCode(token, alias, 1, verifyToken);
            }

            @Override
            public void onFailure() {
                checkPhoneCode(token, alias, 1, null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Records the chosen method. Add card only marks the choice, so its form opens on place order;
     * any other choice reloads so the server prices it.
     */
    private void onPaymentMethodSelected(NewPaymentMethod paymentMethod) {
        if (paymentMethod == null)
            return;
        if (PaymentType.creditcard.name().equalsIgnoreCase(paymentMethod.getPm())) {
            paymentParam.card(paymentMethod.getCard_token(), paymentMethod.getLast4(),
                    paymentMethod.getLogo(), paymentMethod.getBin(), paymentMethod.getName());
        } else {
            paymentParam.pm(paymentMethod.getPm());
        }
        if (PaymentType.addcard.name().equals(paymentMethod.getPm())) {
            return;
        }
        reloadIfNeeded(true);
    }

    /**
     * Records the choice without reloading; the next load sends it.
     */
    private void selectPaymentMethod(String pm, String cardToken, String last4, String extra) {
        if (PaymentType.creditcard.name().equalsIgnoreCase(pm)) {
            paymentParam.card(cardToken, last4, null, null);
        } else {
            paymentParam.pm(pm);
        }
        reloadIfNeeded(false);
    }

    /**
     * Sends the product-list exposure once per instance with the brand and product id of each
     * product.
     */
    private void exposeProducts() {
        if (this.checkoutResponse == null)
            return;
        List<Cart_records> pList = this.checkoutResponse.products;
        if (CollectionUtils.isEmpty(pList))
            return;
        if (!productsExposed) {
            productsExposed = true;
            String eventId = String.format("checkout-%s-default-001", "expose_checkout_product_list");
            JSONObject attr = new JSONObject();
            try {
                JSONArray productsList = new JSONArray();
                for (Cart_records products : pList) {
                    JSONObject product = new JSONObject();
                    product.put("product_brand", products.brand_code);
                    product.put("product_id", products.product_id);
                    productsList.put(product);
                }
                attr.put(AttrKeys.att_position, productsList);
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
            TrackDispatcher.trackClick(new TrackClickBean(this, "checkout_expose", eventId, "expose_checkout_product_list", attr));
        }
    }

    /**
     * force scrolls to the widget's top; the error state is shown either way.
     */
    private void scrollToPayment(boolean force) {
        NestedScrollView scrollView = views.getScrollView();
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (scrollView == null || paymentWidget == null)
            return;
        if (force) {
            scrollView.scrollTo(0, Math.round(paymentWidget.getY()));
        }
        paymentWidget.showError(true);
    }

    /**
     * Tracks the alert exposure and offers to add an address.
     */
    private void showAddressLeakDialog() {
        analytics.trackEventWithTypeSix("checkout_address_alert",
                "checkout-address_alert-default-001", "exposure_checkout_submit_order_pw",
                new JSONObject());
        TwoButtonAlertDialog.showWithTextColor(getString(R.string.cancel),
                getString(R.string.checkout_add_address_yes),
                getActivity(), getString(R.string.checkout_address_leak_hint),
                null, (v) -> onAlertCancel(v),
                (v) -> onAddAddressClick(v), R.color.voucher_variant_group_1_content);
    }

    private void onAlertCancel(View v) {
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_address_alert_cancel", "checkout-address_alert-cancel-001",
                "click_checkout_cancel", new JSONObject()));
    }

    /**
     * The CVV is already stored by onCvvEntered, so resubmitting finds it in the cache.
     */
    private void onCvvReturn(final String arg) {
        submitOrder();
    }

    /**
     * Opens the Google Pay sheet for card payments tokenized through the stripe gateway, with a
     * USD final price and the Amex, Discover, Visa and Mastercard networks. The result returns
     * under requestCodeGooglePay.
     */
    private void launchGooglePay() {
        PaymentMethodTokenizationParameters parameters =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "stripe")
                        .addParameter("stripe:publishableKey", ApiKeyProviderHolder.getStripePublishableKey())
                        .addParameter("stripe:version", "7.0.0")
                        .build();
        // The price is rounded down to cents, e.g. 19.999 becomes 19.99.
        TransactionInfo transactionInfo = TransactionInfo.newBuilder()
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setTotalPrice(BigDecimalUtils.formatWithoutTrailingZeros(payableAmount.setScale(2, BigDecimal.ROUND_DOWN)))
                .setCurrencyCode("USD")
                .build();
        CardRequirements cardRequirements = CardRequirements.newBuilder()
                .addAllowedCardNetworks(Arrays.asList(
                        WalletConstants.CARD_NETWORK_AMEX,
                        WalletConstants.CARD_NETWORK_DISCOVER,
                        WalletConstants.CARD_NETWORK_VISA,
                        WalletConstants.CARD_NETWORK_MASTERCARD))
                .build();
        PaymentDataRequest request = PaymentDataRequest.newBuilder()
                .setTransactionInfo(transactionInfo).addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .setCardRequirements(cardRequirements)
                .setPaymentMethodTokenizationParameters(parameters).build();

        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        ServerChangeDialog.checkServer();
        PaymentsClient paymentsClient =
                Wallet.getPaymentsClient(CheckoutActivity3.this,
                        builder.setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build());
        Task<PaymentData> task = paymentsClient.loadPaymentData(request);
        AutoResolveHelper.resolveTask(task, this, requestCodeGooglePay);
    }

    /**
     * Opens the address form when the address still lacks required sensitive data.
     */
    private boolean requireSensitiveData(boolean isAutoPay) {
        if (checkoutResponse == null || checkoutResponse.address == null || checkoutResponse.is_need_sensitive_data_show != 1) {
            return false;
        }
        // The two scene codes behave differently in onActivityResult: only the auto-pay one
        // reloads on a result other than RESULT_OK.
        int code = (isAutoPay ? EventCode.SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA_AUTO_PAY
                : EventCode.SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA).getCode();
        ShippingAddressBean address = checkoutResponse.address;
        ShippingInfoLauncher.launch(this, address.id,
                address.is_default != 1, false, getPageUrl(),
                code, null, false,
                checkoutResponse.address.delivery_country_code,
                getString(R.string.more_information),
                getString(R.string.all_data_will_be_encryted), R.drawable.lock,
                getPrePageDarkMode(), true, true);
        return true;
    }

    /**
     * Shown after the pay API rejects the CVV; the entry starts a new submit.
     */
    private void requestCvvAfterPay(View vOk) {
        showCvvDialog((cardToken) -> onCvvReturn(cardToken), "CVV_SCENE_AFTER_REQUEST_APP_PAY_API");
    }

    /**
     * Caches the CVV, records platform on the loaded channel info so later reads see it, and
     * selects the card without reloading.
     */
    public void saveCardPlatform(String cardToken, String last4, String cvv, String extra, String platform) {
        cvvByCardToken.put(cardToken, cvv);
        if (checkoutResponse != null && checkoutResponse.channelInfo != null) {
            checkoutResponse.channelInfo.platform = platform;
        }
        selectPaymentMethod(PaymentType.creditcard.name(), cardToken, last4, extra);
    }

    /**
     * Prefills the dialog with the card's last 4, icon and name.
     */
    private void showCvvDialog(final ValueCallback<String> okCallback, String page) {
        if (paymentParam == null)
            return;
        InputCardCvvDialog cvvDialog = new InputCardCvvDialog(paymentParam.getCard_last_4(),
                paymentParam.getCard_icon(), paymentParam.getName(), page, false);
        cvvDialog.setOnCvvConfirmListener((view, cvv) -> onCvvEntered(okCallback, view, cvv));
        // Showing after state is saved would make the fragment commit throw, so the dialog is
        // skipped and okCallback is not called.
        if (!getSupportFragmentManager().isStateSaved()) {
            cvvDialog.show(getSupportFragmentManager(), InputCardCvvDialog.class.getSimpleName());
        }
    }

    /**
     * Stores the CVV as the current one and caches it for the card, then calls okCallback with an
     * empty account id.
     */
    private void onCvvEntered(final ValueCallback<String> okCallback, View view, String cvv) {
        this.cvvToken = cvv;
        cvvByCardToken.put(paymentParam.getCard_token(), cvv);
        okCallback.onCall("");
    }

    private void onAddressFixClick(View v) {
        ShippingInfoLauncher.launchBasic(getActivity(), checkoutResponse.address.id, false, false, getPageUrl(), -1, null, false, checkoutResponse.address.delivery_country_code, getPrePageDarkMode(), false, true);
    }

    private void trackCustomerService(String act, String ev) {
        if (analytics == null)
            return;
        TrackDispatcher.trackClick(new TrackClickBean(analytics.getTracker(), act, ev));
    }

    private void trackExposure(String act, String ev) {
        if (analytics == null)
            return;
        analytics.trackExposure(act, ev);
    }

    /**
     * Shows the reward-guideline bar when the response has give_point_info, highlighting high_text
     * inside the title when present.
     */
    private void refreshGivePoints() {
        RewardGuidelineViewHolder givePointsBar = views.helper;
        if (givePointsBar == null)
            return;
        if (checkoutResponse != null && checkoutResponse.give_point_info != null) {
            CheckoutResponse.GivePointInfo info = checkoutResponse.give_point_info;
            givePointsBar.rewardUrl = info.message;
            if (TextUtils.isEmpty(info.high_text)) {
                givePointsBar.setHighlightedText(info.title);
            } else {
                givePointsBar.highlightSubstring(info.title, info.high_text);
            }
            givePointsBar.setVisible(true);
            trackExposure("checkout_reward_guidelines", "checkout-summary-reward-001");
            return;
        }
        givePointsBar.setVisible(false);
    }

    /**
     * Cleans and reconciles payment_method_list in place before the widget is built, and sets
     * paymentParam from it when no choice exists.
     */
    protected void normalizePaymentMethods() {
        CheckoutPayment3 payment = views.getPaymentWidget();
        if (payment == null)
            return;
        if (checkoutResponse == null)
            return;
        boolean foldPayments = this.newInterface && checkoutResponse.cart_info != null
                && !checkoutResponse.cart_info.is_first_order;
        if (checkoutResponse.payment_method_list == null)
            checkoutResponse.payment_method_list = new ArrayList<>();
        List<NewPaymentMethod> payments = checkoutResponse.payment_method_list;
        int size = payments.size();
        boolean hasDefault = false;
        // Iterates backwards so removals do not shift entries still to visit. Entries without a
        // method name or if_need_fe are removed, and a selected addcard entry sets hasDefault.
        for (int i = size - 1; i >= 0; i--) {
            NewPaymentMethod payment1 = payments.get(i);
            if (payment1 == null || TextUtils.isEmpty(payment1.getPm()) ||
                    payment1.getIf_need_fe() == null) {
                payments.remove(i);
                continue;
            }
            String pm = payment1.getPm();
            if (payment1.getSelected() != null &&
                    payment1.getSelected() && PaymentType.addcard.name().equals(pm)) {
                hasDefault = true;
            }
            // Saved cards without a token are dropped; the rest are flagged as cards for the
            // widget.
            if (PaymentType.creditcard.name().equalsIgnoreCase(pm)) {
                // Credit Card
                List<NewPaymentMethod> creditCards = payment1.getCard_list();
                if (creditCards != null) {
                    for (int j = creditCards.size() - 1; j >= 0; j--) {
                        NewPaymentMethod creditcard = creditCards.get(j);
                        if (creditcard == null || TextUtils.isEmpty(creditcard.getCard_token())) {
                            creditCards.remove(j);
                        } else {
                            creditcard.setCardFrontend(true);
                        }
                    }
                }
            } else if (payment1.getIf_need_fe() != null && payment1.getIf_need_fe() == 1) {
                // Front-end methods: googlepay is removed while googlePayReady is false, and any
                // other name must match a PaymentType constant to stay.
                if (PaymentType.googlepay.name().equalsIgnoreCase(pm)) {
                    if (!googlePayReady) {
                        payments.remove(i);
                    }
                    continue;
                }
                boolean paymentValid = false;
                for (PaymentType pmType : PaymentType.values()) {
                    if (pmType.name().equalsIgnoreCase(pm)) {
                        paymentValid = true;
                        break;
                    }
                }
                if (!paymentValid) {
                    payments.remove(i);
                }
            }
        }
        // Latched on the first normalization only.
        if (addCardSelectable == null) {
            addCardSelectable = hasDefault;
        }
        payment.setAddCardItemCanBeSelected(hasDefault);
        size = payments.size();
        // First orders start with nothing selected except add card.
        if (checkoutResponse.cart_info != null && checkoutResponse.cart_info.is_first_order) {
            for (int i = 0; i < size; i++) {
                NewPaymentMethod payment1 = payments.get(i);
                if (payment1 != null && !PaymentType.addcard.name().equals(payment1.getPm()))
                    payment1.setSelected(false);
            }
        }
        size = payments.size();
        List<DiscountNotice> discountNotices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            NewPaymentMethod method = payments.get(i);
            if (method != null && PaymentType.addcard.name().equalsIgnoreCase(method.getPm())
                    && method.getDiscounts_on_add_card() != null) {
                discountNotices.addAll(method.getDiscounts_on_add_card());
            }
        }
        // Replaces the first creditcard group with its saved cards at the same position, e.g.
        // [paypal, creditcard{A, B}, cod] becomes [paypal, A, B, cod].
        boolean hasCreditCards = false;
        for (int i = 0; i < size; i++) {
            NewPaymentMethod payment1 = payments.get(i);
            if (payment1 == null || !PaymentType.creditcard.name().equalsIgnoreCase(payment1.getPm()))
                continue;
            payments.remove(i);
            if (payment1.getCard_list() != null && !payment1.getCard_list().isEmpty()) {
                payments.addAll(i, payment1.getCard_list());
            }
            hasCreditCards = true;
            break;
        }
        payment.setCreditCardSupport(hasCreditCards);
        payment.setDiscountNoticeList(discountNotices);
        size = payments.size();
        // No current choice: the first selected item becomes the choice and later selected items
        // are cleared. For returning buyers on the new interface the list folds right after it,
        // e.g. a choice at index 2 gives fold size 3.
        if (paymentParam.empty()) {
            int selectedCount = 0;
            for (int i = 0; i < size; i++) {
                NewPaymentMethod payment1 = payments.get(i);
                if (payment1 == null || payment1.getSelected() == null || !payment1.getSelected())
                    continue;
                selectedCount++;
                if (selectedCount > 1) {
                    payment1.setSelected(false);
                } else {
                    if (PaymentType.creditcard.name().equalsIgnoreCase(payment1.getPm())) {
                        paymentParam.card(payment1.getCard_token(),
                                payment1.getLast4(), payment1.getLogo(), payment1.getBin(), payment1.getName());
                    } else {
                        paymentParam.pm(payment1.getPm());
                    }
                    if (foldPayments) {
                        views.getPaymentWidget().setFoldSize(i + 1);
                    }
                }
            }
        } else {
            // With a current choice, only an item with the same method name that is not greyed
            // stays selected; a card must also match the token, which refreshes the stored card
            // details. If nothing ends up selected, the choice is cleared.
            boolean empty = true;
            String pm = paymentParam.getPm();
            boolean matched;
            for (int i = 0; i < size; i++) {
                NewPaymentMethod method = payments.get(i);
                matched = true;
                if (method.getGrey() == null || method.getGrey().getIf_grey() == 0) {
                    if (pm.equalsIgnoreCase(method.getPm())) {
                        // Credit Card has its own token
                        if (PaymentType.creditcard.name().equalsIgnoreCase(pm)) {
                            if (paymentParam.getCard_token() != null &&
                                    paymentParam.getCard_token().equalsIgnoreCase(method.getCard_token())) {
                                paymentParam.card(method.getCard_token(),
                                        method.getLast4(), method.getLogo(), method.getBin(), method.getName());
                            } else {
                                matched = false;
                            }
                        }
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }
                method.setSelected(matched);
            }

            for (int i = 0; i < size; i++) {
                NewPaymentMethod method = payments.get(i);
                if (method != null && method.getSelected() != null && method.getSelected()) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                paymentParam.setEmpty();
            }
        }
    }

    /**
     * Passes the free-shipping flag and money saved to the bottom bar.
     */
    private void refreshNewTotal() {
        CheckoutGroup group = views.getGroupView();
        if (group == null) {
            return;
        }
        if (checkoutResponse == null) {
            return;
        }
        group.refreshNewTotalView(checkoutResponse.freeShipping(), checkoutResponse.getMoneySaved());
    }

    public void setTrackingId(final String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Saves the new card as the choice. In the auto-pay scene it submits at once, first sending
     * the user to complete sensitive address data if needed; otherwise it reloads.
     */
    public void onCardAdded(String cardToken, String last4, String cvv, String extra, int requestCode, String platform) {
        saveCardPlatform(cardToken, last4, cvv, extra, platform);
        if (EventCode.SCENE_CODE_ADD_CARD_AND_AUTO_PAY.getCode() == requestCode) {
            if (requireSensitiveData(true))
                return;
            if (views.getGroupView() == null)
                return;
            submitWithPhoneCheck(true);
        } else {
            reloadCheckout();
        }
    }

    /**
     * Caches the new CVV, clears the expired state in the widget and submits again.
     */
    public void onCardExpiryUpdated(String cardToken, String cvv, String year, String month) {
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null)
            return;
        cvvByCardToken.put(cardToken, cvv);
        paymentWidget.clearCardExpired(year, month);
        submitOrder();
    }

    /**
     * Stores amount as pointsAmount through setPoints and then reloads with the blocking dialog.
     */
    public void applyWalletAmount(long amount, String item, String extra) {
        setPoints(amount, item, extra);
        getData();
    }

    /**
     * Does not reload by itself; callers follow with getData.
     */
    public void setPoints(final long amount, String item, String extra) {
        this.patPointItem = item;
        this.pointsAmount = amount;
        needReload = true;
    }

    /**
     * Opens the plan list with the current selection in the in-checkout scene; nothing happens
     * without plans.
     */
    public void showPlanList() {
        if (planState.plans.isEmpty())
            return;
        PlanListDialog dialog = new PlanListDialog(this);
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_PLAN_LIST", planState.plans);
        args.putSerializable("BUNDLE_KEY_PLAN_SELECTED", installmentHelper.selectedPlan);
        args.putInt("BUNDLE_KEY_PLAN_SCENE", EventCode.SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.getCode());
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "" + dialog.hashCode());
    }

    /**
     * Gives the installment controller the plan row, or null without the payment widget.
     */
    @Override
    public SelectAndShowItem getSelectItem() {
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null) {
            return null;
        }
        return paymentWidget.getInstallmentPlanView();
    }

    @Override
    public String getPageName() {
        return "checkout";
    }

    /**
     * Tracks the tap. Without credit it toasts a notice naming the delivery country's localized
     * name, or the site country when that name is missing, with the formatted credit; with credit
     * it opens the wallet dialog.
     */
    public void onWalletClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("total_wallet", checkoutResponse.user_wallet.credit);
            jsonObject.put("max_wallet", checkoutResponse.user_wallet.max_amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(new TrackClickBean(this,
                "checkout_wallet", "checkout-wallet-default-001", "checkout-wallet2-001", jsonObject));
        boolean hasCredit = hasWalletCredit();
        if (!hasCredit) {
            if (checkoutResponse != null && checkoutResponse.address != null
                    && !TextUtils.isEmpty(checkoutResponse.address.delivery_country)
                    && !TextUtils.isEmpty(CountryLanguageCache.getLanguageText(checkoutResponse.address.delivery_country))) {
                ToastUtils.showToast(this,
                        getString(R.string.checkout_wallet_notice,
                                CountryLanguageCache.getLanguageText(checkoutResponse.address.delivery_country)) + "\n" + Util.formatWalletAmount(checkoutResponse.user_wallet.credit));
                return;
            }
            ToastUtils.showToast(this,
                    getString(R.string.checkout_wallet_notice,
                            CountryLanguageCache.getLanguageText(DeviceInfo.getInstance().siteCountry)) + "\n" + Util.formatWalletAmount(checkoutResponse.user_wallet.credit));
            return;
        }
        showWalletApplyDialog();
    }

    /**
     * Ignores taps within 1 second of the last one.
     */
    private void onWalletRowClick(View v) {
        if (Util.isFastClick(1000L))
            return;
        onWalletClick();
    }

    // 下单前检查选择的信息是否完整
    private void onPlaceOrderClick(View v) {
        // Place-order gate. A missing address or payment choice only highlights the gap and
        // returns: the address scrolls into view, and the payment widget is scrolled to only when
        // the address is present. An addcard choice opens the card form with auto-pay, a
        // bank-required method without a bank toasts and flashes the bank row, and otherwise the
        // order is submitted.
        if (Util.isFastClick(400L))
            return;
        if (checkoutResponse != null && checkoutResponse.cart_info != null) {
            AnalyticsManager.getInstance().logEvent("placeorder_button_click",
                    EventParamsBuilder.build("placeorder_button_click", String.valueOf(checkoutResponse.cart_info.id)));
        }
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null)
            return;
        // hasLeak stays true unless a payment choice exists, and then equals addressLeak.
        boolean addressLeak = false;
        boolean hasLeak = true;
        if (checkoutResponse.address == null) {
            scrollToAddress();
            addressLeak = true;
        }
        if (paymentParam.empty()) {
            scrollToPayment(!addressLeak);
        } else {
            hasLeak = addressLeak;
        }
        if (hasLeak)
            return;
        // 1.检查地址
        if (checkoutResponse.address == null) {
            showAddressLeakDialog();
        // 2.检查支付方式
        } else if (paymentParam.empty()) {
            ToastUtils.showErrorToast(this, getString(R.string.checkout_leak_payment_method));
        } else if (PaymentType.addcard.name().equals(paymentParam.getPm())) {
            // 弹出添加银行卡支付窗口
            PaymentInfoDialogFragment.createWithSavings(getActivity(), EventCode.SCENE_CODE_ADD_CARD_AND_AUTO_PAY.getCode(),
                    payableAmount,
                    "add-card-pw-001",
                    checkoutResponse.freeShipping(),
                    checkoutResponse.getMoneySaved());
        } else if (paymentWidget.getBankEntitySelected() == null &&
                paymentWidget.getSelectBankView() != null) {
            ToastUtils.showToast(this, getString(R.string.select_bank));
            // Flashes the bank row half a second after the toast.
            handler.postDelayed(() -> animateBankSelect(paymentWidget), 500L);
        } else {
            // 3.请求支付
            submitOrder();
            TrackDispatcher.trackClick(new TrackClickBean(this,
                    "checkout_submit_order",
                    "checkout-submit_order-default-001",
                    "submit_order",
                    new JSONObject()));
        }
    }

    /**
     * Submits without reloading when the attempt stops early.
     */
    public void submitOrder() {
        submitWithPhoneCheck(false);
    }

    /**
     * A cod order whose delivery phone is unverified shows the phone sheet and stops; a later
     * verification calls retryAfterPhone. reload makes each early stop reload the page.
     */
    public void submitWithPhoneCheck(final boolean reload) {
        ActionCallback callback = () -> refreshIfRequested(reload);
        if (checkoutResponse != null && checkoutResponse.address != null
                && !TextUtils.isEmpty(checkoutResponse.address.delivery_phone)
                && PaymentType.cod.name().equalsIgnoreCase(getPaymentMethod())
                && checkoutResponse.address.is_verify_phone == 0) {
            if (phoneDialog != null) {
                phoneDialog.show();
            }
            callback.onCall();
            return;
        }
        prepareSubmit(callback);
    }

    /**
     * Reload with the blocking dialog.
     */
    public void reloadCheckout() {
        needReload = true;
        getData();
    }

    /**
     * Retries after phone verification with no callback, so early stops do not reload.
     */
    private void retryAfterPhone() {
        prepareSubmit(null);
    }

    /**
     * Runs the pre-payment checks in order and stops at the first failure, running callback so the
     * caller can reload: widget, address validation, saved address, city or state, payment choice,
     * extra input, cod limit, expired card, ID requirement. Then it picks how to charge a card: a
     * cached CVV pays with no account id, a cached allocation pays with it or asks for the CVV
     * when it is empty, otherwise allocatePlatform decides.
     */
    private void prepareSubmit(final ActionCallback callback) {
        CheckoutPayment3 paymentWidget = views.getPaymentWidget();
        if (paymentWidget == null) {
            if (callback != null)
                callback.onCall();
            return;
        }
        if (needsAddressValidation()) {
            if (callback != null)
                callback.onCall();
            return;
        }
        if (checkoutResponse == null || checkoutResponse.address == null || checkoutResponse.address.id == 0) {
            scrollToAddress();
            if (callback != null)
                callback.onCall();
            return;
        }
        if ((checkoutResponse.address.is_need_city == 1 || checkoutResponse.address.is_need_state == 1)
                && checkAddressFields()) {
            if (callback != null)
                callback.onCall();
            return;
        }

        if (paymentParam.empty()) {
            scrollToPayment(true);
            if (callback != null)
                callback.onCall();
            return;
        }
        if (!paymentWidget.getAdditionalInputLegal()) {
            if (callback != null)
                callback.onCall();
            return;
        }
        String paymentMethod = getPaymentMethod();
        if (paymentMethod == null)
            paymentMethod = "";
        //点击 place order 时，如果 payment_method 等于 cod, 则判断 checkout info 接口的 cod_info 里面的 cod_max_amount 字段，是否超出
        if (PaymentType.cod.name().equals(paymentMethod)) {
            // cod limit: cod_max_amount 500 with exchange_rate 4 allows 125, so a total_pay of 150
            // is refused with the limit shown; a zero rate skips the check.
            CodInfo codInfo = checkoutResponse.cod_info;
            if (codInfo != null && codInfo.exchange_rate != 0
                    && codInfo.cod_max_amount / codInfo.exchange_rate < NumberFormatter.parseDoubleSafe(checkoutResponse.cart_info.total_pay)) {
                dismissDialog();
                ToastUtils.showErrorToast(this, getString(R.string.cod_limit,
                        Util.formatDoubleCurrency(checkoutResponse.cod_info.cod_max_amount / checkoutResponse.cod_info.exchange_rate)));
                if (callback != null)
                    callback.onCall();
                return;
            }
        }

        if (paymentWidget.cardExpired() && editCardExpired()) {
            if (callback != null)
                callback.onCall();
            return;
        }

        if (checkoutResponse.is_sa_id_number_need == 1
                && !saIdDialogShown) {
            showSaIdNotice();
            if (callback != null)
                callback.onCall();
            return;
        }

        // Cleared so a CVV from an earlier attempt is only reused when found in the cache.
        cvvToken = "";
        final String finalPaymentMethod = paymentMethod;
        // Every path below ends in this action or in the CVV dialog that calls it.
        final ValueCallback<String> resultAction = (String accountId) -> payWithAccount(finalPaymentMethod, callback, accountId);

        if (PaymentType.creditcard.name().equalsIgnoreCase(finalPaymentMethod)) {
            String cachedCvv = findCachedCvv();
            if (!TextUtils.isEmpty(cachedCvv)) {
                cvvToken = cachedCvv;
                resultAction.onCall("");
            } else if (allocatedAccounts.containsKey(paymentParam.getCard_token())) {
                String id = allocatedAccounts.get(paymentParam.getCard_token());
                if (TextUtils.isEmpty(id)) {
                    showCvvDialog(resultAction, "CVV_SCENE_BEFORE_REQUEST_APP_PAY_API");
                } else {
                    resultAction.onCall(id);
                }
            } else {
                allocatePlatform(resultAction, () -> requestCvvBeforePay(resultAction));
            }
        } else {
            // Non-card methods pay at once with no account id.
            resultAction.onCall("");
        }
    }

    private void requestCvvBeforePay(final ValueCallback<String> okCallback) {
        showCvvDialog(okCallback, "CVV_SCENE_BEFORE_REQUEST_APP_PAY_API");
    }

    @Override
    public EventTracker getEventTracker() {
        return analytics;
    }

    public long getVoucherId() {
        return voucherId;
    }

    @Override
    public String getPageUrl() {
        return String.format("%s?luna_page=%s", "obmeza://checkout", lunaPage);
    }

    public void putExtra(String key, String value) {
        this.extraParams.put(key, value);
    }

    public String getExtra(String key) {
        return extraParams.get(key);
    }

    /**
     * Refreshes plans only when the selected card has instalments.
     */
    public void refreshInstallment() {
        if (!hasInstallmentPlans()) {
            return;
        }
        installmentHelper.refresh(this, hasInstallmentPlans());
    }

    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public PromocodeInfo getPromoInfo() {
        return promoCode;
    }

    /**
     * Lists the push code and the satisfied promo code, then shows the voucher dialog; the first
     * show call takes the checkout data, the second is the FragmentManager overload.
     */
    @Override
    public void showVoucherDialog() {
        CartResponse response = buildCartResponse();
        if (response == null)
            return;
        CheckoutVoucherDialog dialog = new CheckoutVoucherDialog(this);
        List<PromocodeInfo> list = new ArrayList<>();
        if (response.push_code_info != null)
            list.add(response.push_code_info);
        if (response.satisfied_promo_code != null)
            list.add(response.satisfied_promo_code);
        dialog.show(this, getPromoInfo(), list, couponCode, voucherId, response.voucher_info);
        dialog.setPage(response.cart_info != null ? response.cart_info.express_delivery_method : "");
        dialog.show(getSupportFragmentManager(), "" + dialog.hashCode());
    }

    /**
     * Validates a typed promo code with the delivery method and origin_total_pay. The observer
     * suppresses its own toasts, so errors reach errorCall currency-formatted, with "" for non-API
     * failures; each outcome is tracked with is_valid 1 or 0.
     */
    @Override
    public void applyPromoCode(String code, callback.Callback2<String> errorCall, callback.Callback2<PromocodeInfo> okCallback) {
        CartResponse response = buildCartResponse();
        String totalAmount = "";
        if (response != null && response.cart_info != null && response.cart_info.origin_total_pay != null)
            totalAmount = response.cart_info.origin_total_pay;
        ApiServices.getCartService().useCouponCode(0, deliveryMethod, code, totalAmount)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PromocodeInfo>(this) {
                    private void trackResult(int isValid) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("code_content", code);
                            object.put("is_valid", isValid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TrackDispatcher.trackClick(new TrackClickBean(CheckoutActivity3.this,
                                "checkout_promo_apply_result", "checkout-promo_apply_result-deault-001",
                                "click_checkout_promoapplied", object));
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        trackResult(0);
                        String errorString = e instanceof ApiException ? ((ApiException) e).getErrorMessage() : "";
                        if (errorCall != null)
                            errorCall.onCall(Util.formatCurrencyText(errorString));
                    }

                    @Override
                    public void onResponse(PromocodeInfo response) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        trackResult(1);
                        if (okCallback != null)
                            okCallback.onCall(response);
                    }
                });
    }

    /** A coupon applied elsewhere (CartHelper) reloads checkout with it. */
    @Override
    public void applyCoupon(String couponCode) {
        // A null code is stored as "" so later loads send an empty code.
        this.couponCode = couponCode == null ? "" : couponCode;
        reloadCheckout();
    }

    public void onCurrencyChanged(String currency) {

    }

    /**
     * isPoint chooses between the points switch and the wallet switch.
     */
    @Override
    public void use(boolean isPoint, boolean apply) {
        if (isPoint) {
            applyPointsUse(apply);
        } else {
            applyWalletUse(apply);
        }
    }

    /**
     * Handles returns from forms and payment pages: a new address reloads, sensitive-data forms
     * submit again (the auto-pay variant reloads on any other result), a card-add result updates
     * walletAmount, a web payment cancel can show the server's error, and Google Pay results pay
     * or reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getCode() &&
                resultCode == RESULT_OK) {
            reloadCheckout();
        }
        // 返回编辑地址后刷新
        if (requestCode == EventCode.SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA.getCode() &&
                resultCode == RESULT_OK) {
            onSensitiveDataFilled();
            return;
        }
        if (requestCode == EventCode.SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA_AUTO_PAY.getCode()) {
            if (resultCode == RESULT_OK) {
                onSensitiveDataFilled();
                return;
            }
            reloadCheckout();
            return;
        }
        // mWalletUsed is converted with the exchange rate like the wallet dialog amount; the
        // reload uses the base loading state.
        if (requestCode == requestCodeCardAdd) {
            if (resultCode == RESULT_OK && data != null) {
                walletAmount = new BigDecimal(data.getStringExtra("mWalletUsed"))
                        .divide(new BigDecimal(ObmezaApplication.getExchangeRate()), 5, RoundingMode.DOWN);
                getData();
            }
        } else if (requestCode == requestCodeH5Pay) {
            // 0 is Activity.RESULT_CANCELED. The raw data extra is logged, and an is_alert entry
            // shows error_info, or the generic paypal error text, and cancels the pending
            // order-check dialog.
            if ((resultCode == 0 || resultCode == PayResult.USER_CANCEL_PAY.getCode()) && data != null) {
                if (data.hasExtra("data")) {
                    try {
                        UploadOneSignalPlayerIdUtil.log2Kibana("PAY_ORIGINAL_EXTRA_KEY", this, new HashMap<String, String>() {
                            {
                                put("data", data.getStringExtra("data"));
                            }
                        });
                    } catch (Exception e) {
                        UploadOneSignalPlayerIdUtil.log2Kibana("PAY_ORIGINAL_EXTRA_KEY", this, new HashMap<String, String>() {
                            {
                                put("error", UiUtils.stackTraceToString(e));
                            }
                        });
                    }
                }
                HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("PAY_H5_CANCEL_OR_FAILED_DATA");
                if (map != null && map.containsKey("is_alert")) {
                    String errorInfo = map.get("error_info");
                    SuccessAlertDialog.show(this,
                            Util.isNullString(errorInfo) ? getString(R.string.paypal_error) : errorInfo,
                            null);
                    showOrderDialog = false;
                    pendingOrderId = 0;
                }
            }
        } else if (requestCode == requestCodeGooglePay) {
            // No response to pay against: only the pending reload runs.
            if (checkoutResponse == null) {
                TrackDispatcher.trackClick(new TrackClickBean(this,
                        "checkout_google_pay_null", "checkout-google_pay_null-default-001", "EVENT_ID_GOOGLE_PAY_NULL", new JSONObject()));
                isPaying = false;
                if (googlePayPending) {
                    googlePayPending = false;
                    reloadCheckout();
                }
            } else if (resultCode == RESULT_OK) {
                PaymentData paymentData = PaymentData.getFromIntent(data);
                paymentData.getCardInfo();
                paymentData.getShippingAddress();
                // The gateway token string is parsed into a Stripe token, whose id goes to
                // placeRequest in the paypalPaymentId slot; googlePayPending becomes
                // payWithGooglePay's showDialog.
                Token token = Token.fromString(paymentData.getPaymentMethodToken().getToken());
                if (token != null) {
                    payWithGooglePay(token.getId(), googlePayPending);
                    googlePayPending = false;
                } else if (googlePayPending) {
                    googlePayPending = false;
                    reloadCheckout();
                }
                isPaying = false;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user cancelled without selecting a payment method.
                if (googlePayPending) {
                    googlePayPending = false;
                    reloadCheckout();
                }
                isPaying = false;
            } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                // The Google Pay API shows the error to the user.
                AutoResolveHelper.getStatusFromIntent(data);
                isPaying = false;
                if (googlePayPending) {
                    googlePayPending = false;
                    reloadCheckout();
                }
            } else {
                isPaying = false;
            }
        }
        // && binds tighter than ||: 100009 needs data, 100010 does not; both go to an open
        // PaymentInfoFragment4.
        if (requestCode == 100009 && data != null || requestCode == 100010) {
            PaymentInfoFragment4 fragment = PaymentInfoFragment4.findInstance(this);
            if (fragment != null) {
                fragment.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Back is ignored while paying. Otherwise a non-cancellable leave-or-stay dialog appears,
     * worded for new or returning users; only leave calls super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (isPaying) {
            Log.e("test", "onBackPressed  mIsPaying");
            return;
        }
        final int isNewUser = AppLocalConfig.getInstance().getIsNewUserValid();
        final boolean newUser = isNewUser == 1;
        JSONObject attr = new JSONObject();
        try {
            attr.put("is_new_user", newUser);
        } catch (JSONException ignore) {
        }
        if (newUser) {
            analytics.trackEventWithTypeSix("checkout_exit_pw",
                    "checkout-exit_pw-default-001", "exposure_checkout_exit_pw_new", attr);
            Dialog dialog = new TwoButtonAlertDialog.TwoButtonAlertBuilder()
                    .setContext(this)
                    .setLayoutRes(R.layout.dlg_alert_3)
                    .setMessage(getString(R.string.checkout_quit_hint_new_user))
                    .setNegativeButton(getString(R.string.leave), (v) -> onLeaveConfirm(attr, v))
                    .setPositiveButton(getString(R.string.checkout_quit_hint_no), (v) -> onContinueConfirm(attr, v))
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            analytics.trackEventWithTypeSix("checkout_exit_pw",
                    "checkout-exit_pw-default-001", "exposure_checkout_exit_pw_old", attr);
            Dialog dialog = new TwoButtonAlertDialog.TwoButtonAlertBuilder()
                    .setContext(this)
                    .setLayoutRes(R.layout.dlg_alert_3)
                    .setMessage(getString(R.string.checkout_quit_hint_old_user))
                    .setNegativeButton(getString(R.string.leave), (v) -> onLeaveOld(attr, v))
                    .setPositiveButton(getString(R.string.checkout_quit_hint_no), (v) -> onContinueOld(attr, v))
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // lunaPage holds ObmezaApplication.activeCount as read when this instance was built. The
        // static flag is true only when that count was 1, and any newer instance overwrites it.
        isLunaStyle = lunaPage == 1;
        SentryTransactionUtil.getInstance().startSentryRecord(getActivity().getClass().getSimpleName());
        // Assigned before super.onCreate, so the value is already set while the base class runs.
        bindDisabled = true;
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setLayoutState((view, visible) -> toggleShimmer(view, visible));
        // Intent extras are read before the first load, which sends the voucher, coupon, delivery
        // and payment choices.
        parseIntentExtras();
        initHeader();
        // Google Pay readiness starts here and answers asynchronously.
        checkGooglePay();
        subscribeRxBus();
        bindClickListeners();
        getData();
        // Page-load timing ends on draws once bindResponse has set ignoreErrors.
        SentryDrawWatcher.watch(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (CheckoutActivity3.this.ignoreErrors) {
                    SentryTransactionUtil.getInstance().
                            endSentryRecord(getActivity().getClass().getSimpleName(),
                                    SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                }
            }
        });
    }

    /**
     * bindToLifecycle ends each subscription at the matching lifecycle event; each event type has
     * one handler.
     */
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(PlanChoice.class).compose(bindToLifecycle()).subscribe(event -> onPlanChosen(event));
        RxBus.getInstance().toObservable(CheckoutRefreshEvent.class).compose(bindToLifecycle()).subscribe(event -> onRetry(event));
        RxBus.getInstance().toObservable(LabelHolder.class).compose(bindToLifecycle()).subscribe(event -> onDeliveryMethodChanged(event));
        RxBus.getInstance().toObservable(TextFlagged.class).compose(bindToLifecycle()).subscribe(event -> onCouponApplied(event));
    }

    /**
     * Dismisses the voucher dialog if one is referenced, stores the code and reloads with the
     * blocking dialog.
     */
    private void onCouponApplied(TextFlagged event) throws Exception {
        if (event == null)
            return;
        BottomSheetDialogFragment fragment = voucherDialog;
        if (fragment != null) {
            fragment.dismiss();
        }
        couponCode = event.getText();
        needReload = true;
        getData();
    }

    /**
     * Queued handler work is removed first so a delayed address reopen, reload or bank highlight
     * cannot run on a destroyed page; then the app-wide checkout reference is cleared.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ObmezaApplication.setCheckoutActivity(null);
    }

    /**
     * A payment failure text is toasted and kept until the next onResume, which then skips the
     * order-check dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderFailText = intent.getStringExtra("ORDER_PAY_FAILED_TEXT");
        if (!TextUtils.isEmpty(orderFailText)) {
            ToastUtils.showToast(this, orderFailText);
        }
    }

    /**
     * Shows the order-check dialog once after returning from a payment page, unless a failure text
     * arrived, then registers this page as the app's current checkout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (showOrderDialog && pendingOrderId != 0 && TextUtils.isEmpty(orderFailText)) {
            Dialog dialog = new OrderCheckDialog(this, pendingOrderId,
                    checkoutResponse != null && checkoutResponse.is_add_items_to_order() == 1,
                    lunaPage == 1);
            dialog.show();
            showOrderDialog = false;
            pendingOrderId = 0;
        }
        orderFailText = null;
        ObmezaApplication.setCheckoutActivity(this);
    }

    public BigDecimal getPayableAmount() {
        return payableAmount;
    }

    @Nullable
    private String getPaymentMethod() {
        return paymentParam.getPm();
    }

    public void showSkuListDialog() {
        CheckoutSkuListDialog dialog = new CheckoutSkuListDialog();
        dialog.setDataList(checkoutResponse.warehouse_products);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Inflates both layouts with throwaway FrameLayout parents and attachToRoot false, so their
     * roots get layout params without being attached. CheckoutViews receives !newInterface to pick
     * one; optional sections start hidden and the header and promo view shown.
     */
    @Nullable
    @Override
    public View createContentView() {
        views = new CheckoutViews((CheckoutFragmentBinding) DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.checkout_activity_checkout4,
                new FrameLayout(this), false),
                (CheckoutBindingBase) DataBindingUtil.inflate(LayoutInflater.from(this),
                        R.layout.checkout_activity_checkout_v9_7,
                        new FrameLayout(this), false), !newInterface);
        setViewsVisible(new View[]{views.getShippingContainer(), views.getVoucherView(),
                views.getPaymentView(), views.getCouponRow(), views.getFooterView(),
                views.getInsuranceRow()}, false);
        setViewsVisible(new View[]{views.getHeaderView(), views.getPromoView()}, true);
        return views.getRootView();
    }

    private void setViewsVisible(View[] views, boolean visible) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.skeleton_checkout_4;
    }

    /**
     * Loads checkout info for the current selections. Success stores the response, fills the
     * product and warehouse lists from each other and goes to onDataLoaded; failure clears the
     * response and payment choice and unselects the widget, so the next load uses the server's
     * default.
     */
    @Override
    protected void getData() {
        if (needReload) {
            showLoadingDialog();
            needReload = false;
        } else {
            showLoading();
        }
        String payType = getPaymentMethod();
        String token = getCardToken();
        SentryTransactionUtil.getInstance().startSentryApiRecord(
                getActivity().getClass().getSimpleName());
        ApiServices.getCartService().getCheckoutInfo2(voucherId, deliveryMethod,
                extraParam, couponCode, payType,
                BigDecimalUtils.formatWithoutTrailingZeros(walletAmount),
                pointsAmount, token, paypalToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<CheckoutResponse2>(this) {
            @Override
            public void onResponse(CheckoutResponse2 change) {
                if (isActivityInvalid()) {
                    return;
                }
                SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(),
                        SentryRecordKey.API_REQUEST_TIME);
                checkoutResponse = change;
                mergeWarehouseProducts(checkoutResponse);
                wrapProductsAsWarehouse(checkoutResponse);
                onDataLoaded();
            }

            @Override
            public void onErrors(Throwable e) {
                if (isActivityInvalid()) {
                    return;
                }
                checkoutResponse = null;
                dismissDialog();
                if (e instanceof ApiException) {
                    showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                } else
                    showError(e);
                paymentParam.setEmpty();
                CheckoutPayment3 paymentWidget = views.getPaymentWidget();
                if (paymentWidget != null) {
                    paymentWidget.unselect();
                }
            }
        });
    }

    /**
     * Sets the currency on the server. If the returned global setting is applied and the code
     * really changed, settings are recorded and the page reloads; otherwise it redraws from the
     * current response. The old code is read before the update so the comparison is meaningful.
     */
    private void switchCurrency(String currency) {
        showLoadingDialog();
        ApiServices.getSettingService().setCurrency(currency)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CurrencyBean>(this) {
                    @Override
                    public void onResponse(CurrencyBean bean) {
                        if (!isActivityInvalid() && bean != null) {
                            GlobalSetting globalSetting = bean.globalSetting;
                            if (globalSetting != null) {
                                String oldCurrency = ObmezaApplication.getCurrencyCode();
                                boolean changed = oldCurrency != null && !oldCurrency.equals(globalSetting.currency);
                                if (ObmezaApplication.getInstance().updateGlobalSetting(globalSetting, true) && changed) {
                                    AppSettingRecorder.INSTANCE.recordAppSettings(CheckoutActivity3.this, null);
                                    needReload = true;
                                    getData();
                                } else {
                                    initView();
                                    dismissDialog();
                                }
                                return;
                            }
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Minimal CartResponse for cart-side dialogs and counts, carrying promo codes, voucher info
     * and origin_total_pay only; null before the first load.
     */
    private CartResponse buildCartResponse() {
        if (this.checkoutResponse == null)
            return null;
        CartResponse response = new CartResponse();
        response.push_code_info = checkoutResponse.push_code_info;
        response.satisfied_promo_code = checkoutResponse.satisfied_promo_code;
        response.voucher_info = checkoutResponse.getVoucher_info();
        CartInfo info = response.cart_info = new CartInfo();
        CartInfo cartInfo = this.checkoutResponse.cart_info;
        if (cartInfo != null) {
            info.origin_total_pay = cartInfo.origin_total_pay;
        }
        return response;
    }

    /**
     * Updates the promo view's voucher saving line with the current promo, coupon code and
     * voucher.
     */
    private void refreshVoucherSaving() {
        CheckoutPromoView promoView = views.getPromoView();
        CartResponse copy = buildCartResponse();
        if (promoView == null || copy == null || checkoutResponse == null || checkoutResponse.cart_info == null)
            return;
        promoView.refreshVoucherUseSaving(checkoutResponse.cart_info.voucher_saving, getPromoInfo(), copy.satisfied_promo_code, copy.voucher_info, couponCode, voucherId);
    }

    private static void invokeCallbackOnAlert(ActionCallback callback, View view) {
        if (callback != null)
            callback.onCall();
    }

    /** The body the confirm aspect closure runs once its aspect let the call through: places the order. */
    static void confirmAroundBody(CheckoutActivity3 activity, boolean installmentPlanChanged, String source,
                                  org.aspectj.lang.JoinPoint joinPoint) {
        activity.submitOrder();
    }
}
