/*
 * Collects a shipping address, checks each field against rules that depend on the chosen country,
 * and submits it to the address API. onCreate reads the launch extras and wires the text watchers,
 * focus listeners and helpers, then loadCountries fetches the country list. onAddressGroupLoaded
 * either loads the saved address (addressId > 0) or picks a default country; both paths reach
 * bindAddressLabels and bindCountry, which rebuild the field layout, hints, phone code and ID
 * field for that country. Picker and auto-address screens answer through onActivityResult by
 * request code: 10000 state, 10001 country, 10002 region, 10003 city, 10008 auto-address.
 * saveAddress marks every bad field and toasts the first error, or submits; saveAndFinish posts
 * the cart-reset and address-saved bus events and closes the screen. The static flags
 * isDialogStyle and isTranslucentMode are shared with the launchers and decide the theme and
 * window shape.
 */
package com.sytavel.obmeza.ui.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.AddressInfoHint;
import com.sytavel.obmeza.bean.AddressLabel;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.RewardText;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.PrivacyPolicyDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.AddressSaveEvent;
import com.sytavel.obmeza.rxEvents.CartResetEvent;
import com.sytavel.obmeza.rxEvents.SiteChangedEvent;
import com.sytavel.obmeza.ui.CountryStateFieldHolder;
import com.sytavel.obmeza.ui.StateOrCountryChooseAct;
import com.sytavel.obmeza.ui.address.util.StateCityWidget;
import com.sytavel.obmeza.ui.address.util.StateFieldController;
import com.sytavel.obmeza.ui.basic.SiteCountry;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.RewardSpanBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.FilterSelectionListener;
import com.sytavel.obmeza.utils.callback.PairCallback;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import display.ThemeColors;
import display.DisplayUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ShippingInfoActivity extends BaseAct {

    private static String logTag = ShippingInfoActivity.class.getSimpleName();

    //未能成功绑定国家而上报的信息
    public static JSONArray outOfBoundsLog = new JSONArray();

    private static final String BUNDLE_KEY_ADDRESS_ID = "";
    private static final String BUNDLE_KEY_IS_FIRST_SHOPPING = "isFirstShopping";
    private static final String BUNDLE_KEY_IS_SHOW_DEFAULT = "isShowDefault";
    private static final String BUNDLE_KEY_IS_FROM_CHECKOUT = "isFromCheckout";
    private static final String BUNDLE_KEY_CART_ID = "cart_id";
    private static final String BUNDLE_KEY_VOUCHER_ID = "voucher_id";
    private static final String BUNDLE_KEY_COUPON_CODE = "coupon";
    private static final String BUNDLE_KEY_LAST_PAGE = "lastPageUrl";
    /**
     * Key for a flag that launch always sets to true and launchForResult forwards from its caller;
     * onAddressGroupLoaded requires it before it shows the SMS reward row.
     */
    private static final String BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT
            = "BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT";

    /**
     * Any value under this key makes applyCountryHints mark the zip field as wrong. The extra is
     * removed on first use, so a later country change does not mark the zip again.
     */
    private static final String BUNDLE_KEY_POSTCODE_INVALIDATE = "BUNDLE_KEY_POSTCODE_INVALIDATE";

    //判断是国家一半模式，还是全屏模式
    public static boolean isTranslucentMode = false;
    //判断是否是dialog模式
    public static boolean isDialogStyle = false;

    @BindView(R.id.citySpinner)
    TextView citySpinner;
    @BindView(R.id.rl_set_as_default_address)
    RelativeLayout rl_set_as_default_address;
    @BindView(R.id.iv_default)
    ToggleButton iv_default;
    @BindView(R.id.signal_street_address)
    EditTextWithTitle addressLine1EtWT;
    @BindView(R.id.edittext_email)
    EditTextWithTitle emailEtWT;
    @BindView(R.id.lastname_edittext)
    EditTextWithTitle lastNameEtWT;
    @BindView(R.id.firstname_edittext)
    EditTextWithTitle firstNameEtWT;
    @BindView(R.id.edittext_phone)
    EditTextWithTitle phoneEtWT;
    @BindView(R.id.edittext_emergencyPhone)
    EditTextWithTitle emergencyPhoneEtWT;
    @BindView(R.id.edittext_zipCode)
    EditTextWithTitle zipCodeEtWT;
    @BindView(R.id.address_line2_EtWT)
    EditTextWithTitle addressLine2EtWT;
    @BindView(R.id.landmark_EtWT)
    EditTextWithTitle landmarkEtWT;
    @BindView(R.id.other_EtWT)
    EditTextWithTitle otherEtWT;
    @BindView(R.id.edittext_city)
    EditTextWithTitle cityEtWT;
    @BindView(R.id.edittext_state)
    EditTextWithTitle stateEtWT;
    @BindView(R.id.horizontal_steps_view_indicator)
    StepView horizontalStepsViewIndicator;
    @BindView(R.id.btn_save)
    StateButton btn_save;
    @BindView(R.id.btn_done)
    TextView btnDone;
    @BindView(R.id.sms_subscribe_reward_switch)
    ToggleButton smsSubscribeRewardSwitch;
    @BindView(R.id.im_address_line)
    ImageView mIvAddressLine;
    @BindView(R.id.indicate_title)
    TextView indicateTitle;
    @BindView(R.id.address_signal_line)
    TextView stepTitle;
    /**
     * Region picker that replaces addressLine2EtWT for one country (see toggleAptField). On save
     * its text becomes addressLine2 whenever the edit field is hidden.
     */
    @BindView(R.id.tv_apt)
    TextView tv_apt;//区域
    @BindView(R.id.flag_icon)
    RoundImageView flagIcon;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_states)
    TextView tv_states;

    @BindView(R.id.address_label_div)
    LinearLayout addressLabelDiv;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.city_title)
    TextView cityTitle;
    @BindView(R.id.state_title)
    TextView stateTitle;
    /**
     * llCity and the other containers below are moved in and out of llBelowCountry by
     * applyCountryLayout. A detached container has no parent, and saveAddress uses getParent() to
     * tell whether a field belongs to the current country's layout.
     */
    @BindView(R.id.ll_city)
    FrameLayout llCity;
    @BindView(R.id.fl_state)
    FrameLayout stateLayout;
    @BindView(R.id.ll_street_address)
    FrameLayout llStreetAddress;
    @BindView(R.id.fl_signal_apt)
    FrameLayout flApt;
    @BindView(R.id.fl_signal_landmark)
    FrameLayout flLandMark;
    @BindView(R.id.fl_phone)
    View flPhone;
    /**
     * Parent that applyCountryLayout clears and refills with one country group's containers, in
     * array order; setImeOptionsRecursive walks it to assign keyboard actions.
     */
    @BindView(R.id.linear_below_country)
    LinearLayout llBelowCountry;
    @BindView(R.id.address_tv_add_address_hide)
    TextView tvAddHide;
    @BindView(R.id.fl_or_zip_code)
    View zipCodeLayout;
    @BindView(R.id.fl_emergencyPhone)
    View emergencyPhoneLayout;
    @BindView(R.id.fl_email)
    View emailLayout;
    @BindView(R.id.fl_other)
    View othersLayout;
    @BindView(R.id.sms_subscribe_reward_text)
    TextView smsSubscribeRewardText;
    @BindView(R.id.swith_shopaddress_message_icon)
    View smsSubscribeRewardIcon;
    @BindView(R.id.linear_sms_subscribe_reward_layout)
    View smsSubscribeRewardLayout;

    /**
     * 校验数据以及提示语
     */
    private String[] firstNameRegexes;
    /**
     * Patterns and toast prompts copied from the current country by loadRegexes before each
     * validation; a null array means validateField skips the check.
     */
    private String[] lastNameRegexes;
    private String[] address1Regexes;
    private String[] address2Regexes;

    private String firstNamePrompt;
    private String lastNamePrompt;
    private String address1Prompt;
    private String address2Prompt;

    private boolean isFirstShopping;
    private boolean isShowDefault;
    private boolean isFromCheckout;
    private boolean addressChanged;//地址发生过改变
    private long addressId;//地址ID，增加地址时为0
    private int cartId;
    private String pageKey = "";
    private String lastPageUrl;
    /**
     * Index into regions chosen in the region picker. It stays null until a pick, and
     * onActivityResult checks the bounds before bindRegion reads it.
     */
    private Integer selectedRegion;
    /**
     * Overwritten in readIntentExtras from AppConfig. It chooses between the Loqate screen and
     * AutoAddressActivity, and which auto-place flag isAutoAddressEnabled reads.
     */
    private boolean useLoqate = true;
    /**
     * Set in onAddressGroupLoaded when the reward row is built; bindCountry reads it and then
     * shows that row only for the United States.
     */
    private boolean hasRewardSubscribe;
    private boolean createFirstAddressBeforeCheckout = false;
    /**
     * Turned on by bindCountry for one country code only; onPhoneTextChanged does nothing while it
     * is false, so no phone mask is applied elsewhere.
     */
    private boolean phoneMaskEnabled = false;

    /**
     * First error text found during saveAddress. Every check writes it only while it is still
     * null, so the toast shows the earliest failure; each save starts by resetting it.
     */
    @Nullable
    private String errorMessage = null;

    /**
     * 证件类型对应的提示文案
     */
    final Map<String, Integer> idLabelByType = new HashMap<String, Integer>() {{
        // Looked up by applyIdType with the current country code. A missing entry makes
        // applyIdType return false, and applyCountryHints then hides the ID container.
        put("", R.string.hint_cpf_cnpj);
        put("", R.string.hint_dni_rut);
        put("", R.string.cpf_Chile);
        put("", R.string.cpf);
        put("", R.string.hint_id_card_number);
        put("", R.string.nationalIdHint);
        put("", R.string.Id_number);
        put("", R.string.curp);
        put("", R.string.Id_number);
        put("", R.string.national_id_number);
        put("", R.string.india_pan_rule);
    }};
    private List<String> stepNames;
    /**
     * Own the city and state widgets. They are created in initHelpers and used by the pickers, the
     * auto-fill results and saveAddress.
     */
    private StateCityWidget cityHelper;
    private StateFieldController stateHelper;
    /**
     * Single worker thread for the translate* jobs, so they run one at a time in the order they
     * are submitted; onDestroy shuts it down.
     */
    private ExecutorService executor;
    private final ArrayList<RegionImpl> regions = new ArrayList<>();
    private EditTextWithTitle lastFocusedTitle;
    /**
     * Null for a new address. For an edit, loadAddressDetail sets it to an empty bean and then to
     * the response. A non-null value makes bindAddressLabels choose the saved country and restore
     * the label type.
     */
    private ShippingAddressBean shippingAddress;
    private boolean loqateFilled = false;
    private ExposureManager tracker;
    /**
     * Last phone text recorded by onPhoneTextChanged. Its length decides how much of the mask
     * formatPhone keeps.
     */
    private String phoneDigits;
    private AlphaAnimation fadeAnimation;
    /**
     * Each View array (with v57Views and the three below) lists, in display order, the containers
     * that make up one country group's form. They are built in initView and added by
     * applyCountryLayout.
     */
    private View[] middleEastViews;
    private View[] egyptViews;
    private View[] qatarViews;
    private View[] otherViews;

    /**
     * Read once when the activity is constructed; when false, filterCountries leaves the country
     * list untouched.
     */
    private boolean tagsEnabled = AppConfig.getInstance().isCountryFilterEnabled();
    /**
     * Remote flag that must also be on for the translucent sheet or the dialog theme to be used,
     * see isTranslucentLayout and setTheme.
     */
    private boolean checkoutFlag = AppConfig.getInstance().isTranslucentAddressEnabled();
    private View[] v57Views;

    private final List<CountryBean> countries = new ArrayList<>();
    /**
     * Position of the selected country in countries, -1 when none. getCurrentCountry checks the
     * range, so an index beyond a shrunken list gives null rather than an exception.
     */
    private int countryIndex = -1;

    /**
     * Handshake between the two phone streams: onPhoneTextChanged sets phoneFormatting and
     * phoneCursor, and formatPhone reads them when it rewrites the text. A cursor of -1 means the
     * end of the text.
     */
    private boolean phoneFormatting;
    private int phoneCursor = -1;
    @NonNull
    private final List<AddressLabel> addressLabels = new ArrayList<>();
    /**
     * Group whose containers are currently in llBelowCountry. Because it starts at Other, the
     * first country of that group leaves the inflated layout as it is.
     */
    private CountryGroup regionType = CountryGroup.Other;

    private View[] turkishViews;
    private View[] israelViews;
    private View[] indiaViews;

    /**
     * contentView is the first child of llAll and is measured by onKeyboardLayout. keyboardHeight
     * holds the last visible height measured there, so layout passes with an unchanged height are
     * ignored.
     */
    private View contentView;
    private int keyboardHeight;

    private final TextWatcher addressLine1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            lastFocusedTitle = addressLine1EtWT;
            addressChanged = true;
            CountryBean bean = getCurrentCountry();
            boolean add1Empty = isAddressLine1Empty(bean);
            int length = editable.length();
            if (length > 0) {
                //填入数据时，取消错误状态
                if (addressLine1EtWT.isSelected()) {
                    addressLine1EtWT.setSelected(false);
                }
                tvAddHide.setVisibility(View.GONE);
            } else {
                if (add1Empty) {
                    tvAddHide.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private final TextWatcher otherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            lastFocusedTitle = otherEtWT;
            addressChanged = true;
            int length = editable.length();
            if (length > 0) {
                //填入数据时，取消错误状态
                if (otherEtWT.isSelected()) {
                    otherEtWT.setSelected(false);
                }
            }
        }
    };


    private final TextWatcher zipWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit of the zip code means it is no longer the Loqate value. For this reason the
            // Loqate branch of onActivityResult sets loqateFilled only after it has written the
            // zip.
            loqateFilled = false;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            lastFocusedTitle = zipCodeEtWT;
            addressChanged = true;
        }
    };

    /**
     * Shared by every field in setFocusListeners. A focus loss triggers validation only if the
     * event before it was a focus gain.
     */
    private boolean titleHasFocus = false;

    /**
     * Reset by applyCountryHints before setImeOptionsRecursive, so the first visible EditText that
     * the walk reaches gets IME_ACTION_DONE and the rest get IME_ACTION_NEXT.
     */
    private boolean imeOptionSet = false;

    /**
     * Error callback handed to validatePhone by validatePhoneFocus; onPhoneError picks the message
     * and logs the error event.
     */
    private final PairCallback<String, FilterSelectionListener> phoneValidator = this::onPhoneError;

    @Override
    public int getLayoutId() {
        return R.layout.address_activity_shipping_info;
    }

    /**
     * Reloads the country patterns, then checks both names, both address lines and the landmark,
     * which reuses the line-2 rules, and finally the zip code. Each check marks its field and may
     * toast; saveAddress reads those marks afterwards.
     */
    private void validateAllFields(){
        loadRegexes();
        validateField(firstNameEtWT, firstNameRegexes, firstNamePrompt);
        validateField(lastNameEtWT, lastNameRegexes, lastNamePrompt);
        validateField(addressLine1EtWT, address1Regexes, address1Prompt);
        validateField(addressLine2EtWT, address2Regexes, address2Prompt);
        validateField(landmarkEtWT, address2Regexes, address2Prompt);
        validateZipCode();
    }

    /**
     * Fills the site-switch dialog from address.site_popup. Its dismiss listener calls
     * saveAfterDialog, so closing the dialog continues with saving and finishing. The stay button
     * only tracks and dismisses; the other button goes through confirmCartMerge.
     */
    private int buildNavigateDialog(final ShippingAddressBean address, final String requestCountry, CustomViewDialog dialog) {
        dialog.setOnDismissListener(dia -> saveAfterDialog(address, requestCountry, dia));
        lib.base.common.core.image.ImageLoader.display(dialog.getImageView(R.id.country_flag), address.site_popup.getCurrent_country_flag());
        dialog.setText(R.id.title, address.site_popup.getTitle());
        dialog.setText(R.id.message, address.site_popup.getMessage());
        dialog.setText(R.id.country_name, address.site_popup.getCurrent_country_name());
        dialog.setText(R.id.yes_button, address.site_popup.getYes_button());
        dialog.setText(R.id.no_button, address.site_popup.getNo_button());

        dialog.getView(R.id.yes_button).setOnClickListener(view -> onStayClick(dialog, view));

        dialog.getView(R.id.no_button).setOnClickListener(view -> confirmCartMerge(address, requestCountry, dialog, view));

        return -1;
    }


    /**
     * 根据正则表达式验证输入信息的合法性
     *
     * @param textWithTitle EditTextWithTitle
     * @param regexes       正则表达式
     * @param prompt        输入不合法时的提示内容
     */
    private void validateField(EditTextWithTitle textWithTitle, String[] regexes, String prompt) {
        // An empty or missing field is treated as not yet filled in and loses any error mark.
        // Whether the field is required is checked separately in saveAddress.
        if (textWithTitle == null || textWithTitle.getText() == null || textWithTitle.getText().length() <= 0) {
            //初始状态和输入为空时，设为非选中状态，下同
            if (textWithTitle != null) {
                textWithTitle.setSelected(false);
            }
            return;
        }

        if (regexes == null || regexes.length == 0) {
            textWithTitle.setSelected(false);
            return;
        }

        // The trimmed text must match one whole pattern, since Pattern.matches anchors both ends.
        // For example, with the patterns [A-Za-z ]+ and [0-9]+, the value Anna passes on the first
        // pattern and Anna1 fails both.
        boolean valid = false;
        String trim = textWithTitle.getText().trim();
        for (String regex : regexes) {
            if (Pattern.matches(regex, trim)) {
                valid = true;
                break;
            }
        }

        // On failure the field keeps its error mark and the country's prompt for that field is
        // toasted.
        if (!valid) {
            textWithTitle.setSelected(true);
            self();
            ToastUtils.showMessage(this, "", prompt);
        } else {
            textWithTitle.setSelected(false);
        }
    }

    /**
     * Relies on isZipValid, whose true result means the code matched no pattern; it then toasts
     * the country's zip prompt or a default text. An empty zip keeps its current mark, so an empty
     * required zip is left to saveAddress.
     */
    private void validateZipCode() {
        CountryBean currentCountry = getCurrentCountry();
        String zipCode = zipCodeEtWT.getText();
        String prompt = null;
        if (!TextUtils.isEmpty(zipCode) &&
                isZipValid(zipCode, currentCountry, zipCodeEtWT)) {
            AddressInfoHint info;
            if (currentCountry == null || (info = currentCountry.place_holder_info) == null ||
                    TextUtils.isEmpty(info.zip_code_prompt)) {
                prompt = getString(R.string.postcode_invalidate_prompt);
            } else {
                prompt = info.zip_code_prompt;
            }
        } else if (!TextUtils.isEmpty(zipCode)){
            zipCodeEtWT.setSelected(false);
        }

        if (prompt != null) {
            self();
            ToastUtils.showMessage(this, "", prompt);
        }
    }

    /**
     * 纯新增地址
     */
    public static void launch(Activity activity, long id, boolean isFirstShopping, boolean isShowDefault,
                              boolean isFromCheckout, int cartId, long voucherId, String code, String lastPageUrl) {
        // Opens the add-address screen sliding up from the bottom. The first-address flag is
        // always true on this path, which lets onAddressGroupLoaded show the reward row;
        // resetFlags clears the static flags that setTheme and isTranslucentLayout read.
        Intent intent = new Intent(activity, ShippingInfoActivity.class);
        intent.putExtra(BUNDLE_KEY_ADDRESS_ID, id);
        intent.putExtra(BUNDLE_KEY_IS_FIRST_SHOPPING, isFirstShopping);
        intent.putExtra(BUNDLE_KEY_IS_SHOW_DEFAULT, isShowDefault);
        intent.putExtra(BUNDLE_KEY_IS_FROM_CHECKOUT, isFromCheckout);
        intent.putExtra(BUNDLE_KEY_CART_ID, cartId);
        intent.putExtra(BUNDLE_KEY_VOUCHER_ID, voucherId);
        intent.putExtra(BUNDLE_KEY_COUPON_CODE, code);
        intent.putExtra(BUNDLE_KEY_LAST_PAGE, lastPageUrl);
        intent.putExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT, true);
        activity.startActivity(intent);
        resetFlags();
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Height of the window area left for the app, for example a top of 80 and a bottom of 1400
     * give 1320; when the keyboard opens, the bottom moves up and the height shrinks.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * 增加地址
     *
     * @param id              如果当前是新建地址，id传0
     * @param postcode        不为空时将邮编输入框标记为错误
     * @param navCallback     绑定地址之后需要调整页面的操作
     */
    @SafeVarargs
    public static void launchForResult(Activity activity, long id, boolean firstShopping,
                                       boolean showDefaultView,
                                       boolean fromCheckout,
                                       String lastPage,
                                       int fromCode,
                                       @Nullable String postcode,
                                       boolean shippingInfoContinue,
                                       ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void>... navCallback) {
        // Like launch, but returns a result under fromCode. The postcode extra is added only when
        // postcode is non-null. Only the first navCallback is passed on, as a Serializable extra
        // that bindAddressLabels runs once the country is bound.
        Intent intent = new Intent(activity, ShippingInfoActivity.class);
        intent.putExtra(BUNDLE_KEY_ADDRESS_ID, id);
        intent.putExtra(BUNDLE_KEY_IS_FIRST_SHOPPING, firstShopping);
        intent.putExtra(BUNDLE_KEY_IS_SHOW_DEFAULT, showDefaultView);
        intent.putExtra(BUNDLE_KEY_IS_FROM_CHECKOUT, fromCheckout);
        intent.putExtra(BUNDLE_KEY_LAST_PAGE, lastPage);
        intent.putExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT, shippingInfoContinue);
        if (postcode != null) {
            intent.putExtra(BUNDLE_KEY_POSTCODE_INVALIDATE, postcode);
        }
        if (navCallback != null && navCallback.length > 0) {
            intent.putExtra("BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE", navCallback[0]);
        }

        resetFlags();
        activity.startActivityForResult(intent, fromCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * 只保留当前站点的国家（以及当前地址的国家）
     *
     * @param currentCountry
     */
    private void filterCountries(String currentCountry) {
        // Returns without filtering when the country filter flag is off or the device has no site
        // abbreviation.
        if (!tagsEnabled) {
            return;
        }
        String siteAbb = DeviceInfo.getInstance().siteAbbreviation;
        if (TextUtils.isEmpty(siteAbb) || countries == null) {
            return;
        }

        // Removes entries from the shared list in place, walking backwards so that a removal does
        // not shift entries not yet visited. Without a current country only countries of the
        // device's site stay; with one, countries of the site and the one with that name stay, so
        // an address saved for another site's country can still be shown and edited.
        for (int i = countries.size() - 1; i >= 0; i--) {
            CountryBean country = countries.get(i);
            if (country == null || TextUtils.isEmpty(siteAbb)) {
                continue;
            }
            if (TextUtils.isEmpty(currentCountry)) {
                if (!siteAbb.equals(country.site_abb)) {
                    countries.remove(i);
                }
            } else if (siteAbb.equals(country.site_abb) || currentCountry.equals(country.country)) {
            } else {
                countries.remove(i);
            }
        }

    }


    /**
     * 跟踪页面进入
     */
    private void trackViewEvent() {
        // First-purchase visits send the shipping view to both analytics calls and a
        // checkout-start event to the Facebook logger; translucent mode also sends a page view
        // with a fixed parameter.
        if (isFirstShopping) {
            AnalyticsTracker.logEvent(getApplicationContext(), "view_shipping_add", (Bundle) null);
            AnalyticsTracker.trackEvent("view_shipping_add", null);
            AnalyticsTracker.logFacebookEventIfEnabled(getApplicationContext(), "initiate_checkout_shipping");
        }

        if (isTranslucentLayout()) {
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put("checkout-address-add-pw-001", "");
            JSONObject jsonObject = TrackUtils.buildParams(stringObjectHashMap, "6");
            TrackUtils.trackPage(getPageUrl(), getLanguage2(), jsonObject);
        }
    }

    /**
     * In translucent mode the loading layout is hidden and no dialog is shown; otherwise a loading
     * dialog covers the download. Success hands the prepared group to onAddressGroupLoaded, and
     * failure shows the reload layout.
     */
    private void loadCountries() {
        if (isTranslucentLayout()) {
            hideLoadingLayout();
        } else {
            showLoadingDialog();
        }
        ApiClient.getCommonApi().getCountryInfo()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        AddressGroup group = (AddressGroup) o;
                        prepareGroup(group);
                        return group;
                    }

                    // Runs before the UI sees the group: it prepares each country's state-list
                    // fields and marks the group as translated.
                    public AddressGroup prepareGroup(@NonNull AddressGroup addressGroup) throws Exception {
                        if (addressGroup != null && addressGroup.addressTotal != null) {
                            for (CountryBean countryBean : addressGroup.addressTotal) {
                                countryBean.initStateListProperties();
                            }

                            addressGroup.setTranslated();
                        }

                        return addressGroup;
                    }
                })
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<AddressGroup>(this) {
                    @Override
                    public void onResponse(AddressGroup response) {
                        // Both callbacks return at once when isActivityInvalid is true, so no
                        // views are touched after the screen has gone.
                        if (isActivityInvalid()) return;

                        dismissDialog();
                        ShippingInfoActivity.this.onAddressGroupLoaded(response);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;

                        showLoadingLayout();
                        dismissDialog();
                    }
                });
    }

    @OnClick({R.id.citySpinner, R.id.tv_states, R.id.tv_apt, R.id.tv_country,
            R.id.rl_set_as_default_address, R.id.btn_save, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // 模拟收起键盘点击事件
                btnDone.setVisibility(View.GONE);
                btn_save.setVisibility(View.VISIBLE);
                btn_save.setAnimation(fadeAnimation);
                btnDone.clearAnimation();
                fadeAnimation.start();
                self();
                KeyboardUtil.hideKeyboard(ShippingInfoActivity.this, btnDone);
                return;
            case R.id.btn_save:
                saveAddress();
                return;
            case R.id.citySpinner:
                {
                    // The city picker needs the current country's state list.
                    CountryBean currentCountry = getCurrentCountry();
                    if (currentCountry == null || null == currentCountry.stateListFrontend) {
                        return;
                    }
                    // When the state field is not a spinner, the city picker is opened over the
                    // country's whole state list, with request 10003 and the city helper's current
                    // selection.
                    if (Visibility.SPINNER != stateHelper.getVisibilityMode()) {
                        StateOrCountryChooseAct.dialogMode = isDialogStyle || isTranslucentMode;
                        StateOrCountryChooseAct.setStates(currentCountry.stateListFrontend);
                        self();
                        StateOrCountryChooseAct.startPicker(this, 10003, cityHelper.selectedStateId, pageKey);
                        return;
                    }
                    // In spinner mode a state must be chosen first. An index outside the state
                    // list focuses the state field and toasts instead of opening a picker; a valid
                    // index falls through to the shared code below.
                    Integer stateIndex = stateHelper.selectedStateId;
                    if (stateIndex == null || stateIndex < 0
                            || stateIndex >= currentCountry.stateListFrontend.size()) {
                        stateHelper.focusField();
                        self();
                        ToastUtils.showMessage(this, "", getString(R.string.notReady));
                        return;
                    }
                    // 已选择州时，按所选州的下级城市弹出选择
                    break;
                }
            case R.id.rl_set_as_default_address:
                iv_default.setChecked(!iv_default.isChecked());
                return;
            case R.id.tv_apt:
                if ("".equalsIgnoreCase(getCountryCode())) {
                    StateOrCountryChooseAct.dialogMode = isDialogStyle || isTranslucentMode;
                    StateOrCountryChooseAct.setRegions(regions);
                    self();
                    StateOrCountryChooseAct.startPicker(this, 10002, selectedRegion, pageKey);
                }
                return;
            case R.id.tv_country:
                // Tapping the country before the list has arrived downloads it again rather than
                // opening an empty picker.
                if (0 == countries.size()) {
                    loadCountries();
                    return;
                }
                StateOrCountryChooseAct.dialogMode = isDialogStyle || isTranslucentMode;
                StateOrCountryChooseAct.setCountries(countries, null);
                self();
                StateOrCountryChooseAct.startPickerWithListener(this, 10001,
                        countryIndex, pageKey, intent -> trackCountryClick(intent));
                return;
            case R.id.tv_states:
                break;
            default:
                return;
        }

        // Shared by the state click and the city click in state-spinner mode. The state picker
        // gets the full state list with request 10000; the city picker gets the selected state's
        // children with request 10003. Each preselects its own helper's selection.
        CountryBean currentCountry2 = getCurrentCountry();
        if (currentCountry2 == null || null == currentCountry2.stateListFrontend) {
            return;
        }
        List<State> stateBeans = null;
        if (null != stateHelper.selectedStateId) {
            stateBeans = currentCountry2.stateListFrontend.get(stateHelper.selectedStateId).children;
        }
        boolean city = R.id.citySpinner == view.getId();

        if (city && stateBeans == null) {
            return;
        }

        StateOrCountryChooseAct.dialogMode = isDialogStyle || isTranslucentMode;
        StateOrCountryChooseAct.setStates(city ? stateBeans : currentCountry2.stateListFrontend);
        self();
        StateOrCountryChooseAct.startPicker(this, city ? 10003 : 10000,
                (city ? cityHelper : stateHelper).selectedStateId, pageKey);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.reload(ShippingInfoActivity.this, view);
    }

    /**
     * 从Intent中获取参数
     */
    private void readIntentExtras() {
        isFirstShopping = getIntent().getBooleanExtra(BUNDLE_KEY_IS_FIRST_SHOPPING, false);
        isShowDefault = getIntent().getBooleanExtra(BUNDLE_KEY_IS_SHOW_DEFAULT, false);
        isFromCheckout = getIntent().getBooleanExtra(BUNDLE_KEY_IS_FROM_CHECKOUT, false);
        addressId = (getIntent().getLongExtra(BUNDLE_KEY_ADDRESS_ID, 0));
        cartId = getIntent().getIntExtra(BUNDLE_KEY_CART_ID, 0);
        long voucherId = getIntent().getLongExtra(BUNDLE_KEY_VOUCHER_ID, 0);
        String coupon = getIntent().getStringExtra(BUNDLE_KEY_COUPON_CODE);
        createFirstAddressBeforeCheckout = getIntent().getBooleanExtra(BUNDLE_KEY_CREATE_FIRST_ADDRESS_BEFORE_CHECKOUT, false);
        // pageKey is built once, from the same two flags that getPageUrl uses.
        if (TextUtils.isEmpty(pageKey)) {
            pageKey = buildPageUrl(isFirstShopping, isFromCheckout);
        }
        lastPageUrl = getIntent().getStringExtra(BUNDLE_KEY_LAST_PAGE);
        useLoqate = AppConfig.getInstance().isLoqateEnabled();
        trackViewEvent();
    }


    @Nullable
    private CountryBean getCurrentCountry() {
        // Returns null whenever countryIndex is -1 or out of range, so callers must handle a
        // missing country.
        if (countryIndex >= 0 && countryIndex < countries.size()) {
            return countries.get(countryIndex);
        } else {
            return null;
        }
    }


    /**
     * 此行为涉及状态更改，由focuswatcher和save button使用。
     * 返回 true 表示号码不符合规则。
     */
    private boolean validatePhone(@NonNull View view, @NonNull String phone, FilterSelectionListener errRes, PairCallback<String, FilterSelectionListener> errRunnable) {
        // Returns true only when phone patterns exist and the number matches none of them. A
        // missing country or hint, empty pattern text, unparsable JSON or a list with no string
        // items all count as a valid number. The emergency field has its own pattern set.
        CountryBean currentCountry = getCurrentCountry();
        if (currentCountry == null) {
            return false;
        }

        AddressInfoHint info = currentCountry.place_holder_info;
        if (info == null) {
            return false;
        }

        String description = info.getPhoneRegex(view == emergencyPhoneEtWT);
        if (TextUtils.isEmpty(description)) {
            return false;
        }

        // The pattern text is a JSON array; items that are not strings are skipped, and a pattern
        // that throws is logged and counts as no match.
        ArrayList<String> descMatches = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(info.getPhoneRegex(view == emergencyPhoneEtWT));
            for (int i = array.length() - 1; i >= 0; i--) {
                Object val = array.get(i);
                if (val instanceof String) {
                    descMatches.add((String) val);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (descMatches.isEmpty()) {
            return false;
        }

        for (int i = descMatches.size() - 1; i >= 0; i--) {
            try {
                if (phone.matches(descMatches.get(i))) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A failure marks the field and, when a callback is given, passes it the phone and errRes.
        // saveAddress passes neither and builds its own message.
        view.setSelected(true);
        if (errRunnable != null) {
            errRunnable.call(phone, errRes);
        }
        return true;
    }

    /**
     * Prefers the code that CountryCodeUtil derives from the country name and falls back to the
     * bean's own country_code; null when no country is selected.
     */
    private String getCountryCode() {
        CountryBean currentCountry = getCurrentCountry();
        if (currentCountry == null) {
            return null;
        }

        String code = CountryCodeUtil.toCountryCode(currentCountry.country);
        if (!TextUtils.isEmpty(code)) {
            return code;
        } else {
            return currentCountry.country_code;
        }
    }

    /**
     * Offers the site that serves the saved address, outside first purchase and checkout and only
     * when the server sent usable site info. Returns true when the dialog is shown, so the dialog
     * takes over finishing; returns false when the suggested site is already the current one.
     */
    final boolean showCorrectSiteDialog(ShippingAddressBean address, final String requestCountry) {
        if (!isFirstShopping && !isFromCheckout
                && address != null && address.site_popup != null
                && address.site_popup.getCorrect_site_info() != null
                && address.site_popup.getCorrect_site_info().available()) {
            //跳转站点是当前站点的话不弹出
            if (DeviceInfo.getInstance().siteAbbreviation != null
                    && DeviceInfo.getInstance().siteAbbreviation.equals(address.site_popup.getCorrect_site_info().site_abb)) {
                return false;
            }
            // The dialog is 70% of the screen width and cannot be cancelled, so it closes only
            // through its buttons.
            PopupDialogs ctrl = new PopupDialogs();
            DialogBuilder bld = new DialogBuilder();
            bld.setLayout(this, R.layout.dialog_navigate_to_correct_site2);
            bld.setWidthRatio(0.7F);
            bld.setPageUrl(getPageUrl());
            bld.setDialogTrack("show_pop_site_2");
            bld.setCancelable(false);
            ctrl.show(this, bld, dialog -> buildNavigateDialog(address, requestCountry, dialog), 100001);
            return true;
        }
        return false;
    }

    /**
     * Reads every field, runs the pattern checks, then applies the required-field, format and
     * country ID rules. All failures are collected in one pass so every bad field is marked at
     * once; the request is sent only when none failed.
     */
    private void saveAddress() {
        errorMessage = null;

        boolean valid;

        CountryBean country = getCurrentCountry();
        String countryCode = getCountryCode();

        String firstName = firstNameEtWT.getText().trim();
        String lastName = lastNameEtWT.getText().trim();
        String streetAddress = addressLine1EtWT.getText().trim();
        String addressLine2 = (flApt.getParent() != null && addressLine2EtWT.getVisibility() == View.VISIBLE ? addressLine2EtWT.getText() :
                tv_apt.getText().toString()).trim();
        // A landmark is sent only when applyCountryLayout has attached its container for this
        // country; otherwise an empty value is sent.
        String landMark = flLandMark.getParent() != null ? landmarkEtWT.getText() : "";
        String city = cityHelper.getCityText();
        String zipCode = zipCodeEtWT.getText();
        String email = emailEtWT.getText().trim();
        String phone = phoneEtWT.getText().trim();
        String phoneEmergency = emergencyPhoneEtWT.getText().trim();
        String other = otherEtWT.getText().trim();

        // Must run before the checks below, because they read the isSelected marks it sets.
        validateAllFields();

        String countryCode2 = (String) tv_country.getTag(R.id.country_tag);

        // The country counts only when the label has text, the tag with the country name is set
        // and countryIndex resolves to a bean.
        if (!CommonUtils.isBlank(tv_country.getText().toString().trim()) && !TextUtils.isEmpty(countryCode2)
                && country != null) {
            valid = true;
        } else {
            tv_country.setSelected(true);
            valid = false;
        }

        // For one country, the region or line-2 value is required while the state container is
        // shown; the mark goes on whichever of the two inputs is visible.
        if ("".equalsIgnoreCase(countryCode) && stateLayout.getVisibility() == View.VISIBLE
                && CommonUtils.isBlank(addressLine2)) {
            if (addressLine2EtWT.getVisibility() == View.VISIBLE) {
                addressLine2EtWT.setSelected(true);
            } else {
                tv_apt.setSelected(true);
            }
            valid = false;
        }

        // A field already marked by a pattern check fails without being marked again; otherwise a
        // blank name fails.
        if (firstNameEtWT.isSelected()) {
            valid = false;
        } else if (CommonUtils.isBlank(firstName)) {
            firstNameEtWT.setSelected(true);
            valid = false;
        }

        if (lastNameEtWT.isSelected()) {
            valid = false;
        } else if (CommonUtils.isBlank(lastName)) {
            lastNameEtWT.setSelected(true);
            valid = false;
        }

        if (addressLine1EtWT.isSelected()) {
            valid = false;
        } else if (CommonUtils.isBlank(streetAddress) || streetAddress.matches("^[0-9]+$")) {
            addressLine1EtWT.setSelected(true);
            valid = false;
        }

        if (addressLine2EtWT.isSelected()) {
            valid = false;
        }

        if (CommonUtils.isBlank(city)) {
            cityHelper.showCityError();
            valid = false;
        }

        // getStateValue gives the name and the abbreviation; nulls become empty strings so the
        // request carries no null.
        Pair<String, String> pair = stateHelper.getStateValue();
        String province = pair.first == null ? "" : pair.first;
        String provinceAbbr = pair.second == null ? "" : pair.second;

        // In spinner mode the state must be both shown in the spinner and resolved to a name.
        if ((stateHelper.spinnerView.getText().toString().trim().isEmpty() || TextUtils.isEmpty(province)) &&
                Visibility.SPINNER == stateHelper.getVisibilityMode()) {
            stateHelper.focusField();
            valid = false;
        }

        // A zip is required only outside Middle East countries and only when need_zipcode is 1.
        if (!CountryCodeUtil.isMiddleEastCountry(countryCode) && CommonUtils.isBlank(zipCode)) {
            if (country != null && country.need_zipcode == 1) {
                zipCodeEtWT.setSelected(true);
                valid = false;
            }
        }

        // Email is checked only when its container is part of the current layout.
        if (emailLayout.getParent() != null) {
            if (CommonUtils.isBlank(email)) {
                emailEtWT.setSelected(true);
                valid = false;
            } else if (!CommonUtils.isEmail(email)) {
                valid = false;
                emailEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.enter_correct_email);
                }
            }
        }

        if (CommonUtils.isBlank(phone)) {
            phoneEtWT.setSelected(true);
            valid = false;
        }

        // validatePhone returns true for a bad number; the country's own message is preferred over
        // the generic one.
        if (validatePhone(phoneEtWT, phone, null, null)) {
            if (errorMessage == null) {
                if (country != null) {
                    AddressInfoHint info = country.place_holder_info;
                    if (info != null && !TextUtils.isEmpty(info.getPhoneErrorMsg(false))) {
                        errorMessage = info.getPhoneErrorMsg(false);
                    } else {
                        errorMessage = getString(R.string.delivery_error);
                    }
                } else {
                    errorMessage = getString(R.string.delivery_error);
                }
            }

            valid = false;
        }

        // The emergency phone is optional and is checked only when it has text.
        if (!TextUtils.isEmpty(phoneEmergency) && validatePhone(emergencyPhoneEtWT, phoneEmergency, null, null)) {
            if (errorMessage == null) {
                if (country != null) {
                    AddressInfoHint info = country.place_holder_info;
                    if (info != null && !TextUtils.isEmpty(info.getPhoneErrorMsg(true))) {
                        errorMessage = info.getPhoneErrorMsg(true);
                    } else {
                        errorMessage = getString(R.string.shipping_phone_number_error);
                    }
                } else {
                    errorMessage = getString(R.string.shipping_phone_number_error);
                }
            }

            valid = false;
        }

        // isZipValid returns true when the code matched no pattern.
        if (!TextUtils.isEmpty(zipCode) && isZipValid(zipCode, country, zipCodeEtWT)) {
            if (errorMessage == null) {
                if (country != null) {
                    AddressInfoHint info = country.place_holder_info;
                    if (info != null && !TextUtils.isEmpty(info.zip_code_prompt)) {
                        errorMessage = info.zip_code_prompt;
                    } else {
                        errorMessage = getString(R.string.postcode_invalidate_prompt);
                    }
                } else {
                    errorMessage = getString(R.string.postcode_invalidate_prompt);
                }
            }

            valid = false;
        }

        boolean showOthers = othersLayout.getVisibility() == View.VISIBLE;

        // The ID field is required whenever its container is visible, that is when applyIdType
        // found a label for the country.
        if (CommonUtils.isBlank(other) && showOthers) {
            otherEtWT.setSelected(true);
            valid = false;
        }


        //只针对专有字段的验证规则
        if (showOthers) {
            // Country-specific ID rules. Each branch marks the field and sets the message only if
            // none is set yet; the fixed lengths are exactly 11 for the tax-number branch, 10 to
            // 18, 11 for Qatar and Turkey, 9 for Israel, and exactly 10 plus a pattern.
            if ("".equalsIgnoreCase(countryCode)) {
                if (!Pattern.matches("", other)) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.enter_correct_id_card);
                    }
                }
            } else if ("".equalsIgnoreCase(countryCode)) {
                if (!other.matches("")) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.error_national_id_prompt);
                    }
                }
            } else if ("".equalsIgnoreCase(countryCode)) {
                if (TextUtils.isEmpty(other) || other.length() != 11) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        if (country != null) {
                            AddressInfoHint info = country.place_holder_info;
                            if (info != null && !TextUtils.isEmpty(info.tax_id_limit_tips)) {
                                errorMessage = info.tax_id_limit_tips;
                            } else {
                                errorMessage = getString(R.string.eleven_num_wrong);
                            }
                        } else {
                            errorMessage = getString(R.string.eleven_num_wrong);
                        }
                    }
                }
            } else if ("".equalsIgnoreCase(countryCode)) {
                if (other.length() < 10 || other.length() > 18) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.curp_err);
                    }
                }
            } else if (CountryCodeUtil.isQatar(countryCode)) {
                if (other.length() != 11) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.id_num_wrong);
                    }
                }
            } else if (CountryCodeUtil.isTurkey(countryCode)) {
                if (other.length() != 11) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.id_num_wrong);
                    }
                }
            } else if (CountryCodeUtil.isIsrael(countryCode)) {
                if (other.length() != 9) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.id_israel_num_wrong);
                    }
                }
            } else if ("".equalsIgnoreCase(countryCode)) {
                if (!(other.length() == 10 && other.matches(""))) {
                    valid = false;
                    otherEtWT.setSelected(true);
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.id_india_pan_wrong);
                    }
                }
            }
        }

        // Any failure toasts the first collected message, or the generic delivery error, and
        // returns before any request is made.
        if (!valid) {
            self();
            ToastUtils.showMessage(this, "",
                    (errorMessage == null) ? getString(R.string.delivery_error) : errorMessage);
            return;
        }

        // 地址标签(address label)，取选中标签的下标作为地址类型
        int addressLabel = 0;
        // Child 0 is the disabled title label, so the loop starts at 1 and the selected label's
        // index becomes the address type: 0 when none is selected, 1 or 2 for the two tags, the
        // same values bindAddressLabels reads from shippingAddress.type.
        if (addressLabelDiv.getVisibility() == View.VISIBLE) {

            int forIndex = addressLabelDiv.getChildCount();
            for (int index = 1; index < forIndex; index++) {
                View childAt = addressLabelDiv.getChildAt(index);
                if (childAt != null && childAt.isSelected()) {

                    addressLabel = index;
                    break;
                }
            }
        }

        //城市或州名不符合规则时上报
        try {
            // For Middle East and Arab African countries, a city or state name that fails a fixed
            // pattern is reported, but the save still goes ahead; a JSON error is only logged.
            if (CountryCodeUtil.isMiddleEastCountry(countryCode) || CountryCodeUtil.isAfricaArabCountry(countryCode)) {
                if ((!TextUtils.isEmpty(city) && !city.matches("")) || (!TextUtils.isEmpty(province) && !province.matches(""))) {
                    JSONObject object = new JSONObject();
                    object.put("city_name", city);
                    object.put("state_name", province);
                    object.put("country_code", countryCode2);
                    object.put("country_name", countryCode);
                    object.put("is_edit", addressId > 0);
                    EventTracker.track(new TrackEvent("EVENT_ID_ADD_ADDRESS_TRANSLATE_ERROR_APP", "EVENT_ID_ADD_ADDRESS_TRANSLATE_ERROR_APP", "EVENT_ID_ADD_ADDRESS_TRANSLATE_ERROR_APP", object));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //只有在显示"make this default"状态下, 且Set as Default Address的状态是关闭时才不设为默认
        boolean isDefault = true;
        // The address is default unless the toggle is shown, that is isShowDefault outside
        // checkout, and switched off; from checkout it is always sent as default.
        if (!iv_default.isChecked() && isShowDefault && !isFromCheckout) {
            isDefault = false;
        }

        //开启弹窗
        showLoadingDialog();
        // The ID value is sent only while its field is shown, and the dial code comes from
        // phoneEtWT. addressId is 0 for a new address; SaveAddressCallback handles the reply.
        ApiClient.getAddressApi().addNewAddress(firstName,
                lastName,
                streetAddress,
                addressLine2,
                landMark,
                city,
                province,
                provinceAbbr,
                zipCode,
                email,
                phone,
                phoneEmergency,
                countryCode2,
                addressId,
                isDefault ? 1 : 0,
                "",
                "",
                showOthers ? other : "",
                addressLabel,
                phoneEtWT.getPhoneCode())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new SaveAddressCallback(this, this, isDefault, phone));

    }

    private void loadAddressDetail() {
        if (!isTranslucentLayout()) {
            showLoadingDialog();
        }
        // Set before the request, so a null response leaves an empty bean in shippingAddress and
        // the form stays unbound.
        shippingAddress = new ShippingAddressBean();
        ApiClient.getAddressApi().getDetailsAddress(addressId)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ShippingAddressBean>(ShippingInfoActivity.this) {
                    @Override
                    public void onResponse(ShippingAddressBean addressBean) {
                        if (isActivityInvalid()) return;

                        showLoadingLayout();
                        dismissDialog();

                        if (null == addressBean) {
                            return;
                        } else {
                            shippingAddress = addressBean;
                            firstNameEtWT.setText(addressBean.delivery_name);
                            lastNameEtWT.setText(addressBean.delivery_lastname);
                            addressLine1EtWT.setText(addressBean.delivery_street_address);
                            zipCodeEtWT.setText(addressBean.delivery_postcode);
                            phoneEtWT.setText(addressBean.delivery_phone);
                            emailEtWT.setText(addressBean.delivery_email);
                            // Binding the country here rebuilds the layout and the apt/landmark
                            // visibility, so the checks below see the saved country's fields
                            // before they choose where delivery_suburb or the landmark goes.
                            bindAddressLabels();
                            if (flLandMark.getVisibility() == View.VISIBLE) {
                                landmarkEtWT.setText(addressBean.landmark);
                            } else if (addressLine2EtWT.getVisibility() == View.VISIBLE) {
                                addressLine2EtWT.setText(addressBean.delivery_suburb);
                            } else {
                                tv_apt.setText(addressBean.delivery_suburb);
                            }
                            if (!TextUtils.isEmpty(addressBean.delivery_emergency_phone)) {
                                emergencyPhoneEtWT.setText(addressBean.delivery_emergency_phone);
                            }
                            // Runs after the country is bound, so the restored values are checked
                            // against that country's patterns.
                            validateAllFields();
                            lastFocusedTitle = emailEtWT;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;

                        showLoadingLayout();
                        dismissDialog();
                    }
                });
    }

    /**
     * 设置屏幕方向及窗口属性
     */
    private void setupWindow() {
        // The portrait lock is skipped on API 26 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Translucent mode turns the window into a bottom sheet: full width, 90% of the screen
        // height (2000 px gives 1800), 10 dp rounded corners on llAll's parent, and a tap outside
        // finishes the screen.
        if (isTranslucentLayout()) {
            Window mWindow = getWindow();
            if (mWindow == null) {
                return;
            }
            View inflate = llAll != null && llAll.getParent() != null ? (View) llAll.getParent() : null;
            if (inflate != null) {
                DensityUtils.setRoundCorner(inflate, CommonUtils.dp2px(10));
            }
            WindowManager.LayoutParams params = mWindow.getAttributes();
            if (params == null) {
                return;
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) (DisplayUtils.getScreenHeight() * 0.9);
            params.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(params);
            setFinishOnTouchOutside(true);
            mIvAddressLine.setVisibility(View.VISIBLE);
            indicateTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the current country's patterns and prompts into fields, or sets them all to null so
     * that validateField skips every check when no country or hint is known.
     */
    private void loadRegexes() {
        CountryBean countryBean = getCurrentCountry();
        if (countryBean != null && countryBean.place_holder_info != null) {
            firstNameRegexes = countryBean.place_holder_info.first_name_suffix_verify_regular;
            lastNameRegexes = countryBean.place_holder_info.last_name_suffix_verify_regular;
            address1Regexes = countryBean.place_holder_info.address_line1_suffix_verify_regular;
            address2Regexes = countryBean.place_holder_info.address_line2_suffix_verify_regular;

            firstNamePrompt = countryBean.place_holder_info.first_name_prompt;
            lastNamePrompt = countryBean.place_holder_info.last_name_prompt;
            address1Prompt = countryBean.place_holder_info.address_line1_prompt;
            address2Prompt = countryBean.place_holder_info.address_line2_prompt;

        } else {
            firstNameRegexes = null;
            lastNameRegexes = null;
            address1Regexes = null;
            address2Regexes = null;

            firstNamePrompt = null;
            lastNamePrompt = null;
            address1Prompt = null;
            address2Prompt = null;
        }
    }


    /**
     * Both static flags are read by setTheme and isTranslucentLayout of an instance created later;
     * launch and launchForResult clear them again through resetFlags.
     */
    public static void setDialogMode() {
        isDialogStyle = true;
        isTranslucentMode = true;
    }

    /**
     * True when applyHints did not give this view a hint from the server, meaning the caller
     * should set the default hint.
     */
    private boolean isFieldUnmarked(
            @NonNull View view,
            @NonNull Map<View, Boolean> map) {
        if (!map.containsKey(view)) {
            return true;
        }

        Boolean val = map.get(view);
        if (val == null) {
            return true;
        }

        return !val;
    }

    public static void clearDialogMode() {
        isDialogStyle = false;
        isTranslucentMode = true;
    }

    /**
     * Walks parallel arrays of fields and server hints, each passed through ensureLtrMark; the
     * landmark reuses the line-2 hint. A non-empty hint is set and its field recorded in map, so
     * applyCountryHints does not overwrite it with a default.
     */
    private void applyHints(
            @Nullable AddressInfoHint info,
            @NonNull Map<View, Boolean> map) {
        if (info == null) {
            return;
        }

        EditTextWithTitle[] views = {addressLine1EtWT, addressLine2EtWT, landmarkEtWT,
                firstNameEtWT, lastNameEtWT, phoneEtWT, emergencyPhoneEtWT, zipCodeEtWT};

        String[] hints = {LanguageUtils.ensureLtrMark(info.address_line1), LanguageUtils.ensureLtrMark(info.address_line2),
                LanguageUtils.ensureLtrMark(info.address_line2), LanguageUtils.ensureLtrMark(info.first_name_text),
                LanguageUtils.ensureLtrMark(info.last_name_text), LanguageUtils.ensureLtrMark(info.mobile_phone),
                LanguageUtils.ensureLtrMark(info.emergency_contact_phone), LanguageUtils.ensureLtrMark(info.zip_code)};

        for (int i = 0, len = views.length; i < len; i++) {
            EditTextWithTitle currentTitle = views[i];
            if (i >= len || hints[i] == null || TextUtils.isEmpty(hints[i])) {
                continue;
            }

            map.put(currentTitle, Boolean.TRUE);
            currentTitle.setHintText(hints[i]);
        }
    }

    /**
     * Fades in from transparent to opaque over one second and keeps the final state; onClick and
     * onKeyboardLayout share it between the Save and Done buttons.
     */
    private void initAnimation() {
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
    }

    /**
     * Walks children from last to first and skips views that are not visible, so the first
     * EditText it reaches, the bottom-most visible one, gets Done and every other one gets Next.
     * It recurses into nested groups.
     */
    private void setImeOptionsRecursive(ViewGroup parent) {
        for (int index = parent.getChildCount() - 1; index >= 0; index--) {
            View child = parent.getChildAt(index);

            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (child instanceof ViewGroup) {
                setImeOptionsRecursive((ViewGroup) child);
            } else if (child instanceof EditText) {
                if (!imeOptionSet) {
                    ((EditText) child).setImeOptions(EditorInfo.IME_ACTION_DONE);
                    imeOptionSet = true;
                } else {
                    ((EditText) child).setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
            }
        }
    }

    private void bindAddressLabels() {
        if (null != this.shippingAddress) {
            // Editing: keep the site's countries plus the saved one, then select the saved country
            // by name. When it is not in the list, the state is reset and the city goes to edit
            // mode.
            filterCountries(shippingAddress.delivery_country);
            for (int index = 0, forCount = countries.size(); index < forCount; index++) {
                CountryBean bean = countries.get(index);
                if (bean != null && bean.country.equals(shippingAddress.delivery_country)) {
                    countryIndex = index;
                    break;
                }
            }

            if (getCurrentCountry() == null) {
                stateHelper.reset();
                cityHelper.setEditMode();
            }
        } else {
            // New address: filter by site, then select the device's country. Failing that, the
            // scan keeps the lowest index whose code matches a fixed code, and index 0 when
            // nothing matches.
            filterCountries("");
            countryIndex = -1;
            int defCountryIndex = 0;
            for (int index = countries.size() - 1; index >= 0; index--) {
                if (DeviceInfo.getInstance().countryCode != null
                        && DeviceInfo.getInstance().countryCode.equalsIgnoreCase(countries.get(index).country)) {
                    countryIndex = index;
                    break;
                }
                if ("".equalsIgnoreCase(CountryCodeUtil.toCountryCode(countries.get(index).country))) {
                    defCountryIndex = index;
                }
            }
            if (countryIndex == -1)
                countryIndex = defCountryIndex;
        }

        // Labels are built only while the row is empty, so repeated binds do not add duplicates.
        // Index 0 is a disabled title; 1 and 2 can be selected and are preselected from
        // shippingAddress.type.
        if (addressLabelDiv.getChildCount() <= 0) {
            addressLabels.clear();
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_label)));
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_0)));
            addressLabels.add(new AddressLabel(getString(R.string.address_tag_1)));
            int size = addressLabels.size();
            for (int index = 0; index < size; index++) {
                AddressLabel label = addressLabels.get(index);
                if (label == null) {
                    continue;
                }

                SlashTextView labeledView = PatAutoLinefeedViewGroup.TVGert.addressLabelStyle(
                        this, label, index != 0, (View.OnClickListener) this::onLabelClick);

                if (index == 0) {
                    labeledView.setEnabled(false);
                }
                addressLabelDiv.addView(labeledView);
                labeledView.setTextColor(ContextCompat.getColorStateList(this, R.color.sel_address_label));

                labeledView.setBackgroundResource(R.drawable.sel_address_label);
                if (index == 1 && null != shippingAddress && 1 == shippingAddress.type) {
                    labeledView.setSelected(true);
                } else if (index == 2 && null != shippingAddress && 2 == shippingAddress.type) {
                    labeledView.setSelected(true);
                }
            }
        }

        // A null shippingAddress, as for a new address, makes bindCountry clear the state and city
        // instead of restoring saved values.
        bindCountry(shippingAddress);

        // The callback passed to launchForResult runs after binding, with this activity and the
        // loaded address, which is null for a new one; any exception is only logged.
        Serializable serializableExtra = getIntent().getSerializableExtra("BUNDLE_KEY_LAST_PAGE_ASK_UI_CHANGE");
        try {
            if (serializableExtra instanceof ResultCallback) {
                ((ResultCallback<ShippingInfoActivity, ShippingAddressBean, Void, Void>) serializableExtra).onCall(this, shippingAddress, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetFlags() {
        isDialogStyle = false;
        isTranslucentMode = false;
    }

    /**
     * 设置具体输入框的样式
     */
    private void setupAddressInput() {
        //对地址Line1的输入拦截，用于区分是填写地址还是自动填写地址
        addressLine1EtWT.interceptRule = new intercept.InterceptRule() {
            @Override
            public boolean isInterceptEnabled() {
                return isAutoAddressEnabled();
            }

            @Override
            public void onIntercepted() {
                if (useLoqate) {
                    LoqateAutoAddressActivity.dialogMode = isTranslucentMode;
                    EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_loqate", new JSONObject()));
                    self();
                    LoqateAutoAddressActivity.launch(ShippingInfoActivity.this, getCountryCode(), addressLine1EtWT.getText());
                } else {
                    // Google path: starts AutoAddressActivity for request 10008 with the field's
                    // hint, text, auto flag and country code; onActivityResult reads the answer.
                    AutoAddressActivity.isActive = isTranslucentMode;
                    self();
                    Intent intent = new Intent(ShippingInfoActivity.this, AutoAddressActivity.class);
                    String place = addressLine1EtWT.getHint() != null ? addressLine1EtWT.getHint().toString() : null;
                    if (place != null) {
                        intent.putExtra("text", place);
                    }
                    intent.putExtra("content", addressLine1EtWT.getText());
                    intent.putExtra("isAutoAddress", isAutoAddressEnabled());
                    intent.putExtra("countryCode", getCountryCode());
                    startActivityForResult(intent, 10008);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        };

        // Focus moves from first name to last name. The phone field gets the formatting and
        // validating focus listener, the emergency phone a plain validating one.
        firstNameEtWT.getEt().setNextFocusForwardId(lastNameEtWT.getEt().getId());
        View.OnFocusChangeListener focus = createPhoneFocusListener();
        PairCallback<View, String> pairCallback = this::validateFieldOnFocus;
        phoneEtWT.addOnFocusChangeListener(focus);
        emergencyPhoneEtWT.addOnFocusChangeListener(new FocusListener(pairCallback));
    }

    /**
     * Shows the dial code with a leading plus: 44 becomes +44 while +44 is kept. A missing hint or
     * empty code clears it.
     */
    private void setPhoneCode(EditTextWithTitle target, @Nullable AddressInfoHint info, boolean isEmergencyPhone) {
        if (info == null) {
            target.setPhoneCode(null);
            return;
        }

        String code = info.getPhoneCode(isEmergencyPhone);
        if (code == null || TextUtils.isEmpty(code)) {
            target.setPhoneCode(null);
            return;
        }

        if (!code.trim().startsWith("+")) {
            target.setPhoneCode('+' + code);
        } else {
            target.setPhoneCode(code);
        }
    }

    private void initTracker() {
        tracker = new ExposureManager(this);
    }

    /**
     * True for one fixed country code. With no country or hint it is false; otherwise it is true
     * when the hint has no line-1 text. The result decides whether tvAddHide may show.
     */
    private boolean isAddressLine1Empty(CountryBean currentCountry) {
        boolean add1Empty;
        if ("".equalsIgnoreCase(getCountryCode())) {
            add1Empty = true;
        } else if (currentCountry == null || currentCountry.place_holder_info == null) {
            add1Empty = false;
        } else {
            add1Empty = TextUtils.isEmpty(currentCountry.place_holder_info.address_line1);
        }
        return add1Empty;
    }

    /**
     * Clears the shared out-of-bounds log, builds the city and state helpers (the city helper asks
     * SpinnerStateChecker whether both are spinners), creates the single-thread executor and
     * initializes the Places helper, which onDestroy releases.
     */
    private void initHelpers() {
        outOfBoundsLog = new JSONArray();
        SpinnerStateChecker link = new SpinnerStateChecker(this);
        cityHelper = new StateCityWidget(llCity, citySpinner, cityEtWT, cityTitle, link);
        stateHelper = new StateFieldController(stateLayout, tv_states, stateEtWT, stateTitle);
        executor = Executors.newSingleThreadExecutor();
        GooglePlacesHelper.getInstance().init(this);
        Log.e(logTag, "onCreate: " + AppConfig.getInstance().isLoqateEnabled());

    }

    /**
     * Hides the loading dialog, then updates the bean's translated state name on the executor and
     * dismisses the dialog back on the UI thread. The job stops if the activity is no longer
     * valid.
     */
    private void translateCountryName(final CountryBean targetBean) {
        if (targetBean == null) {
            return;
        }

        hideLoadingDialog();

        Runnable jobBody = new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid()) {
                    return;
                }

                targetBean.setTranslatedStateName("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        };


        Thread job = new Thread(jobBody);
        executor.execute(job);
    }

    /**
     * Matches an auto-filled state against the country's list by name, display name, translation
     * or abbreviation. The loop does not break, so the last match wins and its original position
     * is selected; no match clears the state. Countries without a state list take the raw names.
     */
    private void selectStateByName(String stateName, String displayName) {
        CountryBean currentCountry = getCurrentCountry();

        if (currentCountry.stateListFrontend != null
                && !currentCountry.stateListFrontend.isEmpty()) {

            //未排序时先执行排序操作
            if (currentCountry.stateListFrontend.get(0).getOriginalPositionFrontend() == null) {
                // Positions are needed for the match result, so the states are sorted first when
                // the first entry has none.
                LocaleUtils.sortStates(ShippingInfoActivity.this, new ArrayList<>(currentCountry.stateListFrontend), currentCountry, -1);
            }


            int position = -1;
            for (int i = 0; i < currentCountry.stateListFrontend.size(); i++) {
                if (CommonUtils.matchesState(stateName, displayName, currentCountry.stateListFrontend.get(i).translatedStateName, currentCountry.stateListFrontend.get(i).abbreviation)) {
                    position = currentCountry.stateListFrontend.get(i).getOriginalPositionFrontend();
                }
            }

            if (position != -1) {
                stateHelper.selectStateAt(currentCountry, position);
            } else {
                stateHelper.clearValue(currentCountry);
            }
        } else {
            //无州列表的国家直接填充
            stateHelper.updateDisplay(getCurrentCountry(), stateName, displayName);
        }
    }

    /**
     * Looks up the state at selectedDistrict off the UI thread, stores it as the bean's translated
     * district, then dismisses the dialog on the UI thread.
     */
    private void translateDistrict(final CountryBean targetBean, final int selectedDistrict) {
        if (targetBean == null) {
            return;
        }

        hideLoadingDialog();

        Runnable jobBody = new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid()) return;
                final State provinceFromTranslations = stateHelper.findStateAt(targetBean, selectedDistrict);
                targetBean.setTranslatedDistrictName(provinceFromTranslations);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        };


        Thread job = new Thread(jobBody);
        executor.execute(job);
    }

    /**
     * No country means no auto-address; otherwise the country's flag for the active provider,
     * Loqate or Google, decides.
     */
    private boolean isAutoAddressEnabled() {
        CountryBean currentCountry = getCurrentCountry();
        if (currentCountry == null) {
            return false;
        }

        if (useLoqate) {
            return currentCountry.isLoqateAutoPlaceOn();
        } else {
            return currentCountry.isGoogleAutoPlaceOn();
        }
    }

    /**
     * Stores the already-resolved state as the bean's translated district on the executor, then
     * dismisses the dialog.
     */
    private void translateState(final CountryBean targetBean, final State targetState) {
        if (targetBean == null || targetState == null) {
            return;
        }

        hideLoadingDialog();

        Runnable jobBody = new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid()) return;
                targetBean.setTranslatedDistrictName(targetState);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        };


        Thread job = new Thread(jobBody);
        executor.execute(job);
    }

    /**
     * Translucent layout only when the static mode flag and the remote config flag are both on.
     */
    private boolean isTranslucentLayout() {
        return isTranslucentMode && checkoutFlag;
    }

    /**
     * 返回 true 表示邮编不符合规则，并标记输入框
     */
    private boolean isZipValid(String zipcode, CountryBean currentCountry, @NonNull View zipField) {

        // No country, or no pattern text, counts as a valid zip.
        if (null == currentCountry) return false;
        AddressInfoHint info = currentCountry.place_holder_info;
        if (info == null || TextUtils.isEmpty(info.zip_code_suffix_verify_regular)) {
            return false;
        }

        ArrayList<String> descMatches = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(info.zip_code_suffix_verify_regular);
            for (int i = array.length() - 1; i >= 0; i--) {
                Object val = array.get(i);
                if (val instanceof String) {
                    descMatches.add((String) val);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // valid starts true and becomes false at the first matching pattern, so true at the end
        // means no pattern matched; an empty list also gives false. For example, the pattern \d{5}
        // against 1234 returns true and marks the field.
        boolean valid = true;
        if (descMatches.isEmpty()) {
            valid = false;
        } else {
            for (int i = descMatches.size() - 1; i >= 0; i--) {
                try {
                    if (zipcode.matches(descMatches.get(i))) {
                        valid = false;
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (valid) {
            zipField.setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * Validates on focus loss when the field has text. A focus gain or an empty field does
     * nothing, so an empty phone is left to saveAddress.
     */
    private static final class FocusListener implements View.OnFocusChangeListener {
        private final PairCallback<View, String> validator;

        public FocusListener(PairCallback<View, String> validator) {
            this.validator = validator;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null || hasFocus) return;
            if (v instanceof EditTextWithTitle) {
                EditTextWithTitle title = (EditTextWithTitle) v;
                String phone = title.getText();
                if (TextUtils.isEmpty(phone)) return;
                validator.call(title, phone);
            }
        }
    }

    /**
     * Opens the privacy policy page in an InviteShareDialog. The activity is held through a weak
     * reference, and a click after it has been collected does nothing.
     */
    private static class AddressPrivacySpan extends UnderlinedClickableSpan {

        private final WeakReference<ShippingInfoActivity> activityRef;

        @Override
        public void onClick(@NonNull View view) {
            ShippingInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            InviteShareDialog dialog = new InviteShareDialog(activity);
            dialog.setUrl(activity.getString(R.string.privacy_policy_url));
            dialog.setTitle(activity.getString(R.string.privacy_policy));
            dialog.setFromPage(activity.getPageUrl());
            dialog.show();
        }

        private AddressPrivacySpan(ShippingInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }


    /**
     * Tells the city widget whether both the state and the city are spinners. A collected activity
     * or missing helpers give false.
     */
    private static final class SpinnerStateChecker implements StateCityWidget.CityListCheck {
        private final WeakReference<ShippingInfoActivity> activityRef;

        public SpinnerStateChecker(ShippingInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean hasCityList() {
            ShippingInfoActivity activity = activityRef.get();
            if (null == activity) {
                return false;
            }
            CountryStateFieldHolder stateHelper = activity.stateHelper, cityHelper = activity.cityHelper;
            if (stateHelper == null || cityHelper == null) {
                return false;
            }
            return Visibility.SPINNER == stateHelper.getVisibilityMode()
                    && Visibility.SPINNER == cityHelper.getVisibilityMode();
        }
    }

    /**
     * Single-choice toggle: every label is cleared, then the clicked one is selected only if it
     * was not selected before, so clicking the selected label leaves none selected.
     */
    private void onLabelClick(View view) {
        boolean isSelected = view.isSelected();

        int forIndex = addressLabelDiv.getChildCount();
        for (int index = 0; index < forIndex; index++) {
            View childAt = addressLabelDiv.getChildAt(index);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }

        //再次点击已选中的标签则取消选择
        if (!isSelected) {
            view.setSelected(true);
        }
    }

    /**
     * Sets titles, buttons, privacy text and region entries, fills in the account's names for a
     * new address and builds the per-country view arrays. It runs before the countries arrive,
     * because applyCountryLayout needs those arrays.
     */
    private void initView() {
        stepNames = Arrays.asList(getString(R.string.shipping), getString(R.string.payment), getString(R.string.review));
        horizontalStepsViewIndicator.setSteps(stepNames);

        rl_set_as_default_address.setVisibility(
                (isShowDefault && !isFromCheckout) ? View.VISIBLE : View.GONE);
        // A cart id means checkout: the step indicator and its title show, and the default toggle
        // starts on.
        if (cartId != 0) {
            getHeaderView().setTitle(R.string.check_out);
            indicateTitle.setVisibility(View.GONE);
            horizontalStepsViewIndicator.setVisibility(View.VISIBLE);
            stepTitle.setVisibility(View.VISIBLE);
            iv_default.setChecked(true);
        } else if (addressId > 0) {
            getHeaderView().setTitle(R.string.edit_address);
        } else {
            getHeaderView().setTitle(R.string.add_new_address);
        }

        if (isTranslucentLayout()) {
            getHeaderView().setLeftVisible(false);
            getHeaderView().setRightViewVisiable(View.VISIBLE);
            getHeaderView().setRightImg(R.drawable.icon_close_black);
            getHeaderView().setOnClickRightViewListener(this::finish);
        }

        // During a first purchase the default row cannot be toggled.
        rl_set_as_default_address.setClickable(!isFirstShopping);

        btn_save.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
        btn_save.setPressedBackgroundColor(ThemeColors.getPrimaryColor(this));
        btn_save.setText((isFirstShopping) ? R.string.sava_contitue : R.string.Save);

        // region
        regions.clear();
        regions.add(new RegionImpl(getString(R.string.west_Malaysia), CountryBean.Type.type_normal));
        regions.add(new RegionImpl(getString(R.string.east_Malaysia), CountryBean.Type.type_normal));

        // A new address starts with the account's names, and with its email unless the user is a
        // guest.
        if (addressId == 0) {
            firstNameEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().first_name);
            lastNameEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().last_name);
            if (!ObmezaApplication.isGuest()) {
                emailEtWT.setText(ObmezaApplication.getAccountManager().getUserInfo().email);
            }
        }

        contentView = llAll.getChildAt(0);

        // Every global layout pass runs onKeyboardLayout to detect the keyboard.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayout);

        String text = getString(R.string.shipping_privacy_policy);
        SpannableString spannableString = new SpannableString(text);
        // The link runs from the first case-insensitive match of the privacy-policy phrase to the
        // end of the sentence; without a match indexOf gives -1 and no link is added.
        int privacyPolicyStart = text.toLowerCase(Locale.getDefault())
                .indexOf(getString(R.string.privacy_policy).toLowerCase(Locale.getDefault()));
        int privacyPolicyEnd = text.length();
        ShippingInfoActivity.AddressPrivacySpan privacyPolicyClickListener =
                new ShippingInfoActivity.AddressPrivacySpan(this);
        if (privacyPolicyStart >= 0 && privacyPolicyEnd >= privacyPolicyStart)
            spannableString.setSpan(privacyPolicyClickListener, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_privacy_policy.setLongClickable(false);
        tv_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_policy.setText(spannableString);

        if ("".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            smsSubscribeRewardIcon.setVisibility(View.GONE);
        } else {
            smsSubscribeRewardIcon.setVisibility(View.VISIBLE);
        }

        // Array order is display order. flLandMark is in every group except Other and Israel, and
        // the Middle East and Qatar groups have no zip or email container.
        middleEastViews = new View[]{
                llCity, llStreetAddress, flLandMark,
                flPhone, emergencyPhoneLayout, othersLayout
        };
        egyptViews = new View[]{llStreetAddress, flLandMark,
                zipCodeLayout, llCity, emailLayout,
                flPhone, emergencyPhoneLayout, othersLayout};
        qatarViews = new View[]{llCity, llStreetAddress,
                flLandMark, othersLayout,
                flPhone, emergencyPhoneLayout,
        };
        otherViews = new View[]{
                llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity,
                emailLayout, flPhone, othersLayout
        };
        v57Views = new View[]{
                llStreetAddress, flLandMark, zipCodeLayout, llCity, emailLayout,
                flPhone, emergencyPhoneLayout, othersLayout
        };

        turkishViews = new View[]{
                llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity,
                emailLayout, othersLayout, flPhone
        };

        israelViews = new View[]{
                llStreetAddress, flApt, zipCodeLayout, llCity,
                emailLayout, othersLayout, flPhone
        };

        indiaViews = new View[]{
                llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity,
                emailLayout, othersLayout, flPhone
        };
    }

    /**
     * Checks the emergency phone when it loses focus; only the error mark is set, with no toast.
     */
    private void validateFieldOnFocus(View view, String content) {
        validatePhone(view, content, null, null);
    }

    /**
     * Treats the keyboard as open when the visible height is more than a quarter below the root
     * height. For example, a root of 2000 and a visible height of 1200 give 800 > 500, so Save is
     * swapped for Done with the fade; otherwise Save comes back.
     */
    private void onKeyboardLayout() {
        int currentHeight = getVisibleHeight();

        if (currentHeight == keyboardHeight) {
            return;
        }

        //可见区域比根布局少四分之一以上时，认为键盘已弹出
        int heightDiff = contentView.getRootView().getHeight() - currentHeight;
        int contentViewTop = contentView.getRootView().getHeight();
        if (heightDiff > contentViewTop / 4) {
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
        contentView.requestLayout();
        keyboardHeight = currentHeight;
    }

    /**
     * Picks the error for the listener: for one country code it depends on whether the number
     * starts with 0, elsewhere it is the generic message. Every call also logs
     * checkout_phone_error, even without a listener.
     */
    private void onPhoneError(String phone, FilterSelectionListener it) {
        if (it != null) {
            if ("".equalsIgnoreCase(getCountryCode())) {
                if (phone.startsWith("0")) {
                    it.onError(R.string.malaysia_phone_err_msg_1);
                } else {
                    it.onError(R.string.malaysia_phone_err_msg_2);
                }
            } else {
                it.onError(R.string.delivery_error);
            }
        }

        String temp1 = "checkout_phone_error";
        tracker.trackEvent(temp1);
    }

    final void saveAndFinish(ShippingAddressBean bean, String address) {
        if (loqateFilled) {
            try {
                JSONObject object = new JSONObject();
                object.put("address_id", bean.address_id);
                EventTracker.track(new TrackEvent(getPageUrl(), this.getLanguage2(), "click_address_loqate", object));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        com.selvenor.rxbus.RxBus.getInstance().post(new CartResetEvent(isFromCheckout));
        bean.delivery_country = (String) tv_country.getTag(R.id.country_tag);
        com.selvenor.rxbus.RxBus.getInstance().post(new AddressSaveEvent(address, bean));
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * The intent from the picker is not read; only a click event with the page key and the
     * previous page is sent.
     */
    private void trackCountryClick(Intent data) {
        JSONObject track = new JSONObject();
        EventTracker.track(new TrackEvent(pageKey, lastPageUrl, "shipping_country_btn", track));
    }


    /**
     * One shared listener for all fields. When focus moves, the old field reports its loss before
     * the new one reports its gain, so titleHasFocus is still true at the loss and the old field
     * is validated. City, email, phones and ID are registered but have no branch, so they only
     * update the flag.
     */
    private void setFocusListeners() {
        View.OnFocusChangeListener listener =
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus && titleHasFocus && view != null) {
                            loadRegexes();
                            if (view.getId() == firstNameEtWT.getId()) {
                                validateField(firstNameEtWT, firstNameRegexes, firstNamePrompt);
                            } else if (view.getId() == lastNameEtWT.getId()) {
                                validateField(lastNameEtWT, lastNameRegexes, lastNamePrompt);
                            } else if (view.getId() == addressLine1EtWT.getId()) {
                                validateField(addressLine1EtWT, address1Regexes, address1Prompt);
                            } else if (view.getId() == addressLine2EtWT.getId()) {
                                validateField(addressLine2EtWT, address2Regexes, address2Prompt);
                            } else if (view.getId() == landmarkEtWT.getId()) {
                                validateField(landmarkEtWT, address2Regexes, address2Prompt);
                            } else if (view.getId() == zipCodeEtWT.getId()) {
                                validateZipCode();
                            }
                        }
                        titleHasFocus = hasFocus;
                    }
                };

        firstNameEtWT.addOnFocusChangeListener(listener);
        lastNameEtWT.addOnFocusChangeListener(listener);
        addressLine1EtWT.addOnFocusChangeListener(listener);
        addressLine2EtWT.addOnFocusChangeListener(listener);
        landmarkEtWT.addOnFocusChangeListener(listener);
        zipCodeEtWT.addOnFocusChangeListener(listener);
        cityEtWT.addOnFocusChangeListener(listener);
        emailEtWT.addOnFocusChangeListener(listener);
        phoneEtWT.addOnFocusChangeListener(listener);
        emergencyPhoneEtWT.addOnFocusChangeListener(listener);
        otherEtWT.addOnFocusChangeListener(listener);
    }

    private void bindTextWatchers() {

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(firstNameEtWT.getEt())
                .subscribe(new FocusTitleWatcher(firstNameEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(lastNameEtWT.getEt())
                .subscribe(new FocusTitleWatcher(lastNameEtWT));

        addressLine1EtWT.addTextChangedListener(addressLine1Watcher);
        otherEtWT.addTextChangedListener(otherWatcher);
        zipCodeEtWT.addTextChangedListener(zipWatcher);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(addressLine2EtWT.getEt())
                .subscribe(new FocusTitleWatcher(addressLine2EtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(landmarkEtWT.getEt())
                .subscribe(new FocusTitleWatcher(landmarkEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(zipCodeEtWT.getEt())
                .subscribe(new FocusTitleWatcher(zipCodeEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(cityEtWT.getEt())
                .subscribe(new FocusTitleWatcher(cityEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emailEtWT.getEt())
                .subscribe(new FocusTitleWatcher(emailEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt())
                .subscribe(new FocusTitleWatcher(phoneEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emergencyPhoneEtWT.getEt())
                .subscribe(new FocusTitleWatcher(emergencyPhoneEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(otherEtWT.getEt())
                .subscribe(new FocusTitleWatcher(otherEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(stateEtWT.getEt())
                .subscribe(new FocusTitleWatcher(stateEtWT));
    }

    /**
     * The dialog argument is not used; any dismissal saves and finishes.
     */
    private void saveAfterDialog(ShippingAddressBean addressBean, String requestCountry, DialogInterface dialog) {
        saveAndFinish(addressBean, requestCountry);
    }

    /**
     * textChangeEvents decides whether a mask rewrite is due, and afterTextChangeEvents then
     * applies it. The returned focus listener validates the number and toasts when the field loses
     * focus.
     */
    @SuppressLint("CheckResult")
    private View.OnFocusChangeListener createPhoneFocusListener() {
        PairCallback<View, String> pairCallback = this::validatePhoneFocus;
        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(phoneEtWT.getEt())
                .subscribe(this::onPhoneTextChanged);

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt())
                .subscribe(this::formatPhone);
        return new FocusListener(pairCallback);
    }

    /**
     * Toasts the string with the given resource id; used as the error listener in
     * validatePhoneFocus.
     */
    private void showErrorRes(int error) {
        self();
        ToastUtils.show(this, getString(error));
    }

    /**
     * Exactly one of the free line-2 field and the region picker is visible.
     */
    private void toggleAptField(boolean is) {
        addressLine2EtWT.setVisibility(is ? View.VISIBLE : View.GONE);
        tv_apt.setVisibility(is ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike validateFieldOnFocus, a failure also toasts a message chosen by onPhoneError and logs
     * the error event.
     */
    private void validatePhoneFocus(View view, String content) {
        validatePhone(view, content, i -> showErrorRes(i), phoneValidator);
    }

    /**
     * Decides whether formatPhone should rewrite. It does not when the change starts at position
     * 0, when the stripped text equals the last recorded value, or when the mask is off.
     */
    private void onPhoneTextChanged(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) throws Exception {
        String origin = event.text().toString();
        String digits = origin.replaceAll("", "");

        if (event.start() == 0 || digits.equals(phoneDigits)
                || !phoneMaskEnabled) {
            phoneFormatting = false;
            return;
        }

        // A cursor in the middle of the text is remembered so the rewrite can put it back; -1
        // means the end.
        if (phoneEtWT.getEt().getSelectionStart() != origin.length()) {
            phoneCursor = phoneEtWT.getEt().getSelectionStart();
        } else {
            phoneCursor = -1;
        }

        phoneFormatting = true;
        phoneDigits = digits;
    }

    /**
     * Clears the phone's error mark once there is text, then, if a rewrite is due and phoneDigits
     * has at least 3 characters, pads the mask with zeros to 10 and inserts the separators.
     */
    private void formatPhone(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        String origin = event.view().getText().toString();
        StringBuilder mask = new StringBuilder(origin.replaceAll("", ""));

        if (origin.length() > 0) {
            //已经填写号码，取消错误状态
            if (phoneEtWT.isSelected()) {
                phoneEtWT.setSelected(false);
            }
        }

        if (!phoneFormatting) return;
        if (phoneDigits.length() < 3) return;

        //Complete phone building to current with zeroes, then format block
        while (mask.length() < 10) {
            mask.append("0");
        }

        // The separators are inserted from right to left, so each insert leaves the positions of
        // the earlier ones unchanged.
        mask.insert(6, "-");
        mask.insert(3, ") ");
        mask.insert(0, "(");

        String text = mask.toString();
        // Example: mask 5551234 with 7-character phoneDigits pads to 5551234000 and becomes (555)
        // 123-4000; offset 4 keeps 11 characters, (555) 123-4. With 4 characters the offset is 3
        // and 7 are kept, (555) 1.
        int offset = (6 <= phoneDigits.length()) ? 4 :
                3 <= phoneDigits.length() ? 3 : 0;
        text = text.substring(0, phoneDigits.length() + offset);
        phoneEtWT.setText(text);
        phoneEtWT.setSelection(phoneCursor == -1 ? phoneEtWT.getText().length() : phoneCursor);
    }

    /**
     * Reached through idTypeCallback with the country code as idType. Without a label it clears
     * the field and returns false so the caller hides it. Otherwise it shows the field and sets
     * hint, keyboard and length limit per country (11 for Qatar and Turkey, 9 for Israel, 500 by
     * default); an exception returns false.
     */
    private Boolean applyIdType(String country, String idType, Void a, Void b) {
        Integer label = idLabelByType.get(idType);

        if (label == null) {
            otherEtWT.setText("");
            return false;
        }

        othersLayout.setVisibility(View.VISIBLE);

        try {
            otherEtWT.setHintText(getString(label));
            otherEtWT.setText("");
            // Qatar, Turkey and Israel use a numeric keyboard and append the server's placeholder
            // to the hint when there is one.
            if (CountryCodeUtil.isQatar(country)) {
                otherEtWT.setInputType(InputType.TYPE_CLASS_PHONE);
                otherEtWT.setInputTypeText("phone");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                if (getCurrentCountry() != null && getCurrentCountry().place_holder_info != null
                        && !TextUtils.isEmpty(getCurrentCountry().place_holder_info.id_right_place_holder)) {
                    otherEtWT.setHintText(getString(label) + "(" + getCurrentCountry().place_holder_info.id_right_place_holder + ")");
                }
            } else if (CountryCodeUtil.isTurkey(country)) {
                otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                otherEtWT.setInputTypeText("phone");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                if (getCurrentCountry() != null && getCurrentCountry().place_holder_info != null
                        && !TextUtils.isEmpty(getCurrentCountry().place_holder_info.id_right_place_holder)) {
                    otherEtWT.setHintText(getString(label) + "(" + getCurrentCountry().place_holder_info.id_right_place_holder + ")");
                }
            } else if (CountryCodeUtil.isIsrael(country)) { // 以色列
                otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                otherEtWT.setInputTypeText("phone");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                if (getCurrentCountry() != null && getCurrentCountry().place_holder_info != null
                        && !TextUtils.isEmpty(getCurrentCountry().place_holder_info.id_right_place_holder)) {
                    otherEtWT.setHintText(getString(label) + "(" + getCurrentCountry().place_holder_info.id_right_place_holder + ")");
                }
            } else if ("".equalsIgnoreCase(country)) {
                otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                otherEtWT.setInputTypeText("phone");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                if (getCurrentCountry() != null && getCurrentCountry().place_holder_info != null
                        && !TextUtils.isEmpty(getCurrentCountry().place_holder_info.tax_id_limit_place_holder)) {
                    otherEtWT.setHintText(getString(label) + "(" + getCurrentCountry().place_holder_info.tax_id_limit_place_holder + ")");
                } else {
                    otherEtWT.setHintText(getString(label) + "(11 digits number)");
                }
            } else if ("".equalsIgnoreCase(country)) {
                otherEtWT.setInputType(InputType.TYPE_CLASS_TEXT);
                otherEtWT.setInputTypeText("text");
                otherEtWT.setOther(true);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else {
                otherEtWT.setInputTypeText("text");
                otherEtWT.setInputType(InputType.TYPE_CLASS_TEXT);
                otherEtWT.setOther(false);
                otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // Runs after the setText calls above, so an edit shows the saved ID instead of the cleared
        // field.
        if (shippingAddress != null) {
            otherEtWT.setText(shippingAddress.other);
        }
        return true;
    }

    /**
     * Opens the privacy policy dialog from the reward row's icon.
     */
    private void showSmsReward(View view) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.show();
    }

    /**
     * In checkout (cartId set), back asks for confirmation and finishes only on the confirming
     * button; elsewhere it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (cartId != 0) {
            String noStay = getString(R.string.no_stay);
            String yes = getString(R.string.yes);
            self();
            ConfirmDialog.show(noStay, yes, this, getString(R.string.are_you_sure_to_exit_checkout),
                    null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShippingInfoActivity.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * FLAG_SECURE is added before super.onCreate, so the window is protected from screenshots from
     * the start. The order matters: extras before the window and views that read them, tracker
     * before onAddressGroupLoaded uses it, initView's arrays before a country layout is applied,
     * and loadCountries last.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupWindow();
        initTracker();
        initHelpers();
        initAnimation();
        setupAddressInput();
        bindTextWatchers();
        setFocusListeners();
        initView();
        loadCountries();
    }

    /**
     * Shutting down the executor stops it taking new jobs; jobs already queued still check
     * isActivityInvalid before touching the bean.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GooglePlacesHelper.getInstance().release(this);
        if (null != executor) {
            executor.shutdown();
        }
    }


    /**
     * The theme comes from the static flags: the dialog theme when isDialogStyle and the config
     * flag are on, the translucent theme in translucent mode, else the standard theme.
     */
    @Override
    public void setTheme(int resId) {
        if (isDialogStyle && checkoutFlag) {
            super.setTheme(R.style.dialog_activity);
        } else if (isTranslucentLayout()) {
            super.setTheme(R.style.act_translucent_without_background);
        } else {
            super.setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    @Override
    protected int getContentLayoutId() {
        if (isTranslucentLayout()) {
            return R.style.promptDlg_without_bg;
        }
        return super.getContentLayoutId();
    }



    private String buildPageUrl(boolean firstShopping, boolean fromCheckout) {
        String url = "obmeza://shipping_address/";
        if (firstShopping || fromCheckout) {
            return url + "add/checkout";
        }
        return url + "add/account";
    }

    @Override
    public String getPageUrl() {
        return buildPageUrl(isFirstShopping, isFromCheckout);
    }

    /**
     * 设置loqate地址已经填充
     *
     * @param loqateFilled
     */
    public void setLoqateFilled(boolean loqateFilled) {
        this.loqateFilled = loqateFilled;
    }

    /**
     * Names the group whose view array is in llBelowCountry, so applyCountryLayout rebuilds only
     * when the group changes.
     */
    private enum CountryGroup {

        MiddleEast,

        egypt,

        Other,

        v5_7,

        Qatar,

        Turkish,

        Israel,

        India

    }

    /**
     * Clears the field's error mark once it has text, and records the field and the change for
     * every edit.
     */
    private class FocusTitleWatcher implements io.reactivex.functions.Consumer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {
        @NonNull
        final private EditTextWithTitle title;

        FocusTitleWatcher(@NonNull EditTextWithTitle phoneField) {
            this.title = phoneField;
        }

        @Override
        public void accept(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
            Editable editable = event.editable();
            if (null != editable) {
                int length = editable.length();
                if (length > 0) {
                    if (title.isSelected()) {
                        title.setSelected(false);
                    }
                }
            }

            lastFocusedTitle = title;
            addressChanged = true;
        }
    }

    /**
     * Replaces the country list and sets up the SMS reward row. An edit then waits for
     * loadAddressDetail to bind, while a new address binds the default country at once.
     */
    private void onAddressGroupLoaded(AddressGroup response) {
        countries.clear();
        countries.addAll(response.addressTotal);

        CountryBean byIp = response.addressByIp;
        RewardText reward_info;
        // The reward row needs a first-address launch, reward text from the server and the remote
        // flag. On one site the text with clickable links is used; otherwise the highlighted text,
        // or the plain text when neither span was built.
        if (createFirstAddressBeforeCheckout && null != (reward_info = response.reward_info) &&
                !TextUtils.isEmpty(reward_info.getText()) && AppConfig.getInstance().isRewardSubscribeEnabled()) {

            hasRewardSubscribe = true;
            RewardSpanBuilder builder = new RewardSpanBuilder(response.reward_info, getPageUrl());
            SpannableString linkText = builder.buildHighlightedText(this);
            SpannableString linkTextFr = builder.buildLinkedText(this);
            if ("".equals(DeviceInfo.getInstance().siteAbbreviation) && linkTextFr != null) {
                smsSubscribeRewardText.setText(linkTextFr);
                smsSubscribeRewardText.setLongClickable(false);
                smsSubscribeRewardText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (linkText != null) {
                smsSubscribeRewardText.setText(linkText);
            } else {
                smsSubscribeRewardText.setText(response.reward_info.getText());
            }
            smsSubscribeRewardIcon.setOnClickListener(this::showSmsReward);
            tracker.trackExposure("show_check_out_text_subscribe");
            smsSubscribeRewardLayout.setVisibility(View.VISIBLE);
        } else {
            hasRewardSubscribe = false;
            smsSubscribeRewardLayout.setVisibility(View.GONE);
        }

        if (addressId > 0) {
            loadAddressDetail();
        } else {
            showLoadingLayout();
            bindAddressLabels();
        }
        // Runs now as well; for an edit, loadAddressDetail checks the restored values again after
        // they arrive.
        validateAllFields();
    }

    /**
     * Dispatches by request code: 10008 auto-address, 10001 country, 10002 region, 10000 state and
     * 10003 city; any other code returns after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10008) {
            if (requestCode != 10001) {
                if (requestCode != 10002) {
                    if (requestCode != 10000 && requestCode != 10003) {
                        return;
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        // A position outside regions is not applied but logged. The entry is
                        // appended to the static log and the whole log is sent, so each report
                        // repeats the earlier ones.
                        int position = data.getIntExtra("position", 0);
                        boolean outOfBounds = position < 0;
                        outOfBounds = outOfBounds || position >= regions.size();
                        if (!outOfBounds) {
                            selectedRegion = position;
                            bindRegion();
                            validateAllFields();
                        } else if (null != outOfBoundsLog) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("page", ShippingInfoActivity.class.getSimpleName());
                                object.put("position", "" + position);
                                object.put("array", regions.size());
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }

                            outOfBoundsLog.put(object);
                            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(),
                                    "EVENT_ID_SHIPPING_OUT_OF_BOUNDS", CommonUtils.toJson(outOfBoundsLog.toString())));
                        }
                    }
                    return;
                }
                // A state pick selects the state, updates city visibility, clears the city and
                // translates the district in the background; a city pick selects within the chosen
                // state. Both clear loqateFilled.
                if (resultCode == RESULT_OK) {
                    CountryBean curCountry = getCurrentCountry();
                    if (null == curCountry) {
                        return;
                    }
                    int position = data.getIntExtra("position", 0);
                    if (10000 == requestCode) {
                        stateHelper.selectStateAt(curCountry, position);
                        cityHelper.updateVisibility(curCountry, position);
                        cityHelper.clearCity();
                        cityEtWT.setText("");
                        translateDistrict(curCountry, position);
                    } else if (10003 == requestCode) {
                        cityHelper.selectCity(curCountry, stateHelper.selectedStateId, position);
                    }
                    validateAllFields();
                    loqateFilled = false;
                }
            } else {
                // Picking the same index again keeps all fields. A new country rebinds with null,
                // clearing state, city and zip, since the old values belong to the previous
                // country.
                if (Activity.RESULT_OK == resultCode) {
                    addressLine1EtWT.mClearFocus();
                    if (tv_country.isSelected()) {
                        tv_country.setSelected(false);
                    }
                    int position = data.getIntExtra("position", 0);
                    if (countryIndex == position) {
                        return;
                    } else if (position < 0 || position >= countries.size()) {
                        if (null != outOfBoundsLog) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("page", ShippingInfoActivity.class.getSimpleName());
                                object.put("position", "" + position);
                                object.put("array", countries.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            outOfBoundsLog.put(object);
                            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(),
                                    "EVENT_ID_SHIPPING_OUT_OF_BOUNDS", CommonUtils.toJson(outOfBoundsLog.toString())));
                        }
                        return;
                    }
                    countryIndex = position;
                    bindCountry(null);
                    stateHelper.clearValue(getCurrentCountry());
                    cityHelper.clearCity();
                    zipCodeEtWT.setText("");
                    validateAllFields();
                }
            }
        } else {//自动填充地址返回
            if (data != null) {
                if (useLoqate) {
                    CountryBean curCountry = this.getCurrentCountry();

                    if (data.hasExtra("AUTO_BACK_DATA") && curCountry != null) {
                        LoqateUtil.LoqateCompleteData bean = (LoqateUtil.LoqateCompleteData) data
                                .getSerializableExtra("AUTO_BACK_DATA");
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText())
                                ? View.VISIBLE : View.GONE);
                        selectStateByName(bean.ProvinceName, bean.Province);

                        cityHelper.setCityName(curCountry, stateHelper.selectedStateId, bean.City);

                        if (null != stateHelper.selectedStateId) {
                            translateDistrict(curCountry, stateHelper.selectedStateId);
                        }
                        zipCodeEtWT.setSelected(false);
                        zipCodeEtWT.setText(bean.PostalCode);
                    } else {
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(View.GONE);
                    }

                    loqateFilled = true;
                } else {
                    GooglePlacesHelper manager = GooglePlacesHelper.getInstance();
                    CountryBean currentCountry = getCurrentCountry();
                    GooglePlacesHelper.AddressParts addressExtra;
                    if (null != currentCountry && manager.getStatus() == 0
                            && null != (addressExtra = manager.consumeResult())) {
                        addressLine1EtWT.setText(addressExtra.address);
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(TextUtils.isEmpty(addressExtra.address) ? View.VISIBLE : View.GONE);

                        if (!TextUtils.isEmpty(addressExtra.locality)) {
                            cityHelper.setCityName(currentCountry, stateHelper.selectedStateId, addressExtra.locality);
                        } else {
                            cityHelper.setCityName(currentCountry, stateHelper.selectedStateId, addressExtra.postalTown);
                        }

                        stateHelper.updateDisplay(currentCountry, addressExtra.adminArea, addressExtra.adminAreaShort);

                        zipCodeEtWT.setSelected(false);
                        zipCodeEtWT.setText(addressExtra.postalCode);
                    } else {
                        Bundle bundle = data.getExtras();
                        if (null != bundle) {
                            String address = bundle.getString("address");
                            addressLine1EtWT.setText(address);
                            addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                            addressLine1EtWT.setSelected(false);
                            tvAddHide.setVisibility(View.GONE);
                        }

                    }
                }

                validateAllFields();
            }
        }
    }

    /**
     * Applies the current country to the form: reward row, label and tag, flag, phone mask, city
     * and state, then hints and layout through applyCountryHints. City and state are restored from
     * addressBean when given and cleared otherwise; nothing happens when no country is selected.
     */
    private void bindCountry(ShippingAddressBean addressBean) {

        CountryBean countryBean = getCurrentCountry();
        if (countryBean == null) {
            return;
        }

        // The reward row stays visible only for the United States, matched by code or by name.
        if (hasRewardSubscribe) {
            if (SiteCountry.United_States.countryCode.equals(countryBean.country_code) ||
                    SiteCountry.United_States.countryName.equals(countryBean.country)) {
                smsSubscribeRewardLayout.setVisibility(View.VISIBLE);
            } else {
                smsSubscribeRewardLayout.setVisibility(View.GONE);
            }

        }

        translateCountryName(countryBean);
        String countryName = LocaleUtils.translate("countries", countryBean.country);

        tv_country.setText(countryName);
        // The tag holds the untranslated country name; saveAddress sends it as the country and
        // saveAndFinish copies it into the bean.
        tv_country.setTag(R.id.country_tag, countryBean.country);
        if (tv_country.isSelected()) {
            tv_country.setSelected(false);
        }

        // load country icon
        lib.base.common.core.image.ImageLoader.request(flagIcon, countryBean.url).start();
        flagIcon.setVisibility(View.VISIBLE);


        // For one country code the phone is capped at 14 characters, the length of the (XXX)
        // XXX-XXXX mask, and masking is on; other countries have no length limit.
        if ("".equals(countryBean.country_code)) {
            phoneMaskEnabled = true;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        } else {
            phoneMaskEnabled = false;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }

        // With a saved address the city is restored with its state, and a resolved state is
        // translated in the background.
        if (addressBean == null) {
            cityHelper.resetCity(countryBean);
        } else {
            cityHelper.bindCountry(countryBean, addressBean.delivery_state, addressBean.delivery_city);
            State currentState = cityHelper.getSelectedState();
            if (null != currentState) {
                translateState(countryBean, currentState);
            }
        }

        if (addressBean == null) {
            stateHelper.clearValue(countryBean);
        } else {
            stateHelper.bindState(countryBean, addressBean);
        }

        applyCountryHints(countryBean);

        loqateFilled = false;
    }

    /**
     * Callers must check selectedRegion against the bounds first; the selection also clears the
     * picker's error mark.
     */
    private void bindRegion() {
        tv_apt.setSelected(false);
        tv_apt.setText(regions.get(selectedRegion).getText());
    }

    /**
     * Only tracks and dismisses; the dismiss listener set in buildNavigateDialog then saves and
     * finishes.
     */
    private void onStayClick(CustomViewDialog holder, View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_pop_site_2_stay", new JSONObject()));
        holder.dismiss();
    }

    /**
     * 已合并过购物车时直接保存，否则先请求合并购物车
     */
    private void confirmCartMerge(final ShippingAddressBean address, final String requestCountry, final CustomViewDialog dialog, View view) {
        // MERGE_CART is stored as true before the request is made, so the merge is requested only
        // while the stored flag is false. Success and failure both dismiss the dialog and continue
        // with saveCorrectSite.
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click_pop_site_2_confirm", new JSONObject()));
        final String code_merge = DeviceInfo.getInstance().siteAbbreviation;
        final Runnable mergeCallback = () -> saveCorrectSite(address, requestCountry);


        if (PrefStore.getInstance().getBoolean("MERGE_CART")) {
            mergeCallback.run();
        } else {
            PrefStore.getInstance().putBoolean("MERGE_CART", true);
            ApiClient.getCommonApi().initial_cart_merge(code_merge)
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<String>(this) {

                        @Override
                        public void onResponse(String response) {
                            if (isActivityInvalid()) return;

                            dialog.dismiss();
                            mergeCallback.run();
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isActivityInvalid()) return;

                            dialog.dismiss();
                            mergeCallback.run();
                        }
                    });
        }
    }

    /**
     * Switches to the suggested site, announces the change on the bus, then saves and finishes as
     * usual.
     */
    private void saveCorrectSite(ShippingAddressBean address, String requestCountry) {
        ObmezaApplication.getSiteManager().switchSite(address.site_popup.getCorrect_site_info());
        com.selvenor.rxbus.RxBus.getInstance().post(new SiteChangedEvent(address.site_popup.getCorrect_site_info(), null));
        saveAndFinish(address, requestCountry);
    }

    /**
     * Sets the phone hint and code, the server hints with defaults for fields without one,
     * tvAddHide, the apt/region choice, the zip hint by need_zipcode, the one-time zip mark, the
     * label row and emergency phone for Middle East and Arab African countries, the ID field, and
     * finally the layout and keyboard actions.
     */
    private void applyCountryHints(@NonNull CountryBean bean) {
        final String countryCode = getCountryCode();

        HashMap<View, Boolean> touched = new HashMap<>();

        phoneEtWT.setHintText(getString(R.string.shipping_phone));
        setPhoneCode(phoneEtWT, bean.place_holder_info, false);

        applyHints(bean.place_holder_info, touched);

        if (isFieldUnmarked(addressLine1EtWT, touched)) {
            addressLine1EtWT.setHintText(getString(R.string.address_line_1));
        }

        if (isFieldUnmarked(addressLine2EtWT, touched)) {
            addressLine2EtWT.setHintText(getString(R.string.address_line_2));
        }

        if (isFieldUnmarked(landmarkEtWT, touched)) {
            landmarkEtWT.setHintText(getString(R.string.landmark));
        }

        if ("".equalsIgnoreCase(countryCode)) {
            tvAddHide.setHint(getString(R.string.addressLine2RightPrompt));
        } else {
            tvAddHide.setHint(getString(R.string.shipping_info_option));
        }

        boolean isAdd1Empty = isAddressLine1Empty(bean);
        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) && isAdd1Empty ? View.VISIBLE : View.GONE);

        if ("".equalsIgnoreCase(countryCode)) {
            this.toggleAptField(false);
            tv_apt.setHint(R.string.region);
        } else {
            this.toggleAptField(true);
        }

        // need_zipcode 0 makes the zip optional, so any error mark is cleared and the optional
        // hint is used unless the server sent one.
        if (bean.need_zipcode == 0) {
            zipCodeEtWT.setSelected(false);
            if (isFieldUnmarked(zipCodeEtWT, touched)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip_optional));
            }
        } else {
            if (isFieldUnmarked(zipCodeEtWT, touched)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip));
            }
        }
        //邮编校验未通过时，将邮编输入框标记为错误
        if (getIntent().getStringExtra(BUNDLE_KEY_POSTCODE_INVALIDATE) != null) {
            // Removing the extra makes the mark a one-time effect of the launch.
            getIntent().removeExtra(BUNDLE_KEY_POSTCODE_INVALIDATE);
            zipCodeEtWT.setSelected(true);
        }

        // The label row and emergency phone appear only for Middle East and Arab African
        // countries, and the emergency field then gets its own dial code.
        boolean isMiddleCountry = CountryCodeUtil.isMiddleEastCountry(countryCode);
        boolean isNorthCountry = CountryCodeUtil.isAfricaArabCountry(countryCode);

        if (isMiddleCountry || isNorthCountry) {
            addressLabelDiv.setVisibility(View.VISIBLE);
            emergencyPhoneLayout.setVisibility(View.VISIBLE);
            setPhoneCode(emergencyPhoneEtWT, bean.place_holder_info, true);
        } else {
            addressLabelDiv.setVisibility(View.GONE);
            emergencyPhoneLayout.setVisibility(View.GONE);
        }

        // applyIdType is reached through this callback with the country code; false hides the ID
        // container.
        ResultCallback<String, Void, Void, Boolean> idTypeCallback =
                (idType, a, b) -> applyIdType(countryCode, idType, a, b);
        if (!idTypeCallback.onCall(countryCode, null, null)) {
            othersLayout.setVisibility(View.GONE);
        }

        // The layout is applied before the keyboard actions because setImeOptionsRecursive depends
        // on which fields are attached and visible.
        applyCountryLayout();
        imeOptionSet = false;
        setImeOptionsRecursive(llBelowCountry);
    }

    /**
     * Tests the groups in a fixed order, and the first branch whose group differs from regionType
     * rebuilds llBelowCountry from that group's array. Each branch requires a different group, so
     * the rebuild is skipped when that group is already shown.
     */
    private void applyCountryLayout() {
        final String countryCode = getCountryCode();

        boolean isMiddle = CountryCodeUtil.isMiddleEastCountry(countryCode);
        boolean isEgypt = CountryCodeUtil.isEgypt(countryCode);
        boolean isV57 = CountryCodeUtil.isAfricaArabCountry(countryCode);
        boolean isQatar = CountryCodeUtil.isQatar(countryCode);
        boolean isTurkey = CountryCodeUtil.isTurkey(countryCode);
        boolean isIsrael = CountryCodeUtil.isIsrael(countryCode);
        boolean isIndia = "".equalsIgnoreCase(countryCode);

        // Removing all views first detaches the previous group's containers so that each can be
        // added again under the same parent without conflict.
        if (isMiddle && regionType != CountryGroup.MiddleEast) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < middleEastViews.length; i++) {
                llBelowCountry.addView(middleEastViews[i]);
            }
            regionType = CountryGroup.MiddleEast;
        } else if (isEgypt && regionType != CountryGroup.egypt) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < egyptViews.length; i++) {
                llBelowCountry.addView(egyptViews[i]);
            }
            regionType = CountryGroup.egypt;
        } else if (isV57 && regionType != CountryGroup.v5_7) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < v57Views.length; i++) {
                llBelowCountry.addView(v57Views[i]);
            }
            regionType = CountryGroup.v5_7;
        } else if (isQatar && regionType != CountryGroup.Qatar) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < qatarViews.length; i++) {
                llBelowCountry.addView(qatarViews[i]);
            }
            regionType = CountryGroup.Qatar;
        } else if (isTurkey && regionType != CountryGroup.Turkish) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < turkishViews.length; i++) {
                llBelowCountry.addView(turkishViews[i]);
            }
            regionType = CountryGroup.Turkish;
        } else if (isIsrael && regionType != CountryGroup.Israel) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < israelViews.length; i++) {
                llBelowCountry.addView(israelViews[i]);
            }
            regionType = CountryGroup.Israel;
        } else if (isIndia && regionType != CountryGroup.India) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < indiaViews.length; i++) {
                llBelowCountry.addView(indiaViews[i]);
            }
            regionType = CountryGroup.India;
        } else if (!isMiddle && !isV57 && !isEgypt && regionType != CountryGroup.Other
                && !isTurkey && !isIsrael && !isIndia) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < otherViews.length; i++) {
                llBelowCountry.addView(otherViews[i]);
            }
            regionType = CountryGroup.Other;
        }
    }

    /**
     * Every finish path, including the close button, the back dialog and the save paths, ends with
     * the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
