/*
 * Lets the user choose how much wallet balance to spend on an order, then returns that amount to
 * the calling screen as an activity result. start packs the balance, order total, per-use cap,
 * tips and a deep-link URL into the intent, and onCreate reads them back, fills the labels and
 * subscribes to edits of et_money. While the user types, onAmountChanged lowers the entry to the
 * smaller of balance and cap. When the apply button is pressed, applyWallet checks the amount
 * again and puts it in the "mWalletUsed" extra with RESULT_OK. onDestroy disposes the text
 * subscription.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.core.ObmezaApplication;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;

import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * 用于记录使用Wallet的信息，传递给结算界面，返回时加上对应的数值。
 */
public class WalletApplyAct extends BaseAct {

    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.use_text)
    TextView use_text;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_wallet_tips)
    TextView tv_wallet_tips;
    @BindView(R.id.tv_money_tips)
    TextView tv_money_tips;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    /**
     * Subscription to et_money's after-text-change events; it is disposed in onDestroy so
     * onAmountChanged cannot run against a destroyed activity.
     */
    private Disposable subscription;

    /**
     * usedAmount is the last parsed entry, or 0 when the field is empty. balanceAmount and
     * orderTotalAmount are parsed from the intent strings and act as upper bounds in applyWallet.
     */
    private BigDecimal usedAmount = new BigDecimal(0), balanceAmount = new BigDecimal(0), orderTotalAmount;
    private String walletBalance;
    private String orderTotal;
    private String tips;
    /**
     * Per-use cap as a string. onAmountChanged compares it as a float, but applyWallet enforces it
     * only when it matches a plain decimal such as "12.50".
     */
    private String maxAmount;
    private String maxAmountTips = "";

    /**
     * Starts this screen for a result, which the caller receives with requestCode. The extra keys
     * must match the ones onCreate reads; note that "max_amount" and "max_amount_tips" use
     * underscores, unlike the other keys.
     */
    public static void start(Activity activity, String url, String walletBalance, String orderTotal, String maxWalletAmount, String tips,String maxAmountTips, int requestCode) {
        Intent intent = new Intent(activity, WalletApplyAct.class);
        intent.putExtra("url", url);
        intent.putExtra("walletBalance", walletBalance);
        intent.putExtra("orderTotal", orderTotal);
        intent.putExtra("max_amount", maxWalletAmount);
        intent.putExtra("tips", tips);
        intent.putExtra("max_amount_tips", maxAmountTips);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        CommonHeaderView header = getHeaderView();

        if (header != null) {
            header.setTitle(R.string.wallet);
            header.setIcon(R.drawable.vector_smart);
            // The left button goes through onBackClick, which dispatches the "url" extra as a deep
            // link; the right button closes the screen without setting a result.
            header.setLeftClick(this::onBackClick);
            header.setRightImg(R.drawable.icon_close_black);
            header.setOnClickRightViewListener(this::finish);
        }

        // These extras are later parsed with new BigDecimal and Float.parseFloat. The caller must
        // therefore pass walletBalance, orderTotal and max_amount as numeric strings, or parsing
        // throws.
        walletBalance = getIntent().getStringExtra("walletBalance");
        orderTotal = getIntent().getStringExtra("orderTotal");
        maxAmount = getIntent().getStringExtra("max_amount");
        maxAmountTips = getIntent().getStringExtra("max_amount_tips");
        Log.e("text", "onCreate: "+walletBalance+"   "+maxAmount);
        if (!maxAmount.matches("[0-9]+(\\.[0-9]+)?")) {
        }

        tips = getIntent().getStringExtra("tips");

        tv_money.setText(CommonUtils.formatPrice(walletBalance));
        tv_wallet_tips.setText(tips);

        use_text.setHint("");
        use_text.setText("");

        // Before the field gets focus, its hint shows the caller's max-amount tip; the focus
        // listener below replaces it with "0.00".
        et_money.setHint(CommonUtils.formatAmount(maxAmountTips, null, RoundingMode.DOWN));


        //如果已经输入过一个消费额，刚进入这个界面，就把上次的金额显示出来
        if (usedAmount.compareTo(new BigDecimal(0)) > 0) {
            et_money.setText("" + usedAmount);
        }

        balanceAmount = new BigDecimal(walletBalance);
        orderTotalAmount = new BigDecimal(orderTotal);

        // Runs on every focus change, both gaining and losing focus. It switches the label to the
        // localised "use" plus the currency symbol.
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                use_text.setText(getString(R.string.use) + "  " + ObmezaApplication.getCurrencySymbol());
                use_text.setHint("");
                et_money.setHint("0.00");
            }
        });

        // RxBinding emits the current text when subscribed, so onAmountChanged runs once
        // immediately and disables btn_apply while the field is empty.
        subscription = RxTextView.afterTextChangeEvents(et_money).subscribe(this::onAmountChanged);


    }

    /**
     * Turns commas into dots so "1,5" parses as 1.5. It enables btn_apply only for non-empty
     * input, then applies the clamp below.
     */
    private void onAmountChanged(TextViewAfterTextChangeEvent event) throws Exception {

        String toUseAmoutString = event.view().getText().toString().replaceAll(",", ".");
        if (!CommonUtils.isEmpty(toUseAmoutString)) {
            usedAmount = new BigDecimal(toUseAmoutString);
            btn_apply.setEnabled(true);
        } else {
            usedAmount = new BigDecimal(0);
            btn_apply.setEnabled(false);
        }

        {
            // 输入超过上限时，回填为上限值并提示
            if (!toUseAmoutString.equals("")) {
                if (Float.parseFloat(walletBalance) >= Float.parseFloat(maxAmount)) {
                    if (Float.parseFloat(toUseAmoutString) > Float.parseFloat(maxAmount)) {
                        et_money.setText("" + maxAmount);
                        showMaxTips(maxAmount);
                    }
                } else {
                    if (Float.parseFloat(toUseAmoutString) > Float.parseFloat(walletBalance)) {
                        et_money.setText("" + walletBalance);
                        showMaxTips(walletBalance);
                    }
                }
            }

        }
    }

    /**
     * Shows the limit message and colours it from index 23, which is the length of "You can only
     * use up to ". The span therefore covers the currency symbol, the amount and the final period.
     */
    private void showMaxTips(String maxAmount) {
        tv_money_tips.setVisibility(View.VISIBLE);
        SpannableString builder = new SpannableString("You can only use up to " + ObmezaApplication.getCurrencySymbol() + maxAmount + ".");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
        builder.setSpan(span, 23, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money_tips.setText(builder);
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) subscription.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_wallet_apply;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingLayoutClick(this, view);
    }

    /**
     * Hands the intent's "url" extra to DeepLinkUtils to decide where back navigation leads.
     */
    private void onBackClick(View view) {
        DeepLinkUtils.handleAction(getApplicationContext(), getIntent().getStringExtra("url"));
    }

    /**
     * Wired through WalletApplyAct_ViewBinding with a debounced click listener.
     */
    @OnClick
    public void btn_apply() {
        applyWallet();
    }

    /**
     * Strips the currency symbol and turns commas into dots before parsing. Each failed check
     * shows a toast and returns, so the screen stays open. A zero or empty amount skips every
     * check and still finishes with RESULT_OK and "0".
     */
    private void applyWallet() {

        String toUseAmoutString = et_money.getText().toString().replace(ObmezaApplication.getCurrencySymbol(), "");
        toUseAmoutString = toUseAmoutString.replaceAll(",", ".");
        if (!CommonUtils.isEmpty(toUseAmoutString)) {
            usedAmount = new BigDecimal(toUseAmoutString);
        } else {
            usedAmount = new BigDecimal(0);
        }
        // Example: with balance 50, order total 40 and input 45, the balance check passes. The
        // order-total check fails and shows the credit_exceed_balance toast.
        if (usedAmount.floatValue() > 0) {
            orderTotalAmount = new BigDecimal(orderTotal);
            // 是否大于可用的wallet
            if (usedAmount.compareTo(balanceAmount) > 0) {
                self();
                ToastUtils.showMessage(this, "", getString(R.string.Your_wallet_balance_is_not_enough));
                return;
            }
            // 是否大于订单金额
            if (usedAmount.compareTo(orderTotalAmount) > 0) {
                self();
                ToastUtils.showMessage(this, "", getString(R.string.credit_exceed_balance));
                return;
            }

            // The cap is enforced only when maxAmount is an unsigned plain decimal. Otherwise this
            // check is skipped, and it reuses the order-total toast.
            if (maxAmount.matches("[0-9]+(\\.[0-9]+)?")) {
                if (usedAmount.compareTo(new BigDecimal(maxAmount)) > 0) {
                    self();
                    ToastUtils.showMessage(this, "", getString(R.string.credit_exceed_balance));
                    return;
                }
            }
        }
        self();
        KeyboardUtil.hideKeyboard(this, et_money);
        Intent data = new Intent();
        // BigDecimal.toString keeps the typed scale, so an entry of "12.50" is returned as
        // "12.50", not "12.5".
        data.putExtra("mWalletUsed", usedAmount.toString());
        setResult(RESULT_OK, data);

        // Analytics are sent only for a non-zero amount. Three events are logged: a value event
        // with the amount as a double, and two "wallet_use" events with the amount as a string
        // plus the currency code.
        if (usedAmount.doubleValue() != 0) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("fb_currency", ObmezaApplication.getCurrencyCode());
            self();
            AnalyticsTracker.logFacebookValueEvent(this, "fb_mobile_spent_credits", bundle2,usedAmount.doubleValue());
            {
                Map<String, String> params = new HashMap<>();
                params.put("price", usedAmount.toString());
                params.put("currency", ObmezaApplication.getCurrencyCode());
                AnalyticsTracker.logEvent(getApplicationContext(), "wallet_use", params);
            }
            {
                Map<String, Object> params = new HashMap<>();
                params.put("af_price", usedAmount.toString());
                params.put("af_currency", ObmezaApplication.getCurrencyCode());
                AnalyticsTracker.logAppsFlyerEvent("wallet_use", params);
            }
        }

        finish();
    }

}
