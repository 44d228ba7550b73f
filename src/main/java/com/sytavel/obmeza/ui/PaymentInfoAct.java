/*
 * Collects a payment card and a billing address, turns the card into a Stripe token and registers
 * that token with the backend through addNewCard2, then hands the saved card's token and last four
 * digits back to the caller via setResult. onCreate installs the input listeners and calls
 * getData. The address callback of getData calls initView, which then starts loadCountryList, so
 * the country-dependent parts of the form are set up only after both requests answer. The btn_addr
 * toggle decides whether submitPayment reads the saved shipping address or the typed form. Picker,
 * address-search and card-scanner screens report back through onActivityResult by request code.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.BrainTreeCartType;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.cardinfo.StripeCardInfo;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.ui.address.GoogleAutoAddressActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.LoqateAutoAddressActivity;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.FieldTextWatcher;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.Util;
import keys.ApiKeyProvider;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.CardLogoList;
import com.sytavel.obmeza.widget.ClearableEditText;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.EditTextWrapper;
import com.sytavel.obmeza.widget.stepview.StepView;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.functions.Function;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import vp.aspectjlibrary.annotation.NeedPermissions;

/**
 * The annotated views are bound from the layout named by getLayoutId. onCreate uses cardLogoList
 * and addressLine1EtWT right after super.onCreate, so binding must be complete by then. Fields
 * declared further down (country list, selection indexes, formatting state) are shared between the
 * network callbacks, onActivityResult and the text listeners.
 */
public class PaymentInfoAct extends BaseAct {
    /**
     * Together with tv_street_address and tv_city, shows the saved shipping address that
     * showShippingAddress fills in; btn_addr also copies the three texts into ll_address's content
     * description.
     */
    @BindView(R.id.tv_full_name)
    TextView tv_full_name;

    @BindView(R.id.tv_street_address)
    TextView tv_street_address;

    @BindView(R.id.tv_city)
    TextView tv_city;

    /**
     * Hidden while the soft keyboard is open and replaced by btnDone, both by the layout listener
     * in initView and by onViewClicked; initView sets its colours from ThemeColors.
     */
    @BindView(R.id.btn_save)
    StateButton btn_save;

    /**
     * Email field inside emailLayout, read by submitPayment only when the typed address is used.
     * When updateEmailVisibility hides emailLayout, emailEtWT2 in emailLayout2 replaces it and is
     * required even if the saved address is reused.
     */
    @BindView(R.id.emailEtWT)
    EditTextWithTitle emailEtWT;

    /**
     * Its length filter and the minimum length cvvLength are both set by updateCardInfo from the
     * card type detected in the number.
     */
    @BindView(R.id.et_cvv)
    EditText et_cvv;

    /**
     * Holds the expiry as MM/YY; formatExpiryDate rewrites it after each change and
     * parseExpiryDate splits it when saving.
     */
    @BindView(R.id.et_expired_date)
    ClearableEditText et_expired_date;

    /**
     * Visible only when the screen is opened for a cart (cartId != 0); initView gives it the
     * shipping, payment and review labels.
     */
    @BindView(R.id.stepview)
    StepView stepview;


    @BindView(R.id.steptitle)
    TextView steptitle;
    @BindView(R.id.emailEtWT2)
    EditTextWithTitle emailEtWT2;

    @BindView(R.id.ll_shipping_info)
    LinearLayout ll_shipping_info;

    /**
     * Checked means the saved shipping address is used and unchecked means the typed form is used,
     * because submitPayment sets newAddress to !isChecked. getData unchecks and disables it when
     * there is no saved address, which keeps submitPayment from reading a missing shippingAddress
     * in that case.
     */
    @BindView(R.id.btn_addr)
    ToggleButton btn_addr;

    /**
     * Summary row for the saved address, shown in place of ll_shipping_info while btn_addr is
     * checked.
     */
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    /**
     * Prefilled by initView with the account's first name and, when present, the last name.
     */
    @BindView(R.id.cardNameEtWT)
    EditTextWithTitle cardNameEtWT;
    /**
     * Shows the number with a space after every four digits. The RxBinding subscribers in
     * setupCardListeners keep that grouping and the cursor, and updateCardInfo resizes its length
     * filter for the detected card type.
     */
    @BindView(R.id.cardNumberEtWT)
    EditTextWithTitle cardNumberEtWT;
    @BindView(R.id.addressLine1EtWT)
    EditTextWithTitle addressLine1EtWT;
    @BindView(R.id.addressLine2EtWT)
    EditTextWithTitle addressLine2EtWT;
    @BindView(R.id.cityEtWT)
    EditTextWithTitle cityEtWT;
    /**
     * Free-text state field. applyCountry shows it only when the country has no state list;
     * otherwise the tv_states picker is shown and this field is hidden and cleared.
     */
    @BindView(R.id.stateEtWT)
    EditTextWithTitle stateEtWT;
    @BindView(R.id.zipCodeEtWT)
    EditTextWithTitle zipCodeEtWT;
    /**
     * Limited to 14 characters when phoneLimit is on and unlimited otherwise, as set by
     * applyCountry; the listeners from setupPhoneFormatting reformat its text.
     */
    @BindView(R.id.phoneEtWT)
    EditTextWithTitle phoneEtWT;

    /**
     * Shown only in the cart flow, where it follows btn_save's visibility whenever the keyboard
     * opens or closes.
     */
    @BindView(R.id.btn_back)
    Button backButton;

    List<String> stepLabels;
    /**
     * Filled in onCreate from ObmezaApplication.cardLogos when that list is non-null.
     */
    @BindView(R.id.cardLogoList)
    CardLogoList cardLogoList;

    @BindView(R.id.flagIcon)
    RoundImageView flagIcon;
    @BindView(R.id.tv_country)
    TextView tv_country;
    /**
     * State picker opened by tv_states(). updateStateText shows stateName in it, or stateCode when
     * stateName is empty.
     */
    @BindView(R.id.tv_states)
    TextView tv_states;

    /**
     * Region picker used only for Malaysia, listing the two regions initView puts in regionList;
     * every other region hides it and shows addressLine2EtWT.
     */
    @BindView(R.id.tv_apt)
    TextView tv_apt;
    @BindView(R.id.tv_street_hint)
    TextView tvAddHide;
    /**
     * Frame of the second address line. updateCountryHints shows exactly one of flApt and
     * flLandMark, and submitPayment sends addressLine2 or landmark only while its frame is
     * visible.
     */
    @BindView(R.id.fl_apt)
    FrameLayout flApt;

    @BindView(R.id.fl_landmark)
    FrameLayout flLandMark;

    @BindView(R.id.landmarkEtWT)
    EditTextWithTitle landmarkEtWT;

    /**
     * Replaces btn_save while the keyboard is open; tapping it restores the buttons and hides the
     * keyboard in onViewClicked.
     */
    @BindView(R.id.btn_done)
    TextView btnDone;

    @BindView(R.id.bottom_linear)
    RelativeLayout bottomLinear;

    /**
     * initView takes its first child as rootContentView for keyboard detection.
     */
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    /**
     * Shown only in payment mode (AppConfig.isPaymentMode).
     */
    @BindView(R.id.iv_pic_pci)
    ImageView ivPicPci;
    /**
     * emailLayout and emailLayout2 are shown one at a time. updateEmailVisibility toggles them,
     * and submitPayment checks emailLayout2's visibility to decide which email is required.
     */
    @BindView(R.id.emailLayout)
    View emailLayout;
    @BindView(R.id.emailLayout2)
    View emailLayout2;
    @BindView(R.id.email_split_line)
    View email_split_line;

    @BindView(R.id.ibtn_info)
    ImageButton ibtnInfo;
    /**
     * Scan button, visible only while the card number is empty.
     */
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * Logo of the detected card type, hidden when updateCardInfo recognises none.
     */
    @BindView(R.id.iv_card_icon)
    ImageView iv_card_icon;

    @BindView(R.id.rl_checkbox)
    RelativeLayout rl_checkbox;


    /**
     * Minimum CVV length enforced by submitPayment; 3 by default and replaced by the detected card
     * type's validCvvLength.
     */
    private int cvvLength = 3;

    /**
     * Digit count below which updateCardInfo skips the validity check and submitPayment rejects
     * the number. Starts at 12 and changes only when a card type is recognised, so an unknown type
     * keeps the last value.
     */
    private int cardMinLength = 12;
    /**
     * Phone text recorded by onPhoneTextChanged when it marks a reformat as pending.
     * formatPhoneAfterChange reads its length only while phoneFormatPending is set, and that flag
     * is set only after this field is assigned.
     */
    private String lastPhoneDigits;
    /**
     * Set by getData when no usable saved address exists; clickAddr then explains why the toggle
     * does nothing.
     */
    private boolean noAddress = false;
    /**
     * Cursor index to restore after phone formatting; -1 means the cursor was at the end.
     */
    private int phoneCursorPosition = -1;
    /**
     * Set by applyCountry together with the phone length filter; onPhoneTextChanged schedules
     * formatting only while it is true.
     */
    private boolean phoneLimit = false;
    /**
     * Current state choice. For a typed address, submitPayment replaces stateCode with tv_states'
     * displayed text before sending it to Stripe and the backend.
     */
    private String stateCode, stateName;
    private String countryName, countryCode;
    /**
     * Country sent with the card. getData takes it from the saved address, then submitPayment
     * resets it to tv_country's displayed text or to the address's delivery_country.
     */
    private String countryName2;

