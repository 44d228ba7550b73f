/*
 * Edits the shipping address of an existing order. When the view is ready it reads the order id
 * from the arguments, wires the pickers, formatters and focus validators, and locks every input.
 * It then requests the site's country list and, once that arrives, the order's address. The
 * address response unlocks only the fields the server names in update_fileds, fills them and
 * selects the matching country. That country then drives the row layout, hints, phone formatting
 * and the extra ID field through bindCountry and bindCountryUi. A field's selected state is the
 * shared error mark: validators set it, text watchers clear it, and submitAddress reads it back
 * before sending the update.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.AddressInfoHint;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.bean.OrderShippingAddressBean;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.Risk;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.MessageDialogs;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.CountryStateFieldHolder;
import com.sytavel.obmeza.ui.address.LoqateAutoAddressActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.ui.address.util.StateCityWidget;
import com.sytavel.obmeza.ui.address.util.StateFieldController;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutStateButton;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.CpfValidator;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.sytavel.obmeza.widget.stepview.StepView;
import com.tortazo.dalsalio.TMXConfig;
import com.tortazo.dalsalio.TMXEndNotifier;
import com.tortazo.dalsalio.TMXProfiling;
import com.tortazo.dalsalio.TMXProfilingHandle;
import com.tortazo.dalsalio.TMXProfilingOptions;
import com.tortazo.dalsalio.tmxprofilingconnections.TMXProfilingConnections;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import dialog.DialogConstants;

import app.function.Consumer2;
import app.function.ThrowingFunction;

import intercept.InterceptRule;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import event.ToggleState;

import loading.LoadingDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import callback.BankSelectListener;
import callback.PageChangedListener;
import callback.TriCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderShippingInfoFragment extends BaseFrg {


    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Static and shared by every instance; initPickers replaces it with a new empty array each
     * time a fragment's view is set up.
     */
    public static JSONArray pageTrackData = new JSONArray();
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.firstNameEtWT)
    EditTextWithTitle firstNameEtWT;
    @BindView(R.id.lastNameEtWT)
    EditTextWithTitle lastNameEtWT;
    @BindView(R.id.phoneEtWT)
    EditTextWithTitle phoneEtWT;
    @BindView(R.id.stepview)
    StepView horizontalStepsViewIndicator;
    @BindView(R.id.addressLine1EtWT)
    EditTextWithTitle addressLine1EtWT;
    @BindView(R.id.addressLine2EtWT)
    EditTextWithTitle addressLine2EtWT;
    @BindView(R.id.landmarkEtWT)
    EditTextWithTitle landmarkEtWT;
    @BindView(R.id.fl_apt)
    FrameLayout flApt;

    @BindView(R.id.zipCodeEtWT)
    EditTextWithTitle zipCodeEtWT;
    @BindView(R.id.emailEtWT)
    EditTextWithTitle emailEtWT;
    @BindView(R.id.cityEtWT)
    EditTextWithTitle cityEtWT;


    @BindView(R.id.otherEtWT)
    EditTextWithTitle otherEtWT;
    @BindView(R.id.addressLabelDiv)
    LinearLayout addressLabelDiv;
    @BindView(R.id.emergencyPhoneEtWT)
    EditTextWithTitle emergencyPhoneEtWT;

    @BindView(R.id.ll_street_address)
    FrameLayout llStreetAddress;
    @BindView(R.id.tv_apt)
    TextView tv_apt;
    @BindView(R.id.fl_landmark)
    FrameLayout flLandMark;
    @BindView(R.id.tv_street_hint)
    TextView tvAddHide;
    @BindView(R.id.emergencyPhoneLayout)
    View emergencyPhoneLayout;
    @BindView(R.id.emailLayout)
    View emailLayout;
    @BindView(R.id.fl_pcc_code)

    ConstraintLayout flPccCode;
    @BindView(R.id.pcc_click)

    TextView pccClick;
    @BindView(R.id.btn_save)
    CheckoutStateButton btn_save;
    @BindView(R.id.btn_done)
    TextView btnDone;
    @BindView(R.id.loading_layer)
    FrameLayout mFlLoadingContainer;
    @BindView(R.id.stateLayout)
    FrameLayout stateLayout;
    @BindView(R.id.tv_states)
    TextView tv_states;
    @BindView(R.id.stateEtWT)
    EditTextWithTitle stateEtWT;
    @BindView(R.id.ll_city)
    FrameLayout llCity;
    @BindView(R.id.flagIcon)
    PatCircleImageView flagIcon;
    @BindView(R.id.address_b_title)
    ImageView mIvAddressLine;
    @BindView(R.id.qcc_code_ewt)
    EditTextWithTitle qccCodeEwt;
    @BindView(R.id.citySpinner)
    TextView citySpinner;
    @BindView(R.id.indicate_title)
    TextView indicateTitle;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.state_title)
    TextView stateTitle;
    @BindView(R.id.city_title)
    TextView cityTitle;
    @BindView(R.id.ll_below_country)
    LinearLayout llBelowCountry;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.smsSubscribeRewardSwitch)
    ToggleButton smsSubscribeRewardSwitch;
    @BindView(R.id.smsSubscribeRewardText)
    TextView smsSubscribeRewardText;
    @BindView(R.id.smsSubscribeRewardIcon)
    View smsSubscribeRewardIcon;
    @BindView(R.id.smsSubscribeRewardLayout)
    View smsSubscribeRewardLayout;
    @BindView(R.id.othersLayout)
    View othersLayout;
    @BindView(R.id.zipCodeLayout)
    View zipCodeLayout;
    @BindView(R.id.fl_phone)
    View flPhone;

    @BindView(R.id.steptitle)
    TextView stepTitle;


    /**
     * deliveryId, orderId and cancelReasonId are copied from ShippingInfoParams in readArguments.
     * orderId keys both the address load and the update request, a deliveryId of 0 makes initViews
     * prefill names and email from the logged-in user, and cancelReasonId is passed through
     * unchanged to updateOrderAddress.
     */
    private long deliveryId;
    private long orderId;
    private int cancelReasonId;
    private EventTracker tracker;
    private View contentView;
    /**
     * Replaced by an empty bean when loadOrderAddress starts and by the server's address on
     * success; bindCountry, bindCountryUi and selectCountryFromAddress read it to prefill state,
     * city and the extra ID field.
     */
    private ShippingAddressBean savedAddress;
    /**
     * Set by initDalsaLio from the address response; submitAddress sends its sessionId with the
     * update, or an empty string while it is still null.
     */
    private Risk riskInfo;

    /**
     * Every input that initEditTitles locks; loadOrderAddress later unlocks only the ones the
     * server lists as updatable.
     */
    private List<EditTextWithTitle> editTitles = new ArrayList<>();

    private ShippingInfoParams shippingParams;
    private StateFieldController statePicker;
    private StateCityWidget cityPicker;

    /** First validation error message to show in a toast. */
    @Nullable
    private String errorMessage = null;

    /**
     * Per-country prompts and regex lists loaded by updatePlaceholderRules from the selected
     * country's place_holder_info; all are null when no country or no placeholder info is present,
     * which makes validateRegex pass everything.
     */
    private String addressLine1Prompt, addressLine2Prompt, firstNamePrompt, lastNamePrompt;
    private String[] addressLine1Regexes, addressLine2Regexes, firstNameRegexes, lastNameRegexes;
    /**
     * Set by bindCountry when the selected country_code is "US"; it gates both the live phone
     * formatter and the formatting of the loaded phone number.
     */
    private boolean usPhoneFormat = false;
    /**
     * Despite its name, holds the visible window height seen by the last onGlobalLayout pass, so a
     * layout pass with an unchanged height returns early.
     */
    private int keyboardHeight;
    /**
     * Index into countries; -1 means no country is selected and getSelectedCountry returns null
     * for it and for any index past the list end.
     */
    private int selectedCountryIndex = -1;
    /**
     * Single-thread executor created in initPickers and shut down in onDestroyView, so the
     * translate tasks queued on it run one at a time in submission order.
     */
    private ExecutorService ioExecutor;

    /**
     * The two Malaysian regions offered by the region chooser (request 10002); regionIndex points
     * into this list.
     */
    private final ArrayList<RegionImpl> regions = new ArrayList<>();
    /**
     * Stays null until the region chooser returns a position within the regions list.
     */
    private Integer regionIndex;
    private AlphaAnimation fadeInAnimation;

    /**
     * Each array lists, in display order, the rows that updateLayoutForCountry puts into
     * llBelowCountry for one RegionGroup; a row missing from the chosen array is detached rather
     * than hidden, which is why submitAddress tests getParent() on some rows.
     */
    private View[] middleEastViews;
    private View[] egyptViews;
    private View[] qatarViews;
    private View[] otherCountryViews;
    private View[] v5_7Views;
    private View[] turkishViews;
    private View[] israelViews;
    private View[] indiaViews;

    /**
     * Maps a country code to the hint string for the extra ID field; a country absent from this
     * map gets no such field, because the callback in bindCountryUi clears it and hides
     * othersLayout. QA and TR share one resource.
     */
    final Map<String, Integer> phoneHintByCountry = new HashMap<String, Integer>() {
        {
            put("BR", R.string.hint_cpf_cnpj);
            put("PE", R.string.hint_dni_rut);
            put("CL", R.string.cpf_Chile);
            put("AR", R.string.cpf);
            put("JO", R.string.nationalIdHint);
            Integer id = R.string.Id_number;
            put("QA", id);
            put("TR", id);
            put("IN", R.string.india_pan_rule);
            put("PK", R.string.cnic_other);
        }
    };





    /**
     * Country list from the last successful country request; onCountriesLoaded clears and refills
     * it, and selectedCountryIndex indexes into it.
     */
    private final List<CountryBean> countries = new ArrayList<>();

    /**
     * Passed to matchesPhoneRegex from onPhoneFocusLost so a failed phone check ends in
     * checkPhoneRegex, which picks the message and tracks the error.
     */
    private final BankSelectListener<String, PageChangedListener> phoneRegexCallback = this::checkPhoneRegex;


    // 每次格式化完成，记录当前的号码位数
    private String lastPhoneDigits;
    /**
     * Counterparts of the phone fields above for the extra ID field, updated by onOtherTextChanged
     * only while the country code is BR.
     */
    private String lastOtherDigits;
    // 下次输入，如果位数没有变化这表示只是在移动光标，不需要重新格式化
    private boolean phoneFormatPending;
    private boolean otherFormatPending;
    /**
     * Caret position saved before a reformat; -1 means the caret was at the end of the text and is
     * put back at the end of the formatted text.
     */
    private int phoneCursorPos = -1, otherCursorPos = -1;

    /**
     * Layout group currently built into llBelowCountry; starting at Other means a first country
     * that falls into the Other group keeps the rows as inflated, with no rebuild.
     */
    private RegionGroup regionGroup = RegionGroup.Other;

    /**
     * Returns true when the field fails: the trimmed text must fully match at least one pattern,
     * otherwise the field is marked and the prompt is toasted. Empty text, a null field or an
     * empty rule list count as passing and clear the mark. For example, rule
     * "[0-9]{7,8}[0-9a-zA-Z]" accepts "12345678K" and rejects "1234".
     */
    private boolean validateRegex(EditTextWithTitle et, String[] rule, String prompt) {
        if (et == null || et.getText() == null || et.getText().length() <= 0 || rule == null || rule.length == 0) {
            if (et != null) {
                et.setSelected(false);
            }
            return false;
        }
        boolean match = false;
        for (String r : rule) {
            if (Pattern.matches(r, et.getText().trim())) {
                match = true;
                break;
            }
        }
        if (!match) {
            et.setSelected(true);
            ToastUtils.showPromptToastNoIcon(getHostActivity(), "", prompt);
            return true;
        }
        et.setSelected(false);
        return false;
    }

    private final TextWatcher addressLine1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CountryBean cb = getSelectedCountry();
            boolean hideHint = shouldShowAddressHint(cb);
            if (s.length() > 0) {
                if (addressLine1EtWT.isSelected()) {
                    addressLine1EtWT.setSelected(false);
                }
                tvAddHide.setVisibility(View.GONE);
            } else if (hideHint) {
                tvAddHide.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Clears the error mark of the extra ID field as soon as it holds any text, so a rejected
     * value stops showing red while the user edits it.
     */
    private final TextWatcher otherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() > 0 && otherEtWT.isSelected()) {
                otherEtWT.setSelected(false);
            }

        }
    };

    private final TextWatcher zipWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Toasts a zip error only for a non-empty zip that matches none of the country's patterns,
     * preferring the country's zip_code_prompt over the generic string. An empty zip shows nothing
     * here; submitAddress handles a required empty zip.
     */
    private void validateZipCode() {
        CountryBean cb = getSelectedCountry();
        String zip = zipCodeEtWT.getText();
        String prompt = null;
        if (!TextUtils.isEmpty(zip)) {
            if (matchesZipRegex(zip, cb, zipCodeEtWT)) {
                if (cb != null && cb.place_holder_info != null && !TextUtils.isEmpty(cb.place_holder_info.zip_code_prompt))
                    prompt = cb.place_holder_info.zip_code_prompt;
                else prompt = getString(R.string.postcode_invalidate_prompt);
            } else {
                // matchesZipRegex marks the field on failure but never clears the mark, so a
                // passing zip is unmarked here.
                zipCodeEtWT.setSelected(false);
            }
        }
        if (prompt != null) {
            ToastUtils.showPromptToastNoIcon(getHostActivity(), "", prompt);
        }
    }

    /**
     * Height of the window area left visible to the app, such as the part above an open soft
     * keyboard; onGlobalLayout compares it with the root height.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Both tracking helpers do nothing until initTracker has created the tracker.
     */
    private void trackEvent(String page, String eventAction, String eid, JSONObject data) {
        if (tracker == null) return;
        tracker.trackEventWithObject(page, eventAction, eid, data);
    }

    private void trackClick(String page, String eventAction, String eid, JSONObject data) {
        if (tracker == null) return;
        TrackDispatcher.sendClick(new TrackClickBean(tracker.getPageUri(), page, eventAction, eid, data));
    }

    /**
     * Page URI used as the entry page for chooser screens and the WebViews opened from here.
     */
    @Override
    public String getPageUrl() {
        return "obmeza://shipping_address/edit/order_detail";
    }

    /**
     * Names the row layout currently built into llBelowCountry, so updateLayoutForCountry can skip
     * rebuilding when the group does not change.
     */
    private enum RegionGroup {
        MiddleEast, egypt, Other, v5_7, Qatar, Turkish, Israel, India
    }

    /***
     * 开始下载国家列表
     */
    private void loadCountries() {
        reloadState();
        // bindUntilEvent(DESTROY) drops the result if the fragment is destroyed first; the map
        // step prepares each country's state list and translated names before the main-thread
        // transformer is applied, so the main-thread callback gets a ready list.
        api2.ApiServices.getAccountService().getCurrentSiteCountryList().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new ThrowingFunction<AddressGroup, AddressGroup>() {
                    @Override
                    public AddressGroup apply(@NonNull AddressGroup response) throws Exception {
                        if (response != null && response.addressTotal != null) {
                            for (CountryBean country : response.addressTotal) {
                                country.initStateListProperties();
                            }
                            response.setTranslated();
                        }
                        return response;
                    }
                })
                .compose(api2.ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AddressGroup>(getContext()) {
                    @Override
                    public void onResponse(AddressGroup countryBeans) {
                        // Results that arrive after the fragment is detached are ignored, since
                        // the callbacks touch views.
                        if (isFragmentDetached()) {
                            return;
                        }
                        onCountriesLoaded(countryBeans);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFragmentDetached()) {
                            return;
                        }
                        showEmpty();
                    }
                });

    }

    /**
     * Loading the address must wait for this list, because selectCountryFromAddress matches the
     * address's delivery_country against it. The revalidateFields call runs while the address
     * request is still pending, so it checks whatever the fields hold at that moment.
     */
    private void onCountriesLoaded(AddressGroup addressGroup) {
        countries.clear();
        if (addressGroup != null && addressGroup.addressTotal != null) {
            countries.addAll(addressGroup.addressTotal);
        }
        loadOrderAddress();
        revalidateFields();
    }

    /**
     * @return The current selected country, or {@code null} if not selected.
     */
    @Nullable
    private CountryBean getSelectedCountry() {
        // The bounds check also covers a stale index after the list was reloaded with fewer
        // entries.
        if (selectedCountryIndex >= 0 && selectedCountryIndex < countries.size()) {
            return countries.get(selectedCountryIndex);
        }
        return null;
    }

    /**
     * Prefers the code CountryCodeUtil derives from the country name and falls back to the bean's
     * own country_code; returns null with no selected country, which every equalsIgnoreCase
     * comparison in this class treats as no match.
     */
    private String getCountryCode() {
        CountryBean countryBean = getSelectedCountry();
        if (countryBean == null) return null;
        String countryCode = CountryCodeUtil.toCountryCode(countryBean.country);
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        return countryBean.country_code;
    }

    /***
     * 加载地址信息
     */
    private void loadOrderAddress() {
        // Reset before the request, so savedAddress is a non-null empty bean until the server's
        // address replaces it.
        savedAddress = new ShippingAddressBean();
        api2.ApiServices.getOrderService().getOrderAddress(orderId).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(api2.ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<OrderShippingAddressBean>(getContext()) {
                    @Override
                    public void onResponse(OrderShippingAddressBean orderAddressBean) {
                        if (isFragmentDetached()) {
                            return;
                        }
                        showEmpty();
                        if (orderAddressBean != null && orderAddressBean.address != null) {
                            // update_fileds names the address fields the server allows to change;
                            // each known name unlocks its input, and unknown names are ignored, so
                            // every other field stays as locked by initEditTitles.
                            List<String> update_fileds = orderAddressBean.update_fileds;
                            if (update_fileds != null && update_fileds.size() > 0) {
                                for (int i = 0; i < update_fileds.size(); i++) {
                                    String field = update_fileds.get(i);
                                    if ("delivery_name".equals(field)) {
                                        enableField(firstNameEtWT);
                                    } else if ("delivery_lastname".equals(field)) {
                                        enableField(lastNameEtWT);
                                    } else if ("delivery_postcode".equals(field)) {
                                        enableField(zipCodeEtWT);
                                    } else if ("delivery_phone".equals(field)) {
                                        enableField(phoneEtWT);
                                    } else if ("delivery_email".equals(field)) {
                                        enableField(emailEtWT);
                                    } else if ("delivery_street_address".equals(field)) {
                                        enableField(addressLine1EtWT);
                                    } else if ("delivery_suburb".equals(field)) {
                                        enableField(addressLine2EtWT);
                                    } else if ("delivery_city".equals(field)) {
                                        enableField(cityEtWT);
                                    } else if ("landmark".equals(field)) {
                                        enableField(landmarkEtWT);
                                    }
                                }
                            }

                            // The state field stays locked after the loop, whatever the server
                            // lists.
                            stateEtWT.setTextColor(R.color.black);
                            stateEtWT.setClickable2(false);
                            stateEtWT.setEnabled2(false);
                            stateEtWT.changeClearBtnVisible(false);

                            ShippingAddressBean shippingAddressBean = orderAddressBean.address;
                            savedAddress = shippingAddressBean;
                            firstNameEtWT.setText(shippingAddressBean.delivery_name);
                            lastNameEtWT.setText(shippingAddressBean.delivery_lastname);
                            addressLine1EtWT.setText(shippingAddressBean.delivery_street_address);
                            zipCodeEtWT.setText(shippingAddressBean.delivery_postcode);
                            emailEtWT.setText(shippingAddressBean.delivery_email);

                            selectCountryFromAddress();

                            String delivery_phone = shippingAddressBean.delivery_phone;
                            // Rewrites the stored number into US form, e.g. "5551234567" becomes
                            // "(555) 123-4567". Fewer than six digits, or a null number, throws
                            // inside the block; the exception is caught, and the raw value (or
                            // null) is set instead.
                            if (usPhoneFormat) {
                                try {
                                    StringBuilder buffer = new StringBuilder(delivery_phone.replaceAll("\\D+", ""));
                                    buffer.insert(6, "-");
                                    buffer.insert(3, ") ");
                                    buffer.insert(0, "(");
                                    delivery_phone = buffer.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            phoneEtWT.setText(delivery_phone);
                            if (flLandMark.getVisibility() == View.VISIBLE)
                                landmarkEtWT.setText(shippingAddressBean.landmark);
                            else if (addressLine2EtWT.getVisibility() == View.VISIBLE)
                                addressLine2EtWT.setText(shippingAddressBean.delivery_suburb);
                            else
                                tv_apt.setText(shippingAddressBean.delivery_suburb);
                            if (!TextUtils.isEmpty(shippingAddressBean.delivery_emergency_phone))
                                emergencyPhoneEtWT.setText(shippingAddressBean.delivery_emergency_phone);

                            // Runs again now that the fields hold the loaded address, so stored
                            // values that break the country's rules are marked and toasted at
                            // once.
                            revalidateFields();

                            // Starts risk profiling with the data from this response; it also
                            // keeps the session id sent with the later update.
                            initDalsaLio(orderAddressBean.dalsalio_info);
                        }


                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFragmentDetached()) {
                            return;
                        }
                        showEmpty();
                    }
                });
    }

    /**
     * Called before every regex check so the rules always follow the currently selected country.
     */
    private void updatePlaceholderRules() {
        CountryBean cb = getSelectedCountry();
        if (cb != null && cb.place_holder_info != null) {
            firstNameRegexes = cb.place_holder_info.first_name_suffix_verify_regular;
            lastNameRegexes = cb.place_holder_info.last_name_suffix_verify_regular;
            addressLine1Regexes = cb.place_holder_info.address_line1_suffix_verify_regular;
            addressLine2Regexes = cb.place_holder_info.address_line2_suffix_verify_regular;
            firstNamePrompt = cb.place_holder_info.first_name_prompt;
            lastNamePrompt = cb.place_holder_info.last_name_prompt;
            addressLine1Prompt = cb.place_holder_info.address_line1_prompt;
            addressLine2Prompt = cb.place_holder_info.address_line2_prompt;
        } else {
            firstNameRegexes = null;
            lastNameRegexes = null;
            addressLine1Regexes = null;
            addressLine2Regexes = null;
            firstNamePrompt = null;
            lastNamePrompt = null;
            addressLine1Prompt = null;
            addressLine2Prompt = null;
        }
    }

    /**
     * True when no server hint was recorded for the view, so the caller should fall back to the
     * built-in default string.
     */
    private boolean isHintUnset(@NonNull View view, @NonNull Map<View, Boolean> set) {
        if (!set.containsKey(view)) return true;
        Boolean unset = set.get(view);
        if (unset == null) return true;
        return !unset.booleanValue();
    }

    /**
     * Sets the server-supplied hints on the address, name, phone and zip fields and records each
     * view that got one in the map for isHintUnset. The two arrays are parallel by index; the
     * landmark field reuses the address_line2 hint, and null or empty hints are skipped so those
     * fields keep a default.
     */
    private void applyPlaceholderHints(@Nullable AddressInfoHint hint, @NonNull Map<View, Boolean> set) {
        if (hint == null) return;

        EditTextWithTitle[] rules = new EditTextWithTitle[]{addressLine1EtWT, addressLine2EtWT, landmarkEtWT, firstNameEtWT,
                lastNameEtWT, phoneEtWT, emergencyPhoneEtWT, zipCodeEtWT};
        String[] hints = new String[]{
                LanguageUtils.ensureLtrMark(hint.address_line1),
                LanguageUtils.ensureLtrMark(hint.address_line2),
                LanguageUtils.ensureLtrMark(hint.address_line2),
                LanguageUtils.ensureLtrMark(hint.first_name_text),
                LanguageUtils.ensureLtrMark(hint.last_name_text),
                LanguageUtils.ensureLtrMark(hint.mobile_phone),
                LanguageUtils.ensureLtrMark(hint.emergency_contact_phone),
                LanguageUtils.ensureLtrMark(hint.zip_code),
        };
        for (int i = 0, n = rules.length; i < n; i++) {
            EditTextWithTitle et = rules[i];
            if (i >= hints.length || hints[i] == null || TextUtils.isEmpty(hints[i])) continue;
            set.put(et, Boolean.TRUE);
            et.setHintText(hints[i]);
        }
    }

    /**
     * One fade-in from transparent to opaque over 1000 ms, shared by the Done and Save buttons;
     * fillAfter keeps the final alpha after the animation ends.
     */
    private void initFadeAnimation() {
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Set duration of the animation
        fadeInAnimation.setDuration(1000);

        fadeInAnimation.setFillAfter(true);
    }

    private void setupInterceptors() {
        addressLine1EtWT.interceptRule = new InterceptRule() {
            @Override
            public boolean isInterceptEnabled() {
                return isLoqateEnabled();
            }

            @Override
            public void onIntercepted() {
                JSONObject dataObject = new JSONObject();

                trackClick("shipping_add_cell", "shipping_add-cell-loqate-001", "click_loqate", dataObject);
                String countryCode = getCountryCode();
                String search_content = addressLine1EtWT.getText();
                LoqateAutoAddressActivity.launch(getHostActivity(), countryCode, search_content);
            }
        };

        // Moves focus from the first-name input to the last-name input on the keyboard's next
        // action.
        firstNameEtWT.getEt().setNextFocusForwardId(lastNameEtWT.getEt().getId());

        // createPhoneFocusListener also subscribes the phone formatter, so calling it wires both
        // formatting and the focus-loss regex check. The emergency phone gets only the regex
        // check, through onFieldFocusLost.
        View.OnFocusChangeListener phoneFocusListener = createPhoneFocusListener();
        BankSelectListener<View, String> onTextLostFocus = this::onFieldFocusLost;
        phoneEtWT.addOnFocusChangeListener(phoneFocusListener);
        emergencyPhoneEtWT.addOnFocusChangeListener(new TitleFocusListener(onTextLostFocus));
        bindOtherInput();
    }

    /**
     * The address search is offered only when a country is selected and that country has Loqate
     * auto-place turned on.
     */
    private boolean isLoqateEnabled() {
        CountryBean cb = getSelectedCountry();
        if (cb == null) return false;
        return cb.isLoqateAutoPlaceOn();
    }

    /**
     * Used through a method reference as the PageChangedListener that checkPhoneRegex calls with a
     * message resource.
     */
    private void showToast(int errorResId) {
        ToastUtils.showErrorToast(getHostActivity(), getString(errorResId));
    }

    /**
     * Two streams on the same input: textChangeEvents fire from onTextChanged, before
     * afterTextChanged, so onOtherTextChanged has decided whether to reformat before formatOther
     * runs.
     */
    private void bindOtherInput() {
        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(otherEtWT.getEt()).subscribe(this::onOtherTextChanged);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(otherEtWT.getEt()).subscribe(this::formatOther);
    }

    /**
     * Decides, before the text settles, whether formatPhone should reformat. A reformat is needed
     * only when characters were inserted (count != 0), the digit string changed, and the US format
     * is on. Because formatPhone's own setText leaves the digits unchanged, that second event sets
     * the flag to false, which stops the formatter from looping.
     */
    private void onPhoneTextChanged(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) throws Exception {
        String text = event.text().toString();

        String digits = text.replaceAll("\\D+", "");
        // 位数没有变化，说明是用户按del或光标移动，不需要处理
        if (event.count() != 0 && !digits.equals(lastPhoneDigits) && usPhoneFormat) {
            // Remembers a mid-text caret so editing inside the number does not jump the caret to
            // the end; a caret at the end is stored as -1.
            if (phoneEtWT.getEt().getSelectionStart() != text.length()) {
                phoneCursorPos = phoneEtWT.getEt().getSelectionStart();
            } else {
                phoneCursorPos = -1;
            }
            phoneFormatPending = true;
            lastPhoneDigits = digits;
        } else {
            phoneFormatPending = false;
        }
    }

    /**
     * Rebuilds the US layout from the digits whenever onPhoneTextChanged asked for it and at least
     * three digits exist. The digits are padded with zeros to ten so the inserts at 6 and 3 are
     * always in range, and the substring then cuts off the padding again. It also clears the error
     * mark once any text exists.
     */
    private void formatPhone(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        String text = event.view().getText().toString();
        StringBuilder buffer = new StringBuilder(text.replaceAll("\\D+", ""));
        if (text.length() > 0 && phoneEtWT.isSelected()) {
            phoneEtWT.setSelected(false);
        }
        if (phoneFormatPending && lastPhoneDigits.length() >= 3) {
            // 在手机号未输入完全时，主要是发现格式化后，#位置替换为0，具体实现原因不明。
            while (buffer.length() < 10) {
                buffer.append("0");
            }
            buffer.insert(6, "-");
            buffer.insert(3, ") ");
            buffer.insert(0, "(");
            String formatted = buffer.toString();
            // The cut keeps the digits typed plus the mask characters before them. Five digits
            // "12345" pad to "(123) 450-0000", get offset 3 and keep 8 chars, "(123) 45"; six
            // digits get offset 4 and keep "(123) 456-". Ten digits keep all 14 chars, the same
            // limit bindCountry sets on the field.
            int offset = 0;
            if (6 <= lastPhoneDigits.length()) {
                offset = 4;
            } else if (3 <= lastPhoneDigits.length()) {
                offset = 3;
            }
            phoneEtWT.setText(formatted.substring(0, lastPhoneDigits.length() + offset));
            phoneEtWT.setSelection(phoneCursorPos == -1 ? phoneEtWT.getText().length() : phoneCursorPos);
        }
    }

    /**
     * Brazilian counterpart of formatPhone for the extra ID field. It pads the digits to eleven,
     * inserts "-" at 9 and "." at 6 and 3, and then cuts off the padding, giving the
     * "123.456.789-01" layout that the 14-char filter set in bindCountryUi allows.
     */
    private void formatOther(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        String text = event.view().getText().toString();
        StringBuilder buffer = new StringBuilder(text.replaceAll("\\D+", ""));
        if (text.length() > 0 && otherEtWT.isSelected()) {
            otherEtWT.setSelected(false);
        }
        if (otherFormatPending && lastOtherDigits.length() >= 3) {
            // 在手机号未输入完全时，主要是发现格式化后，#位置替换为0，具体实现原因不明。
            while (buffer.length() < 11) {
                buffer.append("0");
            }
            buffer.insert(9, "-");
            buffer.insert(6, ".");
            buffer.insert(3, ".");
            String formatted = buffer.toString();
            // The offset counts the separators before the last typed digit. Five digits "12345"
            // become "123.450.000-00", get offset 1 and keep "123.45". Eleven digits get offset 3
            // and keep all 14 chars, "123.456.789-01".
            int offset = 3;
            if (9 <= lastOtherDigits.length()) {
                offset = 3;
            } else if (6 <= lastOtherDigits.length()) {
                offset = 2;
            } else if (3 <= lastOtherDigits.length()) {
                offset = 1;
            }
            otherEtWT.setText(formatted.substring(0, lastOtherDigits.length() + offset));
            otherEtWT.setSelection(otherCursorPos == -1 ? otherEtWT.getText().length() : otherCursorPos);
        }
    }


    /**
     * Subscribes the phone's text streams, with onPhoneTextChanged deciding and formatPhone
     * reformatting, and returns the focus listener that runs the regex check with toasts when the
     * phone loses focus.
     */
    @SuppressLint("CheckResult")
    private View.OnFocusChangeListener createPhoneFocusListener() {
        BankSelectListener<View, String> onTextLostFocus = this::onPhoneFocusLost;

        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(phoneEtWT.getEt()).subscribe(this::onPhoneTextChanged);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt()).subscribe(this::formatPhone);

        return new TitleFocusListener(onTextLostFocus);
    }

    /**
     * Checks a phone number against the selected country's phone patterns.
     *
     * @param phoneNumber The phone number to check.
     * @return {@code true} if the patterns exist and the number matches none of them.
     */
    private boolean matchesPhoneRegex(@NonNull View regexGroupView, @NonNull String phoneNumber, PageChangedListener errorMsgListener, BankSelectListener<String, PageChangedListener> phoneRegexListener) {
        CountryBean cb = getSelectedCountry();
        if (cb != null && cb.place_holder_info != null && !TextUtils.isEmpty(cb.place_holder_info.getPhoneRegex(regexGroupView == emergencyPhoneEtWT))) {
            ArrayList<String> phoneRegexList = new ArrayList<>();
            try {
                JSONArray phoneRegexArray = new JSONArray(cb.place_holder_info.getPhoneRegex(regexGroupView == emergencyPhoneEtWT));
                for (int i = phoneRegexArray.length() - 1; i >= 0; i--) {
                    Object a = phoneRegexArray.get(i);
                    if (a instanceof String) {
                        String pr = (String) a;
                        phoneRegexList.add(pr);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Malformed JSON, non-string entries or an empty array leave no patterns, and the
            // number then passes rather than being rejected.
            if (phoneRegexList.isEmpty()) return false;

            boolean mobilePhoneValid = true;
            for (int i = phoneRegexList.size() - 1; i >= 0; i--) {
                try {
                    boolean matches = phoneNumber.matches(phoneRegexList.get(i));
                    if (matches) {
                        mobilePhoneValid = false;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A pattern that throws while matching is skipped, so it counts as not matching.
            if (mobilePhoneValid) {
                regexGroupView.setSelected(true);
                if (phoneRegexListener != null) phoneRegexListener.accept(phoneNumber, errorMsgListener);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reports an invalid phone number.
     *
     * @param phoneNumber The phone number that failed the check.
     */
    private void checkPhoneRegex(String phoneNumber, PageChangedListener callback) {
        if (callback != null) {
            String countryCode = getCountryCode();
            if ("MY".equalsIgnoreCase(countryCode)) {
                if (phoneNumber.startsWith("0")) {
                    callback.onCallback(R.string.malaysia_phone_err_msg_1);
                } else {
                    callback.onCallback(R.string.malaysia_phone_err_msg_2);
                }
            } else {
                callback.onCallback(R.string.delivery_error);
            }
        }

        tracker.trackPageOnly("checkout_phone_error");
        trackEvent("shipping_add_cell", "shipping_add-cell-checkout_phone_error-001", "checkout_phone_error", new JSONObject());
    }

    /**
     * Runs its callback only when an EditTextWithTitle loses focus with non-empty text, so empty
     * fields are left to the submit checks.
     */
    private static final class TitleFocusListener implements View.OnFocusChangeListener {
        private final BankSelectListener<View, String> callback;

        public TitleFocusListener(BankSelectListener<View, String> callback) {
            this.callback = callback;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v != null && !hasFocus && v instanceof EditTextWithTitle) {
                EditTextWithTitle et = (EditTextWithTitle) v;
                String currentText = et.getText();
                if (TextUtils.isEmpty(currentText)) return;
                callback.accept(et, currentText);
            }
        }
    }

    /**
     * Phone focus loss: a failing number is marked and, through phoneRegexCallback and showToast,
     * produces a toast.
     */
    private void onPhoneFocusLost(View view, String text) {
        if (matchesPhoneRegex(view, text, this::showToast, phoneRegexCallback)) {
            return;
        }
    }

    /**
     * Emergency phone focus loss: the same check with no listeners, so a failing number is only
     * marked, with no toast.
     */
    private void onFieldFocusLost(View view, String text) {
        if (matchesPhoneRegex(view, text, null, null)) {
            return;
        }
    }

    /**
     * Same decision as onPhoneTextChanged for the extra ID field, but formatting is requested only
     * while the country code is BR.
     */
    private void onOtherTextChanged(com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) throws Exception {
        String text = event.text().toString();

        String digits = text.replaceAll("\\D+", "");
        // 位数没有变化，说明是用户按del或光标移动，不需要处理
        if (event.count() != 0 && !digits.equals(lastOtherDigits) && "BR".equalsIgnoreCase(getCountryCode())) {
            if (otherEtWT.getEt().getSelectionStart() != text.length()) {
                otherCursorPos = otherEtWT.getEt().getSelectionStart();
            } else {
                otherCursorPos = -1;
            }
            otherFormatPending = true;
            lastOtherDigits = digits;
        } else {
            otherFormatPending = false;
        }
    }

    private void initTracker() {
        tracker = new EventTracker(this);
    }

    /**
     * Must run before any country is bound, because bindCountry, onClick and the translate tasks
     * use both pickers and the executor. All three are created only when a host activity is
     * present, together with the Google Places helper that onDestroyView releases.
     */
    private void initPickers() {
        pageTrackData = new JSONArray();

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            // The city widget asks this callback whether a city list applies; the weak reference
            // keeps the widget from holding the fragment alive.
            StateCityWidget.CityListCheck listCheck = new WeakFragmentSpinnerCallback(this);
            cityPicker = new StateCityWidget(llCity, citySpinner, cityEtWT, cityTitle, listCheck);
            statePicker = new StateFieldController(stateLayout, tv_states, stateEtWT, stateTitle);
            ioExecutor = Executors.newSingleThreadExecutor();

            GooglePlacesHelper.getInstance().init(activity);
        }
    }

    /**
     * Sets up static content: the Save label, the two Malaysian regions, optional prefill from the
     * logged-in user, keyboard tracking, the privacy-policy link and the per-group row arrays that
     * updateLayoutForCountry uses.
     */
    private void initViews() {

        smsSubscribeRewardLayout.setVisibility(View.GONE);

        btn_save.setText(R.string.submit);

        regions.clear();
        regions.add(new RegionImpl(getString(R.string.west_Malaysia), CountryBean.Type.type_normal));
        regions.add(new RegionImpl(getString(R.string.east_Malaysia), CountryBean.Type.type_normal));

        // A deliveryId of 0 prefills names, and the email unless the login was by SMS, from the
        // logged-in user. The loaded order address overwrites these fields if it arrives.
        if (deliveryId == 0) {
            firstNameEtWT.setText(ObmezaApplication.getLoginResponse().getUserInfo().first_name);
            lastNameEtWT.setText(ObmezaApplication.getLoginResponse().getUserInfo().last_name);
            if (!ObmezaApplication.isSmsLogin()) {
                emailEtWT.setText(ObmezaApplication.getLoginResponse().getUserInfo().email);
            }

        }
        // contentView must be set before the global layout listener fires, because onGlobalLayout
        // measures through it.
        contentView = llAll.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);

        String htmlPrivacyPolicy = getString(R.string.shipping_privacy_policy);
        SpannableString spannableString = new SpannableString(htmlPrivacyPolicy);
        // The link runs from the first case-insensitive occurrence of the policy title to the end
        // of the sentence; if the title is not found, start is -1 and the text stays plain.
        int start = htmlPrivacyPolicy.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.privacy_policy).toLowerCase(Locale.getDefault()));
        int end = htmlPrivacyPolicy.length();
        PrivacyPolicySpan spans = new PrivacyPolicySpan(getContext());
        if (start >= 0 && end >= start) {
            spannableString.setSpan(spans, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_privacy_policy.setLongClickable(false);
        tv_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_policy.setText(spannableString);

        if ("us".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            smsSubscribeRewardIcon.setVisibility(View.GONE);
        } else {
            smsSubscribeRewardIcon.setVisibility(View.VISIBLE);
        }

        // These arrays fix both which rows appear in each group and their order, so adding a row
        // to a country group means adding it to the right array here.
        middleEastViews = new View[]{llCity, llStreetAddress, flLandMark, flPhone, emergencyPhoneLayout, othersLayout};

        egyptViews = new View[]{llStreetAddress, flLandMark, zipCodeLayout, llCity, emailLayout, flPhone, emergencyPhoneLayout, othersLayout};
        qatarViews = new View[]{llCity, llStreetAddress, flLandMark, othersLayout, flPhone, emergencyPhoneLayout};
        otherCountryViews = new View[]{llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity, emailLayout, flPhone, othersLayout};
        v5_7Views = new View[]{llStreetAddress, flLandMark, zipCodeLayout, llCity, emailLayout, flPhone, emergencyPhoneLayout, othersLayout};
        turkishViews = new View[]{llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity, emailLayout, othersLayout, flPhone};
        israelViews = new View[]{llStreetAddress, flApt, zipCodeLayout, llCity, emailLayout, othersLayout, flPhone};
        indiaViews = new View[]{llStreetAddress, flApt, zipCodeLayout, stateLayout, llCity, emailLayout, othersLayout, flPhone};
    }

    /**
     * Locks every input, with no click, no editing and no clear button, until loadOrderAddress
     * unlocks the fields the server marks as updatable; the state field is never in that list.
     */
    private void initEditTitles() {
        editTitles.add(firstNameEtWT);
        editTitles.add(lastNameEtWT);
        editTitles.add(addressLine1EtWT);
        editTitles.add(addressLine2EtWT);
        editTitles.add(zipCodeEtWT);
        editTitles.add(stateEtWT);
        editTitles.add(emailEtWT);
        editTitles.add(phoneEtWT);
        editTitles.add(qccCodeEwt);
        editTitles.add(landmarkEtWT);
        editTitles.add(emergencyPhoneEtWT);
        editTitles.add(otherEtWT);
        for (int i = 0; i < editTitles.size(); i++) {
            EditTextWithTitle mEditTitle = editTitles.get(i);
            mEditTitle.setClickable2(false);
            mEditTitle.setEnabled2(false);
            mEditTitle.changeClearBtnVisible(false);
        }
    }

    /**
     * Bind all text watchers for the views.
     */
    private void bindTextWatchers() {
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(firstNameEtWT.getEt()).subscribe(new TitleTextConsumer(firstNameEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(lastNameEtWT.getEt()).subscribe(new TitleTextConsumer(lastNameEtWT));
        addressLine1EtWT.addTextChangedListener(addressLine1Watcher);
        otherEtWT.addTextChangedListener(otherWatcher);
        zipCodeEtWT.addTextChangedListener(zipWatcher);

        // Title listeners.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(addressLine2EtWT.getEt()).subscribe(new TitleTextConsumer(addressLine2EtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(landmarkEtWT.getEt()).subscribe(new TitleTextConsumer(landmarkEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(zipCodeEtWT.getEt()).subscribe(new TitleTextConsumer(zipCodeEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(cityEtWT.getEt()).subscribe(new TitleTextConsumer(cityEtWT));

        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emailEtWT.getEt()).subscribe(new TitleTextConsumer(emailEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(phoneEtWT.getEt()).subscribe(new TitleTextConsumer(phoneEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(emergencyPhoneEtWT.getEt()).subscribe(new TitleTextConsumer(emergencyPhoneEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(otherEtWT.getEt()).subscribe(new TitleTextConsumer(otherEtWT));
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(stateEtWT.getEt()).subscribe(new TitleTextConsumer(stateEtWT));
    }

    private void createFocusListeners() {
        View.OnFocusChangeListener firstNameFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // lastFocused carries the previous focus event across all these fields, so a loss
                // validates only when it follows a gain, and repeated loss events do not toast
                // twice.
                if (!hasFocus && lastFocused && v != null) {
                    updatePlaceholderRules();
                    if (v.getId() == firstNameEtWT.getId()) {
                        validateRegex(firstNameEtWT, firstNameRegexes, firstNamePrompt);
                    } else if (v.getId() == lastNameEtWT.getId()) {
                        validateRegex(lastNameEtWT, lastNameRegexes, lastNamePrompt);
                    } else if (v.getId() == addressLine1EtWT.getId()) {
                        validateRegex(addressLine1EtWT, addressLine1Regexes, addressLine1Prompt);
                    } else if (v.getId() == addressLine2EtWT.getId()) {
                        validateRegex(addressLine2EtWT, addressLine2Regexes, addressLine2Prompt);
                    } else if (v.getId() == landmarkEtWT.getId()) {
                        validateRegex(landmarkEtWT, addressLine2Regexes, addressLine2Prompt);
                    } else if (v.getId() == zipCodeEtWT.getId()) {
                        validateZipCode();
                    }
                }
                lastFocused = hasFocus;
            }
        };

        firstNameEtWT.addOnFocusChangeListener(firstNameFocusListener);
        lastNameEtWT.addOnFocusChangeListener(firstNameFocusListener);
        addressLine1EtWT.addOnFocusChangeListener(firstNameFocusListener);
        addressLine2EtWT.addOnFocusChangeListener(firstNameFocusListener);
        landmarkEtWT.addOnFocusChangeListener(firstNameFocusListener);
        zipCodeEtWT.addOnFocusChangeListener(firstNameFocusListener);
        cityEtWT.addOnFocusChangeListener(firstNameFocusListener);
        emailEtWT.addOnFocusChangeListener(firstNameFocusListener);
        phoneEtWT.addOnFocusChangeListener(firstNameFocusListener);

        emergencyPhoneEtWT.addOnFocusChangeListener(firstNameFocusListener);
        otherEtWT.addOnFocusChangeListener(firstNameFocusListener);

    }

    /**
     * Shared by every field using the listener from createFocusListeners; it holds hasFocus from
     * the last event any of them received.
     */
    private boolean lastFocused = false;

    /**
     * Swaps the Save button for a Done button while the soft keyboard appears to be open. The
     * keyboard counts as open when the hidden part of the window exceeds a quarter of the adjusted
     * root height: with a root of 2000 px and 1100 px visible, 900 > 500, so Done fades in.
     */
    private void onGlobalLayout() {
        if (isFragmentDetached()) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == keyboardHeight) {
            return;
        }
        int diffHeight;
        // The root height is adjusted by the gap between Util.getScreenHeight() and
        // DialogConstants.windowHeight before the hidden part is measured.
        int rootInvisibleHeight = contentView.getRootView().getHeight();
        if (contentView != null) {
            rootInvisibleHeight = rootInvisibleHeight + (Util.getScreenHeight() - DialogConstants.windowHeight);
        }
        diffHeight = rootInvisibleHeight - visibleHeight;

        if (diffHeight > rootInvisibleHeight / 4) {
            btn_save.setVisibility(View.GONE);
            btn_save.clearAnimation();
            btnDone.setVisibility(View.VISIBLE);
            btnDone.setAnimation(fadeInAnimation);
            fadeInAnimation.start();
        } else {

            btnDone.setVisibility(View.GONE);
            btnDone.clearAnimation();
            btn_save.setVisibility(View.VISIBLE);
        }
        contentView.requestLayout();
        keyboardHeight = visibleHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_shipping_info;
    }

    /**
     * Request codes for the chooser screens: 10000 state, 10002 Malaysian region, 10003 city.
     * handleActivityResult maps each back to its picker.
     */
    @OnClick
    public void onClick(View v) {

        final int id = v.getId();
        switch (id) {
            // City tap. When the state field is not a spinner, the chooser opens with the
            // country's whole state list under the city request code. In spinner mode a state must
            // be chosen first, otherwise the state field is focused and a not-ready toast is
            // shown.
            case R.id.citySpinner:
                CountryBean country = getSelectedCountry();
                if (country == null || country.stateListFrontend == null) {
                    break;
                }
                if (Visibility.SPINNER != statePicker.getVisibilityMode()) {
                    StateOrCountryChooseActivity.showStateChooser(country.stateListFrontend);
                    StateOrCountryChooseActivity.startForResult(getHostActivity(), 10003, cityPicker.selectedStateId, getPageUrl());
                    break;
                }
                // selectedStateId must be a valid index into stateListFrontend before its children
                // can be listed.
                if (statePicker.selectedStateId == null || statePicker.selectedStateId < 0 || statePicker.selectedStateId >= country.stateListFrontend.size()) {
                    statePicker.focusField();
                    ToastUtils.showPromptToastNoIcon(getHostActivity(), "", getString(R.string.notReady));
                    break;
                }
                // A state is chosen: fall through and open the cities of that state.
            case R.id.tv_states:
                CountryBean countryBean = getSelectedCountry();
                if (countryBean != null && countryBean.stateListFrontend != null) {
                    List<State> stateList = countryBean.stateListFrontend;
                    Integer selectedStateId = statePicker.selectedStateId;
                    // The city list is the children of the chosen state; with no state chosen it
                    // is null. A city tap with no children opens nothing, while a state tap always
                    // opens the state list.
                    List<State> cityList = selectedStateId != null ? stateList.get(selectedStateId).children : null;
                    boolean hasCity = v.getId() == R.id.citySpinner;
                    if (!hasCity || cityList != null) {
                        StateOrCountryChooseActivity.showStateChooser(hasCity ? cityList : stateList);
                        StateOrCountryChooseActivity.startForResult(getHostActivity(), hasCity ? 10003 : 10000,
                                (hasCity ? cityPicker : statePicker).selectedStateId, getPageUrl());
                    }
                }
                break;
            // Done only closes the keyboard and fades Save back in; onGlobalLayout also restores
            // Save once the keyboard is gone.
            case R.id.btn_done:
                btnDone.setVisibility(View.GONE);
                btn_save.setVisibility(View.VISIBLE);
                btn_save.setAnimation(fadeInAnimation);
                btnDone.clearAnimation();
                fadeInAnimation.start();
                KeyboardUtil.hideKeyboard(getHostActivity(), btnDone);
                break;
            case R.id.qcc_code_q:
                ToastUtils.showToast(getContext(), getString(R.string.faster_shipping));
                break;
            // tv_apt acts as a region picker only for Malaysia; for other countries the tap is
            // ignored.
            case R.id.tv_apt:
                if ("MY".equalsIgnoreCase(getCountryCode())) {
                    StateOrCountryChooseActivity.showRegionChooser(regions);
                    StateOrCountryChooseActivity.startForResult(getHostActivity(), 10002, regionIndex, getPageUrl());
                }
                break;
            case R.id.pcc_click:
                // Opens the customs help page in the in-app WebView; this row is shown only for
                // Korea by bindCountryUi.
                new WebViewLauncher(getContext()).setEntryPage(this.getPageUrl()).setUrl("https://unipass.customs.go.kr/csp/persIndex.do").launchWebView();
                break;

            case R.id.btn_save:
                submitAddress();
                break;
        }
    }

    /***
     * 点击提交按钮
     */
    private void submitAddress() {
        KeyboardUtil.hideKeyboard(getHostActivity(), btn_save);


        errorMessage = null;

        CountryBean addressBean = getSelectedCountry();
        String countryCode = getCountryCode();
        String firstName = firstNameEtWT.getText().trim();
        String lastName = lastNameEtWT.getText().trim();
        String addressLine1 = addressLine1EtWT.getText().trim();
        String addressLine2;
        if (flApt.getParent() != null && addressLine2EtWT.getVisibility() == View.VISIBLE)
            addressLine2 = addressLine2EtWT.getText();
        else
            addressLine2 = tv_apt.getText().toString();
        addressLine2 = addressLine2.trim();
        String landmark = "";
        // The landmark is sent only when its row is attached; among the group arrays only the
        // Middle East, Egypt, v5_7 and Qatar arrays contain flLandMark.
        if (flLandMark.getParent() != null)
            landmark = landmarkEtWT.getText();
        String city = cityPicker.getCityText();


        String zipCode = zipCodeEtWT.getText();
        String email = emailEtWT.getText().trim();
        String phone = phoneEtWT.getText().trim();
        String emergencyPhone = emergencyPhoneEtWT.getText().trim();
        String other = otherEtWT.getText().trim();

        // Chile is matched by country name, not code. An empty or badly formed ID stops the submit
        // at once with its own toast, before the other fields are checked.
        if (addressBean != null && "Chile".equalsIgnoreCase(addressBean.country)) {
            if (TextUtils.isEmpty(otherEtWT.getText())) {
                otherEtWT.setSelected(true);
                ToastUtils.showPromptToastNoIcon(getHostActivity(), "", getString(R.string.chile_other_error));
                return;
            }
            if (validateRegex(otherEtWT, new String[]{"[0-9]{7,8}[0-9a-zA-Z]"}, getString(R.string.chile_other_error))) {
                return;
            }
        }

        // Rerunning the regex checks first sets the error marks that the isSelected() tests below
        // read, so a field that fails its country rule blocks the submit even if it is non-empty.
        // These checks also toast their own prompts.
        revalidateFields();

        boolean focusFlag = true;
        // The tag holds the country name set by bindCountry, and it is sent as state_id; a missing
        // tag, an empty label or no selected country marks the country row.
        String state_id = (String) tv_country.getTag(R.id.country_tag);
        if (Util.isNullString(tv_country.getText().toString().trim()) || TextUtils.isEmpty(state_id) || addressBean == null) {
            focusFlag = false;
            tv_country.setSelected(true);
        }

        if ("MY".equalsIgnoreCase(countryCode)) {
            if (stateLayout.getVisibility() == View.VISIBLE) {
                if (Util.isNullString(addressLine2)) {
                    if (addressLine2EtWT.getVisibility() == View.VISIBLE)
                        addressLine2EtWT.setSelected(true);
                    else tv_apt.setSelected(true);
                    focusFlag = false;
                }
            }
        }
        if (firstNameEtWT.isSelected()) {
            focusFlag = false;
        } else if (Util.isNullString(firstName)) {
            firstNameEtWT.setSelected(true);
            focusFlag = false;
        }
        if (lastNameEtWT.isSelected()) {
            focusFlag = false;
        } else if (Util.isNullString(lastName)) {
            lastNameEtWT.setSelected(true);
            focusFlag = false;
        }
        if (addressLine1EtWT.isSelected()) {
            focusFlag = false;
        } else if (Util.isNullString(addressLine1) || addressLine1.matches("^[0-9]+$")) {
            addressLine1EtWT.setSelected(true);
            focusFlag = false;
        }
        if (addressLine2EtWT.isSelected()) {
            focusFlag = false;
        }
        if (Util.isNullString(city)) {
            cityPicker.showCityError();
            focusFlag = false;
        }
        // The state is required only while the state field is in spinner mode; in other modes an
        // empty state passes here.
        Pair stateText = statePicker.getStateValue();
        String state = stateText.first == null ? "" : (String) stateText.first;
        String districtState = stateText.second == null ? "" : (String) stateText.second;
        if (statePicker.spinnerView.getText().toString().trim().isEmpty() || TextUtils.isEmpty(state)) {
            if (Visibility.SPINNER == statePicker.getVisibilityMode()) {
                statePicker.focusField();
                focusFlag = false;
            }
        }

        // An empty zip fails only for non-Gulf countries whose need_zipcode is 1.
        if (!CountryCodeUtil.isGulfCountry(countryCode) && Util.isNullString(zipCode)) {
            if (addressBean != null && addressBean.need_zipcode == 1) {
                zipCodeEtWT.setSelected(true);
                focusFlag = false;
            }
        }
        // Email is checked only when its row is attached; the Middle East and Qatar arrays leave
        // it out.
        if (emailLayout.getParent() != null) {
            if (Util.isNullString(email)) {
                emailEtWT.setSelected(true);
                focusFlag = false;
            } else if (!Util.isValidEmail(email)) {
                emailEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.enter_correct_email);
                }
                focusFlag = false;
            }
        }

        if (Util.isNullString(phone)) {
            phoneEtWT.setSelected(true);
            focusFlag = false;
        }
        // An empty phone is marked by the previous check and still runs through the patterns here,
        // with no listener, so only the mark and errorMessage result.
        boolean pattern = matchesPhoneRegex(phoneEtWT, phone, null, null);
        if (pattern) {
            if (errorMessage == null) {
                if (addressBean != null && addressBean.place_holder_info != null && !TextUtils.isEmpty(addressBean.place_holder_info.getPhoneErrorMsg(false))) {
                    errorMessage = addressBean.place_holder_info.getPhoneErrorMsg(false);
                } else {
                    errorMessage = getString(R.string.delivery_error);
                }

            }
            focusFlag = false;
        }
        // The emergency phone is optional: only a filled one is checked, against the emergency
        // pattern set.
        if (!TextUtils.isEmpty(emergencyPhone)) {
            boolean emergencyPhonePattern = matchesPhoneRegex(emergencyPhoneEtWT, emergencyPhone, null, null);
            if (emergencyPhonePattern) {
                if (errorMessage == null) {
                    if (addressBean != null && addressBean.place_holder_info != null && !TextUtils.isEmpty(addressBean.place_holder_info.getPhoneErrorMsg(true))) {
                        errorMessage = addressBean.place_holder_info.getPhoneErrorMsg(true);
                    } else {
                        errorMessage = getString(R.string.shipping_phone_number_error);
                    }
                }
                focusFlag = false;
            }
        }
        // Even an optional zip must match the country's patterns once it is filled in.
        if (!TextUtils.isEmpty(zipCode)) {
            if (matchesZipRegex(zipCode, addressBean, zipCodeEtWT)) {
                if (errorMessage == null) {
                    if (addressBean != null && addressBean.place_holder_info != null && !TextUtils.isEmpty(addressBean.place_holder_info.zip_code_prompt))
                        errorMessage = addressBean.place_holder_info.zip_code_prompt;
                    else errorMessage = getString(R.string.postcode_invalidate_prompt);
                }
                focusFlag = false;
            }
        }

        // The extra ID field is visible only for countries in phoneHintByCountry; while it is
        // visible it is required and gets the country's format rule below.
        boolean othersVisible = othersLayout.getVisibility() == View.VISIBLE;

        if (Util.isNullString(other) && othersVisible) {
            otherEtWT.setSelected(true);
            focusFlag = false;
        }

        // Jordan needs ten digits starting with 2 or 9, e.g. "2123456789".
        if (othersVisible && "JO".equalsIgnoreCase(countryCode)) {
            if (!other.matches("^[29]\\d{9}$")) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.error_national_id_prompt);
                }
                focusFlag = false;
            }
        } else if (othersVisible && "BR".equalsIgnoreCase(countryCode)) {
            // Brazil strips the mask the formatter added, so "123.456.789-09" is checked as
            // "12345678909"; it needs eleven digits that pass CpfValidator.
            String otherCode = other.replaceAll("\\D+", "");
            if (TextUtils.isEmpty(otherCode) || otherCode.length() != 11 || !CpfValidator.isValidCpf(otherCode)) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    if (addressBean != null && addressBean.place_holder_info != null && !TextUtils.isEmpty(addressBean.place_holder_info.tax_id_limit_tips)) {
                        errorMessage = addressBean.place_holder_info.tax_id_limit_tips;
                    } else {
                        errorMessage = getString(R.string.id_cpf_wrong);
                    }
                }
                focusFlag = false;
            }
        } else if (othersVisible && CountryCodeUtil.isQatar(countryCode)) {
            // Qatar and Turkey need exactly eleven characters, Israel nine and Pakistan thirteen,
            // matching the length filters set in bindCountryUi.
            if (other.length() != 11) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.id_num_wrong);
                }
                focusFlag = false;
            }
        } else if (othersVisible && CountryCodeUtil.isTurkey(countryCode)) {
            if (other.length() != 11) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.id_num_wrong);
                }
                focusFlag = false;
            }
        } else if (othersVisible && CountryCodeUtil.isIsrael(countryCode)) {
            if (other.length() != 9) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.id_israel_num_wrong);
                }
                focusFlag = false;
            }
        } else if (othersVisible && "IN".equalsIgnoreCase(countryCode)) {
            // India needs a ten-character value of five letters, four digits and one letter, e.g.
            // "ABCDE1234F".
            if (other.length() != 10 || !other.matches("^[A-Za-z]{5}\\d{4}[A-Za-z]")) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.id_india_pan_wrong);
                }
                focusFlag = false;
            }
        } else if (othersVisible && "PK".equalsIgnoreCase(countryCode)) {
            if (other.length() != 13) {
                otherEtWT.setSelected(true);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.id_cnic_wrong);
                }
                focusFlag = false;
            }
        }

        // A single toast for all failures; fields whose checks left errorMessage null fall back to
        // the generic delivery error.
        if (!focusFlag) {
            ToastUtils.showPromptToastNoIcon(getHostActivity(), "", errorMessage != null ? errorMessage : getString(R.string.delivery_error));
            return;
        }
        String phoneNumber = "";
        // 点击保存，最终phone中只有数字
        if (!TextUtils.isEmpty(phone)) {
            phoneNumber = phone.replaceAll("\\D+", "");
        }
        Risk riskData = riskInfo;
        String session_id = riskData == null ? "" : riskData.sessionId;
        showLoadingState();
        // The loading layer is shown just before this request. Every outcome that reaches the
        // callbacks hides it, whether through dismissDialog or through finishAfterSave.
        api2.ApiServices.getOrderService().updateOrderAddress(orderId, firstName, lastName, addressLine1, addressLine2, landmark, city,
                zipCode, email, phoneNumber, state, emergencyPhone, state_id, 0, cancelReasonId, session_id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(api2.ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getContext()) {
                    @Override
                    public void onResponse(String objectBean) {
                        finishAfterSave();
                    }

                    // Works together with selfErrorHandle below: onErrors toasts only
                    // non-ApiException failures, and API errors get their own messages there.
                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isFragmentDetached()) {
                            return;
                        }
                        dismissDialog();
                        if (!(e instanceof ApiException)) {
                            ToastUtils.showErrorToast(getContext(), mContext.getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void selfErrorHandle(ApiException apiException) {
                        // Code 4005 is a zip rejection: the zip field is marked and the server
                        // message, or a generic one, is toasted.
                        if (apiException.isCode4005()) {
                            zipCodeEtWT.setSelected(true);
                            ToastUtils.showErrorToast(getContext(), apiException.getMessage() == null ? getString(R.string.server_error) : apiException.getMessage());
                        } else if (apiException.isCode4100()) {
                            finishAfterSave();
                            if (apiException.getMessage() == null || TextUtils.isEmpty(apiException.getMessage())) {
                                return;
                            }

                            ToastUtils.showErrorToast(getContext(), apiException.getMessage());
                        } else {
                            MessageDialogs.showWithTitle(getContext(), "", apiException.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * Returns true, after marking the view, only when the country has a non-empty pattern list and
     * the zip fully matches none of it. No country, malformed JSON or an empty list makes the zip
     * pass. For example, patterns ["\\d{5}"] reject "1234" and accept "12345".
     */
    private boolean matchesZipRegex(String zipCode, CountryBean cb, @NonNull View view) {
        if (cb == null) return false;
        if (cb.place_holder_info != null && !TextUtils.isEmpty(cb.place_holder_info.zip_code_suffix_verify_regular)) {
            ArrayList<String> zipRegexList = new ArrayList<>();
            try {
                JSONArray zipRegexArray = new JSONArray(cb.place_holder_info.zip_code_suffix_verify_regular);
                for (int i = zipRegexArray.length() - 1; i >= 0; i--) {
                    Object a = zipRegexArray.get(i);
                    if (a instanceof String) {
                        String pr = (String) a;
                        zipRegexList.add(pr);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (zipRegexList.isEmpty()) {
                return false;
            }

            boolean zipValid = true;
            for (int i = zipRegexList.size() - 1; i >= 0; i--) {
                try {
                    boolean matches = zipCode.matches(zipRegexList.get(i));
                    if (matches) {
                        zipValid = false;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (zipValid) {
                view.setSelected(true);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Decides whether the street hint tvAddHide may show: always for Germany, otherwise only when
     * the country gives no address_line1 hint of its own, and never when there is no country or
     * placeholder info.
     */
    private boolean shouldShowAddressHint(CountryBean cb) {
        String countryCode = getCountryCode();
        if ("DE".equalsIgnoreCase(countryCode)) {
            return true;
        }
        if ((cb != null && cb.place_holder_info != null)) {
            return TextUtils.isEmpty(cb.place_holder_info.address_line1);
        }
        return false;
    }

    /**
     * Hides the loading layer; it does nothing once the views are unbound.
     */
    @Override
    public void dismissDialog() {
        if (mFlLoadingContainer == null) {
            return;
        }

        mFlLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldDismissOnDestroy() {
        return false;
    }

    /**
     * The order matters: arguments give orderId for the requests, the pickers and executor must
     * exist before a country is bound, the fade animation must exist before the first layout pass,
     * and initViews builds the row arrays before loadCountries can lead to updateLayoutForCountry.
     */
    @Override
    protected void onContentViewReady(View contentView) {
        readArguments();
        initTracker();
        initPickers();
        initFadeAnimation();
        setupInterceptors();
        bindTextWatchers();
        createFocusListeners();
        initViews();
        initEditTitles();
        loadCountries();
    }

    /**
     * Leaves all ids at 0 when the arguments or the ShippingInfoParams extra are missing.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) return;
        args = getArguments();
        if (args != null
                && args.getSerializable("EXTRA_PARAMS") != null
                && args.getSerializable("EXTRA_PARAMS") instanceof ShippingInfoParams) {
            shippingParams = (ShippingInfoParams) args.getSerializable("EXTRA_PARAMS");
        }
        if (shippingParams == null) return;
        deliveryId = shippingParams.getDeliveryId();
        orderId = shippingParams.getOrder_id();
        cancelReasonId = shippingParams.getCancelReasonId();
    }

    @Override
    public String getPageName() {
        return "shipping_add";
    }


    /**
     * Shows the full-screen loading layer with a fresh loading drawable; dismissDialog hides it
     * again.
     */
    @Override
    public void showLoadingState() {
        if (mFlLoadingContainer == null) {
            return;
        }

        ImageView imageView = mFlLoadingContainer.findViewById(R.id.loading_image_view);
        imageView.setImageDrawable(LoadingDrawable.create(getContext()));

        mFlLoadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the update event and closes the page after saving.
     */
    private void finishAfterSave() {
        if (isFragmentDetached()) {
            return;
        }
        dismissDialog();
        RxBus.getInstance().post(new ToggleState(true));

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Releases the Places helper initialized in initPickers and shuts down the executor so no new
     * translate task can be queued.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GooglePlacesHelper.getInstance().release(getHostActivity());
        if (ioExecutor != null) {
            ioExecutor.shutdown();
        }
    }

    /**
     * Routes chooser results by the request codes used in onClick. The state, region and city
     * results need RESULT_OK, while the address search result (10008) is handled whenever data is
     * present. Each branch revalidates so error marks follow the new values.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                if (resultCode == Activity.RESULT_OK) {
                    CountryBean countryBean = getSelectedCountry();
                    if (countryBean != null) {
                        int position = data.getIntExtra("position", 0);
                        statePicker.selectStateAt(countryBean, position);
                        cityPicker.updateVisibility(countryBean, position);
                        // A new state invalidates the old city, so the city picker and input are
                        // cleared and the district names are retranslated on the executor.
                        cityPicker.clearCity();
                        cityEtWT.setText("");
                        translateDistrictAsync(countryBean, position);
                        revalidateFields();
                    }

                }
                break;
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    // Positions outside the two regions are ignored, which keeps setRegionText
                    // from indexing past the list.
                    int position = data.getIntExtra("position", 0);
                    if (position >= 0 && position < regions.size()) {
                        regionIndex = position;
                        setRegionText();
                        revalidateFields();
                    }

                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    CountryBean countryCityBean = getSelectedCountry();
                    if (countryCityBean != null) {
                        int position = data.getIntExtra("position", 0);
                        // The city index is resolved within the currently selected state.
                        cityPicker.selectCity(countryCityBean, statePicker.selectedStateId, position);
                        revalidateFields();
                    }

                }
                break;
            case 10008:
                if (data != null) {
                    CountryBean selectedCountrys = getSelectedCountry();
                    if (data.hasExtra("AUTO_BACK_DATA") && selectedCountrys != null) {
                        LoqateUtil.LoqateCompleteData completeDetail = (LoqateUtil.LoqateCompleteData)
                                data.getSerializableExtra("AUTO_BACK_DATA");
                        if (completeDetail == null) return;
                        addressLine1EtWT.setText(completeDetail.Line1);
                        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) ? View.VISIBLE : View.GONE);
                        zipCodeEtWT.setSelected(false);
                        zipCodeEtWT.setText(completeDetail.PostalCode);
                    } else {
                        addressLine1EtWT.setText(data.getStringExtra("AUTO_BACK_STRING"));
                        addressLine1EtWT.setSelection(addressLine1EtWT.getText().length());
                        addressLine1EtWT.setSelected(false);
                        tvAddHide.setVisibility(View.GONE);
                    }
                    revalidateFields();
                }
                break;
        }
    }

    /**
     * Computes translated names on the single-thread executor instead of the main thread; the task
     * does nothing once the fragment is detached.
     */
    private void translateCountryAsync(CountryBean country) {
        if (country == null) {
            return;
        }
        Thread ioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFragmentDetached()) {
                    return;
                }
                country.setTranslatedStateName("");
                if (getHostActivity() != null) {
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
        ioExecutor.execute(ioThread);
    }

    /**
     * Same as translateCountryAsync, for the district names of one known state.
     */
    private void translateDistrict(final CountryBean country, final State state) {
        if (country == null || state == null) {
            return;
        }
        Thread ioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFragmentDetached()) {
                    return;
                }
                country.setTranslatedDistrictName(state);
                if (getHostActivity() != null) {
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
        ioExecutor.execute(ioThread);
    }

    /**
     * Looks up the state at stateIndex on the executor before translating, so the lookup also runs
     * off the main thread.
     */
    private void translateDistrictAsync(final CountryBean country, final int stateIndex) {
        if (country == null) {
            return;
        }
        Thread ioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFragmentDetached()) {
                    return;
                }
                State state = statePicker.findStateAt(country, stateIndex);
                country.setTranslatedDistrictName(state);
                if (getHostActivity() != null) {
                    getHostActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
        ioExecutor.execute(ioThread);
    }

    /**
     * Applies the selected country to the form: label, tag, flag, US phone mode, city and state
     * values (restored from the address when one is given, reset otherwise), and finally the
     * per-country hints and layout. It does nothing with no selected country.
     */
    private void bindCountry(ShippingAddressBean address) {
        CountryBean select_item = getSelectedCountry();
        if (select_item == null) {
            return;
        }
        translateCountryAsync(select_item);
        String key = select_item.country;
        String value = CountryLanguageCache.getLanguageText(key);
        tv_country.setText(value);
        // The tag stores the country name; submitAddress reads it back and sends it as state_id.
        tv_country.setTag(R.id.country_tag, select_item.country);
        if (tv_country.isSelected()) {
            tv_country.setSelected(false);
        }
        ImageRequestFactory.request(flagIcon, select_item.url).load();
        flagIcon.setVisibility(View.VISIBLE);


        // US numbers are limited to 14 characters, the length of "(555) 123-4567"; other countries
        // get no practical limit.
        if ("US".equals(select_item.country_code)) {
            usPhoneFormat = true;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        } else {
            usPhoneFormat = false;
            phoneEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }

        // Without an address the city is reset for the new country. With one, the stored state and
        // city are restored, and the visible district's names are translated.
        if (address == null) {
            cityPicker.resetCity(select_item);
        } else {
            cityPicker.bindCountry(select_item, address.delivery_state, address.delivery_city);
            State visibleDistrict = cityPicker.getSelectedState();
            if (visibleDistrict != null) {
                translateDistrict(select_item, visibleDistrict);
            }
        }


        if (address == null) {
            statePicker.clearValue(select_item);
        } else {
            statePicker.bindState(select_item, address);
        }


        bindCountryUi(select_item);
    }

    private void setAddressLine2Visible(boolean visible) {
        addressLine2EtWT.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv_apt.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies the selected country's hints, extra id field and field layout.
     */
    private void bindCountryUi(@NonNull CountryBean info) {
        String countryCode = getCountryCode();

        Map<View, Boolean> hintSet = new HashMap<>();
        phoneEtWT.setHintText(getString(R.string.shipping_phone));
        setPhoneCodeHint(phoneEtWT, info.place_holder_info, false);

        applyPlaceholderHints(info.place_holder_info, hintSet);

        if (isHintUnset(addressLine1EtWT, hintSet)) {
            addressLine1EtWT.setHintText(getString(R.string.address_line_1));
        }
        if (isHintUnset(addressLine2EtWT, hintSet)) {
            addressLine2EtWT.setHintText(getString(R.string.address_line_2));
        }
        if (isHintUnset(landmarkEtWT, hintSet)) {
            landmarkEtWT.setHintText(getString(R.string.landmark));
        }
        if ("DE".equalsIgnoreCase(countryCode)) {
            tvAddHide.setHint(getString(R.string.addressLine2RightPrompt));
        } else {
            tvAddHide.setHint(getString(R.string.shipping_info_option));
        }
        boolean hide = shouldShowAddressHint(info);
        tvAddHide.setVisibility(TextUtils.isEmpty(addressLine1EtWT.getText()) && hide ? View.VISIBLE : View.GONE);

        if ("MY".equalsIgnoreCase(countryCode)) {
            setAddressLine2Visible(false);
            tv_apt.setHint(R.string.region);
        } else {
            setAddressLine2Visible(true);
        }

        if ("KR".equalsIgnoreCase(countryCode)) {
            flPccCode.setVisibility(View.VISIBLE);
            SpannableString content = new SpannableString(getString(R.string.click_here));
            content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pccClick.setText(content);
        } else flPccCode.setVisibility(View.GONE);

        // need_zipcode 0 clears any zip mark and hints that the zip is optional, unless the server
        // already supplied a zip hint.
        if (info.need_zipcode == 0) {
            zipCodeEtWT.setSelected(false);
            if (isHintUnset(zipCodeEtWT, hintSet)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip_optional));
            }
        } else {
            if (isHintUnset(zipCodeEtWT, hintSet)) {
                zipCodeEtWT.setHintText(getString(R.string.shipping_zip));
            }
        }


        boolean isGulfCountry = CountryCodeUtil.isGulfCountry(countryCode);
        boolean isAfrican = CountryCodeUtil.isAfricaArabCountry(countryCode);
        if (isGulfCountry || isAfrican) {
            addressLabelDiv.setVisibility(View.VISIBLE);
            emergencyPhoneLayout.setVisibility(View.VISIBLE);
            setPhoneCodeHint(emergencyPhoneEtWT, info.place_holder_info, true);
        } else {
            addressLabelDiv.setVisibility(View.GONE);
            emergencyPhoneLayout.setVisibility(View.GONE);
        }

        // The stored other value goes to the QCC field for Korea or when there is no country code.
        boolean fillQcc = (savedAddress != null) && ("KR".equalsIgnoreCase(countryCode) || TextUtils.isEmpty(countryCode));
        if (fillQcc && !TextUtils.isEmpty(savedAddress.other)) {
            qccCodeEwt.setText(savedAddress.other);
        }
        // Sets up the extra ID field for a country code. Countries missing from phoneHintByCountry
        // get an empty field and false, which hides the row. Otherwise it sets the hint, input
        // type and a length filter matching submitAddress's length rule, then refills the stored
        // value. Any exception during setup returns false and hides the row.
        TriCallback<String, Void, Void, Boolean> othersCallback = new TriCallback<String, Void, Void, Boolean>() {
            @Override
            public Boolean onCall(String s, Void hackNull2, Void unused) {
                Integer otherTitleRes = phoneHintByCountry.get(s);
                if (otherTitleRes == null) {
                    otherEtWT.setText("");
                    return false;
                }
                othersLayout.setVisibility(View.VISIBLE);
                try {
                    otherEtWT.setHintText(getString(otherTitleRes));
                    otherEtWT.setText("");
                    // Qatar, Turkey and Israel append the server's id_right_place_holder to the
                    // hint when it is given.
                    if (CountryCodeUtil.isQatar(countryCode)) {
                        otherEtWT.setInputType(InputType.TYPE_CLASS_PHONE);
                        otherEtWT.setInputTypeText("phone");
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        if (getSelectedCountry() != null && getSelectedCountry().place_holder_info != null && !TextUtils.isEmpty(getSelectedCountry().place_holder_info.id_right_place_holder)) {
                            otherEtWT.setHintText(getString(otherTitleRes) + "(" + getSelectedCountry().place_holder_info.id_right_place_holder + ")");
                        }

                    } else if (CountryCodeUtil.isTurkey(countryCode)) {

                        otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otherEtWT.setInputTypeText("phone");
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        if (getSelectedCountry() != null && getSelectedCountry().place_holder_info != null && !TextUtils.isEmpty(getSelectedCountry().place_holder_info.id_right_place_holder)) {
                            otherEtWT.setHintText(getString(otherTitleRes) + "(" + getSelectedCountry().place_holder_info.id_right_place_holder + ")");
                        }
                    } else if (CountryCodeUtil.isIsrael(countryCode)) {
                        otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otherEtWT.setInputTypeText("phone");
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        if (getSelectedCountry() != null && getSelectedCountry().place_holder_info != null && !TextUtils.isEmpty(getSelectedCountry().place_holder_info.id_right_place_holder)) {
                            otherEtWT.setHintText(getString(otherTitleRes) + "(" + getSelectedCountry().place_holder_info.id_right_place_holder + ")");
                        }
                    } else if ("BR".equalsIgnoreCase(countryCode)) {
                        otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                        if (getSelectedCountry() != null && getSelectedCountry().place_holder_info != null && !TextUtils.isEmpty(getSelectedCountry().place_holder_info.tax_id_limit_place_holder)) {
                            otherEtWT.setHintText(getString(otherTitleRes) + "(" + getSelectedCountry().place_holder_info.tax_id_limit_place_holder + ")");
                        } else {
                            otherEtWT.setHintText(getString(otherTitleRes) + "(11 digits number)");
                        }
                    } else if ("IN".equalsIgnoreCase(countryCode)) {
                        otherEtWT.setInputType(InputType.TYPE_CLASS_TEXT);
                        otherEtWT.setInputTypeText("text");
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    } else if (CountryCodeUtil.isPakistan(countryCode)) {
                        otherEtWT.setInputType(InputType.TYPE_CLASS_NUMBER);
                        otherEtWT.setInputTypeText("phone");
                        otherEtWT.setOther(true);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    } else {
                        otherEtWT.setInputTypeText("text");
                        otherEtWT.setInputType(InputType.TYPE_CLASS_TEXT);
                        otherEtWT.setOther(false);
                        otherEtWT.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // The stored value is refilled after the field is reset. For Brazil it is
                // remasked, so "12345678909" shows as "123.456.789-09". A value with fewer than
                // nine digits throws at the first insert; the exception is caught and the raw text
                // set just before stays.
                if (savedAddress != null) {
                    otherEtWT.setText(savedAddress.other);
                    try {
                        String otherText = savedAddress.other;
                        if ("BR".equalsIgnoreCase(getCountryCode())) {
                            StringBuilder str = new StringBuilder(otherText.replaceAll("\\D+", ""));
                            str.insert(9, "-");
                            str.insert(6, ".");
                            str.insert(3, ".");
                            otherText = str.toString();
                            otherEtWT.setText(otherText);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        };

        // The two Void arguments are unused by the callback, so null is passed for both.
        Boolean filled = othersCallback.onCall(countryCode, null, null);
        if (!filled) othersLayout.setVisibility(View.GONE);

        updateLayoutForCountry();
        // The flag is cleared before the walk, so the last visible input in the rebuilt layout
        // gets the Done action.
        imeOptionsSet = false;
        applyImeOptions(llBelowCountry);
    }

    /**
     * Expects regionIndex to be a valid index into regions; handleActivityResult checks the range
     * before calling this.
     */
    private void setRegionText() {
        tv_apt.setSelected(false);
        tv_apt.setText(regions.get(regionIndex).getText());

    }

    /**
     * Normalizes the country's phone code to start with "+", e.g. "966" becomes "+966". Missing
     * info or an empty code clears the code shown on the field.
     */
    private void setPhoneCodeHint(EditTextWithTitle phoneView, @Nullable AddressInfoHint info, boolean isEmergencyPhone) {
        if (info == null) {
            phoneView.setPhoneCode(null);
            return;
        }
        String hint = info.getPhoneCode(isEmergencyPhone);
        if (hint == null || TextUtils.isEmpty(hint)) {
            phoneView.setPhoneCode(null);
            return;
        }
        if (!hint.trim().startsWith("+")) {
            phoneView.setPhoneCode("+" + hint);
        } else {
            phoneView.setPhoneCode(hint);
        }
    }

    /**
     * Reverses the lock from initEditTitles for one field.
     */
    private void enableField(EditTextWithTitle editText) {
        editText.setClickable2(true);
        editText.setEnabled2(true);
        editText.changeClearBtnVisible(true);
    }

    /**
     * With a saved address, selects the country whose name equals delivery_country; if none
     * matches and no earlier selection is valid, the state and city pickers switch to free entry.
     * Without one, it selects the site country, else the first US entry, else index 0.
     */
    private void selectCountryFromAddress() {
        if (savedAddress != null) {
            int countrySize = countries.size();
            for (int i = 0; i < countrySize; i++) {
                CountryBean countryBean = countries.get(i);
                if (countryBean != null && countryBean.country.equals(savedAddress.delivery_country)) {
                    selectedCountryIndex = i;
                    break;
                }
            }
            if (getSelectedCountry() == null) {
                statePicker.reset();
                cityPicker.setEditMode();
            }
        } else {
            selectedCountryIndex = -1;
            int esItem = 0;
            // The loop walks backwards, so when several entries map to US, the lowest index is the
            // one kept.
            for (int i = countries.size() - 1; i >= 0; i--) {
                if (DeviceInfo.getInstance().siteCountry != null
                        && DeviceInfo.getInstance().siteCountry.equalsIgnoreCase(countries.get(i).country)) {
                    selectedCountryIndex = i;
                    break;
                } else if ("US".equalsIgnoreCase(CountryCodeUtil.toCountryCode(countries.get(i).country))) {
                    esItem = i;
                }
            }
            if (selectedCountryIndex == -1) {
                selectedCountryIndex = esItem;
            }
        }
        // Binds the chosen country; a null savedAddress makes bindCountry reset the state and city
        // instead of restoring them.
        bindCountry(savedAddress);
    }

    /**
     * Rebuilds the rows under the country picker from the array for the country's group, and only
     * when the group changes; the branch order decides the group for a country that fits several.
     * Rebuilding removes every row first, so rows left out of the chosen array are detached.
     */
    private void updateLayoutForCountry() {
        String countryCode = getCountryCode();
        boolean isGulf = CountryCodeUtil.isGulfCountryExcludingQatar(countryCode);
        boolean isEgy = CountryCodeUtil.isEgypt(countryCode);
        boolean isAfr = CountryCodeUtil.isAfricaArabCountry(countryCode);
        boolean isQatar = CountryCodeUtil.isQatar(countryCode);
        boolean isTrukey = CountryCodeUtil.isTurkey(countryCode);
        boolean isIsrael = CountryCodeUtil.isIsrael(countryCode);
        boolean b = "IN".equalsIgnoreCase(countryCode);
        // Gulf here excludes Qatar, which gets its own branch below.
        if (isGulf && regionGroup != RegionGroup.MiddleEast) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < middleEastViews.length; i++) {
                llBelowCountry.addView(middleEastViews[i]);
            }
            regionGroup = RegionGroup.MiddleEast;
        } else if (isEgy && regionGroup != RegionGroup.egypt) {

            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < egyptViews.length; i++) {
                llBelowCountry.addView(egyptViews[i]);
            }
            regionGroup = RegionGroup.egypt;
        } else if (isAfr && regionGroup != RegionGroup.v5_7) {

            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < v5_7Views.length; i++) {
                llBelowCountry.addView(v5_7Views[i]);
            }
            regionGroup = RegionGroup.v5_7;
        } else if (isQatar && regionGroup != RegionGroup.Qatar) {

            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < qatarViews.length; i++) {
                llBelowCountry.addView(qatarViews[i]);
            }
            regionGroup = RegionGroup.Qatar;
        } else if (isTrukey && regionGroup != RegionGroup.Turkish) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < turkishViews.length; i++) {
                llBelowCountry.addView(turkishViews[i]);
            }
            regionGroup = RegionGroup.Turkish;
        } else if (isIsrael && regionGroup != RegionGroup.Israel) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < israelViews.length; i++) {
                llBelowCountry.addView(israelViews[i]);
            }
            regionGroup = RegionGroup.Israel;
        } else if (b && regionGroup != RegionGroup.India) {
            llBelowCountry.removeAllViews();
            flLandMark.setVisibility(View.VISIBLE);
            for (int i = 0; i < indiaViews.length; i++) {
                llBelowCountry.addView(indiaViews[i]);
            }
            regionGroup = RegionGroup.India;
        } else if (!isGulf && !isAfr && !isEgy && regionGroup != RegionGroup.Other && !isTrukey && !isIsrael && !b) {
            llBelowCountry.removeAllViews();
            for (int i = 0; i < otherCountryViews.length; i++) {
                llBelowCountry.addView(otherCountryViews[i]);
            }
            regionGroup = RegionGroup.Other;
        }
    }

    /**
     * Reapplies the selected country's rules to every regex-checked field and the zip. Failing
     * fields are marked and their prompts toasted, so each call can show several toasts.
     */
    private void revalidateFields() {
        updatePlaceholderRules();
        validateRegex(firstNameEtWT, firstNameRegexes, firstNamePrompt);
        validateRegex(lastNameEtWT, lastNameRegexes, lastNamePrompt);
        validateRegex(addressLine1EtWT, addressLine1Regexes, addressLine1Prompt);
        validateRegex(addressLine2EtWT, addressLine2Regexes, addressLine2Prompt);
        validateRegex(landmarkEtWT, addressLine2Regexes, addressLine2Prompt);
        CountryBean addressBean = getSelectedCountry();
        if (addressBean != null && "Chile".equalsIgnoreCase(addressBean.country)) {
            validateRegex(otherEtWT, new String[]{"[0-9]{7,8}[0-9a-zA-Z]"}, getString(R.string.chile_other_error));
        }
        validateZipCode();
    }

    // Whether the last visible input already got the Done action.
    private boolean imeOptionsSet = false;

    /**
     * Walks the tree from the last child to the first, descending into visible groups. The first
     * visible EditText reached, the last one on screen, gets the Done action and all earlier ones
     * get Next. The caller must reset imeOptionsSet before the walk.
     */
    private void applyImeOptions(ViewGroup parentViewGroup) {
        for (int i = parentViewGroup.getChildCount() - 1; i >= 0; i--) {
            View childView = parentViewGroup.getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                if (childView instanceof ViewGroup) {
                    applyImeOptions((ViewGroup) childView);
                } else if (childView instanceof EditText) {
                    if (!imeOptionsSet) {
                        ((EditText) childView).setImeOptions(EditorInfo.IME_ACTION_DONE);
                        imeOptionsSet = true;
                    } else {
                        ((EditText) childView).setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }
                }

            }
        }
    }

    /**
     * Reports a city list only while both the state and city fields are in spinner mode; it
     * returns false once the fragment has been collected.
     */
    private static final class WeakFragmentSpinnerCallback implements StateCityWidget.CityListCheck {
        private final WeakReference<OrderShippingInfoFragment> fragmentRef;

        public WeakFragmentSpinnerCallback(OrderShippingInfoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean hasCityList() {
            OrderShippingInfoFragment fragment = fragmentRef.get();
            if (fragment == null) return false;
            CountryStateFieldHolder stateView = fragment.statePicker;
            CountryStateFieldHolder cityView = fragment.cityPicker;
            return stateView != null && cityView != null && Visibility.SPINNER == stateView.getVisibilityMode()
                    && Visibility.SPINNER == cityView.getVisibilityMode();
        }
    }

    /**
     * Clears the wrapped field's error mark as soon as it holds any text, so a field marked by a
     * failed check returns to normal while the user types.
     */
    private class TitleTextConsumer implements Consumer2<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {
        @NonNull
        private final EditTextWithTitle title;

        TitleTextConsumer(@NonNull EditTextWithTitle title) {
            this.title = title;
        }

        @Override
        public void accept(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
            CharSequence s = event.editable();
            if (s != null && s.length() > 0 && title.isSelected()) {
                title.setSelected(false);
            }
        }
    }

    /**
     * Clickable span over the privacy-policy words; it opens the policy URL in the in-app WebView
     * and does nothing if the context has been collected.
     */
    public class PrivacyPolicySpan extends UnderlinedClickableSpan {
        public final WeakReference<Context> contextRef;

        public PrivacyPolicySpan(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Context context = contextRef.get();
            if (context != null) {
                new WebViewLauncher(context)
                        .setUrl(context.getString(R.string.privacy_policy_url))
                        .setTitle(context.getString(R.string.privacy_policy))
                        .setEntryPage(getPageUrl())
                        .launchWebView();
            }
        }
    }

    /**
     * Keeps the risk data so submitAddress can send its session id, then starts TMXProfiling with
     * the risk org id and session id. Connection and profile timeouts are 20 seconds, with 3
     * connection retries. Any exception during setup is caught, so profiling failures do not reach
     * the address form.
     */
    private void initDalsaLio(Risk riskData) {
        if (riskData == null) return;
        riskInfo = riskData;
        try {
            TMXProfilingConnections tmxProfilingConnections = new TMXProfilingConnections()
                    .setConnectionTimeout(20, TimeUnit.SECONDS)
                    .setRetryTimes(3);
            TMXConfig config = new TMXConfig().setOrgId(riskInfo.orgId)
                    .setContext(ObmezaApplication.getInstance().getApplicationContext())
                    .setProfilingConnections(tmxProfilingConnections)
                    .setProfileTimeout(20, TimeUnit.SECONDS)
                    .setRegisterForLocationServices(true);
            TMXProfiling.getInstance().init(config);

            TMXProfilingOptions options = new TMXProfilingOptions()
                    .setCustomAttributes(new ArrayList<>());
            options.setSessionID(riskInfo.sessionId);
            TMXProfiling.getInstance().profile(options, new TmxCompleteListener());
        } catch (Exception e) {

        }
    }

    private static class TmxCompleteListener implements TMXEndNotifier {

        @Override
        public void complete(TMXProfilingHandle.Result result) {
        }
    }

    // Body run by OrderShippingInfoInvoker.
    static final void handleClick(OrderShippingInfoFragment fragment, View v, org.aspectj.lang.JoinPoint jp) {
        // Forwards the clicked view to onClick unchanged.
        fragment.onClick(v);
    }
}
