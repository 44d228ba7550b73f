/*
 * Runs a card entry form (number, expiry, CVV) with a billing address picker, formats each field
 * as the user types, and decides from its arguments whether it adds a card, replaces a card's
 * number, or updates only a stored card's expiry. onCreate reads the arguments into cardFormMode
 * and related fields. onContentViewReady then binds the views and wires the watchers, and getData
 * loads the address list that setupKeyboardListener renders. On save, saveCard validates the
 * fields and reports any failure through trackSaveCardError; otherwise it gets a Stripe token for
 * a new number, or uses the stored card token for an expiry edit, before submitCard posts to the
 * payment service. A successful response reaches the host through finishWithResult, either as an
 * activity result for PaymentInfoAct or as direct calls on CheckoutActivity3 chosen by sceneCode.
 */
package com.sytavel.obmeza.ui.payment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.BrainTreeCartType;
import com.sytavel.obmeza.bean.CheckoutChannelInfo;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.cardinfo.StripeCardInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.AddCardFormBaseBinding;
import com.sytavel.obmeza.network.retrofit.apiservice.PaymentService;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.CardFormMode;
import com.sytavel.obmeza.ui.PaymentInfoDialogFragment;
import com.sytavel.obmeza.ui.address.ShippingInfoLauncher;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvIntroDialog;
import com.sytavel.obmeza.utils.ButtonEnabler;
import com.sytavel.obmeza.utils.ClipboardBlocker;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FragmentFinder;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.widget.ClearableEditText;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.obmeza.lib_patui.layout.PatEditText;
import com.obmeza.lib_patui.widget.edittext.EditTextWrapper;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.trello.rxlifecycle2.android.FragmentEvent;

import page.PageUri;

import app.payment.address.ShippingAddressAdapter;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import dialog.DialogConstants;

import loading.LoadingDrawable;

import app.ui.NumberFormatter;

import keys.ApiKeyProvider;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.NeedPermissions;

import org.aspectj.lang.JoinPoint;

/**
 * Watchers, validation and submission share cardInfo, cvvLength, cardNumberMinLength,
 * selectedAddress and inputSource as mutable fields. The order matters: the brand lookup in
 * updateCardFormForNumber changes the limits that saveCard later checks against.
 */
public class PaymentInfoFragment4 extends BaseFrg {

    /**
     * Token of the stored card being edited, taken from the arguments. It goes to the address list
     * request, the address editor and the edit requests. In EDIT_EXPIRED_DATE mode an empty value
     * makes saveCard hide the loading overlay and return without submitting.
     */
    private String editCardToken;
    private boolean fromCheckout;
    /**
     * Package-private and read only for analytics, where it is appended as coupon + "", so a null
     * coupon is sent as the text "null".
     */
    String coupon;
    /**
     * Order total as text. trackAddPaymentInfo sends it as a number only when it matches plain
     * digits with an optional decimal part, e.g. "12.50".
     */
    private String totalAmount;
    /**
     * Current number of the card being replaced. Any non-empty value selects EDIT_CARD_NUMBER, and
     * saving is refused while the field still holds this same number.
     */
    private String oldCardNumber;
    private boolean freeShipping;
    private BigDecimal moneySaved;
    /**
     * Supplies the page info that trackClick puts into every click event.
     */
    private final EventTracker pageTracker = new EventTracker(this);
    /**
     * Gates the save button on the three card fields plus an extra condition that tracks whether
     * an address has been chosen.
     */
    private ButtonEnabler submitButtonController;
    /**
     * First child of the scroll view. The keyboard layout listener is attached to it, and
     * comparing against it keeps the listener from being added twice to the same view.
     */
    private View layoutRoot;
    /**
     * Visible window height seen on the previous layout pass. The listener acts only when this
     * changes, and because it starts at 0 the first pass always acts.
     */
    private int lastVisibleHeight;
    /**
     * One fade-in animation shared by the done and save buttons. fillAfter keeps the button at
     * full alpha after the second it runs.
     */
    private AlphaAnimation fadeInAnimation;
    /**
     * Last formatted card number text, with spaces. It is compared with new text to spot a deleted
     * separator and to measure how much the number changed for inputSource.
     */
    private String formattedNumber;
    /**
     * Last expiry text written by formatExpiryInput, e.g. "12/". Comparing against it with the
     * slash removed shows that the user just deleted the slash.
     */
    private String formattedExpiry;

    /**
     * Set by readArguments; stays ADD_NEW when there are no arguments. setupViews, saveCard and
     * createCardRequest all branch on it.
     */
    private CardFormMode cardFormMode = CardFormMode.ADD_NEW;
    private List<ShippingAddressBean> addressList;
    private ShippingAddressAdapter addressSelector;
    private ShippingAddressBean selectedAddress;
    /**
     * Cursor index worked out in the card number's text-change listener and applied after
     * reformatting in the after-text-change listener. It carries the position across the setText
     * that reformatting does.
     */
    private int cursorPosition;
    /**
     * Brand data for the number typed so far, refreshed on each change; null when no brand
     * matches, and then default limits apply.
     */
    private BrainTreeCartType.CardInfo cardInfo;
    /**
     * Country of the chosen address, copied in selectAddress and sent to Stripe on the card.
     */
    private String deliveryCountry;
    private boolean initialized;

    /**
     * Scene code from the arguments, -1 when absent. It picks the button label and which
     * CheckoutActivity3 callback dispatchToCheckout makes.
     */
    private int sceneCode;
    /**
     * The four input-type codes are mapped to "copy", "input", "partly_copy" and "scan" in
     * submitCard.
     */
    private final int inputTypeCopy = 1;
    private final int inputTypeInput = 2;
    private final int inputTypePartlyCopy = 3;
    private final int inputTypeScan = 4;
    /**
     * Starts as inputTypeInput. A paste sets copy, a one-character change after a paste sets
     * partly copy, a scan sets scan, and clearing the field sets input again.
     */
    private int inputSource = 2;
    private AddCardFormBaseBinding binding;
    /**
     * Runs delayed focus and error display on the main thread; onDestroyView removes its pending
     * posts.
     */
    private final Handler handler = new Handler();

    /**
     * Minimum CVV length that saveCard requires. It defaults to 3 and takes the brand's
     * validCvvLength once a brand is recognized.
     */
    private int cvvLength = 3;
    /**
     * Minimum digit count saveCard accepts. It starts at 12 and is replaced by the last recognized
     * brand's value; it keeps that value if a later number matches no brand.
     */
    private int cardNumberMinLength = 12;

    /**
     * Outcome of saveCard's checks. Each check after the first replaces the result only while it
     * is still success, so the first failure found is the one kept.
     */
    private enum SaveResult {

        success(R.string.app_name),
        cvv_error(R.string.cvv_incorrect_prompt),
        expiration_date_error(R.string.please_fill_in_required_fields),
        normal_error(R.string.please_fill_in_required_fields);

        @StringRes
        private final int messageRes;

        SaveResult(@StringRes int messageRes) {
            this.messageRes = messageRes;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_payment_info_4;
    }

    /**
     * Binds the layout, then sets up the save-button gate, the camera icon and the fields, in that
     * order, because each needs binding. setupViews may set an edit label on the save button; the
     * auto-pay label below is set after it, so for that scene it wins.
     */
    @Override
    protected void onContentViewReady(View view) {
        binding = DataBindingUtil.bind(view);
        initButtonController();
        updateCardIcon();
        setupViews();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // sceneCode is read here rather than in readArguments, so it is -1 until the view has
            // been bound.
            sceneCode = bundle.getInt("BUNDLE_KEY_CARD_FORM_SCENE", -1);
            if (sceneCode == EventCode.SCENE_CODE_ADD_CARD_AND_AUTO_PAY.getRequestCode()) {
                binding.btnSave.setText(R.string.confirm_and_pay);
            }
        }
    }

