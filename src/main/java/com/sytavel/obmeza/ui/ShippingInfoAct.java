/*
 * Shows and validates the shipping-address form for a new address, an existing one, or the first
 * address during checkout. Startup reads intent extras, then loadCountries fetches the country
 * list, which must arrive before bindAddress (called directly, or after loadAddress when editing)
 * can pick the country index; applyCountry then sets up the state and city helpers, hints, ID
 * field and the country-specific arrangement of views under the country row. A view's selected
 * state serves as its error highlight, set by validation and cleared as the user types.
 * submitAddress checks every field, sends the address and hands the reply to SaveAddressCallback,
 * which ends in finishWithAddress, possibly after a correct-site dialog.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.AddressInfoHint;
import com.sytavel.obmeza.bean.AddressLabel;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.config.ConfigManager;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.PrivacyPolicyDialog;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import event.AddressChangedEvent;
import event.AddressSavedEvent;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.account.LoqateAutoAddressActivity;
import com.sytavel.obmeza.ui.account.view.AutoAddressActivity;
import com.sytavel.obmeza.ui.basic.SiteCountry;
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.CpfValidator;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.LocaleUtils;
import app.payment.PaymentUtils;
import com.sytavel.obmeza.utils.RewardSpanBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.FilterSelectionListener;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.callback.PairCallback;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.sytavel.obmeza.widget.stepview.StepView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

@SuppressWarnings("ConstantConditions")
public class ShippingInfoAct extends BaseAct {
    /**
     * Id of the address being edited, from the "id" extra; 0 means a new address, and a positive
     * value gives the edit title and makes loadCountries go on to loadAddress.
     */
    private long addressId;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.rl_set_as_default_address)
    RelativeLayout rl_set_as_default_address;
    @BindView(R.id.iv_default)
    ToggleButton iv_default;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.firstNameEtWT)
    EditTextWithTitle firstNameEtWT;
    @BindView(R.id.lastNameEtWT)
    EditTextWithTitle lastNameEtWT;
    @BindView(R.id.addressLine1EtWT)
    EditTextWithTitle addressLine1EtWT;
    @BindView(R.id.addressLine2EtWT)
    EditTextWithTitle addressLine2EtWT;
    @BindView(R.id.zipCodeEtWT)
    EditTextWithTitle zipCodeEtWT;
    @BindView(R.id.cityEtWT)
    EditTextWithTitle cityEtWT;
    @BindView(R.id.emailEtWT)
    EditTextWithTitle emailEtWT;
    @BindView(R.id.phoneEtWT)
    EditTextWithTitle phoneEtWT;
    @BindView(R.id.emergencyPhoneEtWT)
    EditTextWithTitle emergencyPhoneEtWT;
    @BindView(R.id.otherEtWT)
    EditTextWithTitle otherEtWT;

    @BindView(R.id.stepview)
    StepView horizontalStepsViewIndicator;

    @BindView(R.id.indicate_title)
    TextView indicateTitle;

    @BindView(R.id.steptitle)
    TextView stepTitle;

    @BindView(R.id.tv_country)
    TextView tv_country;

    @BindView(R.id.tv_apt)
    TextView tv_apt;

    @BindView(R.id.tv_street_hint)
    TextView tvAddHide;

    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;

    @BindView(R.id.addressLabelDiv)
    LinearLayout addressLabelDiv;

    /**
     * Launch flags read from the intent in onCreate; firstShopping turns Save into
     * save-and-continue, makes the default row unclickable and makes finishWithAddress open the
     * payment screen.
     */
    private boolean firstShopping;
    private boolean showDefaultAddress;
    /**
     * Set when the form is reached from checkout; it hides the default-address row, forces the
     * saved address to default and suppresses the correct-site dialog.
     */
    private boolean fromCheckout;
    /**
     * Non-zero only when started through startForNewAddress; it switches to the checkout title and
     * step indicator and makes back press ask for confirmation.
     */
    private int cartId;
    private long voucherId;
    String coupon;
    List<String> stepNames;
    @BindView(R.id.flagIcon)
    RoundImageView flagIcon;
    /**
     * Address shown in the form: null for a new one, so applyCountry binds the helpers without
     * preselection; loadAddress replaces it with the server copy.
     */
    private ShippingAddressBean address;
    /**
     * True while the selected country code is US; it enables the bracketed phone formatting in
     * onPhoneTextChanged and formatPhoneText.
     */
    private boolean usPhone = false;
    /**
     * Chooses the autocomplete provider from config: Loqate when true, otherwise
     * AutoAddressActivity with the Google Places helper.
     */
    private boolean useLoqate = true;
    private CitySpinnerHelper cityPicker;
    private StateSpinnerHelper stateHelper;
    /**
     * Index into regions picked in the region picker; stays null until a valid REQUEST_REGION
     * result arrives, so updateRegion may only run after that.
     */
    private Integer regionIndex;
    /**
     * Index into countries of the chosen country, -1 for none; getSelectedCountry turns any
     * out-of-range value into null.
     */
    private int countryIndex = -1;
    private SpinnerVisibilityChecker spinnerChecker;

    /**
     * Which group of views is attached under the country row; updateBelowCountryViews compares
     * against it to avoid rebuilding the same arrangement.
     */
    private enum RegionState {
        MiddleEast, egypt, Other, FiveToSeven, Qatar
    }

    private CountryBean addressByIp;
    private RegionState regionState = RegionState.Other;
    /**
     * Per-group orderings of the same field containers, filled in onCreate; each group decides
     * which fields are attached and in what order.
     */
    private View[] middleEastLayouts, egyptLayouts, otherLayouts, fiveToSevenLayouts, qatarLayouts;
    private String pageUrl = "";
    /**
     * Country code to hint text for the extra ID field; a listed country gets the field shown by
     * applyOtherField, any other country has it hidden.
     */
    final Map<String, Integer> idHintByCountry = new HashMap<String, Integer>() {
        {
            put("BR", R.string.hint_cpf_cnpj);
            put("PE", R.string.hint_dni_rut);
            put("CL", R.string.cpf_Chile);
            put("AR", R.string.cpf);
            put("TW", R.string.hint_id_card_number);
            put("JO", R.string.nationalIdHint);
            put("QA", R.string.Id_number);
            put("MX", R.string.curp);
        }
    };

    /**
     * From the intent: whether the SMS reward offer may be shown once countries load.
     */
    private boolean rewardPending = false;
    /**
     * Set when loadCountries filled the reward text; applyCountry then shows the reward row only
     * for the United States.
     */
    private boolean rewardShown;
    /**
     * Reports the reward row's exposure when loadCountries shows it.
     */
    final ExposureManager rewardTracker = new ExposureManager(this);

    @Override
    public int getLayoutId() {
        return R.layout.lo_shipping_info;
    }

    @Override
    public void onClickLoadingLayout(final View v) {
        StateLayoutHelper.onLoadingClick(this, v);
    }

    @BindView(R.id.ll_below_country)
    LinearLayout llBelowCountry;

    @BindView(R.id.ll_street_address)
    FrameLayout llStreetAddress;
    @BindView(R.id.ll_city)
    FrameLayout llCity;
    @BindView(R.id.fl_apt)
    FrameLayout flApt;
    @BindView(R.id.stateLayout)
    FrameLayout stateLayout;

    @BindView(R.id.fl_phone)
    View flPhone;

    @BindView(R.id.emailLayout)
    View emailLayout;
    @BindView(R.id.zipCodeLayout)
    View zipCodeLayout;
    @BindView(R.id.emergencyPhoneLayout)
    View emergencyPhoneLayout;
    @BindView(R.id.othersLayout)
    View othersLayout;
    /**
     * Extras from startForResult: a Serializable UI-change callback run by bindAddress, and a
     * postcode-invalid flag consumed once in applyCountryFields.
     */
    private static final String BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE = "BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE";
    private static final String BUNDLE_KEY_POSTCODE_INVALIDATE = "BUNDLE_KEY_POSTCODE_INVALIDATE";


    @BindView(R.id.stateEtWT)
    EditTextWithTitle stateEtWT;
    @BindView(R.id.citySpinner)
    TextView citySpinner;
    @BindView(R.id.tv_states)
    TextView tv_states;

    @BindView(R.id.btn_done)
    TextView btnDone;

    private View rootView;

    @BindView(R.id.smsSubscribeRewardLayout)
    View smsSubscribeRewardLayout;

    @BindView(R.id.smsSubscribeRewardIcon)
    View smsSubscribeRewardIcon;

    @BindView(R.id.smsSubscribeRewardText)
    TextView smsSubscribeRewardText;

    @BindView(R.id.smsSubscribeRewardSwitch)
    ToggleButton smsSubscribeRewardSwitch;

    /**
     * Last visible-frame height seen by onKeyboardLayoutChanged, kept so the button swap runs only
     * when that height changes.
     */
    private int keyboardHeight;
    private AlphaAnimation fadeAnimation;

    /**
     * First specific error message found by submitAddress, used for email and ID errors too; null
     * means the generic delivery error is shown.
     */
    @Nullable
    String phoneError = null;

    /**
     * Set by onPhoneTextChanged when the following afterTextChange event should reformat the phone
     * number.
     */
    private boolean formattingPhone;

    /**
     * Digits of the phone number as last reformatted; comparing against it lets the reformatted
     * text pass through without starting another pass.
     */
    private String lastPhoneDigits;
    /**
     * Cursor position to restore after reformatting, or -1 to put the cursor at the end when the
     * edit happened there.
     */
    private int phoneCursor = -1;

    /**
     * Reports an invalid phone found on focus loss: picks the message (for Malaysia one of two
     * depending on a leading 0, otherwise the generic delivery error), hands it to the toast
     * callback when one is given, and logs a checkout_phone_error tracking event with the previous
     * page url.
     */
    private void showPhoneError(String phoneNumber, FilterSelectionListener delayedCallback) {
        if(delayedCallback != null){
            if("MY".equalsIgnoreCase(getCountryCode())){
                if(phoneNumber.startsWith("0")){
                    delayedCallback.onValueChanged(R.string.malaysia_phone_err_msg_1);
                }else{
                    delayedCallback.onValueChanged(R.string.malaysia_phone_err_msg_2);
                }
            }else{
                delayedCallback.onValueChanged(R.string.delivery_error);
            }
        }

        Map<String, Long> map = new HashMap<>();
        map.put("checkout_phone_error", 0L);
        JSONObject jsonObject = TrackUtils.buildParams(map, "6");
        String lastUrl = getIntent().getStringExtra("lastPageUrl");
        TrackUtils.trackEvent(pageUrl, lastUrl, jsonObject);

    }


    /**
     * Clears a field's error highlight as soon as its text becomes non-empty; emptying a field
     * leaves any highlight in place.
     */
    private static class TextChangeConsumer implements io.reactivex.functions.Consumer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {
        @NonNull
        private final EditTextWithTitle title;

        TextChangeConsumer(@NonNull EditTextWithTitle title) {
            this.title = title;
        }

        @Override
        public void accept(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent textViewTextChangeEvent) throws Exception {
            Editable editable = textViewTextChangeEvent.editable();
            if (editable != null && (editable.length() > 0) && title.isSelected()) {
                title.setSelected(false);
            }
        }
    }

    /**
     * Sets up titles, the default-address row, the Malaysia regions, prefilled user data and the
     * privacy-policy link, then starts the country load that drives the rest of the form.
     */
    private void initView() {
        stepNames = Arrays.asList(getString(R.string.shipping), getString(R.string.payment), getString(R.string.review));
        horizontalStepsViewIndicator.setSteps(stepNames);
        // The row shows only outside checkout and when the caller asked for it; submitAddress
        // sends default=1 whenever it is hidden.
        rl_set_as_default_address.setVisibility(showDefaultAddress && !fromCheckout ? View.VISIBLE : View.GONE);

        // A cart id marks checkout: the step indicator replaces the plain title and the address is
        // pre-checked as default.
        if (0 != cartId) {
            getTitleBar().setTitle(R.string.check_out);
            indicateTitle.setVisibility(View.GONE);
            horizontalStepsViewIndicator.setVisibility(View.VISIBLE);
            stepTitle.setVisibility(View.VISIBLE);

            iv_default.setChecked(true);

        } else if (addressId > 0) {
            getTitleBar().setTitle(R.string.edit_address);
        } else
            getTitleBar().setTitle(R.string.add_new_address);

        rl_set_as_default_address.setClickable(!firstShopping);
        btn_save.setText(firstShopping ? R.string.sava_contitue : R.string.Save);
        // Malaysia's region picker offers exactly these two entries; REQUEST_REGION results index
        // into this list.
        regions.clear();
        regions.add(new RegionImpl(getString(R.string.west_Malaysia), CountryBean.Type.type_normal));
        regions.add(new RegionImpl(getString(R.string.east_Malaysia), CountryBean.Type.type_normal));

        // A new address starts from the account holder's name; the email is prefilled only for
        // signed-in users, not guests.
        if (addressId == 0) {
            firstNameEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().first_name);
            lastNameEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().last_name);

            if (!ObmezaApplication.isGuest()) {
                emailEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().email);
            }
        }

        // Watches each layout pass of the first child to notice the soft keyboard opening or
        // closing.
        rootView = llAll.getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayoutChanged);

        String prompt = getString(R.string.shipping_privacy_policy);

        SpannableString spannableString = new SpannableString(prompt);
        // The link runs from the first case-insensitive occurrence of the policy name to the end
        // of the prompt; when the name is absent matchStart is -1 and no span is set, leaving
        // plain text.
        int matchStart = prompt.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.privacy_policy).toLowerCase(Locale.getDefault()));
        int matchEnd = prompt.length();

        UnderlinedClickableSpan linkSpan = new UnderlinedClickableSpan() {
            @Override
            public void onClick(View v) {
                getActivity();
                if (null != ShippingInfoAct.this) {
                    getActivity();
                    ShippingInfoWebLauncher launcher = new ShippingInfoWebLauncher(ShippingInfoAct.this);
                    launcher.setUrl(ShippingInfoAct.this.getString(R.string.privacy_policy_url));
                    launcher.setTitle(ShippingInfoAct.this.getString(R.string.privacy_policy));
                    launcher.setPageUrl(ShippingInfoAct.this.getPageUrl());
                    launcher.start();
                }
            }
        };
        if (matchStart >=0 && matchEnd >= matchStart) {
            spannableString.setSpan(linkSpan, matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_policy.setText(spannableString);

        // Runs last because its response calls bindAddress, which relies on the views and regions
        // prepared above.
        loadCountries();
    }

    /**
     * Returns the height of the visible window frame (bottom minus top), which shrinks when the
     * keyboard covers part of the window.
     */
    private int getKeyboardHeight() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Swaps Save for a fading-in Done button while the keyboard is open, and back when it closes.
     */
    private void onKeyboardLayoutChanged() {
        int kh = getKeyboardHeight();
        if (kh != keyboardHeight) {
            int h = rootView.getRootView().getHeight();
            // The keyboard counts as open when more than a quarter of the root height is hidden;
            // e.g. root 2000 and visible 1200 hide 800, above 500, so Done is shown.
            if (h - kh > h / 4) {
                btn_save.setVisibility(View.GONE);
                btn_save.clearAnimation();
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setAnimation(fadeAnimation);
                fadeAnimation.start();
            } else {
                btnDone.setVisibility(View.GONE);
                btnDone.clearAnimation();
                btn_save.setVisibility(View.VISIBLE);
            }
            rootView.requestLayout();
            keyboardHeight = kh;
        }
    }

    /**
     * Fetches all countries plus the IP-detected one, stores them, decides on the SMS reward row,
     * then binds the form; the request ends with the activity's DESTROY event.
     */
    private void loadCountries() {
        showLoad();
        ApiClient.getCommonApi().getCountryInfo().compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<AddressGroup>(this) {
                    @Override
                    public void onResponse(AddressGroup bean) {
                        if (ShippingInfoAct.this.isPageDestroyed())
                            return;
                        ShippingInfoAct.this.dismissDialog();
                        // Replaces rather than appends, so a retry from tapping the country row
                        // does not duplicate entries.
                        countries.clear();
                        countries.addAll(bean.addressTotal);
                        addressByIp = bean.addressByIp;
                        for (CountryBean country : countries) {
                            country.initStateListProperties();
                        }

                        // 需要根据语言翻译
                        bean.setTranslated();

                        // The reward row needs all four: the caller's flag, a reward object,
                        // non-empty text and the config switch; otherwise it stays hidden and
                        // rewardShown false.
                        if (rewardPending && null != bean.reward_info && !TextUtils.isEmpty(bean.reward_info.getText()) && ConfigManager.getInstance().isSmsRewardOn()) {
                            rewardShown = true;
                            RewardSpanBuilder helper = new RewardSpanBuilder(bean.reward_info, ShippingInfoAct.this.getPageUrl());
                            SpannableString spannable = helper.buildHighlightedText(ShippingInfoAct.this);
                            SpannableString spannableLink = helper.buildLinkedText(ShippingInfoAct.this);
                            // On the US site the linked variant is preferred; elsewhere the
                            // highlighted one, and the raw text when neither span could be built.
                            if ("us".equals(DeviceInfo.getInstance().siteAbbreviation) && null != spannableLink) {
                                // 设置带链接的文字
                                smsSubscribeRewardText.setText(spannableLink);
                                smsSubscribeRewardText.setMovementMethod(LinkMovementMethod.getInstance());
                            } else if (null != spannable){
                                smsSubscribeRewardText.setText(spannable);
                            } else {
                                smsSubscribeRewardText.setText(bean.reward_info.getText());
                            }
                            smsSubscribeRewardIcon.setOnClickListener(this::showErrorDialog);

                            rewardTracker.reportShow("show_check_out_text_subscribe");

                            smsSubscribeRewardLayout.setVisibility(View.VISIBLE);
                        } else {
                            rewardShown = false;
                            smsSubscribeRewardLayout.setVisibility(View.GONE);
                        }

                        // Editing loads the saved address, which then calls bindAddress itself; a
                        // new address binds at once.
                        if(addressId > 0){
                            loadAddress();
                        }else{
                            bindAddress();
                        }

                    }

                    private void showErrorDialog(View v) {
                        new PrivacyPolicyDialog(ShippingInfoAct.this).show();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (ShippingInfoAct.this.isPageDestroyed())
                            return;
                        ShippingInfoAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Returns the chosen country, or null when countryIndex is -1 or past the list, e.g. before
     * countries load.
     */
    @Nullable
    private CountryBean getSelectedCountry() {
        CountryBean countryBean;
        if (countryIndex >= 0 && countryIndex < countries.size())
            countryBean = countries.get(countryIndex);
        else
            countryBean = null;
        return countryBean;
    }

    /**
     * Converts the chosen country's name to its code through CountryCodeUtil; null when none is
     * chosen, which the equalsIgnoreCase checks in this class treat as no match.
     */
    private String getCountryCode() {
        CountryBean countryBean = getSelectedCountry();
        String countryCode = null;
        if (null == countryBean)
            return countryCode;
        countryCode = CountryCodeUtil.toCountryCode(countryBean.country);
        return countryCode;
    }

    /**
     * Fetches the saved address for addressId, fills the plain text fields, then runs bindAddress
     * to pick its country, state and city.
     */
    private void loadAddress() {
        showLoad();
        address = new ShippingAddressBean();
        ApiClient.getAddressApi().getDetailsAddress(addressId).compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<ShippingAddressBean>(this) {
                    @Override
                    public void onResponse(ShippingAddressBean bean) {
                        if (ShippingInfoAct.this.isPageDestroyed())
                            return;
                        ShippingInfoAct.this.dismissDialog();
                        address = bean;
                        firstNameEtWT.setText(bean.delivery_name);
                        lastNameEtWT.setText(bean.delivery_lastname);
                        addressLine1EtWT.setText(bean.delivery_street_address);
                        zipCodeEtWT.setText(bean.delivery_postcode);
                        phoneEtWT.setText(bean.delivery_phone);
                        emailEtWT.setText(bean.delivery_email);
                        bindAddress();

                        if (addressLine2EtWT.getVisibility() == View.VISIBLE) {
                            addressLine2EtWT.setText(address.delivery_suburb);
                        } else {
                            tv_apt.setText(address.delivery_suburb);
                        }

                        if (!TextUtils.isEmpty(address.delivery_emergency_phone)) {
                            emergencyPhoneEtWT.setText(address.delivery_emergency_phone);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (ShippingInfoAct.this.isPageDestroyed())
                            return;
                        ShippingInfoAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Shows the ID field when the country code has an entry in idHintByCountry and configures it;
     * returns false, so the caller hides the field, when there is no entry or configuring throws.
     */
    private boolean applyOtherField(String countryCode, String idFlag, Void init, Void clicked) {
        Integer id = idHintByCountry.get(idFlag);
        if (null == id)
            return false;
        othersLayout.setVisibility(View.VISIBLE);
        try {
            otherEtWT.setHintText(getString(id));
            otherEtWT.setText("");
            // For Qatar the ID is numeric with a phone keypad and at most 11 characters, matching
            // the exact length of 11 that submitAddress requires.
            if (CountryCodeUtil.isQatar(countryCode)) {
                otherEtWT.setInputType(InputType.TYPE_CLASS_PHONE);
                otherEtWT.setInputTypeText("phone");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

                // 需要加右侧提示

                if (null != getSelectedCountry() && null != getSelectedCountry().place_holder_info &&
                        !TextUtils.isEmpty(getSelectedCountry().place_holder_info.id_right_place_holder)) {
                    // The country's right-hand placeholder is appended to the hint in brackets.
                    otherEtWT.setHintText(getString(id) + "(" + getSelectedCountry().place_holder_info.id_right_place_holder + ")");
                }

            } else {
                otherEtWT.setInputTypeText("text");
                otherEtWT.setInputType(InputType.TYPE_CLASS_TEXT);
                otherEtWT.setOther(false);
                // Other countries take free text of up to 500 characters.
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Refills the saved ID when editing, after setText("") above cleared what the previous
        // country left.
        if (null != address) {
            otherEtWT.setText(address.other);
        }
        return true;
    }

    /**
     * Chooses the country index, builds the address-label chips once, applies the country to every
     * dependent view, then lets the caller's callback adjust the page.
     */
    private void bindAddress() {
        if (null != address) {
            int size = countries.size();
            for (int i = 0; i < size; i++) {
                CountryBean countryBean = countries.get(i);
                // Matches the saved country by exact name; with no match countryIndex keeps its
                // old value, and when that gives no country the state and city helpers are reset.
                if (countryBean != null && countryBean.country.equals(address.delivery_country)) {
                    countryIndex = i;
                    break;
                }
            }
            if (null == getSelectedCountry()) {
                stateHelper.reset();
                cityPicker.reset();
            }
        } else {
            // For a new address it scans from the end for the site's country, noting a US entry
            // along the way as fallback, and uses index 0 when neither is found; e.g. [CN, US, MY]
            // with no site country gives index 1.
            countryIndex = -1;
            int defaultIndex = 0;
            for (int i = countries.size() - 1; i >= 0; i--) {
                if (null != DeviceInfo.getInstance().siteCountry &&
                        DeviceInfo.getInstance().siteCountry.equalsIgnoreCase(countries.get(i).country)) {
                    countryIndex = i;
                    break;
                }
                if ("US".equalsIgnoreCase(CountryCodeUtil.toCountryCode(countries.get(i).country)))
                    defaultIndex = i;
            }
            if (-1 == countryIndex)
                countryIndex = defaultIndex;
        }
        // 绘制地址标签
        if (addressLabelDiv.getChildCount() <= 0) {             // 初始化子控件,防止重复添加
            addressLabels.clear();
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_label)));
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_0)));
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_1)));
            for (int i = 0, size = addressLabels.size(); i < size; i++) {
                AddressLabel addressLabel = addressLabels.get(i);
                if (addressLabel == null) {
                    continue;
                }
                // Chip 0 is a disabled heading; chips 1 and 2 are selectable, and their positions
                // equal the address type sent as labelIndex.
                SlashTextView textLabel = PatAutoLinefeedViewGroup.TVGert.addressLabelStyle(this, addressLabel, i != 0, (View.OnClickListener) v -> {
                    selectAddressLabel(v);
                });
                if (i == 0) {
                    textLabel.setEnabled(false);
                }
                addressLabelDiv.addView(textLabel);
                textLabel.setTextColor(ContextCompat.getColorStateList(this, R.color.sel_address_label));
                textLabel.setBackgroundResource(R.drawable.sel_address_label);

                // An edited address of type 1 or 2 gets its chip preselected.
                if (i == 1 && null != address && 1 == address.type) {
                    textLabel.setSelected(true);
                } else if (i == 2 && null != address && 2 == address.type) {
                    textLabel.setSelected(true);
                }
            }
        }

        // Passing the saved address lets the state and city pickers preselect its values.
        applyCountry(address);

        // 调用方传入的回调,用于判断界面是否需要变更
        Serializable serializableExtra = getIntent().getSerializableExtra(BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE);
        try {
            // The callback arrives as a Serializable extra from startForResult; an exception it
            // throws is only printed, so binding still completes.
            if (serializableExtra instanceof ResultCallback) {
                ((ResultCallback) serializableExtra).onCall(this, address, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most one chip selected: all are cleared, then the tapped one is selected unless it
     * already was, so tapping the selected chip deselects it.
     */
    private void selectAddressLabel(View view) {

        boolean curState = view.isSelected();

        final int childCount = addressLabelDiv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = addressLabelDiv.getChildAt(i);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }

        if (!curState) {
            view.setSelected(true);
        }
    }

    /**
     * Selects the state matching a full name or code from an address lookup; with a state list it
     * uses the state's original position, otherwise it defers to StateSpinnerHelper.matchState.
     */
    private void selectState(String fullName, String code) {
        CountryBean countryBean = getSelectedCountry();
        List<State> stateListFrontend = countryBean.stateListFrontend;

        boolean hasStates = !(null == stateListFrontend || stateListFrontend.isEmpty());
        if (hasStates) {
            // Original positions are filled by sorting a copy only when the first state has none
            // yet.
            if (countryBean.stateListFrontend.get(0).getOriginalPositionFrontend() == null) {
                LocaleUtils.sortStates(this, new ArrayList<>(countryBean.stateListFrontend), countryBean, -1);
            }
            int stateIndex = -1;
            // The loop does not stop at a match, so the last matching state wins.
            for (int i = 0; i < countryBean.stateListFrontend.size(); i++) {
                if (CommonUtils.matchesState(fullName, code, countryBean.stateListFrontend.get(i).translatedStateName, countryBean.stateListFrontend.get(i).abbreviation)) {
                    stateIndex = countryBean.stateListFrontend.get(i).getOriginalPositionFrontend();
                }
            }
            // No match clears the state selection rather than keeping the old one.
            if (stateIndex != -1) {
                stateHelper.selectPosition(countryBean, stateIndex);
            } else {
                stateHelper.clearSelection();
            }
        } else {
            stateHelper.matchState(getSelectedCountry(), fullName, code);
        }
    }

    /**
     * Adapter that lets validateRegex call showPhoneError on failure.
     */
    private final PairCallback<String, FilterSelectionListener> phoneValidator = ShippingInfoAct.this::showPhoneError;

    /**
     * Focus-loss check for the main phone: an invalid number is highlighted and its message
     * toasted through showPhoneError.
     */
    private void showFieldError(View v, String s) {
        validateRegex(v, s, (resId) -> {
            showToastRes(resId);
        }, phoneValidator);
    }


    /**
     * Returns true only when the text fails every phone pattern of the selected country, and then
     * highlights the view and hands the text and dc to callback. It returns false, treating the
     * text as acceptable, when there is no country, no pattern string, unparsable JSON or no
     * string entries. The emergency field uses its own pattern set.
     */
    private boolean validateRegex(
            @NonNull View v,
            @NonNull String text,
            FilterSelectionListener dc, PairCallback<String, FilterSelectionListener> callback) {

        CountryBean countryBean = getSelectedCountry();
        if (null == countryBean) {
            return false;
        }

        AddressInfoHint place_holder_info = countryBean.place_holder_info;
        if (null == place_holder_info || TextUtils.isEmpty(place_holder_info.getPhoneRegex(v == emergencyPhoneEtWT))) {
            return false;
        }

        // 保存匹配的正则表达式
        List<String> sourceRegex = new ArrayList<>();
        try {
            // The pattern string is a JSON array whose non-string entries are skipped; reading
            // back to front and then looping back to front again tests the patterns in their
            // original order.
            JSONArray array = new JSONArray(place_holder_info.getPhoneRegex(v == emergencyPhoneEtWT));
            int size = array.length();
            for (int i = size - 1; i >= 0; i--) {
                Object arr = array.get(i);
                if (arr instanceof String) {
                    sourceRegex.add((String) arr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sourceRegex.isEmpty()) {
            return false;
        }

        // Any full match accepts the text: with two patterns, text matching the second returns
        // false even when the first fails; a pattern that throws is skipped.
        for (int i = sourceRegex.size() - 1; i >= 0; i--) {
            try {
                if (text.matches(sourceRegex.get(i))) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        v.setSelected(true);
        if (null != callback) {
            callback.call(text, dc);
        }
        return true;
    }

    private boolean isAddressLine1Empty(CountryBean mSelectedCountryBean) {
        String curCountryCode = getCountryCode();
        boolean meet = false;
        if ("DE".equalsIgnoreCase(curCountryCode)) {
            meet = true;
        } else {
            meet = null != mSelectedCountryBean && null != mSelectedCountryBean.place_holder_info && TextUtils.isEmpty(mSelectedCountryBean.place_holder_info.address_line1);
        }
        return meet;
    }

    /**
     * Applies the server's hints to five fields through parallel arrays, marking each field that
     * got one in flags so the local default hint is not set over it.
     */
    private void applyPlaceholders(@Nullable AddressInfoHint addressInfoHint, @NonNull Map<View, Boolean> flags) {
        if (null == addressInfoHint) {
            return;
        }

        EditTextWithTitle[] views = {addressLine1EtWT, addressLine2EtWT, phoneEtWT, emergencyPhoneEtWT, zipCodeEtWT};
        String[] hints = {addressInfoHint.address_line1, addressInfoHint.address_line2, addressInfoHint.mobile_phone, addressInfoHint.emergency_contact_phone, addressInfoHint.zip_code};

        for (int i = 0; i < views.length; i++) {
            EditTextWithTitle view = views[i];
            if (i < hints.length && null != hints[i] && !TextUtils.isEmpty(hints[i])) {
                flags.put(view, true);
                view.setHintText(hints[i]);
            }
        }
    }

    /**
     * True when flags holds no true entry for the view, meaning the local default hint should be
     * used.
     */
    private boolean shouldShowHint(@NonNull View view, @NonNull Map<View, Boolean> flags) {
        if (!flags.containsKey(view))
            return true;
        Boolean flag = flags.get(view);
        if (null == flag)
            return true;
        return !flag;
    }

    /**
     * Set once the last visible EditText has received IME_ACTION_DONE during a setImeOptions walk;
     * reset before each walk.
     */
    private boolean imeOptionsSet = false;
    /**
     * Rebuilds every country-dependent field setting: phone codes, hints, zip requirement, labels,
     * emergency phone, ID field, view order and keyboard actions. The default phone hint is set
     * before applyPlaceholders so a server hint can replace it, and IME options come last because
     * they depend on the views updateBelowCountryViews attaches.
     */
    private void applyCountryFields(@NonNull CountryBean bean) {

        String countryCode = getCountryCode();

        Map<View, Boolean> flags = new HashMap<>();
        phoneEtWT.setHintText(getString(R.string.shipping_phone));
        setPhoneCode(phoneEtWT, bean.place_holder_info, false);
        applyPlaceholders(bean.place_holder_info, flags);
        if (shouldShowHint(addressLine1EtWT, flags)) {
            addressLine1EtWT.setHintText(getString(R.string.address_line_1));
        }
        if (shouldShowHint(addressLine2EtWT, flags)) {
            addressLine2EtWT.setHintText(getString(R.string.address_line_2));
        }

        if ("DE".equalsIgnoreCase(countryCode)) {
            tvAddHide.setHint(getString(R.string.addressLine2RightPrompt));
        } else {
            tvAddHide.setHint(getString(R.string.shipping_info_option));
        }
        boolean value = isAddressLine1Empty(bean) ? true : false;
        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) && value ? View.VISIBLE : View.GONE);

        if ("MY".equalsIgnoreCase(countryCode)) {
            setApartmentVisible(false);
            tv_apt.setHint(R.string.region);
        } else
            setApartmentVisible(true);

        // 需要根据属性是否为必填,设置hint
        if (bean.need_zipcode == 0) {
            zipCodeEtWT.setSelected(false);
            if (shouldShowHint(zipCodeEtWT, flags)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip_optional));
            }
        } else {
            if (shouldShowHint(zipCodeEtWT, flags)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip));
            }
        }

        // The caller's postcode-invalid flag is consumed once, so later country changes do not
        // highlight the zip again.
        if (null != getIntent().getStringExtra(BUNDLE_KEY_POSTCODE_INVALIDATE)) {
            getIntent().removeExtra(BUNDLE_KEY_POSTCODE_INVALIDATE);
            zipCodeEtWT.setSelected(true);
        }

        // Gulf and Africa-Arab countries show the address labels and the emergency phone with its
        // own dialing code.
        boolean isShowLabel = CountryCodeUtil.isGulfCountry(countryCode) || CountryCodeUtil.isAfricaArabCountry(countryCode);
        if (isShowLabel) {
            addressLabelDiv.setVisibility(View.VISIBLE);
            emergencyPhoneLayout.setVisibility(View.VISIBLE);
            // 刷新国家后,需要设置特殊国家的手机号码
            setPhoneCode(emergencyPhoneEtWT, bean.place_holder_info, true);
        } else {
            addressLabelDiv.setVisibility(View.GONE);
            emergencyPhoneLayout.setVisibility(View.GONE);
        }

        // Returns true when the ID field was set up; false hides it.
        ResultCallback<String, Void, Void, Boolean> callback = (idFlag, init, clicked) -> applyOtherField(countryCode, idFlag, init, clicked);

        boolean b = callback.onCall(countryCode, null, null);
        if (!b) {
            othersLayout.setVisibility(View.GONE);
        }

        updateBelowCountryViews();


        // Walking the visible children from last to first gives the last visible field DONE and
        // every earlier one NEXT.
        imeOptionsSet = false;
        setImeOptions(llBelowCountry);
    }

    /**
     * Recurses into visible groups; hidden views and everything inside them are skipped.
     */
    private void setImeOptions(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View view = parent.getChildAt(i);
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (view instanceof ViewGroup) {
                setImeOptions((ViewGroup) view);
            } else if (view instanceof EditText) {
                if (imeOptionsSet) {
                    ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_NEXT);
                } else {
                    ((EditText) view).setImeOptions(EditorInfo.IME_ACTION_DONE);
                    imeOptionsSet = true;
                }
            }
        }
    }

    /**
     * Applies the chosen country: reward row, country text and flag, phone length, the city and
     * state helpers (preselected from address when given), then applyCountryFields; does nothing
     * without a chosen country.
     */
    private void applyCountry(ShippingAddressBean address) {
        CountryBean countryBean;
        countryBean = getSelectedCountry();
        if (null == countryBean) {
            return;
        }

        // With the reward offer loaded, the row follows the country: visible for the United States
        // by code or name, hidden otherwise.
        if (rewardShown) {
            if (SiteCountry.United_States.countryCode.equals(countryBean.country_code)
                    || SiteCountry.United_States.countryName.equals(countryBean.country)) {
                smsSubscribeRewardLayout.setVisibility(View.VISIBLE);
            } else {
                smsSubscribeRewardLayout.setVisibility(View.GONE);
            }
        }

        String countryName = LocaleUtils.translate("countries", countryBean.country);
        tv_country.setText(countryName);
        // The tag keeps the untranslated country name; submitAddress sends it and
        // finishWithAddress copies it into the result.
        tv_country.setTag(R.id.country_tag, countryBean.country);

        if (tv_country.isSelected()) {
            tv_country.setSelected(false);
        }
        lib.base.common.core.image.ImageLoader.request(flagIcon, countryBean.url).start();
        flagIcon.setVisibility(View.VISIBLE);
        // A US number is at most 14 characters, the length of a formatted number like (415)
        // 555-1234; other countries have no length limit.
        if ("US".equals(countryBean.country_code)) {
            usPhone = true;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        } else {
            usPhone = false;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
        if (null == address) {
            cityPicker.bindCountry(countryBean);
        } else {
            cityPicker.bindCountryWithCity(countryBean, address.delivery_state, address.delivery_city);
        }

        if (null == address) {
            stateHelper.showCountry(countryBean);
        } else {
            stateHelper.showAddress(countryBean, address);
        }

        applyCountryFields(countryBean);
    }

    /**
     * Sets the field's dialing code from the placeholder info, adding a leading + when absent,
     * e.g. 12 becomes +12; a null or empty code clears it.
     */
    private void setPhoneCode(EditTextWithTitle phoneNumber, @Nullable AddressInfoHint addressInfoHint, boolean emergency) {
        if (null == addressInfoHint) {
            phoneNumber.setPhoneCode(null);
        } else {
            String lastNum = addressInfoHint.getPhoneCode(emergency);
            if (null == lastNum || TextUtils.isEmpty(lastNum)) {
                phoneNumber.setPhoneCode(null);
            } else {
                if (!lastNum.trim().startsWith("+")) {
                    phoneNumber.setPhoneCode("+" + lastNum);
                } else {
                    phoneNumber.setPhoneCode(lastNum);
                }
            }
        }
    }

    /**
     * Shows the chosen Malaysia region in the line-2 text view and clears its highlight;
     * regionIndex must already be set.
     */
    private void updateRegion() {
        tv_apt.setSelected(false);
        tv_apt.setText(regions.get(regionIndex).getText());
    }

    /**
     * Re-attaches the field containers under the country row in the order of the country's group,
     * unless that group is already attached. Whether the email container is attached also decides
     * whether submitAddress checks the email.
     */
    private void updateBelowCountryViews() {
        String countryCode = getCountryCode();
        boolean middleEast = CountryCodeUtil.isGulfCountryExcludingQatar(countryCode);
        boolean egypt = CountryCodeUtil.isEgypt(countryCode);
        boolean fiveToSeven = CountryCodeUtil.isAfricaArabCountry(countryCode);
        boolean qatar = CountryCodeUtil.isQatar(countryCode);

        // Each switch empties the container, re-adds that group's views in order, then records the
        // group.
        if (middleEast && regionState != RegionState.MiddleEast) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < middleEastLayouts.length; i++) {
                llBelowCountry.addView(middleEastLayouts[i]);
            }
            regionState = RegionState.MiddleEast;
        } else if (egypt && regionState != RegionState.egypt) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < egyptLayouts.length; i++) {
                llBelowCountry.addView(egyptLayouts[i]);
            }
            regionState = RegionState.egypt;
        } else if (fiveToSeven && regionState != RegionState.FiveToSeven) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < fiveToSevenLayouts.length; i++) {
                llBelowCountry.addView(fiveToSevenLayouts[i]);
            }
            regionState = RegionState.FiveToSeven;
        } else if (qatar && regionState != RegionState.Qatar) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < qatarLayouts.length; i++) {
                llBelowCountry.addView(qatarLayouts[i]);
            }
            regionState = RegionState.Qatar;
        } else if (!(!middleEast && !fiveToSeven && !egypt) || regionState == RegionState.Other) {
            return;
        } else {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < otherLayouts.length; i++) {
                llBelowCountry.addView(otherLayouts[i]);
            }
            regionState = RegionState.Other;
        }
    }

    private void setApartmentVisible(boolean visible) {
        addressLine2EtWT.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv_apt.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Broadcasts the address change and the saved address, continues to the payment screen on a
     * first checkout, then closes with RESULT_OK.
     */
    final void finishWithAddress(ShippingAddressBean result, String phoneNumber) {
        com.selvenor.rxbus.RxBus.getInstance().post(new AddressChangedEvent(fromCheckout));
        // The country comes from the tag set in applyCountry, overriding whatever the server
        // returned.
        result.delivery_country = (String) tv_country.getTag(R.id.country_tag);

        com.selvenor.rxbus.RxBus.getInstance().post(new AddressSavedEvent(phoneNumber, result));
        // The payment screen gets the payment channel built from the result, plus the COD info
        // when present.
        if (firstShopping) {
            Bundle extra = new Bundle();
            extra.putParcelable("payment_channel_info", PaymentUtils.createPaymentChannel(result));
            if (result.codInfo != null) {
                extra.putParcelable("cod_info", result.codInfo);
            }

            int deliveryModeId = getIntent().getIntExtra(BUNDLE_KEY_DELIVERY_MODE_ID, 0);

            getActivity();

            PaymentManagerAct.start(this, cartId, voucherId, coupon, extra, pageUrl, phoneNumber, result.address_id, deliveryModeId);

        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Extras: the delivery mode handed on to the payment screen, and the flag that allows the SMS
     * reward row.
     */
    private static final String BUNDLE_KEY_DELIVERY_MODE_ID = "BUNDLE_KEY_DELIVERY_MODE_ID";
    private static final String BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT = "BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT";

    /**
     * Request codes for the picker screens; REQUEST_CITY carries a state choice and REQUEST_STATE
     * a city choice, as handleViewClick and onActivityResult use them.
     */
    private static final int REQUEST_SITE = 10001;
    private static final int REQUEST_CITY = 10000;

    private static final int REQUEST_STATE = 10003;

    private static final int REQUEST_REGION = 10002, REQUEST_ADDRESS = 10008;

    /**
     * Country list from loadCountries, indexed by countryIndex; regions holds the two Malaysia
     * entries and addressLabels the three chip texts.
     */
    private final List<CountryBean> countries = new ArrayList<>();
    private final ArrayList<RegionImpl> regions = new ArrayList<>();
    @NonNull
    private final List<AddressLabel> addressLabels = new ArrayList<>();

    /**
     * Reads launch extras, creates the state and city helpers, wires the autocomplete intercept
     * and field listeners, then calls initView; the per-group layout arrays are filled afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_SECURE keeps the window out of screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        spinnerChecker = new SpinnerVisibilityChecker(this);

        cityPicker = new CitySpinnerHelper(llCity, citySpinner, cityEtWT, spinnerChecker);
        stateHelper = new StateSpinnerHelper(stateLayout, tv_states, stateEtWT);
        useLoqate = ConfigManager.getInstance().isLoqateEnabled();
        addressLine1EtWT.interceptRule = new intercept.InterceptRule() {
            @Override
            public boolean isInterceptEnabled() {
                return isAutoPlaceOn();
            }

            @Override
            public void onIntercepted() {
                if (useLoqate) {
                    trackLoqateClick();
                    getActivity();
                    LoqateAutoAddressActivity.start(ShippingInfoAct.this, getCountryCode(), addressLine1EtWT.getText());
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                } else {
                    getActivity();
                    Intent intent = new Intent(ShippingInfoAct.this, AutoAddressActivity.class);
                    String text = null;
                    if (addressLine1EtWT.getHint() != null) {
                        text = addressLine1EtWT.getHint().toString();
                    }
                    if (null != text) intent.putExtra("text", text);
                    intent.putExtra("content", addressLine1EtWT.getText());
                    intent.putExtra("isAutoAddress", isAutoPlaceOn());
                    intent.putExtra("countryCode", getCountryCode());
                    startActivityForResult(intent, REQUEST_ADDRESS);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                }
            }
        };

        firstNameEtWT.getEt().setNextFocusForwardId(lastNameEtWT.getEt().getId());

        // Extras are read before initView, which depends on them for titles, prefill and the
        // default row.
        firstShopping = getIntent().getBooleanExtra("isFirstShopping", false);
        showDefaultAddress = getIntent().getBooleanExtra("isShowDefault", false);
        fromCheckout = getIntent().getBooleanExtra("isFromCheckout", false);
        addressId = getIntent().getLongExtra("id", 0L);
        cartId = getIntent().getIntExtra("cart_id", 0);
        voucherId = getIntent().getLongExtra("voucher_id", 0);
        coupon = getIntent().getStringExtra("coupon");
        rewardPending = getIntent().getBooleanExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT, false);
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = buildPageUrl(firstShopping, fromCheckout);
        }

        // The main phone validates with a toast on focus loss; the emergency phone only gets
        // highlighted.
        phoneEtWT.addOnFocusChangeListener(createPhoneFocusListener());

        emergencyPhoneEtWT.addOnFocusChangeListener(new AddressFocusListener(this::validateAndHighlight));

        bindTextWatchers();

        initView();

        // The reward info icon, which opens PrivacyPolicyDialog, is hidden on the US site.
        if ("us".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            smsSubscribeRewardIcon.setVisibility(View.GONE);
        } else {
            smsSubscribeRewardIcon.setVisibility(View.VISIBLE);
        }

        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        GooglePlacesHelper.getInstance().init(this);

        // Gulf (except Qatar) and Qatar leave out zip and email; only the default group includes
        // the state container, and only it leaves out the emergency phone.
        middleEastLayouts = new View[]{llCity, llStreetAddress, flApt, flPhone, emergencyPhoneLayout, othersLayout};
        egyptLayouts = new View[]{llStreetAddress, flApt, zipCodeLayout, llCity, emailLayout, flPhone, emergencyPhoneLayout, othersLayout};
        fiveToSevenLayouts = new View[]{llStreetAddress, flApt, zipCodeLayout, llCity, emailLayout, flPhone, emergencyPhoneLayout, othersLayout};
        qatarLayouts = new View[]{llCity, llStreetAddress, flApt, othersLayout, flPhone, emergencyPhoneLayout};
        otherLayouts = new View[]{llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity, emailLayout, flPhone, othersLayout};

        // A first checkout logs two analytics events on page view.
        if (firstShopping) {
            AnalyticsTracker.logEvent(getApplicationContext(), "view_shipping_add", (Bundle) null);
            AnalyticsTracker.logEvent(getApplicationContext(), "initiate_checkout_shipping", (Bundle) null);
        }
    }

    /**
     * Calls the callback with a field's text when an EditTextWithTitle loses focus with non-empty
     * text; gaining focus or empty text does nothing.
     */
    private static final class AddressFocusListener implements View.OnFocusChangeListener {
        private final PairCallback<View, String> callback;

        public AddressFocusListener(PairCallback<View, String> callback) {
            this.callback = callback;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (null == v || hasFocus) {
                return;
            }
            if (!(v instanceof EditTextWithTitle)) {
                return;
            }
            EditTextWithTitle t = (EditTextWithTitle) v;
            String text = t.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            callback.call(t, text);
        }
    }

    /**
     * Tells CitySpinnerHelper whether both the state and city pickers are in spinner mode; it
     * holds the activity weakly, so it does not keep it from being collected, and answers false
     * once it is gone.
     */
    private static final class SpinnerVisibilityChecker implements CitySpinnerHelper.Checker {
        private final WeakReference<ShippingInfoAct> actRef;

        public SpinnerVisibilityChecker(ShippingInfoAct act) {
            actRef = new WeakReference<>(act);
        }

        @Override
        public boolean isAllSpinner() {
            ShippingInfoAct act = actRef.get();
            if (null == act) {
                return false;
            }
            SpinnerHelper stateSpinner = act.stateHelper;
            SpinnerHelper city = act.cityPicker;
            boolean result = false;
            if (stateSpinner != null && city != null) {
                result = (Visibility.SPINNER == stateSpinner.getMode() && Visibility.SPINNER == city.getMode());
            }
            return result;
        }
    }

    /**
     * Releases the Places helper that onCreate initialised.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GooglePlacesHelper.getInstance().release(this);
    }

    /**
     * Starts the form for a first address before checkout, passing cart, voucher and coupon; the
     * reward flag is always set here.
     */
    public static void startForNewAddress(Activity activity, long addressId, boolean isFirstTransform, boolean isShowDefault, boolean fromCheckout, int cartId, long voucherId, String couponCode, String lastUrl, int deliverMode) {

        Intent intent = new Intent(activity, ShippingInfoAct.class);
        intent.putExtra("id",addressId);
        intent.putExtra("isFirstShopping",isFirstTransform);
        intent.putExtra("isShowDefault",isShowDefault);
        intent.putExtra("isFromCheckout",fromCheckout);

        intent.putExtra("cart_id",cartId);
        intent.putExtra("voucher_id",voucherId);
        intent.putExtra("coupon",couponCode);
        intent.putExtra("lastPageUrl",lastUrl);
        intent.putExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT,true);
        intent.putExtra(BUNDLE_KEY_DELIVERY_MODE_ID,deliverMode);

        activity.startActivity(intent);
    }

    /**
     * Starts the form for a result without cart data, so cartId stays 0; only the first UI-change
     * callback is sent, as the extra read by bindAddress.
     */
    @SafeVarargs
    public static void startForResult(Activity activity, long addressId, boolean isFirstTransform, boolean isShowDefault, boolean fromCheckout, String lastUrl, int requestCode, @Nullable String postcodeInvalidate, boolean createFirstAddressBeforeCheckout, int deliverMode, ResultCallback<ShippingInfoAct, ShippingAddressBean, Void, Void>... uiChangeCallbacks) {

        Intent intent = new Intent(activity, ShippingInfoAct.class);
        intent.putExtra("id",addressId);
        intent.putExtra("isFirstShopping",isFirstTransform);
        intent.putExtra("isShowDefault",isShowDefault);
        intent.putExtra("isFromCheckout",fromCheckout);
        intent.putExtra("lastPageUrl",lastUrl);
        intent.putExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT,createFirstAddressBeforeCheckout);
        if (postcodeInvalidate != null) {
            intent.putExtra(BUNDLE_KEY_POSTCODE_INVALIDATE, postcodeInvalidate);
        }
        if (uiChangeCallbacks != null && uiChangeCallbacks.length > 0) {
            intent.putExtra(BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE, uiChangeCallbacks[0]);
        }
        intent.putExtra(BUNDLE_KEY_DELIVERY_MODE_ID,deliverMode);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the main phone's focus listener and subscribes the two text streams that drive US
     * number formatting.
     */
    @SuppressLint("CheckResult")
    private View.OnFocusChangeListener createPhoneFocusListener() {
        PairCallback<View, String> callback = (view, des) -> showFieldError(view, des);

        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(phoneEtWT.getEt()).subscribe(this::onPhoneTextChanged);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt()).subscribe(this::formatPhoneText);

        return new AddressFocusListener(callback);
    }

    /**
     * Marks a change for reformatting when the number is a US one, the change does not start at
     * position 0 and the digits differ from the last formatted ones; the cursor is remembered
     * unless it sits at the end.
     */
    private void onPhoneTextChanged(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent o) throws Exception {
        String phone = o.text().toString();
        String phonePuds = phone.replaceAll("\\D+", "");
        // The reformat's setText either starts at 0 or leaves the same digits, so it clears
        // formattingPhone and no second pass follows.
        if (o.start() != 0 && !phonePuds.equals(lastPhoneDigits) && usPhone) {
            if (phoneEtWT.getEt().getSelectionStart() != phone.length()) {
                phoneCursor = phoneEtWT.getEt().getSelectionStart();
            } else {
                phoneCursor = -1;
            }
            formattingPhone = true;
            lastPhoneDigits = phonePuds;
        } else {
            formattingPhone = false;
        }
    }

    /**
     * Clears the phone highlight once there is text, and when a reformat is pending rewrites three
     * or more digits into bracketed form cut to the digits typed. E.g. 41555 is padded to
     * 4155500000, built into (415) 550-0000, and cut to 5+3=8 characters, (415) 55; 4155551 gives
     * (415) 555-1.
     */
    private void formatPhoneText(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent it1) throws Exception {
        TextView textView = it1.view();
        String phone = textView.getText().toString();
        StringBuilder phoneNew = new StringBuilder(phone.replaceAll("\\D+", ""));
        String phoneFormat = null;
        if (phone.length() > 0) {
            if (phoneEtWT.isSelected()) {
                phoneEtWT.setSelected(false);
            }
        }
        if (formattingPhone) {
            int mLen = lastPhoneDigits.length();
            if (mLen >= 3) {
                // Padding to ten digits keeps the inserts at 6 and 3 in range; the padding is cut
                // off again below.
                while (phoneNew.length() < 10) {
                    phoneNew.append("0");
                }
                phoneNew.insert(6, "-");
                phoneNew.insert(3, ") ");
                phoneNew.insert(0, "(");
                phoneFormat = phoneNew.toString();

                // pLen counts the format characters before the last digit: 3 for "(" and ") " up
                // to five digits, 4 from six digits on, which keeps the "-".
                int pLen = mLen >= 6 ? 4 : (mLen < 3 ? 0 : 3);
                phoneFormat = phoneFormat.substring(0, lastPhoneDigits.length() + pLen);
                phoneEtWT.setText(phoneFormat);

                int finalIndex = this.phoneCursor;
                // Restores the remembered cursor, or puts it at the end.
                phoneEtWT.setSelection(finalIndex == -1 ? phoneEtWT.getText().length() : finalIndex);
            }
        }
    }

    /**
     * Auto-place follows the country's Loqate flag, or its Google flag when Play services are
     * available; false without a country or services.
     */
    private boolean isAutoPlaceOn() {
        CountryBean countryBean = getSelectedCountry();
        if (null == countryBean) {
            return false;
        }
        if (useLoqate) {
            return countryBean.isLoqateAutoPlaceOn();
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            return countryBean.isGoogleAutoPlaceOn();
        }
        return false;
    }

    private void trackLoqateClick() {
        TrackUtils.trackClick(getPageUrl(), getLastPageUrl(), "", "click_loqate");
    }

    private void showToastRes(int resId) {
        getActivity();
        ToastUtils.showToast(this, getString(resId));
    }

    private void bindTextWatchers() {

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(firstNameEtWT.getEt())
                .subscribe(new TextChangeConsumer(firstNameEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(lastNameEtWT.getEt())
                .subscribe(new TextChangeConsumer(lastNameEtWT));

        addressLine1EtWT.addTextChangedListener(addressTextWatcher);
        otherEtWT.addTextChangedListener(otherTextWatcher);

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(addressLine2EtWT.getEt())
                .subscribe(new TextChangeConsumer(addressLine2EtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(zipCodeEtWT.getEt())
                .subscribe(new TextChangeConsumer(zipCodeEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(cityEtWT.getEt())
                .subscribe(new TextChangeConsumer(cityEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emailEtWT.getEt())
                .subscribe(new TextChangeConsumer(emailEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt())
                .subscribe(new TextChangeConsumer(phoneEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emergencyPhoneEtWT.getEt())
                .subscribe(new TextChangeConsumer(emergencyPhoneEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(otherEtWT.getEt())
                .subscribe(new TextChangeConsumer(otherEtWT));
    }

    /**
     * In checkout, leaving asks for confirmation and finishes only on Yes.
     */
    @Override
    public void onBackPressed() {
        if (0 != cartId) {
            String strYes = getString(R.string.yes);
            String strNo = getString(R.string.no_stay);
            getActivity();
            ConfirmDialog.show(strYes, strNo, this, getString(R.string.are_you_sure_to_exit_checkout),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    },
                    null);
        } else {
            finish();
        }
    }

    @OnClick
    public void onClick(View v) {
        handleViewClick(this, v);
    }

    /**
     * Dispatches clicks from the bound views; it is static with the activity passed in, so all
     * state goes through host.
     */
    static final void handleViewClick(ShippingInfoAct host, View v) {
        switch (v.getId()) {
            // Done hides the keyboard and brings Save back with the fade.
            case R.id.btn_done: {
                host.btnDone.setVisibility(View.GONE);
                host.btn_save.setVisibility(View.VISIBLE);
                host.btn_save.setAnimation(host.fadeAnimation);
                host.btnDone.clearAnimation();
                host.fadeAnimation.start();

                host.getActivity();
                KeyboardUtil.hideKeyboard(host, host.btnDone);
                break;
            }
            // Without countries, e.g. after a failed load, the tap retries loadCountries instead
            // of opening the picker.
            case R.id.tv_country: {
                if (host.countries.size() == 0) {
                    host.loadCountries();
                    return;
                }
                StateOrCountryChooseAct.setCountries(host.countries, host.addressByIp);
                host.getActivity();
                StateOrCountryChooseAct.startForCountry(host, REQUEST_SITE, host.countryIndex, host.pageUrl, intent -> {
                    host.trackCountryClick(intent);
                });
                break;
            }
            // A city tap needs the country's state list. Outside spinner mode that list itself is
            // offered under REQUEST_STATE; in spinner mode a state must be chosen first, and the
            // case then falls through to the shared picker code below.
            case R.id.citySpinner: {
                CountryBean countryBean = host.getSelectedCountry();
                if (null == countryBean || null == countryBean.stateListFrontend) {
                    return;
                }
                if (Visibility.SPINNER != host.stateHelper.getMode()) {
                    StateOrCountryChooseAct.setStates(countryBean.stateListFrontend);
                    host.getActivity();
                    StateOrCountryChooseAct.start(host, REQUEST_STATE, host.cityPicker.selectedIndex, host.pageUrl);
                    host.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                    return;
                }
                // A missing or out-of-range state index highlights the state picker and tells the
                // user the city is not ready.
                Integer selectedState = host.stateHelper.selectedIndex;
                if (selectedState == null || selectedState < 0 || selectedState >= countryBean.stateListFrontend.size()) {
                    host.stateHelper.showError();
                    host.getActivity();
                    ToastUtils.showMessage(host, "", host.getString(R.string.notReady));
                    return;
                }
            }
            // 已选省份时,与省份选择共用下面的逻辑
            case R.id.tv_states: {
                // Shared picker: a city tap lists the chosen state's children under REQUEST_STATE,
                // a state tap lists all states under REQUEST_CITY, each opened at its helper's
                // current index.
                CountryBean countryBean = host.getSelectedCountry();
                if (null == countryBean) {
                    return;
                }
                List<State> stateList = countryBean.stateListFrontend;
                if (null == stateList) {
                    return;
                }
                Integer stateIndex = host.stateHelper.selectedIndex;
                List<State> cities = stateIndex == null ? null : stateList.get(stateIndex).children;
                boolean isCity = R.id.citySpinner == v.getId();
                // A state with no child list leaves a city tap without effect.
                if (isCity && null == cities) {
                    return;
                }
                StateOrCountryChooseAct.setStates(isCity ? cities : stateList);
                host.getActivity();
                StateOrCountryChooseAct.start(host,
                        isCity ? REQUEST_STATE : REQUEST_CITY,
                        (isCity ? host.cityPicker : host.stateHelper).selectedIndex, host.pageUrl);

                host.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                break;
            }

            // The line-2 text view acts as a region picker for Malaysia only.
            case R.id.tv_apt: {
                if (!"MY".equalsIgnoreCase(host.getCountryCode())) {
                    return;
                }
                StateOrCountryChooseAct.setRegions(host.regions);
                host.getActivity();
                StateOrCountryChooseAct.start(host, REQUEST_REGION, host.regionIndex, host.pageUrl);
                break;
            }

            case R.id.btn_save: {
                host.submitAddress();
                break;
            }

        }
    }

    private void trackCountryClick(Intent it1) {
        String url = getIntent().getStringExtra("lastPageUrl");
        TrackUtils.trackClick(pageUrl, url, "", "shipping_country_btn");
    }

    /**
     * Reads and trims the fields, checks all of them so every failing field is highlighted in one
     * pass, shows a single message, and only when all pass sends the address with
     * SaveAddressCallback. The message is the first specific one stored in phoneError, or the
     * generic delivery error.
     */
    private void submitAddress() {
        phoneError = null;                      // 清空上一次的值
        CountryBean bean = getSelectedCountry();
        String countryCode = getCountryCode();
        String firstName = firstNameEtWT.getText().trim();
        String lastName = lastNameEtWT.getText().trim();
        String addressLine1 = addressLine1EtWT.getText().trim();

        String addressLine2;
        if (addressLine2EtWT.getVisibility() == View.VISIBLE) {
            addressLine2 = addressLine2EtWT.getText();
        } else {
            addressLine2 = tv_apt.getText().toString();
        }
        addressLine2 = addressLine2.trim();

        String city = cityPicker.getCity();
        String zipCode = zipCodeEtWT.getText();
        String emailAddress = emailEtWT.getText().trim();
        String phone = phoneEtWT.getText().trim();
        String zonePhone = emergencyPhoneEtWT.getText().trim();
        String other = otherEtWT.getText().trim();
        String country = (String) tv_country.getTag(R.id.country_tag);

        boolean pass = true;

        // The country must be both displayed and tagged, and countryIndex must point at a country.
        if (CommonUtils.isBlank(tv_country.getText().toString().trim()) || TextUtils.isEmpty(country) || null == bean) {
            tv_country.setSelected(true);
            pass = false;
        }
        if ("MY".equalsIgnoreCase(countryCode) && (stateLayout.getVisibility() == View.VISIBLE) && CommonUtils.isBlank(addressLine2)) {
            if (addressLine2EtWT.getVisibility() == View.VISIBLE) {
                addressLine2EtWT.setSelected(true);
            } else {
                tv_apt.setSelected(true);
            }
            pass = false;
        }
        if (CommonUtils.isBlank(firstName)) {
            firstNameEtWT.setSelected(true);
            pass = false;
        }
        if (CommonUtils.isBlank(lastName)) {
            lastNameEtWT.setSelected(true);
            pass = false;
        }
        if (CommonUtils.isBlank(addressLine1) || addressLine1.matches("^[0-9]+$")) {
            addressLine1EtWT.setSelected(true);
            pass = false;
        }
        if (CommonUtils.isBlank(city)) {
            cityPicker.showError();
            pass = false;
        }
        // Both parts of the selected-state pair become strings, empty when null; the first is
        // required only while the state helper is in spinner mode.
        Pair phr = stateHelper.getSelectedState();
        String state = (String) (null == phr.first ? "" : phr.first);
        String record = (String) (null == phr.second ? "" : phr.second);
        if ((stateHelper.spinnerText.getText().toString().trim().isEmpty() || TextUtils.isEmpty(state)) && Visibility.SPINNER == stateHelper.getMode()) {
            stateHelper.showError();
            pass = false;
        }

        // The zip is required only outside Gulf countries and only when the country has
        // need_zipcode set to 1.
        if (!CountryCodeUtil.isGulfCountry(countryCode)) {
            if (CommonUtils.isBlank(zipCode) && null != bean) {
                if(bean.need_zipcode == 1){
                    zipCodeEtWT.setSelected(true);
                    pass = false;
                }
            }
        }
        // The email is checked only while its container is attached under the country row, which
        // the Gulf and Qatar groups leave out.
        if (emailLayout.getParent() != null) {
            if (CommonUtils.isBlank(emailAddress)) {
                emailEtWT.setSelected(true);
                pass = false;
            } else if (!CommonUtils.isEmail(emailAddress)) {
                emailEtWT.setSelected(true);
                if (phoneError == null) {
                    phoneError = getString(R.string.enter_correct_email);
                }
                pass = false;
            }
        }

        if (CommonUtils.isBlank(phone)) {
            phoneEtWT.setSelected(true);
            pass = false;
        }

        // validateRegex returns true for an invalid number; the country's own message wins over
        // the generic one.
        if (validateRegex(phoneEtWT, phone, null, null)) {
            if (phoneError == null) {
                if (null != bean) {
                    AddressInfoHint hint = bean.place_holder_info;
                    if (null != hint && !TextUtils.isEmpty(hint.getPhoneErrorMsg(false))) {
                        phoneError = hint.getPhoneErrorMsg(false);
                    } else
                        phoneError = getString(R.string.delivery_error);
                } else {
                    phoneError = getString(R.string.delivery_error);
                }
            }
            pass = false;
        }

        // The emergency phone is optional; only a non-empty value is checked against its own
        // patterns.
        if (!TextUtils.isEmpty(zonePhone)) {
            if (validateRegex(emergencyPhoneEtWT, zonePhone, null, null)) {
                if (phoneError == null) {
                    if (null != bean) {
                        AddressInfoHint hint = bean.place_holder_info;
                        if (null != hint && !TextUtils.isEmpty(hint.getPhoneErrorMsg(true))) {
                            phoneError = hint.getPhoneErrorMsg(true);
                        } else
                            phoneError = getString(R.string.shipping_phone_number_error);
                    } else
                        phoneError = getString(R.string.shipping_phone_number_error);
                }
                pass = false;
            }
        }

        // ID checks run only while the ID field is shown for the country.
        boolean otherVisible = (othersLayout.getVisibility() == View.VISIBLE);

        if (CommonUtils.isBlank(other) && otherVisible) {
            otherEtWT.setSelected(true);
            pass = false;
        }
        if (otherVisible) {
            if ("TW".equalsIgnoreCase(countryCode)) {
                // Taiwan: one letter then nine digits, e.g. A123456789.
                if (!(Pattern.matches("^[A-Za-z]\\d{9}$", other))) {
                    otherEtWT.setSelected(true);
                    if (phoneError == null) phoneError = getString(R.string.enter_correct_id_card);
                    pass = false;
                }
            } else if ("JO".equalsIgnoreCase(countryCode)) {
                // Jordan: ten digits starting with 2 or 9.
                if (!other.matches("^[29]\\d{9}$")) {
                    otherEtWT.setSelected(true);
                    if (phoneError == null) phoneError = getString(R.string.error_national_id_prompt);
                    pass = false;
                }
            } else if ("BR".equalsIgnoreCase(countryCode)) {
                // Brazil accepts either a valid CPF or a valid CNPJ.
                if (!CpfValidator.isValidCpf(other) && !CpfValidator.isValidCnpj(other)) {
                    otherEtWT.setSelected(true);
                    if (phoneError == null) phoneError = getString(R.string.cpf_invalid);
                    pass = false;
                }
            } else if ("MX".equalsIgnoreCase(countryCode)) {
                // Mexico: length from 10 to 18 inclusive.
                if (other.length() < 10 || other.length() > 18) {
                    otherEtWT.setSelected(true);
                    if (phoneError == null) phoneError = getString(R.string.curp_err);
                    pass = false;
                }
            } else if (CountryCodeUtil.isQatar(countryCode)) {
                // Qatar: exactly 11 characters, the field's input limit.
                if (other.length() != 11) {
                    otherEtWT.setSelected(true);
                    if (phoneError == null) phoneError = getString(R.string.id_num_wrong);
                    pass = false;
                }
            }
        }

        if (!pass) {
            getActivity();
            ToastUtils.showMessage(ShippingInfoAct.this, "", phoneError == null ? getString(R.string.delivery_error) : phoneError);
            return;
        }

        // labelIndex is the position of the selected chip (1 or 2), 0 when the chips are hidden or
        // none is selected; the heading at 0 is never counted.
        int labelIndex = 0;
        if (addressLabelDiv.getVisibility() == View.VISIBLE) {
            final int childCount = addressLabelDiv.getChildCount();
            for (int i = 1; i < childCount; i++) {
                View childAt = addressLabelDiv.getChildAt(i);
                if (childAt != null && childAt.isSelected()) {
                    labelIndex = i;
                    break;
                }
            }
        }

        // The default flag is 1 when the switch is on, and always when the default row is hidden
        // (not requested, or in checkout); the ID is sent only while its field is shown. The
        // request ends with the activity's DESTROY event.
        showLoad();
        ApiClient.getAddressApi().addNewAddress(
         firstName,
         lastName,
         addressLine1,
         addressLine2,
         "",
         city,
                state,
                record,
         zipCode,
         emailAddress,
         phone,
                zonePhone,
         country,
         addressId,
                (iv_default.isChecked() || (!showDefaultAddress || fromCheckout)) ? 1 : 0,
                "",
                "",
                otherVisible ? other : "",
                labelIndex,
                phoneEtWT.getPhoneCode()).compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new SaveAddressCallback(this, this, phone));
    }

    @Override
    public String getPageUrl() {
        return buildPageUrl(firstShopping, fromCheckout);
    }

    /**
     * Two page paths: the checkout one when first shopping or from checkout, otherwise the account
     * one.
     */
    private String buildPageUrl(boolean isFirstShopping, boolean fromCheckout) {
        return isFirstShopping || fromCheckout ? "obmeza://shipping_address/add/checkout" : "obmeza://shipping_address/add/account";
    }

    @OnClick
    void clickIvDefault() {
        iv_default.setChecked(!iv_default.isChecked());
    }

    /**
     * REQUEST_ADDRESS is handled whenever data is present, whatever the result code; the picker
     * results need RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS) {
            if (data != null) {
                if (useLoqate) {

                    CountryBean selectedCountryBean = getSelectedCountry();

                    if (data.hasExtra("AUTO_BACK_DATA") && null != selectedCountryBean) {

                        LoqateUtil.LoqateCompleteData loqateData = (LoqateUtil.LoqateCompleteData) data.getSerializableExtra("AUTO_BACK_DATA");
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) ? View.VISIBLE : View.GONE);

                        selectState(loqateData.ProvinceName, loqateData.Province);
                        cityPicker.matchCity(selectedCountryBean, stateHelper.selectedIndex, loqateData.City);

                        zipCodeEtWT.setSelected(false);
                        zipCodeEtWT.setText(loqateData.PostalCode);
                    } else {
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));

                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(View.GONE);

                    }
                } else {
                    GooglePlacesHelper addressPickerHelper = GooglePlacesHelper.getInstance();
                    CountryBean selectedCountryBean = getSelectedCountry();
                    if (null != selectedCountryBean && addressPickerHelper.getStatus() == 0) {

                        GooglePlacesHelper.AddressParts placeResult = addressPickerHelper.consumeResult();
                        if (null != placeResult) {
                            addressLine1EtWT.setText(placeResult.address);
                            addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                            addressLine1EtWT.setSelected(false);
                            tvAddHide.setVisibility(TextUtils.isEmpty(placeResult.address) ? View.VISIBLE : View.GONE);

                            if (!TextUtils.isEmpty(placeResult.locality)) {
                                cityPicker.matchCity(selectedCountryBean, stateHelper.selectedIndex, placeResult.locality);
                            } else {
                                cityPicker.matchCity(selectedCountryBean, stateHelper.selectedIndex, placeResult.postalTown);
                            }

                            stateHelper.matchState(selectedCountryBean, placeResult.adminArea, placeResult.adminAreaShort);
                            zipCodeEtWT.setSelected(false);
                            zipCodeEtWT.setText(placeResult.postalCode);

                            return;
                        }
                    }

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String address = bundle.getString("address");
                        addressLine1EtWT.setText(address);
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(View.GONE);
                    }
                }
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_STATE:
            case REQUEST_CITY: {
                if (resultCode == RESULT_OK) {
                    CountryBean countryBean = getSelectedCountry();
                    if (countryBean == null) {
                        return;
                    }
                    int position = data.getIntExtra("position", 0);
                    // A state choice selects the state, reloads its cities and clears both the
                    // chosen and the typed city.
                    if (REQUEST_CITY == requestCode) {
                        stateHelper.selectPosition(countryBean, position);
                        cityPicker.onStateChosen(countryBean, position);
                        cityPicker.clearSelection();
                        cityEtWT.setText("");
                    } else if (REQUEST_STATE == requestCode) {
                        // A city choice is resolved within the currently selected state.
                        cityPicker.onCityChosen(countryBean, stateHelper.selectedIndex, position);
                    }
                }
                break;
            }
            case REQUEST_SITE: {
                if (resultCode == RESULT_OK) {

                    addressLine1EtWT.mClearFocus();

                    if (tv_country.isSelected()) {
                        tv_country.setSelected(false);
                    }
                    int position = data.getIntExtra("position", 0);
                    // Picking the same country changes nothing, keeping the entered state, city
                    // and zip.
                    if (countryIndex == position) {
                        return;
                    }
                    // A new country re-applies the fields with no address, then clears the state,
                    // city and zip entered for the old one.
                    if (position >= 0 && position < countries.size()) {
                        countryIndex = position;
                        // 切换国家后刷新界面,并清空省份/城市/邮编
                        applyCountry(null);
                        stateHelper.clearSelection();
                        cityPicker.clearSelection();
                        zipCodeEtWT.setText("");
                        break;
                    }
                    // An out-of-range position is logged and reported as a crash record instead of
                    // applied; failures while reporting are ignored.
                    try {
                        String msg = ShippingInfoAct.class.getSimpleName() + " 数组越界";
                        app.crashlytics.CrashLog.log(msg, "国家");
                        app.crashlytics.CrashLog.report(new RuntimeException(msg));
                    } catch (Exception e) {

                    }
                }
                break;
            }
            // A valid region index is stored and shown; an invalid one is reported like the
            // country case.
            case REQUEST_REGION: {
                if (resultCode == RESULT_OK) {
                    int position = data.getIntExtra("position", 0);
                    if (position >= 0 && position < regions.size()) {
                        regionIndex = position;
                        updateRegion();
                        break;
                    }
                    try {
                        String msg = ShippingInfoAct.class.getSimpleName() + " 数组越界";
                        app.crashlytics.CrashLog.log(msg, "Region");
                        app.crashlytics.CrashLog.report(new RuntimeException(msg));
                    } catch (Exception e) {

                    }
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Any dismissal of the site dialog finishes with the saved address, so staying only needs to
     * dismiss it.
     */
    private void onSiteDialogDismissed(ShippingAddressBean result, String phoneNumber, DialogInterface dS) {
        finishWithAddress(result, phoneNumber);
    }

    /**
     * Switches to the suggested site, posts an ActivityCheckEvent for it, and finishes with the
     * address.
     */
    private void onSiteConfirmed(ShippingAddressBean result, String phoneNumber) {

        ObmezaApplication.getSiteManager().switchSite(result.site_popup.getCorrect_site_info());
        com.selvenor.rxbus.RxBus.getInstance().post(new ActivityCheckEvent(result.site_popup.getCorrect_site_info(), null));
        finishWithAddress(result, phoneNumber);
    }

    /**
     * Stay button: tracks the click and dismisses, which finishes through the dismiss listener.
     */
    private void onSiteStayClicked(CustomViewDialog dialog, View view) {
        TrackUtils.trackClick(getPageUrl(), getLastPageUrl(), "","click_pop_site_2_stay");
        dialog.dismiss();
    }

    /**
     * Switch button: the first time, per the MERGE_CART pref, it asks the server to merge carts
     * for the current site abbreviation before switching; afterwards it switches at once.
     */
    private void onSiteMergeCart(ShippingAddressBean result, String phoneNumber, CustomViewDialog dialog, View view) {
        TrackUtils.trackClick(getPageUrl(), getLastPageUrl(), "", "click_pop_site_2_confirm");

        final String cc = DeviceInfo.getInstance().siteAbbreviation;
        Runnable action = () -> {
            onSiteConfirmed(result, phoneNumber);
        };

        if (PrefStore.getInstance().getBoolean("MERGE_CART")) {
            action.run();
        } else {
            PrefStore.getInstance().putBoolean("MERGE_CART", true);
            ApiClient.getCommonApi().initial_cart_merge(cc).compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers())
                    .subscribe(new ApiCallback<String>(ShippingInfoAct.this) {

                        @Override
                        public void onResponse(String bean) {
                            if (ShippingInfoAct.this.isPageDestroyed()) {
                                return;
                            }
                            // The dismiss listener is removed before dismissing so
                            // finishWithAddress, which the action calls, does not run twice; an
                            // error takes the same path so the switch still happens.
                            dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
                            dialog.dismiss();
                            action.run();
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (ShippingInfoAct.this.isPageDestroyed()) {
                                return;
                            }
                            dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
                            dialog.dismiss();
                            action.run();
                        }
                    });
        }
    }

    /**
     * Wires the site dialog's dismiss listener, flag, texts and both buttons from the result's
     * popup data.
     */
    private int configureSiteDialog(ShippingAddressBean result, String phoneNumber, CustomViewDialog dialog) {
        dialog.setOnDismissListener((d) -> {
            onSiteDialogDismissed(result, phoneNumber, d);
        });

        lib.base.common.core.image.ImageLoader.display(dialog.findImageView(R.id.country_flag), result.site_popup.getCurrent_country_flag());
        dialog.setText(R.id.title, result.site_popup.getTitle());
        dialog.setText(R.id.message, result.site_popup.getMessage());
        dialog.setText(R.id.country_name, result.site_popup.getCurrent_country_name());
        dialog.setText(R.id.yes_button, result.site_popup.getYes_button());
        dialog.setText(R.id.no_button, result.site_popup.getNo_button());
        dialog.findView(R.id.yes_button).setOnClickListener(v -> onSiteStayClicked(dialog, v));
        dialog.findView(R.id.no_button).setOnClickListener(v -> onSiteMergeCart(result, phoneNumber, dialog, v));
        return -1;
    }

    /**
     * Returns false when no site dialog is needed: during checkout or first shopping, without an
     * available correct site, or when already on it. Otherwise it shows the dialog, not
     * cancelable, and returns true; the dialog then finishes the page itself.
     */
    final boolean showCorrectSiteDialog(ShippingAddressBean result, String phoneNumber) {

        if (firstShopping || fromCheckout || null == result || null == result.site_popup ||
                null == result.site_popup.getCorrect_site_info() ||
                !result.site_popup.getCorrect_site_info().available()) {
            return false;
        }

        if (null != DeviceInfo.getInstance().siteAbbreviation &&
                DeviceInfo.getInstance().siteAbbreviation.equals(result.site_popup.getCorrect_site_info().site_abb)) {
            return false;
        }

        PopupDialogs launcher = new PopupDialogs();
        DialogBuilder builder = new DialogBuilder();
        builder.setLayout(this, R.layout.dialog_navigate_to_correct_site2);
        builder.setWidthRatio(0.7f);
        builder.setPageUrl(getPageUrl());
        builder.setDialogTrack("show_pop_site_2");
        builder.setCancelable(false);

        launcher.show(this, builder, (holder) -> {
            return configureSiteDialog(result, phoneNumber, holder);
        }, 100001);

        return true;
    }

    /**
     * Emergency phone focus check: highlights an invalid number without any message.
     */
    private void validateAndHighlight(View view, String text) {
        validateRegex(view, text, null, null);
    }

    /**
     * Clears the ID field's highlight once it has text.
     */
    private final TextWatcher otherTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (otherEtWT.isSelected())
                    otherEtWT.setSelected(false);
            }
        }
    };
    private final TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CountryBean mSelectedCountryBean = getSelectedCountry();
            boolean value = isAddressLine1Empty(mSelectedCountryBean) ? true : false;
            if (s.length() > 0) {
                if (addressLine1EtWT.isSelected())
                    addressLine1EtWT.setSelected(false);
                tvAddHide.setVisibility(View.GONE);
            } else if (value) {
                tvAddHide.setVisibility(View.VISIBLE);
            }
        }
    };
}
