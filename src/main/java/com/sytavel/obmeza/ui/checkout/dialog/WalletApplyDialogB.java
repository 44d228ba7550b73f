/*
 * Lets the user enter an amount of wallet balance to apply to an order and returns it through a
 * callback. onAttach parses JSON wallet parameters from the arguments, falling back to resetFields
 * defaults when they are absent or unparsable. onCreateView binds the views, and refreshViews
 * fills them, subscribes to text edits and schedules keyboard focus. Each edit runs
 * onMoneyInputChanged, which clamps the field to the cap. Clicks pass through onDialogClick and an
 * anti-shake aspect into handleDialogClick, which validates, tracks, calls resultCallback and
 * dismisses. onDestroyView disposes the subscription, drops queued focus messages and unbinds the
 * views.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import callback.IndexedConsumer;

import com.selvenor.gson.GsonUtils;
import com.google.common.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.checkout.data.WalletParams;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.WalletInputEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import callback.ActionCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.KeyboardVisibilityListener;
import app.ui.ScreenUtils2;

import dialog.DialogConstants;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class WalletApplyDialogB extends BaseCheckoutBottomSheetDialog {

    private static final String TAG2 = WalletApplyDialogB.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(R.id.et_money)
    WalletInputEditText etMoney;

    @BindView(R.id.tv_wallet_tips)
    TextView walletTips;

    @BindView(R.id.tv_money_tips)
    TextView moneyTips;

    @BindView(R.id.tv_titles_tips)
    TextView tvTitleTips;

    @BindView(R.id.use_text)
    TextView useText;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.group_toolbar)
    Group groupToolbar;

    @BindView(R.id.btn_apply)
    PatStateButton applyBtn;

    @BindView(R.id.headerView)
    CheckoutDialogHeaderView headerView;


    private String walletUrl;
    /**
     * Read as BigDecimal and as float in several places, so it must be non-null numeric text by
     * the time refreshViews runs.
     */
    private String walletBalance;
    private String orderTotal;
    private BigDecimal orderTotalValue;
    /**
     * Null means no cap. refreshViews turns any non-numeric value, including the empty default
     * from resetFields, into null.
     */
    private String maxAmount;
    private String tips;
    private String maxAmountTips;
    private String local;
    /**
     * This and maxAmountUs are used only as tracking properties.
     */
    private String walletBalanceUs;
    private String maxAmountUs;

    /**
     * Updated on every edit, and read again from the field when apply is pressed.
     */
    private BigDecimal usedAmount = new BigDecimal(0);
    private BigDecimal walletBalanceValue = new BigDecimal(0);

    private Disposable moneyTextSubscription;

    /**
     * True shows the header view with its help and back actions; false shows the toolbar group
     * instead.
     */
    private boolean checkoutDialog = false;

    public void setResultCallback(IndexedConsumer<String> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Optional; on apply it receives index 0 and the amount with trailing zeros removed.
     */
    private IndexedConsumer<String> resultCallback;
    private final EventTracker trackHelper = new EventTracker(this);
    /**
     * Message 1, queued 400 ms after refreshViews, focuses the amount field and opens the
     * keyboard. The null check covers views that unbind has already cleared.
     */
    private Handler focusHandler = new Handler(msg -> {
        if (msg.what == 1) {
            View view = etMoney;
            if (view != null) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                KeyboardVisibilityListener.showKeyboard(getContext(), etMoney);
            }
        }
        return false;
    });

    private void refreshViews() {
        if (checkoutDialog) {
            groupToolbar.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.VISIBLE);
            headerView.setRightImg(R.drawable.vector_smart);
            headerView.setOnClickRightViewListener(this::openWalletHelp);
            headerView.setTitle(R.string.wallet);
            headerView.setOnClickLeftViewListener(this::dismiss);
        } else {
            groupToolbar.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        }
        if (null != maxAmount) {
            // Accepts digits with an optional fractional part, such as "12" or "12.50", and
            // rejects "", "-1", "1,5" and ".5". Setting null makes every later check treat the
            // amount as uncapped.
            if (!maxAmount.matches("[0-9]+(\\.[0-9]+)?"))
                maxAmount = null;
        }
        tvMoney.setText(Util.formatPriceDefaultSetting(walletBalance));
        walletTips.setText(tips);
        useText.setHint("");
        useText.setText("");
        etMoney.setHint(Util.formatPriceText(maxAmountTips, null, RoundingMode.DOWN));
        // With a fresh dialog usedAmount is 0, so the label stays empty; only a positive earlier
        // amount is shown.
        if (usedAmount.compareTo(new BigDecimal(0)) > 0)
            useText.setText(BigDecimalUtils.formatWithoutTrailingZeros(usedAmount));

        // Throws NumberFormatException unless walletBalance is numeric; the same holds for
        // orderTotal below.
        walletBalanceValue = new BigDecimal(walletBalance);
        applyBtn.setPressedBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        applyBtn.setNormalBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        orderTotalValue = new BigDecimal(orderTotal);
        // Runs on both gaining and losing focus, switching the label to the "use" text plus the
        // currency symbol and setting the hint to 0.00.
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                useText.setText(getString(R.string.use) + "  " + ObmezaApplication.getCurrencySymbol());
                useText.setHint("");
                etMoney.setHint("0.00");
            }
        });

        // RxBinding emits the current text on subscribe, so an empty field leaves the apply button
        // disabled from the start.
        moneyTextSubscription = RxTextView.afterTextChangeEvents(etMoney).subscribe(this::onMoneyInputChanged);

        trackHelper.trackEventWithTypeSix("checkout_wallet_popup", "checkout-wallet_popup-default-001", "checkout-wallet-pw2-001", new JSONObject());

        focusHandler.sendEmptyMessageDelayed(1,400);
    }

    private void openWalletHelp() {
        DeepLinkUtils.handleAction(ObmezaApplication.getInstance(), walletUrl);
    }

    private void onMoneyInputChanged(final TextViewAfterTextChangeEvent event) throws Exception {
        // Commas become dots, so "12,5" is read as 12.5.
        String s = event.view().getText().toString().replaceAll(",", ".");
        if (!Util.isNullString(s)) {
            usedAmount = new BigDecimal(s);
            applyBtn.setEnabled(true);
        } else {
            usedAmount = new BigDecimal(0);
            applyBtn.setEnabled(false);
        }
        // The cap is maxAmount when it is set and no greater than the balance, otherwise the
        // balance. With balance 50 and max 30, typing 45 resets the field to 30 and shows the tip;
        // with balance 20 and max 30, typing 25 resets it to 20. The setText call fires another
        // edit event, which then passes.
        if (!s.equals("")) {
            // 判断max值不为空，并且balance  大于max的情况下，只能输入max以内的值，否则输入金额不能大于walletblance
            if (null != maxAmount && Float.parseFloat(walletBalance) >= Float.parseFloat(maxAmount)) {
                if (Float.parseFloat(s) > Float.parseFloat(maxAmount)) {
                    etMoney.setText(maxAmount);
                    showMoneyTip(maxAmount);
                }
            } else {
                if (Float.parseFloat(s) > Float.parseFloat(walletBalance)) {
                    etMoney.setText(walletBalance);
                    showMoneyTip(walletBalance);
                }
            }
        }
    }

    /**
     * Defaults used when no usable parameters arrive: zero balance and order total, an empty max
     * that later becomes null, and the header-view layout.
     */
    private void resetFields() {
        walletUrl = "";
        walletBalance = "0";
        walletBalanceUs = "0";
        maxAmountUs = "";
        orderTotal = "0";
        maxAmount = "";
        tips = "";
        maxAmountTips = "";
        local = "";
        checkoutDialog = true;
    }

    @Override
    public String getPageUrl() {
        return "shopapp://undefined";
    }

    @Override
    public int getDialogStyle() {
        return DialogConstants.STYLE_DEFAULT;
    }

    @Override
    public int getDialogHeightMode() {
        // Returns the screen height in pixels from Util as the height mode.
        return Util.getScreenHeight();
    }

    @Override
    public String getFragmentTag() {
        return TAG2;
    }

    /**
     * Parameters are read here so the fields are filled before onCreateView and refreshViews use
     * them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // One fallback shared by the three failure paths: no arguments, an empty string, or a
        // parse error.
        ActionCallback callback = this::resetFields;
        Bundle arguments = getArguments();
        if (arguments == null) {
            callback.onCall();
            return;
        }
        String s = arguments.getString("BUNDLE_KEY_WALLET_PARAMS");
        if (TextUtils.isEmpty(s)) {
            callback.onCall();
            return;
        }
        WalletParams walletParams;
        try {
            // The anonymous TypeToken subclass carries the WalletParams type to Gson; any
            // exception from malformed JSON leads to the defaults.
            walletParams = GsonUtils.getGson().fromJson(s, new TypeToken<WalletParams>() {}.getType());
        } catch (Exception e) {
            callback.onCall();
            return;
        }
        walletUrl = walletParams.getUrl();
        walletBalance = walletParams.getWalletBalance();
        orderTotal = walletParams.getOrderTotal();
        maxAmount = walletParams.getMaxAmount();
        tips = walletParams.getTips();
        maxAmountTips = walletParams.getMaxAmountTips();
        local = walletParams.getLocal();
        checkoutDialog = walletParams.isCheckoutDialog();
        walletBalanceUs = walletParams.getWalletBalanceUS();
        maxAmountUs = walletParams.getMaxAmountUS();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CheckoutBottomSheetFragmentTheme);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.checkout_dialog_wallet_apply_b, container, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        // Must follow bind, since refreshViews uses the injected view fields.
        this.refreshViews();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Done before unbind nulls the view fields, so neither a late text event nor the queued
        // focus message touches views that are gone.
        if (null != moneyTextSubscription)
            moneyTextSubscription.dispose();
        if (focusHandler != null)
            focusHandler.removeCallbacksAndMessages(null);
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Built once in the static block and reused for each click on onDialogClick.
     */
    private static JoinPoint.StaticPart onDialogClickJoinPoint;
    static {
        Factory factory = new Factory("WalletApplyDialogB.java", WalletApplyDialogB.class);
        onDialogClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDialogClick", "com.sytavel.obmeza.ui.checkout.dialog.WalletApplyDialogB", "android.view.View", "view", "", "void"), 318);
    }

    /**
     * No ids are listed here; the binding class attaches this method to the apply button, the
     * close button and the wallet tips view.
     */
    @OnClick
    public void onDialogClick(View view) {
        try {
            // The target, view and join point are packed into a closure for
            // AntiShakeOnClickAspect, and any Throwable from it is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onDialogClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objArr1 = {this, view, joinPoint};
            aspectOf.beforeJoinPoint(new WalletApplyClosure(objArr1).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Runs behind the anti-shake aspect once the click is let through.
    static final void handleDialogClick(WalletApplyDialogB dialog, View view, JoinPoint joinPoint) {
        // Property object shared by the apply and close tracking events.
        JSONObject jsonObject = new JSONObject();
        int id = view.getId();
        if (id == R.id.wallet_tips) {
            DeepLinkUtils.handleAction(ObmezaApplication.getInstance(), dialog.walletUrl);
        } else if (id == R.id.btn_apply) {
            // Strips the currency symbol and turns commas into dots before parsing: with a "$"
            // symbol, "$12,5" becomes 12.5.
            String s = dialog.etMoney.getText().toString().replace(ObmezaApplication.getCurrencySymbol(), "").replaceAll(",", ".");
            if (!Util.isNullString(s)) {
                dialog.usedAmount = new BigDecimal(s);
            } else {
                dialog.usedAmount = new BigDecimal(0);
            }
            // Checks apply only to a positive amount; zero skips them and is still sent to the
            // callback.
            if (dialog.usedAmount.floatValue() > 0) {
                dialog.orderTotalValue = new BigDecimal(dialog.orderTotal);
                //使用的wallet不能大于当前的余额
                if (dialog.usedAmount.compareTo(dialog.walletBalanceValue) > 0) {
                    ToastUtils.showPromptToastNoIcon(dialog.getHostActivity(), "", dialog.getString(R.string.Your_wallet_balance_is_not_enough));
                    return;
                }
                //使用wallet的金额，不能大于订单的总金额

                if (dialog.usedAmount.compareTo(dialog.orderTotalValue) > 0) {
                    ToastUtils.showPromptToastNoIcon(dialog.getHostActivity(), "", dialog.getString(R.string.credit_exceed_balance));
                    return;
                }
                //使用wallet的金额，不能大于最大值
                if (null != dialog.maxAmount && dialog.maxAmount.matches("[0-9]+(\\.[0-9]+)?") && dialog.usedAmount.compareTo(new BigDecimal(dialog.maxAmount)) > 0) {
                    ToastUtils.showPromptToastNoIcon(dialog.getHostActivity(), "", dialog.getString(R.string.credit_exceed_balance));
                    return;
                }
            }
            KeyboardUtil.hideKeyboard(dialog.getHostActivity(), dialog.etMoney);
            // The spend event is logged only for a non-zero amount.
            if (dialog.usedAmount.doubleValue() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_currency", ObmezaApplication.getCurrencyCode2());
                AnalyticsTracker.logFacebookValueEvent(dialog.getHostActivity(), "fb_mobile_spent_credits", bundle, dialog.usedAmount.doubleValue());
            }

            try {
                jsonObject.put("total_wallet", dialog.walletBalanceUs);
                jsonObject.put("max_wallet", dialog.maxAmountUs);
                // Converts the amount by dividing by the exchange rate to 5 places, rounding down,
                // then drops trailing zeros: 30 at a rate of 2 gives "15".
                jsonObject.put("use_wallet", BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal(BigDecimalUtils.formatWithoutTrailingZeros(dialog.usedAmount)).divide(new BigDecimal(ObmezaApplication.getExchangeRate()), 5, RoundingMode.DOWN)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackDispatcher.trackClick(new TrackClickBean(dialog, "checkout_wallet_apply", "checkout-wallet_apply-default-001", "checkout-wallet-apply-001", jsonObject));
            // The callback is copied to a local before the null check and then called once.
            IndexedConsumer<String> resultCallback = dialog.resultCallback;
            if (resultCallback != null)
                resultCallback.onItem(0, BigDecimalUtils.formatWithoutTrailingZeros(dialog.usedAmount));
            dialog.dismiss();
        } else if (id == R.id.close_dialog) {

            try {
                jsonObject.put("total_wallet", dialog.walletBalanceUs);
                jsonObject.put("max_wallet", dialog.maxAmountUs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The close event records only the balance and the max, with no amount.
            TrackDispatcher.trackClick(new TrackClickBean(dialog, "checkout_wallet_close", "checkout-wallet_close-default-001", "checkout-wallet-close-001", jsonObject));
            dialog.dismiss();
        }
    }

    private void showMoneyTip(final String maxAmount) {
        moneyTips.setVisibility(View.VISIBLE);
        // The period is appended after the formatted cap. Coloring starts at the length of
        // wallet_begin_tip_start, so the full tip text must begin with that string.
        SpannableString spannableString = new SpannableString(getString(R.string.wallet_begin_tip, Util.formatPriceDefaultSetting(maxAmount) + "."));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_text_color)), getString(R.string.wallet_begin_tip_start).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        moneyTips.setText(spannableString);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getTrackPageName() {
        // Returns "checkout" only when hosted by CheckoutActivity3, otherwise an empty name.
        if (getContext() instanceof CheckoutActivity3) {
            return "checkout";
        }
        return "";
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes as it is; the declared return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