    /**
     * readArguments has to run before setupViews reads cardFormMode; otherwise the form stays in
     * ADD_NEW.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(1000L);
        fadeInAnimation.setFillAfter(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private static String buildAddCardUrl(boolean fromCheckout) {
        return fromCheckout ? "obmeza://payment/addcard/checkout" : "obmeza://payment/addcard/account";
    }

    /**
     * Copies the launch arguments into fields and picks the mode. A non-empty old number gives
     * EDIT_CARD_NUMBER even if last-four is also present; only last-four gives EDIT_EXPIRED_DATE;
     * neither gives ADD_NEW, as do missing arguments.
     */
    private void readArguments() {
        String cardLostFour = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            editCardToken = bundle.getString("BUNDLE_KEY_EDIT_CARD_CARD_TOKEN");
            fromCheckout = bundle.getBoolean("fromCheckout", false);
            coupon = bundle.getString("coupon");
            totalAmount = bundle.getString("BUNDLE_KEY_TOTAL_AMOUNT");
            oldCardNumber = bundle.getString("BUNDLE_KEY_EDIT_CARD_NUMBER");
            cardLostFour = bundle.getString("BUNDLE_KEY_EDIT_CARD_LAST_4");
            freeShipping = bundle.getBoolean("BUNDLE_KEY_FREE_SHIPPING", false);
            // Read with instanceof, so a value of any other type leaves moneySaved null instead of
            // failing.
            Object obj = bundle.getSerializable("BUNDLE_KEY_MONEY_SAVED");
            if (obj instanceof BigDecimal) {
                moneySaved = (BigDecimal) obj;
            }
        }

