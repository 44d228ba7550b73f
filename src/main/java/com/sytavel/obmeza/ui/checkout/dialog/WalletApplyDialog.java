/*
 * Shows a bottom dialog where the shopper enters how much wallet credit to apply at checkout.
 * showWithParams stores the balance, credit, cap, tip and hint strings and then shows the dialog,
 * and onViewReady reads them. Each edit of etMoney runs onAmountChanged, which parses useAmount,
 * caps the text at the smaller of balance and maxAmount, and swaps the choose-all and clear
 * controls. The apply click re-reads the field and checks the amount against balance, credit limit
 * and maxAmount. It then logs analytics, passes the amount as a string with index 0 to
 * resultCallback, and dismisses.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AFInAppEventParameterName;
import com.facebook.appevents.AppEventsConstants;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.base.BaseDialogFragment;
import com.sytavel.obmeza.core.ObmezaApplication;
import callback.IndexedConsumer;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.number.NumberParser;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.WalletInputNewEditText;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

public class WalletApplyDialog extends BaseDialogFragment {

    @BindView(R.id.tv_titles_tips)
    TextView tvTitleTips;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.use_text)
    TextView useText;
    @BindView(R.id.et_money)
    WalletInputNewEditText etMoney;
    @BindView(R.id.delete_all_text)
    ImageView deleteAllText;
    @BindView(R.id.tv_money_tips)
    TextView moneyTips;
    @BindView(R.id.btn_apply)
    TextView applyBtn;
    @BindView(R.id.tv_wallet_tips)
    TextView walletTips;
    @BindView(R.id.choose_all)
    TextView chooseAll;

    /**
     * Gets the applied amount as a plain decimal string when apply succeeds. It may stay null, and
     * then the result is dropped.
     */
    private IndexedConsumer<String> resultCallback;
    /**
     * Created in onViewReady and disposed in onDestroyView, so no text event reaches the views
     * after they are unbound.
     */
    private Disposable textSubscription;

    /**
     * amount of wallet credit to apply
     */
    private BigDecimal useAmount = new BigDecimal(0.0);
    /**
     * Parsed from walletBalance in onViewReady. The apply click rejects any amount above it.
     */
    private BigDecimal balanceAmount = new BigDecimal(0.0);
    /**
     * Parsed from creditText in onViewReady, and parsed again on every apply click.
     */
    private BigDecimal creditLimit;
    private String TAG = getClass().getSimpleName();

    /**
     * Set when etMoney gains focus, so the text change that seeds "0.00" does not enable the apply
     * button. The next non-empty change clears it.
     */
    private boolean suppressWatch = false;
    /**
     * These hold the raw strings from showWithParams. walletBalance, creditText and maxAmount are
     * later parsed by BigDecimal and Float, so they need plain decimal text with a dot separator.
     */
    private String walletUrl;
    private String walletBalance;
    private String creditText;
    private String maxAmount;
    private String tipsText;
    private String hintAmount;
    private String noticeName;

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_dialog_wallet_apply;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Anchors the window to the bottom at full width and a fixed 610dp height. Touches
            // outside the window do not dismiss it.
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = CommonUtils.dp2px(610);
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = R.style.BottomDialogAnimation;
            getDialog().getWindow().setAttributes(attributes);
            getDialog().setCanceledOnTouchOutside(false);
        }
        maxAmount.matches("[0-9]+(\\.[0-9]+)?");
        tvMoney.setText(CommonUtils.formatPrice(walletBalance));
        // Uses the language text for noticeName when both the name and its lookup are non-empty.
        // Otherwise it falls back to the text for the device's country code.
        if(!TextUtils.isEmpty(noticeName)&&!TextUtils.isEmpty(CountryLanguageCache.getLanguageText(noticeName))){
            tvTitleTips.setText(getString(R.string.checkout_wallet_notice , CountryLanguageCache.getLanguageText(noticeName)));
        }else {
            tvTitleTips.setText(getString(R.string.checkout_wallet_notice , CountryLanguageCache.getLanguageText(DeviceInfo.getInstance().countryCode)));
        }
        walletTips.setText(tipsText);
        useText.setHint("");
        useText.setText("");
        etMoney.setHint(CommonUtils.formatAmount(hintAmount , null , RoundingMode.DOWN));
        // A positive useAmount already held by this instance is put back into the field. On a new
        // instance it is zero, so the field stays empty and shows the hint.
        if (useAmount.compareTo(new BigDecimal(0.0)) > 0) {
            etMoney.setText(etMoney.changeRightText(useAmount + ""));
        }
        // Throws NumberFormatException if walletBalance or creditText is not plain decimal text.
        this.balanceAmount = new BigDecimal(walletBalance);
        this.creditLimit = new BigDecimal(creditText);
        // Right-to-left layouts get RTL text direction. Otherwise, Gulf currencies only change the
        // field's alignment to the end.
        if(CommonUtils.isRtl()){
            etMoney.setTextDirection(View.TEXT_DIRECTION_RTL);
        }else if (CountryCodeUtil.isGulfCurrency(ObmezaApplication.getCurrency())){
            etMoney.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, shows the "use" label and seeds "0.00" if the field is blank.
                if (hasFocus) {
                    useText.setText(getString(R.string.use)+"  ");
                    useText.setHint("");
                    suppressWatch = true;
                    if(TextUtils.isEmpty(etMoney.getText())){
                        etMoney.setText(etMoney.changeRightText("0.00"));
                    }
                }
            }
        });

        //edit text change
        textSubscription = com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(etMoney)
                .subscribe(event -> onAmountChanged(event));
        // Records a page view with the single key checkout-wallet-pw-001, but only when the host
        // is a BaseAct that can supply a page name and language.
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("checkout-wallet-pw-001", "");
        JSONObject pageShowData = TrackUtils.buildData(extra, "6");
        if (getContext() instanceof BaseAct) {
            TrackUtils.trackPage(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getLanguage2(), pageShowData);
        }
    }

    /**
     * Also runs for this dialog's own setText calls. It strips the currency symbol and turns
     * commas into dots, so "12,50" parses to useAmount 12.50.
     */
    private void onAmountChanged(TextViewAfterTextChangeEvent event) throws Exception {
        String inputText = event.view().getText().toString().replace(ObmezaApplication.getCurrencySymbol() , "").replaceAll(",",".");
        if (!CommonUtils.isEmpty(inputText)) {
            useAmount = new BigDecimal(inputText);
            // the first change after gaining focus only fills in a default, so the button stays as it is
            if (suppressWatch) {
                suppressWatch = false;
            } else {
                applyBtn.setEnabled(true);
            }
        } else {
            useAmount = new BigDecimal(0.0);
            applyBtn.setEnabled(false);
        }
        // Caps the text at the smaller limit. With balance 80 and maxAmount 50, input 60 becomes
        // 50 and a tip shows 50. With balance 30 and maxAmount 50, input 40 becomes 30. The
        // replacing setText runs this method again with the capped value, which then passes.
        if(!inputText.equals("")){
            if(Float.parseFloat(walletBalance) >= Float.parseFloat(maxAmount)){
                if(Float.parseFloat(inputText)>Float.parseFloat(maxAmount)){
                    etMoney.setText(etMoney.changeRightText(maxAmount));
                   showMoneyTips(maxAmount);
                }
            }else {
                if(Float.parseFloat(inputText)>Float.parseFloat(walletBalance)){
                    etMoney.setText(etMoney.changeRightText(walletBalance));
                    showMoneyTips(walletBalance);
                }
            }
        }

        // A zero amount shows choose-all and hides the clear icon and the tip. Any other amount
        // swaps the two controls.
        if (useAmount.doubleValue() == 0) {
            chooseAll.setVisibility(View.VISIBLE);
            deleteAllText.setVisibility(View.GONE);
            moneyTips.setVisibility(View.GONE);
        }else {
            chooseAll.setVisibility(View.GONE);
            deleteAllText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setResultCallback(IndexedConsumer<String> callback) {
        this.resultCallback = callback;
    }

    /**
     * Must be used to open the dialog, because onViewReady reads these fields. The dialog is shown
     * under the tag "dialog".
     */
    public void showWithParams(FragmentManager manager, String walletUrl, String walletBalance, String creditText, String maxAmount, String tipsText, String hintAmount, String noticeName) {
        this.walletUrl = walletUrl;
        this.walletBalance = walletBalance;
        this.creditText = creditText;
        this.maxAmount = maxAmount;
        this.tipsText = tipsText;
        this.hintAmount = hintAmount;
        this.noticeName = noticeName;
        show(manager, "dialog");
    }

    /**
     * Shows the cap message with the formatted amount and a period. It colors the text from the
     * length of wallet_begin_tip_start onward, so wallet_begin_tip is expected to begin with that
     * text.
     */
    private void showMoneyTips(String inputText) {
        moneyTips.setVisibility(View.VISIBLE);
        final SpannableString spannableString = new SpannableString(getString(R.string.wallet_begin_tip , CommonUtils.formatPrice(inputText)+"."));

        // 富文本
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), getString(R.string.wallet_begin_tip_start).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        moneyTips.setText(spannableString);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super.onDestroyView, so no late text event touches views that are being
        // torn down.
        if (textSubscription != null) {
            textSubscription.dispose();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.close_dialog, R.id.wallet_tips, R.id.choose_all, R.id.btn_apply, R.id.delete_all_text})
    public void onDialogClick(View view) {
        // All five bound views route here, and this switch picks the action by view id.
        switch (view.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.wallet_tips:
                // Opens walletUrl as a deep link with the application context.
                DeepLinkUtils.handleAction(ObmezaApplication.getAppContext(), walletUrl);
                break;
            case R.id.choose_all:
                // Ignores repeated quick taps on choose-all.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (getContext() != null && getContext() instanceof BaseAct)
                    EventTracker.track(new TrackEvent(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getLanguage2(), "click-wallet-all", new JSONObject()));
                useText.setText(getString(R.string.use)+"  ");
                // Fills in the smaller of balance and maxAmount, cut to two decimals. For balance
                // 25.678 with maxAmount 40, 25.678 < 40, so the field gets 25.67.
                double balanceValue = NumberParser.parseDouble(walletBalance);
                double maxValue = NumberParser.parseDouble(maxAmount);
                if (balanceValue >= maxValue) {
                    etMoney.setText(etMoney.changeRightText(new BigDecimal(maxAmount).setScale(2,RoundingMode.DOWN)+""));
                } else {
                    etMoney.setText(etMoney.changeRightText(new BigDecimal(walletBalance).setScale(2,RoundingMode.DOWN)+""));
                }
                deleteAllText.setVisibility(View.VISIBLE);
                chooseAll.setVisibility(View.GONE);
                break;
            case R.id.btn_apply:
                // Re-reads the field here instead of relying on useAmount from the last text
                // event.
                String inputText = etMoney.getText().toString().replace(ObmezaApplication.getCurrencySymbol() , "").replaceAll(",",".");
                if (!CommonUtils.isEmpty(inputText)) {
                    useAmount = new BigDecimal(inputText);
                } else {
                    useAmount = new BigDecimal(0.0);
                }
                // Checks run only for a positive amount, in this order: balance, credit limit,
                // then maxAmount when it is plain decimal text. The first failure shows a toast
                // and keeps the dialog open. For example, 20 against balance 15 shows the balance
                // toast. A zero amount skips every check and is still passed on.
                if(useAmount.floatValue()>0){
                    this.creditLimit = new BigDecimal(creditText);
                    if (useAmount.compareTo(balanceAmount) > 0) {
                        ToastUtils.showPromptToastNoIcon(getActivity(), "", getString(R.string.Your_wallet_balance_is_not_enough));
                        return;
                    }else if (useAmount.compareTo(creditLimit) > 0) {
                        ToastUtils.showPromptToastNoIcon(getActivity(), "", getString(R.string.credit_exceed_balance));
                        return;
                    }else if(maxAmount.matches("[0-9]+(\\.[0-9]+)?")){
                        if(useAmount.compareTo(new BigDecimal(maxAmount)) > 0){
                            ToastUtils.showPromptToastNoIcon(getActivity(), "" , getString(R.string.credit_exceed_balance));
                            return;
                        }
                    }
                }
                KeyboardUtil.hideKeyboard(getActivity(), etMoney);

                // Analytics events go to three trackers and are sent only for a non-zero amount.
                if (useAmount.doubleValue() != 0) {
                    Bundle params = new Bundle();
                    params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, ObmezaApplication.getCurrency());
                    AnalyticsTracker.logFbEvent(getActivity(), AppEventsConstants.EVENT_NAME_SPENT_CREDITS, params, useAmount.doubleValue());
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("price", useAmount.toString());
                    eventMap.put("currency", ObmezaApplication.getCurrency());
                    AnalyticsTracker.logEvent(ObmezaApplication.getAppContext(), "wallet_use", eventMap);

                    HashMap<String, Object> afValues = new HashMap<>();
                    afValues.put(AFInAppEventParameterName.PRICE, useAmount.toString());
                    afValues.put(AFInAppEventParameterName.CURRENCY, ObmezaApplication.getCurrency());
                    AnalyticsTracker.logAppsFlyerEvent("wallet_use", afValues);
                }
                // The callback gets index 0 and the BigDecimal text, for example "12.50".
                if (resultCallback != null) {
                    resultCallback.onItem(0, useAmount.toString());
                }
                dismiss();
                break;
            case R.id.delete_all_text:
                // This text change also runs onAmountChanged, which re-evaluates both controls
                // from the new amount.
                etMoney.setText(etMoney.changeRightText("0.00"));
                deleteAllText.setVisibility(View.GONE);
                chooseAll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