    /**
     * Runs whenever btn_addr changes. Both branches clear the address, email and phone fields so
     * that text typed for one source is not sent with the other. Checking shows the saved-address
     * summary and lets the address's isEmailHidden drive the email layouts. Unchecking refills the
     * account email and reapplies the default country, which resets state, hints and phone length.
     */
    @OnCheckedChanged
    public void btn_addr() {
        long currentTimeMillis = System.currentTimeMillis();

        boolean isChecked = btn_addr.isChecked();
        if (isChecked) {
            ll_shipping_info.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
            // Gives accessibility services the whole saved address as one phrase, with name,
            // street and city joined by commas.
            ll_address.setContentDescription("address: " + tv_full_name.getText() + "," + tv_street_address.getText() + "," + tv_city.getText());
            addressLine1EtWT.setText("");
            cityEtWT.setText("");
            addressLine2EtWT.setText("");
            landmarkEtWT.setText("");
            zipCodeEtWT.setText("");
            stateEtWT.setText("");
            emailEtWT.setText("");
            phoneEtWT.setText("");
            updateEmailVisibility(true, null);
        } else {
            ll_address.setVisibility(View.GONE);
            ll_shipping_info.setVisibility(View.VISIBLE);
            addressLine1EtWT.setText("");
            cityEtWT.setText("");
            addressLine2EtWT.setText("");
            landmarkEtWT.setText("");
            zipCodeEtWT.setText("");
            stateEtWT.setText("");
            emailEtWT.setText(ObmezaApplication.getInstance().getUserInfo().email);
            phoneEtWT.setText("");
            // findDefaultCountry selects the site country by name. When none matches it keeps an
            // existing selection, and only an unset index falls back.
            findDefaultCountry();
            applyCountry(false);
        }
        syncCountryFromAddress();
    }

    /**
     * Logs the tap, then runs validation and submission.
     */
    @OnClick
    public void btn_save() {
        EventTracker.track(new TrackEvent(getPageRoute(), getLanguage2(), "click_save_card", new JSONObject()));
        submitPayment();
    }

    @OnClick
    public void btn_back() {
        finish();
    }

    /**
     * Opens the country list with request code 20003, preselecting the current index. If
     * loadCountryList has not yet filled countryList, or has failed, only a toast is shown.
     */
    @OnClick
    public void tv_country() {
        if (countryList.size() == 0) {
            Toast.makeText(self(), R.string.no_country_information, Toast.LENGTH_SHORT).show();
            return;
        }
        StateOrCountryChooseActivity.showCountryChooser(countryList, countryByIp);
        StateOrCountryChooseActivity.startForResult(self(), 20003, selectedCountryIndex, getPageRoute());
    }

    /**
     * Needs a selected country. The result arrives as 20004, and stateIndex marks the current row.
     */
    @OnClick
    public void tv_states() {
        if (selectedCountryIndex >= 0 && selectedCountryIndex < countryList.size()) {
            StateOrCountryChooseActivity.showStateChooser(countryList.get(selectedCountryIndex).stateListFrontend);
            StateOrCountryChooseActivity.startForResult(self(), 20004, stateIndex, getPageRoute());
        }
    }

    /**
     * Only Malaysia has a region choice; the result comes back as 20002.
     */
    @OnClick
    public void tv_apt() {
        if (countryRegion == CountryRegion.Malaysia) {
            StateOrCountryChooseActivity.showRegionChooser(regionList);
            StateOrCountryChooseActivity.startForResult(self(), 20002, regionPosition, getPageRoute());
        }
    }

    /**
     * Explains the CVV by showing a bundled HTML page from the app's assets in a dialog.
     */
    @OnClick
    public void ibtn_info() {
        InviteShareDialog inviteShareDialog = new InviteShareDialog(self());
        inviteShareDialog.setUrl("file:///android_asset/html/cvv/index.html");
        inviteShareDialog.setTitle(getString(R.string.what_is_cvv));
        inviteShareDialog.setPageRoute(getPageRoute());
        inviteShareDialog.show();
    }

    /**
     * The annotation declares the camera and storage permissions the scan needs; the scanner's
     * result returns as request code 10009.
     */
    @OnClick
    @NeedPermissions(
            {
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            }
    )
    public void iv_camera() {
        EventTracker.track(new TrackEvent(getPageRoute(), getLanguage2(), "click_camera", new JSONObject()));
        openCardScanner();
    }