        cardFormMode = !TextUtils.isEmpty(oldCardNumber) ? CardFormMode.EDIT_CARD_NUMBER : (!TextUtils.isEmpty(cardLostFour) ? CardFormMode.EDIT_EXPIRED_DATE : CardFormMode.ADD_NEW);
    }

    /**
     * Uses the host's own page URL when the host implements PageUri, otherwise the previous-page
     * URL from the base class.
     */
    public String getPageSource() {
        String prePage = getPrePageUrl();
        if (getHostActivity() instanceof PageUri) {
            prePage = ((PageUri) getHostActivity()).getPageUrl();
        }
        return prePage;
    }

    @Override
    public String getPageTag() {
        return "payment_add_card";
    }

    /**
     * Writes into a JSON object for diagnostics. It does nothing for a null object and swallows
     * the JSONException that JSONObject.put throws, for example on a non-finite double, so logging
     * can never abort a save.
     */
    private void putJsonSafe(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }

        try {
            json.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Validates the form, then either reports the failure through trackSaveCardError and returns,
     * or submits. New numbers are tokenized by Stripe first. Expiry-only edits go straight to
     * submitCard with the stored card token.
     */
    private void saveCard() {
        JSONObject jsonObject = new JSONObject();
        putJsonSafe(jsonObject, "editCardMode", !(cardFormMode == CardFormMode.ADD_NEW));
        putJsonSafe(jsonObject, "pageUrl", getPageUrl());
        // With no binding, the failure is still logged with every card field null and channel
        // "app".
        if (binding == null) {
            putJsonSafe(jsonObject, "reason", "binding == null");
            trackSaveCardError(null, null, null, null, null, null, null,
                    "app", getSaveAction(), jsonObject.toString());
            return;
        }

        // Spaces added by formatting are removed, e.g. "4242 4242 4242 4242" becomes
        // "4242424242424242".
        String cardNumber = binding.etCardNumber.getText().trim().replaceAll(" ", "");
        // Cardholder name comes from the signed-in user, not the form. The last name is added
        // after a space only when present, and the result is trimmed.
        String fullName = ObmezaApplication.getInstance().getUserInfo().first_name +
                (TextUtils.isEmpty(ObmezaApplication.getInstance().getUserInfo().last_name) ? "" :
                        " " + ObmezaApplication.getInstance().getUserInfo().last_name);
        fullName = fullName.trim();

        String expiryDate = binding.etExpiryDate.getText().trim();
        String cvv = binding.etCvv.getText().trim();

        // selectedAddress must be set before saving; its email and phone go to the server with the
        // card.
        String email = selectedAddress.delivery_email;
        String phone = selectedAddress.delivery_phone;

        SaveResult saveResult = SaveResult.success;
        // The empty-number check is skipped in EDIT_EXPIRED_DATE mode, where the number field is
        // hidden and only a masked number is shown.
        if (Util.isBlank(cardNumber) && cardFormMode != CardFormMode.EDIT_EXPIRED_DATE) {
            binding.etCardNumber.setSelected(true);
            saveResult = SaveResult.normal_error;
            putJsonSafe(jsonObject, "reason_1", "card number is empty");
        }

        // parseExpiry also runs isExpiryValid, which shows or hides the expiry error view as a
        // side effect. It returns [month, two-digit year] or null.
        int[] expiryParms = parseExpiry(expiryDate);
        if (expiryParms == null && saveResult == SaveResult.success) {
            saveResult = SaveResult.expiration_date_error;
            putJsonSafe(jsonObject, "reason_2", String.format("expiryDate: [%s]", expiryDate));
        }

        // A CVV shorter than the brand's length fails. For example, with cvvLength 4, "123" is
        // rejected. The field is marked selected even when an earlier error already decided
        // saveResult.
        if (Util.isBlank(cvv) || cvv.length() < cvvLength) {
            binding.etCvv.setSelected(true);
            if (saveResult == SaveResult.success) {
                saveResult = SaveResult.cvv_error;
            }
            putJsonSafe(jsonObject, "reason_3", String.format("cvv length: [%d]", cvv.length()));
        }

        // Runs only for a non-empty number outside expiry-edit mode. A number below the brand
        // minimum, or one rejected by isCreditCardNumberValid, turns red.
        if (cardFormMode != CardFormMode.EDIT_EXPIRED_DATE && !TextUtils.isEmpty(cardNumber)
                && (cardNumber.length() < cardNumberMinLength || !BrainTreeCartType.isCreditCardNumberValid(cardNumber))) {
            binding.etCardNumber.setSelected(true);
            binding.etCardNumber.setTextColor(Color.RED);
            if (saveResult == SaveResult.success) {
                saveResult = SaveResult.normal_error;
                putJsonSafe(jsonObject, "reason_12", String.format("cardNumber length: [%d]", cardNumber.length()));
            }
        }

        // In number-replacement mode the entered number must differ from the one being replaced.
        if (cardFormMode == CardFormMode.EDIT_CARD_NUMBER && cardNumber.equals(oldCardNumber)) {
            binding.etCardNumber.showError(getString(R.string.please_provide_right_card_number_info));
            if (saveResult == SaveResult.success) {
                saveResult = SaveResult.normal_error;
                putJsonSafe(jsonObject, "reason_13", "cardNumber equals oldCardNumber");
            }
        }
        Bundle arguments = getArguments();
        // Builds the failure report. For expiry [3, 27] the year is "2027" and the month "3".
        // newCardNumber is "2027/03" in expiry-edit mode and the number plus "/2027/03" otherwise;
        // the BIN is the first six digits, or the whole number if shorter.
        if (saveResult != SaveResult.success) {
            String cardType = cardInfo == null ? null : cardInfo.cardType;
            String expireYear = (expiryParms != null && expiryParms.length > 1) ? "20" + expiryParms[1] : null;
            String expireMonth = (expiryParms != null && expiryParms.length > 0) ? expiryParms[0] + "" : null;

            String newCardNumber;

            String cardBin;
            String last4;
            String cardToken;

            if (cardFormMode == CardFormMode.EDIT_EXPIRED_DATE) {
                newCardNumber = (expiryParms == null || expiryParms.length < 2) ? null :
                        ("20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]));
                cardBin = null;
                last4 = null;
                cardToken = arguments == null ? null :
                        arguments.getString("BUNDLE_KEY_EDIT_CARD_CARD_TOKEN");
            } else {
                newCardNumber = (expiryParms == null || expiryParms.length < 2) ? null :
                        (cardNumber + "/20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]));

                int cardLen = cardNumber.length();
                cardBin = cardLen >= 6 ? cardNumber.substring(0, 6) : cardNumber;
                last4 = cardLen >= 4 ? cardNumber.substring(cardLen - 4, cardLen)
                        : cardNumber;
                cardToken = null;
            }


            trackSaveCardError(newCardNumber, cardToken, cardType, cardBin, last4, expireYear, expireMonth,
                    "app", getSaveAction(), jsonObject.toString());

            return;
        }

        // Reaching this point means every check passed, so expiryParms is non-null and, outside
        // expiry-edit mode, the number passed its length and validity checks.
        showLoading();
        String expiryYear = "20" + expiryParms[1];
        String expiryMonth = expiryParms[0] + "";
        // BIN and last four are sent only when a number was typed; in expiry-edit mode both stay
        // null.
        String cardBin = cardFormMode == CardFormMode.EDIT_EXPIRED_DATE ? null : cardNumber.substring(0, 6);
        String last4 = cardFormMode == CardFormMode.EDIT_EXPIRED_DATE ? null : cardNumber.substring(cardNumber.length() - 4);

        if (cardFormMode == CardFormMode.EDIT_EXPIRED_DATE) {
            if (TextUtils.isEmpty(editCardToken)) {
                dismissDialog();
                return;
            }

            if (expiryParms.length < 2) {
                return;
            }
            // For expiry 03/27 and CVV 123, the display value becomes "2027/03/123" and the number
            // value "2027/03". createCardRequest sends the first one, after Util.encode, as
            // cardNo.
            String displayNumberCallback = "20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]) + "/" + cvv;
            String cardNumberCallback = "20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]);
            submitCard(cvv, null, editCardToken, cardBin, last4, email, phone, inputSource, displayNumberCallback,
                    cardNumberCallback, expiryYear, expiryMonth);

        } else {
            // Stripe takes a four-digit year, so the two-digit year gets 2000 added (27 becomes
            // 2027). The address fields come from the chosen address and the country from
            // deliveryCountry.
            Card card = new Card.Builder(cardNumber,
                    expiryParms[0], expiryParms[1] + 2000, cvv)
                    .addressCountry(deliveryCountry)
                    .addressState(selectedAddress.delivery_state)
                    .addressCity(selectedAddress.delivery_city)
                    .addressLine1(selectedAddress.delivery_street_address)
                    .addressLine2(selectedAddress.delivery_suburb)
                    .name(fullName)
                    .build();

            // The tokenization result arrives later through the callback below. Loading stays
            // visible until that callback or the submit response hides it.
            Stripe stripe = new Stripe(getContext(), ApiKeyProvider.getPublishableKey());

            // For last four 4242 and expiry 03/27 this gives "4242/2027/03", which is the value
            // sent to the server as cardNo.
            String displayNumberCallback = last4 + "/20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]);
            String cardNumberCallback = cardNumber + "/20" + expiryParms[1] + "/" + String.format(Locale.US, "%02d", expiryParms[0]);
            stripe.createToken(card, new TokenCallback() {
                @Override
                public void onError(Exception error) {
                    // The callback can fire after the fragment is gone, so it returns before
                    // touching the dialog or views.
                    if (isDetachedOrDestroyed()) {
                        return;
                    }

                    dismissDialog();
                    ToastUtils.showPromptToastNoIcon(getHostActivity(), "", error.getMessage());
                    // The error is logged with channel "sdk" only when a brand was recognized,
                    // because the report needs cardInfo.cardType.
                    if (null == cardInfo) {
                        return;
                    }

                    trackSaveCardError(cardNumberCallback, null, cardInfo.cardType, cardBin, last4, expiryYear, expiryMonth,
                            "sdk", getSaveAction(), error.getMessage());
                }

                @Override
                public void onSuccess(Token token) {
                    // The Stripe token id becomes cardToken for the add or edit-number request.
                    // editCardToken is passed alongside and is used only by the edit-number
                    // request.
                    String tokenId = token.getId();
                    submitCard(cvv, tokenId, editCardToken, cardBin, last4, email, phone, inputSource, displayNumberCallback,
                            cardNumberCallback, expiryYear, expiryMonth);

                }
            });

        }
    }

    /**
     * Maps inputSource to the label sent to the server, then sends the mode-specific request from
     * createCardRequest. bindUntilEvent drops the subscription when the view is destroyed.
     */
    private void submitCard(String cvv, String cardToken, String token, String cardBin, String last4,
                            String email, String phone, int inputSource, String displayNumberCallback,
                            String cardNumberCallback, String expireYear, String expireMonth) {
        String inputSourceString = "input";

        switch (inputSource){
            case inputTypeCopy:
                inputSourceString = "copy";
                break;
            case inputTypePartlyCopy:
                inputSourceString = "partly_copy";
                break;
            case inputTypeScan:
                inputSourceString = "scan";
                break;
            case inputTypeInput:
            default:
                inputSourceString = "input";
                break;
        }

        // With no address chosen, only a toast is shown and nothing is sent.
        if (selectedAddress == null) {
            ToastUtils.showToast(getContext(),getString(R.string.please_chose_address));
            return;
        }

        createCardRequest(cardToken, token, email, phone, inputSource, displayNumberCallback, inputSourceString)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<StripeCardInfo>(getContext()) {
                    @Override
                    public void onResponse(StripeCardInfo result) {
                        if (PaymentInfoFragment4.this.isDetachedOrDestroyed()) {
                            return;
                        }
                        PaymentInfoFragment4.this.dismissDialog();
                        // A null body ends here with the overlay hidden and no result delivered.
                        if (result == null) {
                            return;
                        }
                        trackAddPaymentInfo(result.cardType);
                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_KEY_PAYMENT_TYPE", PaymentType.creditcard.name());
                        intent.putExtra("BUNDLE_KEY_CARD_TOKEN", result.cardToken);
                        intent.putExtra("BUNDLE_KEY_CARD_LAST_4", result.cardLostFour);
                        intent.putExtra("BUNDLE_KEY_CARD_CVV", cvv);
                        CheckoutChannelInfo channelInfo = result.channel;
                        String platform = null;
                        // Defaults to an empty plan map. When the response has a channel, that
                        // channel's map replaces it, and it may be null; dispatchToCheckout checks
                        // for both cases.
                        HashMap<String, Map<String, Plan>> instalmentsInfo = new HashMap<>();
                        if (channelInfo != null) {
                            platform = channelInfo.platform;
                            instalmentsInfo = channelInfo.installments_interest;
                        }
                        finishWithResult(intent, result.cardToken, result.cardLostFour, cvv, expireYear, expireMonth, result.cardType,result.instalments, platform, instalmentsInfo);
                        // The add or change confirmation uses the local success text when the
                        // server reports isAdded, and the server's own msg otherwise. It is
                        // skipped for expiry-only edits.
                        if (cardFormMode == CardFormMode.ADD_NEW || cardFormMode == CardFormMode.EDIT_CARD_NUMBER) {
                            Toast.makeText(getHostActivity(),
                                    result.isAdded ? getString(R.string.add_card_success)
                                            : result.msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Only an ApiException carries a server message; any other error is logged
                        // with an empty message.
                        String errorMsg = e instanceof ApiException ? ((ApiException) e).getErrorMessage() : "";

                        String cardType = null;
                        // For add and number edits the Stripe token is logged; for an expiry edit
                        // it is the stored card token. The brand is logged only in the first two
                        // modes.
                        String number = (cardFormMode == CardFormMode.ADD_NEW || cardFormMode == CardFormMode.EDIT_CARD_NUMBER) ? cardToken : token;
                        if (cardFormMode == CardFormMode.ADD_NEW || cardFormMode == CardFormMode.EDIT_CARD_NUMBER) {
                            cardType = cardInfo == null ? null : cardInfo.cardType;
                        }

                        trackSaveCardError(cardNumberCallback, number, cardType, cardBin, last4, expireYear, expireMonth,
                                "api", getSaveAction(), errorMsg);

                        if (PaymentInfoFragment4.this.isDetachedOrDestroyed()) {
                            return;
                        }
                        PaymentInfoFragment4.this.dismissDialog();
                    }
                });
    }

    /**
     * Logs the save click before validating, so every tap is counted, including ones that then
     * fail validation.
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {
        trackClick("payment_add_card_save_card", "payment_add_card-click-save-001", "click_save_card", new JSONObject());

        saveCard();
    }

    /**
     * Wires the field icons and watchers, then prefills the form for the edit modes from the
     * arguments. An edit button label, if given, replaces the default save text.
     */
    private void setupViews() {
        if (binding == null) {
            return;
        }

        binding.etCardNumber.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_camera();
            }
        });

        binding.etCvv.setRightIconOnClickListener(view -> showCvvIntro(view));

        setupInputFields();

        Bundle arguments = getArguments();
        if (arguments != null) {
            String lastFour = arguments.getString("BUNDLE_KEY_EDIT_CARD_LAST_4");
            String expireYear = arguments.getString("BUNDLE_KEY_EDIT_CARD_EXPIRE_YEAR");
            String expireMonth = arguments.getString("BUNDLE_KEY_EDIT_CARD_EXPIRE_MONTH");
            if (cardFormMode == CardFormMode.EDIT_EXPIRED_DATE) {
                binding.etCardNumber.setVisibility(View.GONE);
                binding.layoutMaskedCard.setVisibility(View.VISIBLE);
                // Only the last four digits are known in this mode, so a fixed mask is shown in
                // place of the number field.
                binding.tvMaskedCardNumber.setText("**** **** **** **** " + lastFour);
                // Stored month and year are brought to two digits each, e.g. month "3" and year
                // "2027" give "03/27".
                binding.etExpiryDate.setText(String.format("%s/%s", padTwoDigits(expireMonth), padTwoDigits(expireYear)));
                boolean hintError = arguments.getBoolean("BUNDLE_KEY_EDIT_CARD_HINT_ERROR", false);
                if (hintError) {
                    // Posted through handler so onDestroyView can cancel it if the view goes away
                    // within the 200 ms.
                    handler.postDelayed(() -> showExpiryError(), 200);
                }
            } else if (cardFormMode == CardFormMode.EDIT_CARD_NUMBER) {
                // Setting the old number runs the card watchers, which format it and look up its
                // brand.
                binding.etCardNumber.setText(oldCardNumber);
                binding.etExpiryDate.setText(String.format("%s/%s", padTwoDigits(expireMonth), padTwoDigits(expireYear)));
                binding.etCardNumber.showError(getString(R.string.please_provide_right_card_number_info));
                handler.postDelayed(() -> focusCardNumber(), 200);
            }
            String editCardButtonText = arguments.getString("BUNDLE_KEY_EDIT_CARD_BUTTON_TEXT");
            if (!TextUtils.isEmpty(editCardButtonText)) {
                binding.btnSave.setText(editCardButtonText);
            }
        }
    }

    /**
     * Keeps the last two characters of a longer value and left-pads a one-character value with a
     * zero: "2027" gives "27", "3" gives "03", "12" is unchanged. A null or empty value is
     * returned as is.
     */
    private String padTwoDigits(String value) {
        if (!TextUtils.isEmpty(value)) {
            int len = value.length();
            if (len != 2) {
                if (len > 2) {
                    value = value.substring(len - 2, len);
                } else {
                    value = "0" + value;
                }
            }

        }
        return value;
    }

    /**
     * Marks the prefilled expiry as wrong, focuses it and puts the cursor at the end so the user
     * can delete it straight away.
     */
    private void showExpiryError() {
        if (isDetachedOrDestroyed()) {
            return;
        }
        binding.etExpiryDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
        binding.tvExpiryError.setVisibility(View.VISIBLE);
        binding.etExpiryDate.requestFocus();
        String expireDate = binding.etExpiryDate.getText();
        binding.etExpiryDate.setSelection(expireDate.length());
    }

    /**
     * Focuses the number field with the cursor after the last character.
     */
    private void focusCardNumber() {
        binding.etCardNumber.requestFocus();
        String cardNumber = binding.etCardNumber.getText();
        binding.etCardNumber.setSelection(cardNumber.length());
    }

    /**
     * Adds the focus tracking and formatting watchers. It then stops the expiry field's selection
     * from moving and turns off long-press on expiry and CVV, so text is edited only from the end
     * of the field.
     */
    private void setupInputFields() {
        if (binding == null) {
            return;
        }

        setupFocusListeners();
        bindInputFormatting();

        binding.etExpiryDate.setProhibitedChangeSelection(true);
        binding.etExpiryDate.setEtLongClickable(false);

        // ClipboardBlocker is added to the CVV field as a text watcher.
        binding.etCvv.addTextWatcher(new ClipboardBlocker(binding.etCvv));
        binding.etCvv.setEtLongClickable(false);
    }

    private void bindInputFormatting() {
        if (binding == null) {
            return;
        }
        // Runs before the after-text-change listener for the same edit and only works out
        // cursorPosition; the text is changed afterwards. The exception is a deleted separator,
        // which is handled here.
        RxTextView.textChangeEvents(binding.etCardNumber.getEt())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent viewContentChangeEvent) throws Exception {
                        // Text inserted at index 0, such as a paste into an empty field, puts the
                        // cursor right after the inserted characters.
                        if (viewContentChangeEvent.start() == 0 && viewContentChangeEvent.count() > 0) {
                            cursorPosition = viewContentChangeEvent.start() + viewContentChangeEvent.count();
                        } else {
                            String text = viewContentChangeEvent.view().getText().toString().replaceAll(" ", "");
                            if (TextUtils.isEmpty(text)) {
                                return;
                            }
                            // A deletion puts the cursor where the deleted text was.
                            if (viewContentChangeEvent.before() > 0) {
                                cursorPosition = viewContentChangeEvent.start();
                                if (TextUtils.isEmpty(formattedNumber)) {
                                    return;
                                }
                                // a separator was deleted: remove the digit in front of it as well
                                if (text.equals(formattedNumber.replaceAll(" ", ""))) {
                                    // Example: the field holds "4242 4" and the space at index 4
                                    // is deleted. The digits still equal "42424", so index 3 is
                                    // removed from "4242 4", giving "424 4". Reformatting then
                                    // turns that into "4244" with the cursor at 3.
                                    StringBuilder builder = new StringBuilder(formattedNumber);
                                    builder.deleteCharAt(viewContentChangeEvent.start() - 1);
                                    cursorPosition = viewContentChangeEvent.start() - 1;
                                    binding.etCardNumber.setText(builder.toString());
                                }
                            } else {
                                // When a character is typed at a separator position (4, 9, 14,
                                // ...), reformatting puts a space in front of it, so the cursor
                                // moves one further. Typing 1 after "4242" gives cursor 6 in "4242
                                // 1".
                                cursorPosition = viewContentChangeEvent.start() + viewContentChangeEvent.count();
                                if (viewContentChangeEvent.start() % 5 == 4) {
                                    cursorPosition++;
                                }
                            }
                        }
                    }
                });


        binding.etCardNumber.setOnClipListener(new EditTextWrapper.OnPasteListener() {
            @Override
            public void onPaste() {
                // Marks the number as pasted; updateInputSource may later lower this to partly
                // copied.
                inputSource = inputTypeCopy;
            }
        });

        RxTextView.afterTextChangeEvents(binding.etCardNumber.getEt())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        // Refreshes brand limits and icons before formatting, even for empty text,
                        // so clearing the field also resets the CVV and icons.
                        String number = textViewAfterTextChangeEvent.view().getText().toString();

                        updateCardFormForNumber(getContext());

                        if (TextUtils.isEmpty(number)) {
                            return;
                        }

                        if (number.length() > 0 && binding.etCardNumber.isSelected()) {
                            binding.etCardNumber.setSelected(false);
                        }

                        String formattedNumber = formatCardNumber(number);
                        // Compares the new raw text with the previous formatted text to update
                        // inputSource, then stores the new formatted text for the next comparison.
                        updateInputSource(PaymentInfoFragment4.this.formattedNumber, number);

                        PaymentInfoFragment4.this.formattedNumber = formattedNumber;

                        // setText here fires this listener again. On that second pass the text is
                        // already formatted, so formatting changes nothing and the loop stops. The
                        // cursor is clamped to the text length.
                        if (formattedNumber != null && !formattedNumber.equals(number)) {
                            binding.etCardNumber.setText(formattedNumber);
                            binding.etCardNumber.setSelection(cursorPosition > formattedNumber.length() ? formattedNumber.length() : cursorPosition);
                        } else if (cardFormMode == CardFormMode.EDIT_CARD_NUMBER) {
                            if (number.equals(oldCardNumber)) {
                                binding.etCardNumber.showError(getString(R.string.please_provide_right_card_number_info));
                            }
                        }
                    }
                });

        // Handles backspacing over the slash in the expiry. If the text left is the previous
        // formatted value without its slash, the month's second digit goes too: "12/" becomes "12"
        // and is then set to "1".
        RxTextView.textChangeEvents(binding.etExpiryDate.getEt())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent viewContentChangeEvent) throws Exception {
                        if (viewContentChangeEvent.before() <= 0 || viewContentChangeEvent.start() == 0) return;
                        if (TextUtils.isEmpty(formattedExpiry)) {
                            return;
                        }
                        String replaceFormat = viewContentChangeEvent.view().getText().toString();

                        if (replaceFormat.equals(formattedExpiry.replaceAll("/", ""))) {
                            binding.etExpiryDate.setText(replaceFormat.substring(0, 1));
                        }
                    }
                });

        RxTextView.afterTextChangeEvents(binding.etExpiryDate.getEt())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {

                        // The expiry is formatted here, checked for expiry date on every change,
                        // and the cursor is kept at the end.
                        String inputExpireDate = textViewAfterTextChangeEvent.view().getText().toString();

                        if (inputExpireDate.length() > 0 && binding.etExpiryDate.isSelected()) {
                            binding.etExpiryDate.setSelected(false);
                        }

                        String formatCardDate = formatExpiryInput(inputExpireDate);

                        // A null from formatExpiryInput means no change. A non-null value is
                        // written back, which fires this listener again with the new text, so "5"
                        // becomes "05" and then "05/".
                        if (formatCardDate != null) {
                            formattedExpiry = formatCardDate;
                            binding.etExpiryDate.setText(formattedExpiry);
                            binding.etExpiryDate.setSelection(formattedExpiry.length());
                        }

                        String expireDate = binding.etExpiryDate.getText().toString();

                        boolean valid = isExpiryValid();
                        // When a full "MM/YY" is entered and not expired, focus moves to CVV
                        // through a post so it runs after this text change finishes.
                        if (expireDate != null && expireDate.length() >= 5 && valid) {
                            handler.post(() -> focusCvv());
                        }
                    }

                    private void focusCvv() {
                        binding.etCvv.requestFocus();
                    }

                });

    }

    /**
     * Tracks how the current number arrived. If nothing had been formatted yet, nothing changes;
     * clearing the field gives input. A change of exactly one character after a paste gives partly
     * copy, e.g. deleting one digit from a pasted number.
     */
    private void updateInputSource(String previousNumber, String currentNumber) {

        if (previousNumber == null || currentNumber == null) {
            return;
        }

        if (currentNumber.length() == 0) {
            inputSource = inputTypeInput;
            return;
        }

        int numberChangeValue = previousNumber.length() - currentNumber.length();
        if (Math.abs(numberChangeValue) == 1 && inputSource == inputTypeCopy) {
            inputSource = inputTypePartlyCopy;
        }
    }

    /**
     * Height of the part of the window still visible. It shrinks when the soft keyboard covers
     * part of the window.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        layoutRoot.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Groups digits in fours separated by single spaces and returns null for empty text. A
     * trailing space is dropped, so "4242 " gives "4242". Text whose positions 4, 9, 14... are
     * already spaces is kept as is. Otherwise all spaces are stripped and the digits regrouped,
     * e.g. "4242 42424" gives "4242 4242 4".
     */
    private String formatCardNumber(String cardNumber) {
        if (cardNumber.length() == 0) {
            return null;
        }

        String formattedNumber = cardNumber;
        char lastNumber = cardNumber.charAt(cardNumber.length() - 1);
        if (lastNumber == ' ') {
            formattedNumber = cardNumber.substring(0, cardNumber.length() - 1);
        } else {
            boolean fourthCharIsSpace = true;
            for (int i = 4; i < cardNumber.length(); i = i + 5) {
                if (cardNumber.charAt(i) != ' ') {
                    fourthCharIsSpace = false;
                    break;
                }
            }
            if (!fourthCharIsSpace) {
                formattedNumber = cardNumber.replaceAll(" ", "");
                StringBuffer stringBuffer = new StringBuffer();
                int j = 0;
                while (j < formattedNumber.length()) {
                    j = j + 4;
                    int end;
                    if (j >= formattedNumber.length()) {
                        end = formattedNumber.length();
                    } else {
                        end = j;
                    }
                    stringBuffer.append(formattedNumber.substring(j - 4, end));
                    if (end != formattedNumber.length()) {
                        stringBuffer.append(' ');
                    }
                }
                formattedNumber = stringBuffer.toString();
            }
        }
        return formattedNumber;
    }

    /**
     * Returns the text to put in the expiry field, or null to leave it alone. Lone "/" becomes
     * empty, and a single digit 2 to 9 is padded, e.g. "5" becomes "05", while "0" and "1" wait
     * for a second digit.
     */
    private String formatExpiryInput(String expireCard) {
        if (expireCard.length() == 0) {
            return null;
        }
        if (expireCard.length() == 1) {
            if (expireCard.contains("/")) {
                return "";
            } else if (Util.parseInt(expireCard) >= 2) {
                return "0" + expireCard;
            }

        } else if (expireCard.length() == 2) {
            if (expireCard.contains("/")) {
                return expireCard.replace("/", "");
            } else if (Util.parseInt(expireCard) > 12) {
                return expireCard.substring(0, 1);
            }
            return expireCard + "/";
        } else if (expireCard.length() == 3 && expireCard.indexOf("/") != 2) {

            return expireCard.replace("/", "");
        } else if (expireCard.length() == 4 && expireCard.indexOf("/") != 2) {
            return Util.parseInt(expireCard.substring(0, 1)) <= 1
                    ? "1" + expireCard : "0" + expireCard;
        }

        return null;
    }

    /**
     * Looks up the brand for the digits typed so far and applies its limits. Masked numbers
     * containing "****" are skipped, and clearing the number also clears the CVV.
     */
    private void updateCardFormForNumber(Context ctx) {
        if (binding == null) {
            return;
        }

        String number = binding.etCardNumber.getText();
        number = number.replaceAll(" ", "");

        if (number.contains("****")) {
            return;
        }

        cardInfo = BrainTreeCartType.cardInfoForNumber(ctx, number);
        if (number.length() <= 0) {
            binding.etCvv.setText("");
        }

        if (cardInfo != null) {
            // The length filter counts the spaces as well. For 16 digits, 16 / 4 = 4 groups and
            // the exact division removes one space, so 4 - 1 = 3 spaces and the limit is 19; for
            // 15 digits the limit is 15 + 3 = 18.
            int maxLength = cardInfo.maxCardLength;
            int maxLengthPat = maxLength / 4;
            if (maxLength % 4 == 0) {
                maxLengthPat = maxLengthPat - 1;
            }
            maxLength = maxLength + maxLengthPat;

            binding.etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            binding.etCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardInfo.validCvvLength)});

            String cvv = binding.etCvv.getText();
            int length = cvv.length();
            // A CVV already longer than the new brand allows is cleared, since the new filter
            // limits only later input.
            if (length > cardInfo.validCvvLength) {
                binding.etCvv.setText("");
            }

            binding.etCardNumber.setTextColor(Color.DKGRAY);
            binding.etCardNumber.setIvLeftToClear(cardInfo.logoId);
            cvvLength = cardInfo.validCvvLength;
            cardNumberMinLength = cardInfo.getCardMinLength();

            // Once the number reaches the brand minimum, a valid number moves focus to the expiry
            // field and an invalid one turns red.
            if (number.length() >= cardNumberMinLength) {
                if (BrainTreeCartType.isCreditCardNumberValid(number)) {
                    binding.etCardNumber.setTextColor(Color.DKGRAY);
                    binding.etExpiryDate.requestFocus();
                } else {
                    binding.etCardNumber.setTextColor(Color.RED);
                }
            }
        } else {
            // Without a recognized brand the limits are loose: 28 characters for the number and 4
            // for the CVV, while saving still requires 3 CVV digits.
            binding.etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
            binding.etCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            cvvLength = 3;

            binding.etCardNumber.resetLeftIcon();
            binding.etCardNumber.setTextColor(Color.DKGRAY);
        }

        // The camera icon can show only while the number field is empty; updateCardIcon decides.
        if (TextUtils.isEmpty(number)) {
            updateCardIcon();
        } else {
            binding.etCardNumber.hideRightIcon();
        }
    }

    /**
     * Handles results of activities started from the host activity: the address editor (100010)
     * and the card scanner (100009). The host must forward them, because those activities were
     * started with the host's startActivityForResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (binding == null) {
            return;
        }

        switch (requestCode) {
            case 100010://地址
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed address edit reloads the list from the server, which renders it
                    // again.
                    getData();
                }
                break;
            case 100009:
                if (null != data && data.hasExtra("io.card.payment.scanResult")) {
                    CreditCard cardNumber = data.getParcelableExtra("io.card.payment.scanResult");
                    String formattedNumber = cardNumber.getFormattedCardNumber();
                    // The scanned number is regrouped by formatCardNumber so it matches typed
                    // input.
                    formattedNumber = formatCardNumber(formattedNumber.replaceAll(" ", ""));
                    binding.etCardNumber.setText(formattedNumber);
                    binding.etCardNumber.getEt().requestFocus();
                    binding.etCardNumber.setSelection(formattedNumber.length());

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Set after setText, because the watchers fired by setText may change
                    // inputSource; this makes "scan" the value that gets reported.
                    inputSource = inputTypeScan;
                }
                break;
        }
    }

    private String getSaveAction() {
        return cardFormMode == CardFormMode.ADD_NEW ? "create" : "update";
    }

    /**
     * Sends a save failure to the server with the user's identity and site country; newCardNumber
     * is passed through Util.encode first. Both callbacks are empty, so the report's result and
     * any failure are ignored, and the request is dropped when the view is destroyed.
     */
    private void trackSaveCardError(String newCardNumber, String cardToken, String cardType, String cardBin, String cardLastFour,
                                    String expireYear, String expireMonth, String channel, String saveAction, String errorMsg) {
        newCardNumber = Util.encode(newCardNumber);

        ApiServices.getPaymentService()
                .logSaveCardError(String.valueOf(ObmezaApplication.getUid()), ObmezaApplication.getUserToken(),
                        ObmezaApplication.getUserEmail(), DeviceInfo.getInstance().siteCountry,
                        newCardNumber, cardToken, cardType, cardBin, cardLastFour, expireYear, expireMonth,
                        channel, saveAction, errorMsg)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getContext()) {
                    @Override
                    public void onResponse(NothingBean result) {

                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * Shows the camera icon on the number field only when PaymentInfoDialogFragment.findExisting
     * returns null for this context.
     */
    private void updateCardIcon() {
        PaymentInfoDialogFragment dialog = PaymentInfoDialogFragment.findExisting(getContext());
        if (dialog == null) {
            binding.etCardNumber.showRightIcon();
        } else {
            binding.etCardNumber.hideRightIcon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackDispatcher.trackPage(new TrackPageBean(getPageUrl(), getPageSource(), getPageTag()));
    }

    /**
     * Logs the click, then opens the scanner.
     */
    @NeedPermissions(value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void iv_camera() {
        trackClick("payment_add_card_click_camera", "payment_add_card-click-camera-001", "click_camera", new JSONObject());
        openCardScanner();
    }

    /**
     * Asks card.io for the number alone: no expiry, CVV, postal code or name. The logo, manual
     * entry and confirmation screen are turned off and the app theme is kept. It starts from the
     * host activity with request code 100009, which handleActivityResult handles.
     */
    private void openCardScanner() {
        Intent scanIntent = new Intent(getHostActivity(), CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.requireExpiry", false);
        scanIntent.putExtra("io.card.payment.requireCVV", false);
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);
        scanIntent.putExtra("io.card.payment.restrictPostalCodeToNumericOnly", false);
        scanIntent.putExtra("io.card.payment.requireCardholderName", false);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true);

        getHostActivity().startActivityForResult(scanIntent, 100009);
    }

    /**
     * Wraps the page info and click details in a TrackClickBean and passes it to TrackDispatcher.
     */
    private void trackClick(String buttonName, String code, String action, JSONObject jsonObject) {
        if (pageTracker == null) {
            return;
        }

        TrackClickBean clickBean = new TrackClickBean(pageTracker.getPageInfo(), buttonName, code, action, jsonObject);
        TrackDispatcher.trackClick(clickBean);
    }

    /**
     * Logs add-payment events to Facebook and Firebase only when a card is added, not in either
     * edit mode. Currency is fixed as USD; value is added only when totalAmount is a plain number,
     * so "12.50" is sent but "$12" is not.
     */
    private void trackAddPaymentInfo(String cardType) {
        if (cardFormMode != CardFormMode.EDIT_EXPIRED_DATE &&
                cardFormMode != CardFormMode.EDIT_CARD_NUMBER) {
            Bundle bundle = new Bundle();
            bundle.putString(
                    "fb_description", "credit_card");
            AnalyticsTracker.logFacebookEventWithParams(getHostActivity(), "fb_mobile_add_payment_info", bundle);

            Bundle params = new Bundle();
            params.putString("payment_type", cardType);//payment method
            params.putString("currency", "USD");
            params.putString("coupon", coupon + "");
            if (totalAmount != null && totalAmount.matches("[0-9]+(\\.[0-9]+)?")) {
                params.putDouble("value", NumberFormatter.parseDouble(totalAmount));
            }
            AnalyticsTracker.logFirebaseEvent(getHostActivity(), "add_payment_info", params);
        }
    }

    @Override
    public String getPageUrl() {
        return buildAddCardUrl(fromCheckout);
    }

    /**
     * The extra condition is false until selectAddress picks an address, because selectedAddress
     * starts null and is set only there.
     */
    private void initButtonController() {
        submitButtonController = new ButtonEnabler(binding.btnSave,
                binding.etCardNumber.getEt(),
                binding.etExpiryDate.getEt(),
                binding.etCvv.getEt());
        submitButtonController.setConditionMet(selectedAddress != null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading overlay whenever the fragment pauses.
        dismissDialog();
    }

    /**
     * Shows the done button while the soft keyboard is open and the save button otherwise.
     */
    private void setupKeyboardListener() {
        if (binding == null) {
            return;
        }

        // Called each time the address list loads, so the address views are refreshed every time,
        // while the layout listener below is added once per root view.
        updateAddressViews();
        updateAddressSelector();

        View root = binding.scrollView.getChildAt(0);
        if (root == layoutRoot) {
            return;
        }
        layoutRoot = root;
        layoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isDetachedOrDestroyed()) {
                    return;
                }

                int visibleHeight = getVisibleHeight();
                if (visibleHeight != lastVisibleHeight) {
                    int rootViewHeight = layoutRoot.getRootView().getHeight();
                    // Outside PaymentInfoAct the form sits in a dialog, so the root height is
                    // corrected by the status bar height minus DialogConstants.DIALOG_OFFSET
                    // before comparing.
                    boolean embed = layoutRoot != null && !(layoutRoot.getContext() instanceof PaymentInfoAct);
                    if (embed) {
                        rootViewHeight += Util.getStatusBarHeight() - DialogConstants.DIALOG_OFFSET;
                    }
                    int diff = rootViewHeight - visibleHeight;
                    // A gap of more than a quarter of the root height counts as the keyboard being
                    // open. With root 2000 and visible 1200 the gap of 800 is over 500, so the
                    // done button replaces save.
                    if (diff > rootViewHeight / 4) {
                        binding.btnSave.setVisibility(View.GONE);
                        binding.btnSave.clearAnimation();
                        binding.btnDone.setVisibility(View.VISIBLE);
                        binding.btnDone.setAnimation(fadeInAnimation);
                        fadeInAnimation.start();
                    } else {
                        binding.btnDone.setVisibility(View.GONE);
                        binding.btnDone.clearAnimation();
                        binding.btnSave.setVisibility(View.VISIBLE);
                    }
                    layoutRoot.requestLayout();
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * No addresses shows the empty state. Otherwise the list shows, and the add-address button
     * appears only when adding a new card.
     */
    private void updateAddressViews() {
        if (addressList == null || addressList.size() == 0) {
            binding.layoutEmptyAddress.setVisibility(View.VISIBLE);
            binding.layoutAddress.setVisibility(View.GONE);
            binding.layoutAddAddress.setVisibility(View.GONE);
        } else {
            binding.layoutEmptyAddress.setVisibility(View.GONE);
            binding.layoutAddress.setVisibility(View.VISIBLE);
            binding.layoutAddAddress.setVisibility(cardFormMode == CardFormMode.ADD_NEW ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates the adapter once and re-renders it with the current list: choose mode for a new
     * card, edit mode otherwise.
     */
    private void updateAddressSelector() {
        if (binding == null) {
            return;
        }

        if (addressSelector == null) {
            addressSelector = new ShippingAddressAdapter(this);
        }

        addressSelector.render(
                binding.addressContainer, addressList,
                cardFormMode == CardFormMode.ADD_NEW ? ShippingAddressAdapter.AddressMode.MODE_CHOOSE
                        : ShippingAddressAdapter.AddressMode.MODE_EDIT);
    }

    /**
     * Indexes outside the list are ignored. A valid pick stores the address, updates the
     * save-button condition and copies the address's country for Stripe.
     */
    public void selectAddress(int addressIndex) {
        if (addressList == null || addressIndex < 0 || addressIndex >= addressList.size()) {
            return;
        }
        selectedAddress = addressList.get(addressIndex);
        submitButtonController.setConditionMet(selectedAddress != null);
        deliveryCountry = selectedAddress.delivery_country;
    }

    @OnClick(R.id.btn_add_address)
    public void btn_add_address() {
        trackClick("payment_add_card_add_address", "payment_add_card-click-add_address-001", "payment_add_card-click-add_address-001", new JSONObject());

        openAddressEditor(null);
    }

    /**
     * A null address opens the editor for a new address with id 0 and the site country's code;
     * otherwise it opens on that address with its own country. Request code 100010 makes
     * handleActivityResult reload the list.
     */
    public void openAddressEditor(ShippingAddressBean address) {
        if (address == null) {
            String siteCountry = DeviceInfo.getInstance().siteCountry;
            String systemCountryCode = CountryCodeUtil.toCountryCode(siteCountry);
            ShippingInfoLauncher.launchWithCardToken(getHostActivity(), 0L, false, fromCheckout, getPageUrl(), 100010, null, true, systemCountryCode, isLunaStyle(), false, false, false, editCardToken);
        } else {
            String wantCountryCode = CountryCodeUtil.toCountryCode(address.delivery_country);
            ShippingInfoLauncher.launchWithCardToken(getHostActivity(), address.id, false, fromCheckout, getPageUrl(), 100010, null, true, wantCountryCode, isLunaStyle(), false, false, false, editCardToken);
        }
    }

    /**
     * Picks the server call from cardFormMode, always sending the encoded display value as cardNo
     * and the chosen address's source type and id. Its editCardToken parameter hides the field of
     * the same name.
     */
    private Observable<StripeCardInfo> createCardRequest(String cardToken, String editCardToken, String email, String phone,
                                                         int inputSource, String displayNumberCallback, String inputSourceString) {
        String cardNo = Util.encode(displayNumberCallback);
        if (cardFormMode == CardFormMode.EDIT_EXPIRED_DATE) {
            PaymentService paymentService = ApiServices.getPaymentService();
            return paymentService.editCard(editCardToken, email, phone, cardNo, selectedAddress.source_type, selectedAddress.id);
        }

        if (cardFormMode == CardFormMode.ADD_NEW) {
            PaymentService paymentService = ApiServices.getPaymentService();
            return paymentService.addNewCard(cardToken, email, phone, cardNo, inputSourceString, "self_add", "app", 1, "stripe", selectedAddress.source_type, selectedAddress.id, null);
        }
        if (cardFormMode == CardFormMode.EDIT_CARD_NUMBER) {
            PaymentService paymentService = ApiServices.getPaymentService();
            return paymentService.editCardNumber(cardToken, email, phone, cardNo, inputSourceString,
                    "self_add", "app", 1, "stripe", editCardToken, selectedAddress.source_type, selectedAddress.id);
        }

        // Any mode other than the three handled above adds a card with source "bill" and id 1
        // instead of the chosen address.
        return ApiServices.getPaymentService()
                .addNewCard(cardToken, email, phone, cardNo, inputSourceString, "self_add", "app", 1, "stripe", "bill", 1L, null);
    }

    /**
     * check input card expiry date
     *
     * @return valid return true, otherwise false;
     */
    private boolean isExpiryValid() {
        if (binding == null) {
            return true;
        }

        String expiryText = binding.etExpiryDate.getText().toString();

        // Only a strict "MM/YY" is checked against the date; text that doesn't match counts as
        // valid here, and parseExpiry rejects it later.
        Pattern pattern = Pattern.compile("([0-9]{2})/([0-9]{2})");
        Matcher expiryMatch = pattern.matcher(expiryText);
        if (expiryMatch.matches()) {
            int month = Integer.parseInt(expiryMatch.group(1));
            int year = Integer.parseInt(expiryMatch.group(2));

            // The date is checked against the server timestamp from AppLocalConfig rather than the
            // device clock; "03/27" is checked as year 2027, month 3.
            long timestamp = AppLocalConfig.getInstance().getObmeZaServerTimestamp();
            if (!DateUtils2.fromTimestamp(timestamp).isNotExpired(year + 2000, month)) {
                binding.tvExpiryError.setVisibility(View.VISIBLE);
                binding.etExpiryDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
                return false;
            }
        }

        binding.tvExpiryError.setVisibility(View.GONE);
        binding.etExpiryDate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
        return true;
    }

    /**
     * Returns the expiry as [month, year], or null when it is not valid.
     */
    private int[] parseExpiry(String inputText) {
        if (binding == null) {
            return null;
        }

        // An expired date returns null without marking the field selected; isExpiryValid has
        // already shown the error.
        if (!isExpiryValid()) {
            return null;
        }
        if (!Util.isBlank(inputText) &&
                inputText.contains("/")) {
            String[] inputTimes = inputText.split("/");

            // The month must be above zero and the year 18 or more, so "03/27" gives [3, 27] and
            // "00/27" gives null.
            if (inputTimes.length >= 2
                    && (Integer.valueOf(inputTimes[0])>0)
                    && (Integer.valueOf(inputTimes[1]) >= 18)) {
                return new int[]{Integer.valueOf(inputTimes[0]), Integer.valueOf(inputTimes[1])};
            }
        }

        binding.etExpiryDate.setSelected(true);
        return null;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending delayed focus, error and CVV-focus posts so they don't run against views
        // that are being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Logs a click event the first time each card field gains focus. The three arrays are matched
     * by index with the fields. Each widget type gets the listener through its own API;
     * EditTextWithTitle adds it next to others, while the other two replace any existing listener.
     */
    private void setupFocusListeners() {
        if (binding == null) {
            return;
        }

        View[] fields = {
                binding.etCardNumber,
                binding.etExpiryDate,
                binding.etCvv
        };

        String[] clickNames = {
                "click_card_number",
                "click_expiry_info",
                "click_cvv"
        };

        String[] buttonNames = {
                "payment_add_card_click_card_number",
                "payment_add_card_click_expiry_info",
                "payment_add_card_click_cvv"
        };

        String[] clickCodes = {
                "payment_add_card-click-number-001",
                "payment_add_card-click-expiry-001",
                "payment_add_card-click-cvv-001"
        };

        for (int i = 0; i < fields.length; ++i) {
            View field = fields[i];
            if (field == null) {
                continue;
            }

            if (i >= clickNames.length) {
                break;
            }

            final String clickName = clickNames[i];
            final String buttonName = buttonNames[i];
            final String clickCode = clickCodes[i];
            final View.OnFocusChangeListener listener = (v, hasFocus) ->
                    onCardFieldFocusChanged(buttonName, clickCode, clickName, v, hasFocus);

            if (field instanceof EditTextWithTitle) {
                ((EditTextWithTitle) field).addOnFocusChangeListener(listener);
                continue;
            }
            if (field instanceof ClearableEditText) {
                ((ClearableEditText) field).setOnFocusChangeListener(listener);
                continue;
            }
            if (field instanceof PatEditText) {
                ((PatEditText) field).setOnFocusChangeListener(listener);
            }
        }
    }

    /**
     * Losing focus is ignored; only gaining focus is logged.
     */
    private void onCardFieldFocusChanged(String buttonName, String code, String event, View view,
                                         boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        trackClick(buttonName, code, event, new JSONObject());
    }

    /**
     * Needs the context to be a FragmentActivity, because the CVV help dialog is shown through its
     * support fragment manager.
     */
    private void showCvvIntro(View v) {
        if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }

        InputCardCvvIntroDialog inputCardCvvIntroDialog = new InputCardCvvIntroDialog();
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        inputCardCvvIntroDialog.show(manager, "");
    }

    /**
     * Only hides the loading overlay; it is not a dialog dismissal despite the name.
     */
    @Override
    public void dismissDialog() {
        if (binding == null) {
            return;
        }

        binding.layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Loads the addresses linked to editCardToken. On success it stores the list and renders it
     * through setupKeyboardListener; on failure it only hides the overlay, leaving the previous
     * list.
     */
    @Override
    protected void getData() {
        super.getData();
        showLoading();
        ApiServices.getPaymentService()
                .getShippingAddressList(editCardToken)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<ShippingAddressBean>>(getHostActivity()) {
                    @Override
                    public void onResponse(List<ShippingAddressBean> result) {
                        if (PaymentInfoFragment4.this.isDetachedOrDestroyed()) {
                            return;
                        }
                        PaymentInfoFragment4.this.dismissDialog();
                        addressList = result;
                        setupKeyboardListener();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (PaymentInfoFragment4.this.isDetachedOrDestroyed()) {
                            return;
                        }
                        PaymentInfoFragment4.this.dismissDialog();
                    }
                });
    }

    /**
     * Builds a new loading drawable each time the overlay is shown.
     */
    public void showLoading() {
        if (binding == null) {
            return;
        }

        binding.ivLoading.setImageDrawable(LoadingDrawable.create(getContext()));
        binding.layoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the result by scene. Adding a card reports it directly. Auto-pay opens plan choice
     * only when instalments is 1 and plans exist, and otherwise reports the card directly. An
     * expired card reports the new expiry. Any other scene, including -1, does nothing.
     */
    private void dispatchToCheckout(final CheckoutActivity3 hostActivity, final String cardToken, final String lastFour, final String cvv, String cardType, final String expireYear, final String expireMonth, int instalments, String platform, HashMap<String, Map<String, Plan>> instalmentsInfo) {
        Bundle arguments = getArguments();

        if (EventCode.SCENE_CODE_ADD_CARD.getRequestCode() == sceneCode) {
            hostActivity.onCardAdded(cardToken, lastFour, cvv, cardType, sceneCode, platform);
        } else if (EventCode.SCENE_CODE_ADD_CARD_AND_AUTO_PAY.getRequestCode() == sceneCode) {
            if (instalments == 1 && instalmentsInfo != null && !instalmentsInfo.isEmpty()) {
                hostActivity.showAddCardPlans(cardToken, lastFour, cvv, cardType, platform, instalmentsInfo);
            } else {
                hostActivity.onCardAdded(cardToken, lastFour, cvv, cardType, sceneCode, platform);
            }

        } else if (EventCode.SCENE_CODE_CARD_EXPIRED.getRequestCode() == sceneCode) {
            hostActivity.onCardExpiryUpdated(cardToken, cvv, expireYear, expireMonth);
        }
    }

    /**
     * PaymentInfoAct gets RESULT_OK with the intent and finishes. CheckoutActivity3 first closes
     * the parent dialog, then gets direct calls. Any other host, or no host, gets nothing.
     */
    final void finishWithResult(Intent intent, String cardToken, String lastFour, String cvv, String expireYear,
                                      String expireMonth, String cardType, int instalments, String platform, HashMap<String,
            Map<String, Plan>> instalmentsInfo) {
        Activity host = getHostActivity();
        if (host == null) {
            return;
        }

        if (host instanceof PaymentInfoAct) {
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
            return;
        }

        if (host instanceof CheckoutActivity3) {
            dismiss();
            dispatchToCheckout((CheckoutActivity3) host, cardToken, lastFour, cvv, cardType, expireYear, expireMonth, instalments, platform, instalmentsInfo);

        }
    }

    /**
     * Closes the parent only when it is a PaymentInfoDialogFragment; otherwise nothing happens.
     */
    private void dismiss() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PaymentInfoDialogFragment) {
            ((PaymentInfoDialogFragment) parentFragment).dismiss();
            return;
        }
    }

    /**
     * Returns the instance that FragmentFinder finds by class and by the class's simple name as
     * tag, or null when the context isn't a FragmentActivity or nothing matches.
     */
    public static PaymentInfoFragment4 findInstance(Context context) {
        if (context instanceof FragmentActivity) {
            Fragment fragment = FragmentFinder.INSTANCE.findFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    PaymentInfoFragment4.class, PaymentInfoFragment4.class.getSimpleName());
            if (fragment instanceof PaymentInfoFragment4) {
                return (PaymentInfoFragment4) fragment;
            }
        }
        return null;
    }

    @OnClick(R.id.btn_done)
    public void onViewClicked(View view) {
        if (binding == null) {
            return;
        }

        // Swaps the done button for save with a fade and hides the keyboard; the keyboard layout
        // listener then sees the taller window.
        if (view.getId() == R.id.btn_done) {
            binding.btnDone.setVisibility(View.GONE);
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setAnimation(fadeInAnimation);
            binding.btnDone.clearAnimation();
            fadeInAnimation.start();
            KeyboardUtil.hideKeyboard(getHostActivity(), binding.btnDone);
        }
    }

    /** The click bodies the aspect closures run once the aspect let the click through. */
    static void handleCameraClick(PaymentInfoFragment4 fragment, JoinPoint joinPoint) {
        fragment.iv_camera();
    }

    /**
     * Each handler ignores the join point and calls the matching instance method on the given
     * fragment.
     */
    static void handleSaveClick(PaymentInfoFragment4 fragment, JoinPoint joinPoint) {
        fragment.btn_save();
    }

    static void handleAddAddressClick(PaymentInfoFragment4 fragment, JoinPoint joinPoint) {
        fragment.btn_add_address();
    }

    /**
     * The clicked view is passed on because onViewClicked checks its id.
     */
    static void handleDoneClick(PaymentInfoFragment4 fragment, View view, JoinPoint joinPoint) {
        fragment.onViewClicked(view);
    }
}