    /**
     * Acts only when an EditText has focus and btnDone was tapped. It swaps btnDone back for
     * btn_save (plus the back button in the cart flow) with the shared fade-in and hides the
     * keyboard, which the layout listener then sees as closed.
     */
    @OnClick
    public void onViewClicked(View view) {
        if (getCurrentFocus() instanceof EditText && view.getId() == R.id.btn_done) {
            btnDone.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            btn_save.setAnimation(fadeInAnimation);
            if (cartId != 0) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setAnimation(fadeInAnimation);
            }
            btnDone.clearAnimation();
            fadeInAnimation.start();
            KeyboardUtil.hideKeyboard(self(), btnDone);
        }
    }

    /**
     * Index into regionList chosen in the region picker. It stays null until the first 20002
     * result, and applyRegionSelection is called only after it is set.
     */
    private Integer regionPosition;
    /**
     * Read from the intent in onCreate; together with cartId it selects the route returned by
     * getPageUrl.
     */
    private boolean fromCheckout = false;
    /**
     * True when the saved address is in a Middle East country, as set in getData;
     * updateEmailVisibility uses it when called with fromAddress true.
     */
    private boolean isEmailHidden = false;
    /**
     * Card type that updateCardInfo detects from the current number; null when the number matches
     * none.
     */
    private BrainTreeCartType.CardInfo cardInfo;

    /**
     * Result of submitPayment's checks; each value carries the message shown on failure. The
     * checks run in order and each failure overwrites the previous one, so the alert shows the
     * last failing check. success's text is never shown.
     */
    private enum ValidationResult {
        success(R.string.app_name), cvv_error(R.string.cvv_incorrect_prompt), normal_error(R.string.please_fill_in_required_fields);

        @StringRes
        private final int messageRes;

        ValidationResult(@StringRes int messageRes) {
            this.messageRes = messageRes;
        }
    }

    /**
     * Last card returned by the backend in addNewCard2.
     */
    private StripeCardInfo savedStripeCard;

    /**
     * Opens the screen for a cart; a non-zero cart_id turns on the step header, the back button
     * and the checkout route.
     */
    public static void startForCart(Activity ctx, int cartId, long usedVoucherId, String usedCouponCode, int requestCode, String jsonVoucherList) {
        Intent intent = new Intent(ctx, PaymentInfoAct.class);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("voucher_id", usedVoucherId);
        intent.putExtra("coupon", usedCouponCode);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen with the fromCheckout flag, which chooses the checkout route even when no
     * cart id is given.
     */
    public static void startFromCheckout(Activity ctx, boolean fromCheckout, int requestCode, String jsonVoucherList) {
        Intent intent = new Intent(ctx, PaymentInfoAct.class);
        intent.putExtra("fromCheckout", fromCheckout);

        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_payment_info;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleClick(this, view);
    }

    /**
     * Saved default address from getData; null when none came back. Whenever btn_addr is checked,
     * submitPayment reads it for every field the form does not supply.
     */
    ShippingAddressBean shippingAddress;
    private int cartId;

    private View rootContentView;
    /**
     * Visible height seen by the previous layout pass; the keyboard listener acts only when it
     * changes.
     */
    private int lastVisibleHeight;
    /**
     * Built in onCreate as a one-second fade-in that stays at full opacity; the same instance is
     * attached to btn_save, backButton and btnDone.
     */
    private AlphaAnimation fadeInAnimation;

    /**
     * Called only from getData's success callback, after shippingAddress is set. It styles the
     * save button, turns on the step header in the cart flow, seeds regionList, prefills the
     * cardholder name and installs the keyboard listener. It then starts loadCountryList, so
     * country data always arrives after the address.
     */
    private void initView() {

        syncCountryFromAddress();

        btn_save.setNormalBackgroundColor(ThemeColors.getNormalColor(this));
        btn_save.setPressedBackgroundColor(ThemeColors.getPressedColor(this));

        if (cartId != 0) {
            stepview.setVisibility(View.VISIBLE);
            steptitle.setVisibility(View.VISIBLE);
            btn_save.setText(R.string.sava_contitue);
            backButton.setVisibility(View.VISIBLE);


        }

        if (AppConfig.getInstance().isPaymentMode()) {
            steptitle.setVisibility(View.VISIBLE);
            steptitle.setTextColor(Color.parseColor(""));
            steptitle.setPadding(0, 0, 0, 0);
        }

        // The size check keeps the two Malaysia regions from being added twice if initView runs
        // again.
        if (regionList.size() == 0) {
            regionList.add(new RegionImpl(getString(R.string.west_Malaysia),
                    CountryBean.Type.type_normal));
            regionList.add(new RegionImpl(getString(R.string.east_Malaysia),
                    CountryBean.Type.type_normal));
        }

        stepLabels = Arrays.asList(
                getString(R.string.shipping),
                getString(R.string.payment),
                getString(R.string.review));
        stepview.setSteps(stepLabels);
        stepview.selectedStep(2);

        // Adds the space only when a last name exists, so a lone first name gets no trailing
        // space.
        boolean lastNameEmpty = TextUtils.isEmpty(ObmezaApplication.getInstance().getUserInfo().last_name);
        cardNameEtWT.setText(ObmezaApplication.getInstance().getUserInfo().first_name + (lastNameEmpty ? "" :
                " " + ObmezaApplication.getInstance().getUserInfo().last_name));

        tv_states.setText(stateName);

        rootContentView = rlAll.getChildAt(0);

        // Treats the keyboard as open when more than a quarter of the root view's height is
        // hidden. With a 2000 px root, a 1200 px visible frame hides 800 px, which is more than
        // 500, so btn_save (and the back button in the cart flow) gives way to btnDone. A 1900 px
        // frame hides only 100 px and restores them.
        rootContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibleHeight = getVisibleHeight();
                if (visibleHeight != lastVisibleHeight) {
                    int screenHeight = rootContentView.getRootView().getHeight();
                    if ((screenHeight - visibleHeight) > (screenHeight / 4)) {
                        // keyboard is opened
                        btn_save.setVisibility(View.GONE);
                        btn_save.clearAnimation();
                        if (cartId != 0) {
                            backButton.setVisibility(View.GONE);
                            backButton.clearAnimation();
                        }
                        btnDone.setVisibility(View.VISIBLE);
                        btnDone.setAnimation(fadeInAnimation);
                        fadeInAnimation.start();
                    } else {
                        // keyboard is hidden
                        btnDone.setVisibility(View.GONE);
                        btnDone.clearAnimation();
                        btn_save.setVisibility(View.VISIBLE);
                        if (cartId != 0) {
                            backButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // The height is stored only after the swap, so later layout passes at the same
                    // height do nothing.
                    rootContentView.requestLayout();
                    lastVisibleHeight = visibleHeight;
                }
            }
        });

        // Runs last, so applyCountry later finds the views configured above.
        loadCountryList();
    }

    /**
     * Height of the window area left visible by system windows such as the soft keyboard, taken
     * from getWindowVisibleDisplayFrame.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        rootContentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Tapping the address area shows a message only when no saved address exists.
     */
    @OnClick
    public void clickAddr() {
        if (noAddress) {
            AlertDialogHelper.showMessage(self(), getString(R.string.please_set_up_shopping_address), null);
        }
    }

    /**
     * Fetches the saved default address, bound to the activity's lifetime by
     * bindUntilEvent(DESTROY). On success it records the address, derives countryName2, stateCode
     * and isEmailHidden from it and calls initView. On error only the content layout is shown, and
     * initView, and with it loadCountryList, is not reached.
     */
    @Override
    protected void getData() {
        super.getData();

        hideLoadingLayout();

        ApiClient.getService().getDefaultShippingAddress()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.getScheduler())
                .subscribe(new ResponseCallback<ShippingAddressBean>(this) {
                    @Override
                    public void onResponse(ShippingAddressBean entity) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        showLoadingLayout();
                        shippingAddress = entity;
                        // An address without delivery_country counts as missing: the toggle is
                        // unchecked and locked, so the typed form is used.
                        if (entity != null && !TextUtils.isEmpty(entity.delivery_country)) {
                            showShippingAddress();
                            countryName2 = shippingAddress.delivery_country;
                            // A blank state on the address leaves stateCode as it was.
                            if (!TextUtils.isEmpty(shippingAddress.delivery_state))
                                stateCode = shippingAddress.delivery_state;


                        } else {
                            btn_addr.setChecked(false);
                            btn_addr.setClickable(false);
                            noAddress = true;
                        }


                        // Stays false when no address came back, so applyCountry(true) in
                        // loadCountryList then shows emailLayout.
                        isEmailHidden = entity != null && CountryCodeUtil.isMiddleEastCountry(CountryCodeUtil.toCountryCode(entity.delivery_country));

                        initView();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        showContentLayout();
                    }
                });
    }

    /**
     * Region choices for Malaysia, filled once by initView.
     */
    private final ArrayList<RegionImpl> regionList = new ArrayList<>();
    /**
     * Countries from getCountryInfo, replaced on each response. selectedCountryIndex points into
     * this list, and every lookup checks the bounds first.
     */
    private final List<CountryBean> countryList = new ArrayList<>();
    /**
     * Country returned as addressByIp, passed to the country chooser.
     */
    private CountryBean countryByIp;
    /**
     * -1 until findDefaultCountry or the country chooser sets it.
     */
    private int selectedCountryIndex = -1;
    /**
     * Row of the chosen state in the country's stateListFrontend. It is set to null when a country
     * is picked and to -1 when applyStateSelection finds no match.
     */
    private Integer stateIndex = 0;

    /**
     * Fetches the country list while the loading dialog is shown. The map step runs before
     * ApiClient.getScheduler is applied and prepares each country's state list before the
     * subscriber sees the group. On success countryList is replaced. With a saved address only the
     * email layouts are updated; otherwise the site country is selected and applied.
     */
    private void loadCountryList() {
        showLoadingDialog();

        ApiClient.getService().getCountryInfo()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(new Function<AddressGroup, AddressGroup>() {
                    @Override
                    public AddressGroup apply(AddressGroup b) throws Exception {
                        return translateGroup(b);
                    }


                    public AddressGroup translateGroup(AddressGroup response) {
                        if (response != null && response.addressTotal != null) {
                            for (CountryBean country : response.addressTotal) {
                                // 处理每个国家的州数据
                                country.initStateListProperties();
                            }

                            // Marks the group as prepared once every country's state list has been
                            // initialised.
                            response.setTranslated();
                        }
                        return response;
                    }
                })
                .compose(ApiClient.getScheduler())

                .subscribe(new ResponseCallback<AddressGroup>(this) {
                    @Override
                    public void onResponse(AddressGroup entity) {
                        if (isActivityInvalid()) return;


                        dismissDialog();

                        countryList.clear();
                        countryList.addAll(entity.addressTotal);
                        countryByIp = entity.addressByIp;

                        if (shippingAddress != null && !TextUtils.isEmpty(shippingAddress.delivery_country)) {
                            // With a saved address the country selection is left unchanged, since
                            // submitPayment takes the country from the address.
                            updateEmailVisibility(true, null);
                        } else {
                            findDefaultCountry();
                            // fromAddress is true here, so the email layouts follow isEmailHidden
                            // rather than the chosen country's code.
                            applyCountry(true);
                        }
                        syncCountryFromAddress();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        // An error leaves countryList as it was; tv_country then refuses to open
                        // while the list is empty.
                        ToastUtils.showToast(self(), e.getMessage());
                    }
                });
    }

    /**
     * Selected country, or null when selectedCountryIndex is out of range, for example before the
     * list loads.
     */
    @Nullable
    private CountryBean getSelectedCountry() {
        if (selectedCountryIndex >= 0 &&
                selectedCountryIndex < countryList.size()) {
            return countryList.get(selectedCountryIndex);
        }
        return null;
    }

    /**
     * Returns the selected country converted by CountryCodeUtil.toCountryCode, or null when
     * nothing is selected; this value is passed to the Loqate search.
     */
    private String getSelectedCountryName() {
        CountryBean country = getSelectedCountry();
        if (country == null) return null;
        return CountryCodeUtil.toCountryCode(country.country);
    }

    private void trackLoqateClick() {
        EventTracker.track(new TrackEvent(getPageRoute(), getLanguage2(), "click_loqate", new JSONObject()));
    }

    /**
     * Single-thread executor created in onCreate for loadTranslatedStates and shut down in
     * onDestroy.
     */
    private ExecutorService executor;

    /**
     * Shared by the card-number and expiry listeners. The field edited last stores its formatted
     * text here, and each deletion handler compares against it to spot a removed separator.
     */
    private String lastFormattedInput;
    /**
     * Cursor target that the card-number change handler works out and the after-change handler
     * applies, clamped to the text length.
     */
    private int cursorPosition;
    /**
     * addNewCard2 sends this to the backend as a source label. A paste sets 1 and the scanner sets
     * 4; trackInputSource changes 1 to 3, or any value to 2.
     */
    private int inputSourceType = 2; // 1=复制 2=手动输入 3=部分复制 4=扫描

    /**
     * Route for this page: the checkout route when opened from checkout or for a cart, otherwise
     * the account route.
     */
    @Override
    public String getPageUrl() {
        return buildRouteUrl(this.fromCheckout, this.cartId != 0);
    }

    private static String buildRouteUrl(boolean fromCheckout, boolean isAddPayMent) {
        String route;
        if (isAddPayMent || fromCheckout) {
            route = "obmeza://payment/addcard/checkout";
        } else {
            route = "obmeza://payment/addcard/account";
        }
        return route;
    }

    /**
     * Pushes the selected country into the form: name and code fields, email layouts, flag, state
     * picker or free-text state, phone length and address hints. Returns at once while
     * selectedCountryIndex is out of range. fromAddress is passed to updateEmailVisibility, where
     * true keeps the address-based isEmailHidden and false tests the new countryCode.
     */
    private void applyCountry(boolean fromAddress) {
        if (!(selectedCountryIndex >= 0 &&
                selectedCountryIndex < countryList.size())) {
            return;
        }
        CountryBean countryBean = countryList.get(selectedCountryIndex);

        countryName = countryBean.country;
        countryCode = countryBean.country_code;

        updateEmailVisibility(fromAddress, countryCode);

        // Localised display name. tv_country shows it, and submitPayment later sends that
        // displayed text as the country.
        String s = CountryLanguageCache.getLanguageText(countryName);
        loadTranslatedStates(countryBean);


        tv_country.setText(s);
        lib.base.common.core.image.ImageLoader.request(flagIcon,
                countryBean.url)
                .start();
        flagIcon.setVisibility(View.VISIBLE);

        // A country with states gets the required picker (its hint ends in *) and loses the
        // free-text field. A country without states gets the free-text field and an optional hint.
        // Both paths clear the previous state text.
        if (countryBean.stateListFrontend.size() > 0) {
            tv_states.setVisibility(View.VISIBLE);
            tv_states.setHint(countryBean.state_flag + "*");
            tv_states.setText("");
            stateEtWT.setVisibility(View.GONE);
            stateEtWT.setText("");
        } else {
            tv_states.setVisibility(View.GONE);
            tv_states.setHint(countryBean.state_flag + " (" + getString(R.string.optional) + ")");
            tv_states.setText("");
            stateEtWT.setVisibility(View.VISIBLE);
            stateEtWT.setText("");

        }
        if ("".equals(countryList.get(selectedCountryIndex).country_code)) {
            phoneLimit = true;
            //限制输入总数
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        } else {
            phoneLimit = false;
            //取消限制输入总数
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
        // Runs last because it reads the countryName and countryCode assigned above.
        updateCountryHints();
    }

    /**
     * Hides the loading dialog, then queues a task on the single-thread executor. The task resets
     * the country's translated state name and dismisses the dialog back on the UI thread. The
     * executor calls the Thread's run method on its own worker; the Thread object itself is never
     * started.
     */
    private void loadTranslatedStates(CountryBean country) {

        hideLoadingDialog();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // ExecutorService.shutdown in onDestroy still lets queued tasks run, so the task
                // checks the activity before touching it.
                if (isActivityInvalid()) return;

                country.setTranslatedStateName("");

                // 回到UI线程关闭对话框
                runOnUiThread(new Runnable() {
                    // Dialog calls must happen on the UI thread, hence the hop back from the
                    // worker.
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        });

        executor.execute(thread);
    }


    /**
     * Selects the country whose name matches DeviceInfo's siteCountry, ignoring case, and stops at
     * the first match. Without a match an existing selection is kept. An unset selection falls
     * back to last, which stays 0 unless the else-if branch recorded a later index.
     */
    private void findDefaultCountry() {
        String s = DeviceInfo.getInstance().siteCountry;
        int last = 0;
        for (int i = 0; i < countryList.size(); i++) {
            if (s != null && s.equalsIgnoreCase(countryList.get(i).country)) {
                selectedCountryIndex = i;
                break;
            } else if ("".equalsIgnoreCase(countryList.get(i).country_code)) {
                last = i;
            }
        }

        if (selectedCountryIndex == -1) {
            selectedCountryIndex = last;
        }

    }

    /**
     * Fills the summary: names joined by two spaces, then the trimmed suburb plus the street, then
     * city, state and postcode. getData calls it only for an address that has a country.
     */
    private void showShippingAddress() {
        tv_full_name.setText(StringUtils.join("  ",
                shippingAddress.delivery_name,
                shippingAddress.delivery_lastname));
        tv_street_address.setText(StringUtils.join(" ", shippingAddress.delivery_suburb.trim(), shippingAddress.delivery_street_address));
        tv_city.setText(StringUtils.join(" ",
                shippingAddress.delivery_city,
                shippingAddress.delivery_state,
                shippingAddress.delivery_postcode));

    }

    /**
     * Releases the Google Places helper set up in onCreate and stops the executor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GooglePlacesHelper.getInstance().release(this);
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Shows the chosen region and clears its error mark.
     */
    private void applyRegionSelection() {

        tv_apt.setSelected(false);
        tv_apt.setText(regionList.get(regionPosition).getText());
    }

    /**
     * Read from AppConfig in onCreate. It picks which address search the intercept opens and how
     * the 10008 result is read.
     */
    private boolean useLoqateAutoAddress = true;

    /**
     * Dispatches by request code: 20002 region, 20003 country and 20004 state from
     * StateOrCountryChooseActivity, 10008 address search, and 10009 card scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20002:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // applyCountry(false) first re-applies the current country, resetting
                        // state fields and hints, and the region text is written after that.
                        regionPosition = data.getIntExtra("position", 0);
                        applyCountry(false);

                        applyRegionSelection();

                        tv_apt.setSelected(false);
                        syncCountryFromAddress();
                    }
                }
                break;
            case 20003:
                if (resultCode == RESULT_OK) {
                    addressLine1EtWT.mClearFocus();

                    // A state row from the previous country no longer applies to the new choice.
                    stateIndex = null;

                    if (tv_country.isSelected()) {
                        tv_country.setSelected(false);
                    }

                    // Only a different country resets state, city and postcode and reconfigures
                    // the form; picking the same row just clears the error marks. Unchecking
                    // btn_addr makes submitPayment read the typed form for the new country.
                    if (selectedCountryIndex != data.getIntExtra("position", 0)) {
                        selectedCountryIndex = data.getIntExtra("position", 0);
                        stateName = "";
                        stateCode = "";
                        stateEtWT.setText("");
                        cityEtWT.setText("");
                        zipCodeEtWT.setText("");

                        applyCountry(false);
                        btn_addr.setChecked(false);
                        syncCountryFromAddress();
                    }

                }
                break;
            // The scanned number is stripped of spaces and regrouped by formatCardNumber, so
            // 1234567890123456 becomes 1234 5678 9012 3456. inputSourceType is set after setText
            // so that the listeners fired by setText cannot change it.
            case 10009:
                if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                    CreditCard result = data.getParcelableExtra("io.card.payment.scanResult");
                    String displayStr = result.getFormattedCardNumber().replaceAll(" ", "");

                    String cardNo = formatCardNumber(displayStr);

                    cardNumberEtWT.setText(cardNo);
                    cardNumberEtWT.getEt().requestFocus();
                    cardNumberEtWT.setSelection(cardNo.length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    inputSourceType = 4;
                }
                break;
            // Read regardless of resultCode; a null intent leaves the whole method.
            case 10008:
                if (data == null)
                    return;

                if (useLoqateAutoAddress) {
                    CountryBean country = getSelectedCountry();
                    if (data.hasExtra("AUTO_BACK_DATA") && country != null) {
                        LoqateUtil.LoqateCompleteData dataUp = (LoqateUtil.LoqateCompleteData)
                                data.getSerializableExtra("AUTO_BACK_DATA");
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        addressLine1EtWT.setSelected(false);
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) ? View.VISIBLE : View.GONE);

                        tv_states.setSelected(false);
                        applyStateSelection(dataUp.ProvinceName, dataUp.Province);
                        cityEtWT.setText(dataUp.City);
                        cityEtWT.setSelected(false);
                        zipCodeEtWT.setSelected(false);
                        zipCodeEtWT.setText(dataUp.PostalCode);
                    } else {
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(View.GONE);
                    }
                } else {
                    GooglePlacesHelper manager = GooglePlacesHelper.getInstance();
                    if (manager.getStatus() == 0) {
                        GooglePlacesHelper.AddressParts result = manager.consumeResult();
                        if (result != null) {
                            addressLine1EtWT.setText(result.address);
                            addressLine1EtWT.setSelected(false);
                            addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());

                            tvAddHide.setVisibility(TextUtils.isEmpty(result.address) ? View.VISIBLE : View.GONE);
                            cityEtWT.setText(result.locality);
                            cityEtWT.setSelected(false);

                            stateCode = result.adminAreaShort;
                            stateName = result.adminArea;

                            tv_states.setSelected(false);
                            tv_states.setText(result.adminArea);

                            zipCodeEtWT.setSelected(true);
                            zipCodeEtWT.setText(result.postalCode);
                            break;
                        }
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle == null)
                        break;
                    String address = bundle.getString("address");
                    addressLine1EtWT.setText(address);
                    addressLine1EtWT.setSelected(false);
                    addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                }
                break;
            // Valid rows only. stateCode gets the row's name and stateName its abbreviation, so
            // updateStateText shows the abbreviation whenever it is non-empty.
            case 20004:
                if (resultCode == RESULT_OK) {
                    if (selectedCountryIndex < 0 || selectedCountryIndex >= countryList.size()) {
                        return;
                    }
                    CountryBean countryBean = countryList.get(selectedCountryIndex);
                    int index = data.getIntExtra("position", 0);
                    List<State> stateListFrontend = countryBean.stateListFrontend;
                    if (stateListFrontend != null && index >= 0 && index < stateListFrontend.size()) {
                        stateIndex = index;
                        if (tv_states.isSelected()) {
                            tv_states.setSelected(false);
                        }

                        stateCode = stateListFrontend.get(index).name;
                        stateName = stateListFrontend.get(index).abbreviation;

                        updateStateText();
                    }

                }
                break;
            default:
                break;

        }
    }

    /**
     * Refines inputSourceType from consecutive card-number texts. Empty text resets it to 2. A
     * one-character length change after a paste (1) becomes 3: for example, pasting 1234 5678 (9
     * characters) and then one backspace to 1234 567 (8 characters). Every other case, including a
     * scan, keeps the current value.
     */
    private void trackInputSource(String lastFormattedInput, String newInput) {
        if (lastFormattedInput == null || newInput == null) return;

        if (newInput.length() == 0) {
            // 用户删除所有内容，重置为手动输入
            inputSourceType = 2;
        } else if (Math.abs(lastFormattedInput.length() - newInput.length()) == 1 &&
                inputSourceType == 1) {
            // 单字符变化且当前是复制来源，记为部分复制
            inputSourceType = 3;
        }
        // 其他情况保持原来的输入来源类型
    }

    /**
     * The executor, the address-search intercept and the intent flags are set first. Next the
     * header is titled according to payment mode and getData starts the requests. Then the shared
     * fade-in and the text listeners are created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> logos = ObmezaApplication.cardLogos;

        if (logos != null) {
            cardLogoList.setData(logos);
        }

        executor = Executors.newSingleThreadExecutor();

        useLoqateAutoAddress = AppConfig.getInstance().isLoqateEnabled();
        addressLine1EtWT.interceptRule = new intercept.InterceptRule() {
            @Override
            public boolean isInterceptEnabled() {
                return isAutoAddressEnabled();
            }

            @Override
            public void onIntercepted() {
                if (useLoqateAutoAddress) {
                    trackLoqateClick();
                    LoqateAutoAddressActivity.launch(self(), getSelectedCountryName(), addressLine1EtWT.getText());
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                } else {
                    Intent intent = new Intent(self(), GoogleAutoAddressActivity.class);
                    String text = null;
                    if (addressLine1EtWT.getHint() != null) {
                        text = addressLine1EtWT.getHint().toString();
                    }
                    if (text != null) {
                        intent.putExtra("text", text);
                    }
                    intent.putExtra("extraText", addressLine1EtWT.getText());
                    intent.putExtra("isAutoAddress", isAutoAddressEnabled());
                    intent.putExtra("extraCountry", countryCode);
                    startActivityForResult(intent, 10008);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
                }
            }
        };

        // 0 means the screen was not opened for a cart.
        cartId = getIntent().getIntExtra("cart_id", 0);
        fromCheckout = getIntent().getBooleanExtra("fromCheckout", false);

        getIntent().getStringExtra("coupon");


        // Payment mode changes the title and shows the PCI image.
        if (AppConfig.getInstance().isPaymentMode()) {
            getHeaderView().setTitle(getString(R.string.add_new_payment));
            ivPicPci.setVisibility(View.VISIBLE);
        } else {
            getHeaderView().setTitle(getString(R.string.add_new_card));
            ivPicPci.setVisibility(View.GONE);
        }
        getData();
        // One-second fade from transparent to opaque that stays at its end state (setFillAfter).
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setFillAfter(true);
        setupInputListeners();

        GooglePlacesHelper.getInstance().init(this);
    }

    /**
     * False when no country is selected; otherwise the country's own flag for whichever search
     * provider useLoqateAutoAddress selects.
     */
    private boolean isAutoAddressEnabled() {
        CountryBean countryBean = getSelectedCountry();
        if (countryBean == null) {
            return false;
        }
        if (useLoqateAutoAddress) {
            return countryBean.isLoqateAutoPlaceOn();
        }
        return countryBean.isGoogleAutoPlaceOn();
    }

    /**
     * Needs a selected country; the 10008 Loqate branch checks this before calling. Without a
     * state list the given pair is stored as is. With a list, original positions are created first
     * if the first state lacks one, then every state is compared via CommonUtils.matchesState. A
     * match sets stateIndex and keeps the pair; no match clears both values and sets stateIndex to
     * -1.
     */
    private void applyStateSelection(String stateCode, String stateName) {

        CountryBean selectedCountry = getSelectedCountry();

        if (selectedCountry.stateListFrontend == null || selectedCountry.stateListFrontend.isEmpty()) {
            this.stateCode = stateCode;
            this.stateName = stateName;

            updateStateText();
        } else {
            List<State> stateList = selectedCountry.stateListFrontend;
            if (stateList.get(0).getOriginalPositionFrontend() == null) {
                LocaleUtils.translateStates(this, new ArrayList<State>(selectedCountry.stateListFrontend), selectedCountry, -1);
            }

            int position = -1;
            for (int i = 0; i < selectedCountry.stateListFrontend.size(); i++) {
                if (CommonUtils.matchesState(
                        stateCode,
                        stateName,
                        selectedCountry.stateListFrontend.get(i).translatedStateName,
                        selectedCountry.stateListFrontend.get(i).abbreviation)) {
                    // There is no break, so when several states match, the last one wins.
                    position = selectedCountry.stateListFrontend.get(i).getOriginalPositionFrontend();
                }
            }

            if (position != -1) {
                stateIndex = position;
                this.stateCode = stateCode;
                this.stateName = stateName;

                updateStateText();
            } else {
                stateIndex = -1;
                this.stateCode = "";
                this.stateName = "";

                updateStateText();
            }
        }
    }

    /**
     * emailLayout and its divider are shown exactly when emailLayout2 is hidden. With fromAddress
     * true the address-based field decides; with false, CountryCodeUtil tests newCountryCode. The
     * local variable shadows the field of the same name.
     */
    private void updateEmailVisibility(boolean fromAddress, @Nullable String newCountryCode) {

        boolean isEmailHidden = fromAddress ? this.isEmailHidden : CountryCodeUtil.isMiddleEastCountry(newCountryCode);
        email_split_line.setVisibility(isEmailHidden ? View.GONE : View.VISIBLE);
        emailLayout.setVisibility(isEmailHidden ? View.GONE : View.VISIBLE);

        emailLayout2.setVisibility(isEmailHidden ? View.VISIBLE : View.GONE);

    }

    /**
     * Prefers the display name and falls back to the code when the name is empty or null.
     */
    private void updateStateText() {
        if (!TextUtils.isEmpty(stateName)) {
            tv_states.setText(stateName);
        } else {
            tv_states.setText(stateCode);
        }
    }

    /**
     * Chooses the country for the active source. With btn_addr checked, that is the saved
     * address's country (code from CountryCodeUtil), or else the IP-based country; unchecked, it
     * is the selected list entry.
     */
    private void syncCountryFromAddress() {
        String newCountryName;
        String newCountryCode;
        if (btn_addr.isChecked()) {
            if (shippingAddress != null && !TextUtils.isEmpty(shippingAddress.delivery_country)) {
                newCountryName = shippingAddress.delivery_country;
                newCountryCode = CountryCodeUtil.toCountryCode(newCountryName);
            } else if (countryByIp != null && !TextUtils.isEmpty(countryByIp.country)) {
                newCountryName = countryByIp.country;
                newCountryCode = countryByIp.country_code;
            }
        } else if (selectedCountryIndex >= 0 &&
                selectedCountryIndex < countryList.size()) {
            CountryBean countryBean = countryList.get(selectedCountryIndex);
            newCountryName = countryBean.country;
            newCountryCode = countryBean.country_code;
        }
    }

    /**
     * Layout variant for the address fields, chosen by updateCountryHints.
     */
    private enum CountryRegion {
        Common, India, Malaysia, Singapore,
    }

    private CountryRegion countryRegion = CountryRegion.Common;

    private void updateCountryHints() {
        if (TextUtils.equals(countryName, "India")) {
            countryRegion = CountryRegion.India;
        } else if (TextUtils.equals(countryName, "Malaysia")) {
            countryRegion = CountryRegion.Malaysia;
        } else if (TextUtils.equals(countryName, "Singapore")) {
            countryRegion = CountryRegion.Singapore;
        } else {
            countryRegion = CountryRegion.Common;
        }

        // Every call starts with flApt shown and flLandMark hidden; only the else branch swaps
        // them.
        flApt.setVisibility(View.VISIBLE);
        flLandMark.setVisibility(View.GONE);

        if (!CountryCodeUtil.isMiddleEastCountry(countryCode) && !CountryCodeUtil.isAfricaArabCountry(countryCode)) {
            if (countryRegion == CountryRegion.India) {
                addressLine1EtWT.setHintText(getString(R.string.address));
                addressLine2EtWT.setVisibility(View.VISIBLE);
                tv_apt.setVisibility(View.GONE);
                addressLine2EtWT.setHintText(getString(R.string.landmark));
                zipCodeEtWT.setHintText(getString(R.string.pincode));

            } else if (countryRegion == CountryRegion.Common) {
                addressLine1EtWT.setHintText(getString(R.string.address_line_1));
                addressLine2EtWT.setVisibility(View.VISIBLE);
                tv_apt.setVisibility(View.GONE);
                addressLine2EtWT.setHintText(getString(R.string.address_line_2));
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip));

            } else if (countryRegion == CountryRegion.Malaysia) {
                addressLine2EtWT.setVisibility(View.GONE);
                tv_apt.setVisibility(View.VISIBLE);
                tv_apt.setHint(R.string.region);
                addressLine1EtWT.setHintText(getString(R.string.address));
                addressLine2EtWT.setHintText(getString(R.string.shipping_info_option));
                zipCodeEtWT.setHintText(getString(R.string.post_code));

            } else if (countryRegion == CountryRegion.Singapore) {
                addressLine2EtWT.setVisibility(View.VISIBLE);
                tv_apt.setVisibility(View.GONE);
                addressLine1EtWT.setHintText(getString(R.string.street_address));
                addressLine2EtWT.setHintText(getString(R.string.building));
            }
        } else {
            addressLine1EtWT.setHintText(getString(R.string.address_line_1));
            flApt.setVisibility(View.GONE);
            flLandMark.setVisibility(View.VISIBLE);
            landmarkEtWT.setHintText(getString(R.string.landmark));
            zipCodeEtWT.setHintText(getString(R.string.shipping_zip));
        }
    }


    /**
     * Opens card.io for the number only. Expiry, CVV, postal code and name are not asked for,
     * manual entry and the confirmation screen are suppressed, and the app theme is kept. The
     * result is handled under 10009.
     */
    private void openCardScanner() {
        self();

        Intent scanIntent = new Intent(PaymentInfoAct.this, CardIOActivity.class);

        scanIntent.putExtra("io.card.payment.requireExpiry", false);
        scanIntent.putExtra("io.card.payment.requireCVV", false);
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);
        scanIntent.putExtra("io.card.payment.restrictPostalCodeToNumericOnly", false);
        scanIntent.putExtra("io.card.payment.requireCardholderName", false);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
        PaymentInfoAct.this.startActivityForResult(scanIntent, 10009);
    }


    /**
     * Runs after every card-number change, and leaves numbers containing **** untouched. For a
     * recognised type, the length filter allows the maximum digits plus one space per group of
     * four, minus one when the last group is full. So 16 digits give 4 groups and 3 spaces, 19
     * characters in all; 15 digits give 3 spaces, 18 characters.
     */
    private void updateCardInfo(Context context) {
        String cardNumber = cardNumberEtWT.getText().replaceAll(" ", "");

        if (cardNumber.contains("****")) return;

        cardInfo = BrainTreeCartType.cardInfoForNumber(context, cardNumber);
        // An empty number also clears the CVV.
        if (cardNumber.length() <= 0) {
            et_cvv.setText("");
        }

        if (cardInfo != null) {
            int lengthWithoutPad = cardInfo.maxCardLength;
            int padWith = (int) Math.floor(lengthWithoutPad / 4.0);
            int realAllowedLength = lengthWithoutPad + (lengthWithoutPad % 4 == 0 ? padWith - 1 : padWith);
            cardNumberEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(realAllowedLength)});
            // The CVV is capped at the type's length and cleared if it is already longer.
            et_cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardInfo.validCvvLength)});
            if (et_cvv.getText().length() > cardInfo.validCvvLength) {
                et_cvv.setText("");
            }
            cardNumberEtWT.setTextColor(Color.DKGRAY);
            iv_card_icon.setVisibility(View.VISIBLE);
            iv_card_icon.setImageResource(cardInfo.logoId);
            cvvLength = cardInfo.validCvvLength;
            cardMinLength = cardInfo.getCardMinLength();
            // At minimum length, a valid number moves focus to the expiry field and an invalid one
            // turns red.
            if (cardNumber.length() >= cardMinLength) {
                if (BrainTreeCartType.isCreditCardNumberValid(cardNumber)) {
                    cardNumberEtWT.setTextColor(Color.DKGRAY);
                    et_expired_date.requestFocus();
                } else {
                    cardNumberEtWT.setTextColor(Color.RED);
                }
            }
        } else {
            // Unknown type: up to 28 characters for the number and up to 4 CVV digits, with 3
            // required.
            cardNumberEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
            et_cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            cvvLength = 3;
            iv_card_icon.setVisibility(View.GONE);

            cardNumberEtWT.setTextColor(Color.DKGRAY);
        }


        if (TextUtils.isEmpty(cardNumber)) {
            iv_camera.setVisibility(View.VISIBLE);
        } else {
            iv_camera.setVisibility(View.GONE);
        }

    }

    /**
     * Gathers card and address values and runs every check; each failing field is marked with
     * setSelected, so all of them show at once. On failure it alerts with the last failure's
     * message. Otherwise it tokenizes the card with Stripe and passes the token to addNewCard2.
     * Address values come from the form when btn_addr is unchecked and from shippingAddress when
     * it is checked.
     */
    private void submitPayment() {
        boolean newAddress = !btn_addr.isChecked();
        boolean needEmail = emailLayout2.getVisibility() == View.VISIBLE;


        //region  =========参数=============

        String cardNumber = cardNumberEtWT.getText().trim().replaceAll(" ", "");
        String cardName = cardNameEtWT.getText().trim();
        String expiredDate = et_expired_date.getText().toString().trim();
        String cvv = et_cvv.getText().toString();

        String addressLine1 = newAddress ? addressLine1EtWT.getText().trim() : shippingAddress.delivery_street_address;
        String addressLine2 = flApt.getVisibility() == View.VISIBLE ? addressLine2EtWT.getText().trim() : "";
        String landmark = flLandMark.getVisibility() == View.VISIBLE ? landmarkEtWT.getText().trim() : "";

        String cityTown = newAddress ? cityEtWT.getText().trim() : shippingAddress.delivery_city;

        // For a typed address this sends tv_country's localised display text, not countryName.
        countryName2 = newAddress ? tv_country.getText().toString().trim() : shippingAddress.delivery_country;
        String zipCode = newAddress ? zipCodeEtWT.getText() : shippingAddress.delivery_postcode;

        // emailEtWT2 wins whenever emailLayout2 is visible; otherwise btn_addr decides between the
        // form email and the address email.
        String email2 = needEmail ? emailEtWT2.getText().trim() : newAddress ? emailEtWT.getText().trim() : shippingAddress.delivery_email;
        String phoneEtWT = newAddress ? this.phoneEtWT.getText().trim() : shippingAddress.delivery_phone;
        // Second line or Malaysia region, whichever view is visible; it is used only for the
        // Malaysia check below.
        String aptOrRegion = newAddress ? (addressLine2EtWT.getVisibility() == View.VISIBLE ? addressLine2EtWT.getText() : tv_apt.getText().toString()).trim() : shippingAddress.delivery_suburb;
        if (newAddress) {
            // The picker's displayed text becomes the state that is sent.
            stateCode = tv_states.getText().toString().trim();
        }
        String zipCode2 = newAddress ? zipCodeEtWT.getText().trim() : shippingAddress.delivery_postcode;
        //endregion

        //region  =========验证参数==========

        ValidationResult valid = ValidationResult.success;

        if (CommonUtils.isBlank(cardName)) {
            cardNameEtWT.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        if (CommonUtils.isBlank(cardNumber)) {
            cardNumberEtWT.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        int[] expiredTuple = parseExpiryDate(expiredDate);

        if (expiredTuple == null) {
            valid = ValidationResult.normal_error;
        }

        // A later check can still replace cvv_error with normal_error.
        if (CommonUtils.isBlank(cvv) || cvv.length() < cvvLength) {
            et_cvv.setSelected(true);
            valid = ValidationResult.cvv_error;
        }
        if (needEmail && (CommonUtils.isBlank(email2) || !Pattern.matches("", email2))) {
            emailEtWT2.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        if (CommonUtils.isBlank(addressLine1) && newAddress) {
            addressLine1EtWT.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        if (CommonUtils.isBlank(countryName2) && newAddress) {
            tv_country.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        if (CommonUtils.isBlank(cityTown) && newAddress) {
            cityEtWT.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        // The state is required only when the picker is visible for a typed address. For the saved
        // address, a blank state becomes an empty string before the card is built.
        if ((newAddress && tv_states.getVisibility() == View.VISIBLE && CommonUtils.isBlank(stateCode))) {
            tv_states.setSelected(true);
            valid = ValidationResult.normal_error;
        } else if (!newAddress && CommonUtils.isBlank(stateCode)) {
            stateCode = "";
        }

        if ("Malaysia".equalsIgnoreCase(countryName2) && CommonUtils.isBlank(aptOrRegion) && newAddress) {
            tv_apt.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        // The postcode is required only while btn_addr itself is visible.
        if (btn_addr.getVisibility() == View.VISIBLE && newAddress) {
            if (CommonUtils.isBlank(zipCode2)) {
                zipCodeEtWT.setSelected(true);
                valid = ValidationResult.normal_error;
            }
        }

        if (emailLayout.getVisibility() == View.VISIBLE && (CommonUtils.isBlank(email2) || !Pattern.matches("", email2)) && newAddress) {
            emailEtWT.setSelected(true);
            valid = ValidationResult.normal_error;
        }

        // Checked for both address sources; a short or invalid number also turns red.
        if (cardNumber.length() < cardMinLength || !BrainTreeCartType.isCreditCardNumberValid(cardNumber)) {
            cardNumberEtWT.setSelected(true);
            cardNumberEtWT.setTextColor(Color.RED);
            valid = ValidationResult.normal_error;
        }


        if (valid != ValidationResult.success) {
            ToastUtils.showAlert(self(), "", getString(valid.messageRes));
            return;
        }
        //endregion
        showLoadingDialog();

        // parseExpiryDate gives the month and a two-digit year; adding 2000 forms the four-digit
        // year.
        Card.Builder builder = new Card.Builder(
                cardNumber,
                expiredTuple[0], expiredTuple[1] + 2000, cvv);
        builder.addressCountry(countryName2);
        builder.addressState(stateCode);
        builder.addressCity(cityTown);
        builder.addressLine1(addressLine1);
        builder.addressLine2(addressLine2);
        builder.name(cardName);
        Card cardParams = builder.build();

        // The number is captured for the success callback, which keeps only its last four digits.
        String s = cardNumber;

        // Uses the publishable key from ApiKeyProvider. On success the loading dialog stays up
        // while addNewCard2 posts; on error it closes and the message from Stripe is shown.
        new Stripe(this, ApiKeyProvider.getPublishableKey())
                .createToken(cardParams, new TokenCallback() {
                    @Override
                    public void onSuccess(Token paymentMethod) {
                        // Summary that addNewCard2 sends encoded: the last four digits, then /20
                        // with the two-digit year, then the month.
                        String cardStr = s.substring(s.length() - 4) + "/20" + expiredTuple[1] + "/" + String.format(Locale.US, "", expiredTuple[0]);
                        addNewCard2(paymentMethod.getId(), email2, phoneEtWT, inputSourceType, cardStr, addressLine1, addressLine2, landmark, cityTown, stateCode, countryName2, zipCode);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();

                        ToastUtils.showAlert(self(), "", e.getMessage());
                    }

                });
    }


    /**
     * onPhoneTextChanged sets this during a change, and formatPhoneAfterChange reads it once the
     * change is done.
     */
    private boolean phoneFormatPending;

    /**
     * applyCountry replaces the 14-character filter set here whenever a country is applied.
     */
    private void setupPhoneFormatting() {
        //限制最大长度为14
        phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        RxTextView.textChangeEvents(phoneEtWT.getEt())
                .subscribe(this::onPhoneTextChanged);

        RxTextView.afterTextChangeEvents(phoneEtWT.getEt())
                .subscribe(this::formatPhoneAfterChange);
    }

    /**
     * Accepts text with a slash whose first part is a positive month and whose second part is at
     * least 18, returning {month, year}; for example 03/40 gives {3, 40}. Anything else marks the
     * field and returns null.
     */
    private int[] parseExpiryDate(String expiredDate) {
        if (CommonUtils.isBlank(expiredDate) || !expiredDate.contains("/")) {
            et_expired_date.setSelected(true);
            return null;
        }
        String[] split = expiredDate.split("/");

        if (!(split.length >= 2 && Integer.valueOf(split[0]) > 0 && Integer.valueOf(split[1]) >= 18)) {
            et_expired_date.setSelected(true);
            return null;
        }
        int[] ints = new int[]{Integer.valueOf(split[0]), Integer.valueOf(split[1])};
        return ints;
    }

    /**
     * Turns inputSourceType into a source label (unknown codes stay input). It posts the token,
     * contact details, encoded card summary and address with fixed source and provider values. On
     * success it logs the add-payment event to each analytics tracker, returns the payment type,
     * card token, last four digits and bank flag to the caller, and finishes. Errors only close
     * the dialog and leave the form for another attempt.
     */
    private void addNewCard2(String paymentMethodId,
                             String email,
                             String phoneEtWT,
                             int inputSourceType,
                             String cardNumber,
                             String addressLine1,
                             String addressLine2,
                             String landmark,
                             String cityTown,
                             String state,
                             String countryName2,
                             String zipCode) {

        String cardSourceDetail = "input";
        switch (inputSourceType) {
            case 1:
                cardSourceDetail = "copy";
                break;
            case 2:
                cardSourceDetail = "input";
                break;
            case 3:
                cardSourceDetail = "partly_copy";
                break;
            case 4:
                cardSourceDetail = "scan";
                break;
        }
        ApiClient.getService().addNewCard(
                paymentMethodId,
                email,
                phoneEtWT,
                Util.encode(cardNumber),
                cardSourceDetail,
                "self_add",
                "app",
                1,
                "stripe",
                addressLine1,
                addressLine2,
                landmark,
                cityTown,
                state,
                countryName2,
                zipCode,
                null)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.getScheduler())
                .subscribe(new ResponseCallback<StripeCardInfo>(this) {
                    @Override
                    public void onResponse(StripeCardInfo v) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        savedStripeCard = v;
                        Bundle description = new Bundle();
                        description.putString("fb_description", "credit_card");
                        self();
                        AnalyticsTracker.logFacebookEventWithParams(PaymentInfoAct.this, "fb_mobile_add_payment_info", description);
                        HashMap<String, String> description1 = new HashMap<String, String>();
                        description1.put("description", "credit_card");
                        self();
                        AnalyticsTracker.logBranchEvent(PaymentInfoAct.this, io.branch.referral.util.BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO.name(), description1);
                        HashMap<String, Object> description2 = new HashMap<String, Object>();
                        description2.put("af_description", "credit_card");
                        AnalyticsTracker.logAppsFlyerEvent("af_add_payment_info", description2);
                        // region  payment
                        Bundle description3 = new Bundle();
                        description3.putString("content_type", "credit_card");
                        self();
                        AnalyticsTracker.logFirebaseEvent(PaymentInfoAct.this, "add_payment_info", description3);
                        //endregion

                        Intent intent = new Intent();
                        intent.putExtra("BUNDLE_KEY_PAYMENT_TYPE", PaymentType.creditcard.name());
                        intent.putExtra("BUNDLE_KEY_CARD_TOKEN", v.cardToken);
                        intent.putExtra("BUNDLE_KEY_CARD_LAST_4", v.cardLostFour);
                        intent.putExtra("BUNDLE_KEY_MIDDLE_EAST_BANK_ACTIVITY", v.is_al_bilad_card);
                        PaymentInfoAct.this.setResult(RESULT_OK, intent);
                        finish();

                        // finish only schedules teardown, so the toast still shows; the cart flow
                        // skips it.
                        if (cartId == 0) {
                            Toast.makeText(self(), v.isAdded ?
                                    getString(R.string.add_card_success)
                                    : v.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Schedules a reformat only for edits that do not start at index 0 and whose text differs from
     * lastPhoneDigits, and only while phoneLimit is on. It stores the cursor position, or -1 when
     * the cursor is at the end, and records the new text in lastPhoneDigits.
     */
    private void onPhoneTextChanged(TextViewTextChangeEvent event) throws Exception {

        CharSequence phoneStr = event.text();
        String phone = phoneStr.toString();
        String formatPhone = phone.replaceAll("", "");

        if (event.start() != 0) {
            if (!formatPhone.equals(lastPhoneDigits)) {

                if (phoneLimit) {
                    if (phoneEtWT.getEt().getSelectionStart()
                            != phone.length()) {
                        phoneCursorPosition = phoneEtWT.getEt().getSelectionStart();
                    } else {
                        phoneCursorPosition = -1;
                    }

                    phoneFormatPending = true;

                    lastPhoneDigits = formatPhone;
                } else {
                    phoneFormatPending = false;
                }
            } else {
                phoneFormatPending = false;
            }
        } else {
            phoneFormatPending = false;
        }

    }

    /**
     * Clears the error mark once there is text. When a reformat is pending and at least 3
     * characters were recorded, it pads to 10 with zeros so that PhoneNumberUtils formats a
     * full-length number. It then keeps the recorded length plus the separators expected so far
     * (3, or 4 from 6 characters on) and restores the cursor. For example, 4 recorded characters
     * keep the first 7 formatted ones.
     */
    private void formatPhoneAfterChange(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        String result = event.view().getText().toString();

        StringBuilder phoneStr2 = new StringBuilder(result.replaceAll("", ""));


        if (result.length() > 0 && phoneEtWT.isSelected()) {
            phoneEtWT.setSelected(false);
        }

        if (!phoneFormatPending) {
            return;
        }

        if (lastPhoneDigits.length() >= 3) {
            while (phoneStr2.length() < 10) {
                phoneStr2.append("0");
            }

            String phoneStr;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneStr = PhoneNumberUtils.formatNumber(phoneStr2.toString(), "");
            } else {
                phoneStr = PhoneNumberUtils.formatNumber(phoneStr2.toString());
            }

            int mobile = 3;

            if (6 <= lastPhoneDigits.length()) {
                mobile = 4;
            } else if (3 > lastPhoneDigits.length()) {
                mobile = 0;
            }

            int countryCodeEndIdx = lastPhoneDigits.length() + mobile;
            countryCodeEndIdx = Math.min(phoneStr.length(), countryCodeEndIdx);
            phoneEtWT.setText(phoneStr.substring(0, countryCodeEndIdx));

            phoneEtWT.setSelection(phoneCursorPosition == -1 ?
                    phoneEtWT.getText().length() : phoneCursorPosition);

        }

    }

    /**
     * Installs focus tracking, phone formatting and the card listeners, then a FieldTextWatcher on
     * each required field.
     */
    private void setupInputListeners() {
        setupFocusTracking();
        setupPhoneFormatting();
        setupCardListeners();

        // Selection changes and long press are blocked on the expiry field, which fits
        // formatExpiryDate always putting the cursor at the end.
        et_expired_date.setProhibitedChangeSelection(true);
        et_expired_date.setLongClickable(false);

        et_cvv.addTextChangedListener(new FieldTextWatcher(et_cvv));
        addressLine1EtWT.addTextChangedListener(new FieldTextWatcher(addressLine1EtWT));
        cityEtWT.addTextChangedListener(new FieldTextWatcher(cityEtWT));
        zipCodeEtWT.addTextChangedListener(new FieldTextWatcher(zipCodeEtWT));
        emailEtWT.addTextChangedListener(new FieldTextWatcher(emailEtWT));
        emailEtWT2.addTextChangedListener(new FieldTextWatcher(emailEtWT2));

        phoneEtWT.addTextChangedListener(new FieldTextWatcher(phoneEtWT));
        cardNameEtWT.addTextChangedListener(new FieldTextWatcher(cardNameEtWT));

    }

    // 输入框获得焦点时上报点击事件
    private void setupFocusTracking() {
        // 要监听的控件列表
        View[] controls = {
                cardNameEtWT, cardNumberEtWT, et_expired_date, et_cvv
        };

        // 对应每个控件的事件名称
        String[] clickEvents = {
                "click_name_on_card",
                "click_card_number",
                "click_expiry_info",
                "click_cvv"
        };

        // 遍历所有控件，绑定事件
        for (int i = 0; i < controls.length; i++) {
            // controls and clickEvents are parallel arrays: the i-th field reports the i-th event
            // name whenever it gains focus.
            View control = controls[i];
            if (control != null && i < clickEvents.length) {
                final String event = clickEvents[i];

                // 创建监听器
                View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            EventTracker.track(new TrackEvent(getPageRoute(),
                                    getLanguage2(), event, new JSONObject()));
                        }
                    }
                };

                // EditTextWithTitle adds the listener, while ClearableEditText replaces its single
                // focus listener; a control of any other type gets none.
                if (control instanceof EditTextWithTitle) {
                    ((EditTextWithTitle) control).addOnFocusChangeListener(listener);
                } else if (control instanceof ClearableEditText) {
                    ((ClearableEditText) control).setOnFocusChangeListener(listener);
                }
            }
        }
    }

    /**
     * Card number: the change handler works out where the cursor should land, and the after-change
     * handler reformats the text and applies that position. Expiry: the change handler also drops
     * the month's second digit when the slash was deleted, and the after-change handler reformats
     * and moves on to the CVV.
     */
    private void setupCardListeners() {
        RxTextView.textChangeEvents(cardNumberEtWT.getEt())
                .subscribe(new io.reactivex.functions.Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent event) throws Exception {
                        // Text inserted at index 0, as when typing into an empty field or pasting,
                        // puts the cursor after the insertion.
                        if (event.start() == 0 && event.count() > 0) {
                            cursorPosition = event.start() + event.count();
                        } else {
                            String text = event.view().getText().toString().replaceAll(" ", "");
                            if (TextUtils.isEmpty(text)
                            ) {
                                return;
                            }
                            // Deletion: if the digits still equal the last formatted text's
                            // digits, only a group space was removed, so the digit before it is
                            // removed too. For example, deleting the space at index 4 of 1234 5678
                            // yields 123 5678 with the cursor at 3, which then reformats to 1235
                            // 678.
                            if (event.before() > 0) {

                                cursorPosition = event.start();
                                if (TextUtils.isEmpty(lastFormattedInput)) return;
                                if (text.equals(lastFormattedInput.replaceAll(" ", ""))) {
                                    StringBuilder temp = new StringBuilder(lastFormattedInput);
                                    temp.deleteCharAt(event.start() - 1);
                                    cursorPosition = event.start() - 1;
                                    cardNumberEtWT.setText(temp.toString());
                                }
                            } else {
                                // Typing: the cursor goes after the insert, plus one when the
                                // insert started at a space slot (start % 5 == 4). Typing 5 after
                                // 1234 gives cursor 6 in 1234 5.
                                cursorPosition = event.start() + event.count();
                                if (event.start() % 5 == 4) {
                                    cursorPosition++;
                                }
                            }
                        }
                    }
                });


        // A paste marks the number as copied.
        cardNumberEtWT.setOnClipListener(new com.obmeza.lib_patui.widget.edittext.EditTextWrapper.OnPasteListener() {
            @Override
            public void onPaste() {
                inputSourceType = 1;
            }
        });
        RxTextView.afterTextChangeEvents(cardNumberEtWT.getEt())
                .subscribe(new io.reactivex.functions.Consumer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
                        CharSequence s = event.view().getText();
                        String cardNumber = s.toString();
                        // Runs before the empty check, so clearing the field also resets the brand
                        // icon, CVV and camera button.
                        updateCardInfo(PaymentInfoAct.this);
                        if (TextUtils.isEmpty(cardNumber)) {
                            return;
                        }
                        if (cardNumber.length() > 0 && cardNumberEtWT.isSelected()) {
                            cardNumberEtWT.setSelected(false);
                        }
                        // Formatted text passes through formatCardNumber unchanged, so the nested
                        // pass triggered by the setText below does not set text again.
                        String formatCardNumber = formatCardNumber(cardNumber);
                        trackInputSource(lastFormattedInput, cardNumber);
                        lastFormattedInput = formatCardNumber;
                        if (formatCardNumber != null && !formatCardNumber.equals(cardNumber)) {
                            cardNumberEtWT.setText(formatCardNumber);
                            // The cursor is clamped to the new length.
                            cardNumberEtWT.setSelection(cursorPosition > formatCardNumber.length() ? formatCardNumber.length() : cursorPosition);
                        }


                    }
                });
        RxTextView.textChangeEvents(this.et_expired_date)
                .subscribe(new io.reactivex.functions.Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent event) throws Exception {
                        // A deletion not at index 0 that leaves the last formatted text minus its
                        // slash means the slash was removed. For example, backspacing 12/ to 12
                        // turns it into 1.
                        if (event.before() > 0 && event.start() != 0) {
                            if (TextUtils.isEmpty(lastFormattedInput)) return;
                            String s = event.view().getText().toString();

                            if (s.equals(lastFormattedInput.replaceAll("/", ""))) {
                                et_expired_date.setText(s.substring(0, 1));
                            }
                        }
                    }
                });
        RxTextView.afterTextChangeEvents(this.et_expired_date)
                .subscribe(new io.reactivex.functions.Consumer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
                        CharSequence s = event.view().getText();
                        String text = s.toString();
                        if (text.length() > 0 && et_expired_date.isSelected()) {
                            et_expired_date.setSelected(false);
                        }
                        // Null means keep the text. Otherwise the rewrite also becomes
                        // lastFormattedInput and the cursor moves to the end.
                        String formatText = formatExpiryDate(text);
                        if (formatText != null) {

                            lastFormattedInput = formatText;
                            et_expired_date.setText(formatText);
                            et_expired_date.setSelection(formatText.length());
                        }


                        // Five characters make a full MM/YY, so focus moves on to the CVV.
                        if (et_expired_date.getText().toString().length() >= 5) {
                            et_cvv.requestFocus();
                        }
                    }
                });
    }

    /**
     * Returns the rewritten expiry text, or null to leave it. A single digit from 2 to 9 becomes
     * 0d (5 gives 05), while 0 and 1 wait for a second digit. Two digits above 12 keep only the
     * first (13 gives 1); otherwise a slash is appended (11 gives 11/), and a slash typed second
     * is removed. With three characters, a slash anywhere but index 2 is removed.
     */
    private String formatExpiryDate(String s) {
        if (s.length() == 0) return null;

        if (s.length() == 1) {
            if (s.contains("/")) {
                return "";
            } else {

                return CommonUtils.toInt(s) >= 2 ? "0" + s : null;
            }
        } else if (s.length() == 2) {
            if (s.contains("/")) {
                return s.replace("/", "");
            } else {
                return CommonUtils.toInt(s) > 12 ?
                        s.substring(0, 1) :
                        s + "/";
            }
        } else if (s.length() == 3) {
            if (s.indexOf("/") != 2) {
                return s.replace("/", "");
            }
        } else if (s.length() == 4) {
            if (s.indexOf("/") != 2) {
                return CommonUtils.toInt(s.substring(0, 1)) > 1 ? "0" + s : "1" + s;
            }
        }
        return null;
    }

    /**
     * Drops a trailing space, so deleting back to a group boundary removes the separator. Text
     * already spaced at indexes 4, 9, 14 and so on is returned as is. Anything else is stripped of
     * spaces and regrouped in fours, so 123456789 gives 1234 5678 9. Returns null for empty input.
     */
    private static String formatCardNumber(String original) {
        if (original.length() == 0) return null;

        // 末位是空格时，删除末位
        if (original.charAt(original.length() - 1) == ' ') {
            return original.substring(0, original.length() - 1);
        }

        // 检查是否已经格式化（每四位有空格）
        boolean isFormatted = true;
        for (int i = 4; i < original.length(); i += 5) {
            if (original.charAt(i) != ' ') {
                isFormatted = false;
                break;
            }
        }

        if (!isFormatted) {
            // 移除所有空格再格式化
            original = original.replaceAll(" ", "");

            StringBuffer buffer = new StringBuffer();
            // Each pass copies up to four characters and adds a space unless that group reached
            // the end.
            for (int i = 0; i < original.length(); ) {
                int maxIdx = (i + 4) >= original.length() ? original.length() : (i + 4);
                buffer.append(original.substring(i, maxIdx));
                if (maxIdx != original.length()) {
                    buffer.append(' ');
                }
                i += 4;
            }

            return buffer.toString();
        }

        return original;
    }
}
