/*
 * Builds and drives an address form whose fields come from server-supplied components. When the
 * view is ready it reads the launch arguments, then fetches site countries, components and (in
 * edit mode) saved values in parallel, filters the components and renders one row per component
 * group. State and city lists load lazily for picker fields, picker choices return through
 * onActivityResultCode, and postcode or search suggestions fill fields through applyLoqateResult.
 * Saving validates every field, may show a German street-number dialog and posts to the shipping
 * or billing endpoint. It then optionally subscribes to SMS, broadcasts the result and finishes
 * the host activity, with autoFilling, editMode and the focus flags shared across these paths.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.AddressGroupSiteCountryList;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressSaveResponse;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.GermanyStreetNumberDialog;
import com.sytavel.obmeza.dialog.PrivacyPolicyDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.ui.address.bean.ShippingValueBean;
import com.sytavel.obmeza.ui.address.dialog.AddressSearchHelper;
import com.sytavel.obmeza.ui.address.dialog.IntentResultReceiver;
import com.sytavel.obmeza.ui.address.util.AddressFormController;
import com.sytavel.obmeza.ui.address.util.AddressWidgetTracker;
import com.sytavel.obmeza.ui.address.util.KeyboardAwareToggle;
import com.sytavel.obmeza.ui.address.util.PatternTextFormatter;
import com.sytavel.obmeza.ui.address.util.RelayEmailChecker;
import com.sytavel.obmeza.ui.address.util.ShippingRegionSelector;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.ui.address.widget.LineAddressWidget;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.ButtonEnabler;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.KeyboardUtil;
import com.sytavel.obmeza.utils.RewardSpanBuilder;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.utils.ViewVisibilityHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.layout.round.PatRoundRelativeLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.button.PatSwitch;

import api2.ApiServices;

import country.CountryCode;

import event.AddressSavedEvent;
import event.CheckoutRefreshEvent;
import event.ShippingSelection;

import app.network.http.AddressApiClient;
import app.network.http.JsonResponseCallback;

import loading.LoadingDrawable;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此界面用于添加和编辑地址，也用于支付环节的地址，
 * 注意 isShippingAddress、mSensitiveDataPage 两个值，不是一样的
 */
public class NewShippingInfoFragment extends BaseFrg implements ButtonEnabler.ButtonProvider, IntentResultReceiver {
    /**
     * The last edit widget that gained focus, together with its type. The keyboard Done callback
     * validates this widget, and a postcode lookup fires only while the focused type is zip_code.
     */
    private BaseAddressEditTextWidget focusedWidget;
    private String focusedWidgetType;
    /**
     * focusPending turns true after a gain so that the next loss validates once. focusSuppressed
     * skips only the next focus event. autoFilling stays true after a suggestion fill until a
     * region or postcode edit or a list pick clears it. germanyAlertShown limits the German dialog
     * to once per fragment instance.
     */
    private boolean focusPending, // 当前输入框是否持有焦点
            focusSuppressed,  //用于处理 保存时，记录了最后的输入框失去了焦点，如果不是保存，才执行removeFocus
            autoFilling, editMode, showDefaultEntrance, fromCheckout, smsSubscribeShown,
            stopped,  // 界面已退出，就不再执行removeFocus，
            stateLoading, cityLoading,
            germanyAlertShown;
    /**
     * previewFlag is 1 whenever a preview token was passed; in that mode saving is refused and a
     * load error adds a preview hint.
     */
    private int flowId, previewFlag;
    private long deliveryId;
    /**
     * mergeAddressData replaces this with the site's country list, and the country picker and
     * onCountrySelected index into it by position.
     */
    private List<CountryBean> countryList = new ArrayList<>();
    /**
     * Holds the saved values of the address being edited, or an empty list for a new one.
     * onComponentsLoaded writes them into the widgets once the rows exist.
     */
    private List<ShippingValueBean> shippingValueList = new ArrayList<>();
    private String countryCode;
    private String previewToken;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacy;
    @BindView(R.id.btn_done)
    TextView mBtnDone;
    @BindView(R.id.ln_widget_container)
    LinearLayout mLnWidgetContainer;
    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R.id.tv_phone_tip)
    TextView mTvPhoneTip;
    @BindView(R.id.ln_phone_tip)
    LinearLayout mLnPhoneTip;
    @BindView(R.id.btn_save)
    PatStateButton mBtnSave;
    @BindView(R.id.loading_layer)
    FrameLayout mFlLoadingContainer;
    @BindView(R.id.smsSubscribeRewardIcon)
    View mSmsSubscribeRewardIcon;
    @BindView(R.id.smsSubscribeRewardSwitch_new)
    PatSwitch mSmsSubscribeRewardSwitch2;
    @BindView(R.id.smsSubscribeRewardLayout)
    PatRoundConstraintLayout mSmsSubscribeRewardLayout;
    @BindView(R.id.smsSubscribeRewardText)
    TextView mSmsSubscribeRewardText;
    @BindView(R.id.iv_default_new)
    PatSwitch mToggleBtnDefault2;
    @BindView(R.id.rl_set_as_default_address)
    PatRoundRelativeLayout mRlSetAsDefault;
    @BindView(R.id.tv_default_text)
    TextView mTvDefaultText;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.address_sensitive_layout)
    View address_sensitive_layout;

    private final boolean sensitiveDataPage;

    /**
     * 存放所有的地址组件 后续label和组件都要根据这个数据
     */
    private final List<AddressComponentResponse> addressComponents = new ArrayList<>();
    /**
     * Runs the delayed edit-mode validation on the main thread; onDestroyView removes its pending
     * callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Receives the required fields' text views from buildAddressWidgets and gets the save button
     * through getButton. It is cleared on every rebuild.
     */
    private final ButtonEnabler widgetBinder;
    private ShippingInfoParams shippingParams;
    private AddressSearchHelper addressSuggestion;
    private EventTracker trackerHelper;
    private AddressGroupSiteCountryList siteCountryList;
    private AddressFormController widgetHelper;
    /**
     * Holds the selected country, state, city, suburb and region indexes and their lists; most
     * steps read the current country from here.
     */
    private ShippingRegionSelector addressDataManager;
    private BaseAddressEditTextWidget.OnEditTextWidgetTextChangeListener widgetTextListener;
    private BaseAddressEditTextWidget.OnEditTextWidgetFocusChangeListener focusListener;
    private KeyboardAwareToggle keyboardHelper;
    private AddressWidgetTracker focusTracker;
    private Runnable pendingRunnable;


    /**
     * Returns false until readArguments has found parameters.
     */
    private boolean isSensitiveDataPage() {
        return shippingParams == null ? false : shippingParams.mSensitiveDataPage;
    }

    /**
     * Clickable span on the privacy sentence. It holds the context weakly, so a click after the
     * context has been collected does nothing.
     */
    public class PrivacyPolicySpan extends UnderlinedClickableSpan {
        public final WeakReference<Context> contextRef;

        public PrivacyPolicySpan(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View view) {
            Context mContext = contextRef.get();
            if (null != mContext) {
                WebViewLauncher webViewLauncher = new WebViewLauncher(mContext);
                webViewLauncher.setUrl(mContext.getString(R.string.privacy_policy_url))
                        .setTitle(mContext.getString(R.string.privacy_policy))
                        .setEntryPage(getTrackingPath()).launchWebView();
            }
        }
    }

    /**
     * widgetBinder is created here, before any view exists, so that buildAddressWidgets can
     * register text views into it.
     */
    public NewShippingInfoFragment() {
        this.sensitiveDataPage = false;
        widgetBinder = new ButtonEnabler(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.address_fragment_shipping_info_new;
    }

    @Override
    protected boolean shouldDismissOnDestroy() {
        return false;
    }

    /**
     * A host activity that implements PageUri supplies the path. Otherwise the path is built from
     * the mode and the entry point: a new address opened with the before-checkout request code
     * ends in "/add/cart", and a checkout entry ends in "/add/checkout".
     */
    @Override
    public String getTrackingPath() {
        FragmentActivity activity = getHostActivity();
        if (activity instanceof PageUri) {
            return ((PageUri) activity).getTrackingPath();
        } else {
            String path = "obmeza://shipping_address" + (editMode ? "/edit" : "/add");
            if (shippingParams != null
                    && shippingParams.getRequestCode() == EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getRequestCode()) {
                return (path + "/cart");
            } else if (shippingParams != null && shippingParams.isFromCheckout()) {
                return path + "/checkout";
            } else {
                return path + "/account";
            }
        }
    }

    /**
     * A PageUri host supplies the name; otherwise a fixed name is used.
     */
    @Override
    public String getPageName() {
        FragmentActivity activity = getHostActivity();
        if (activity instanceof PageUri) {
            return ((PageUri) activity).getPageName();
        } else {
            return "shipping_add";
        }
    }

    /**
     * Handles only the save button. It tracks a click, with event names that depend on whether
     * this is the sensitive-data page, then runs validation and saving.
     */
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (isSensitiveDataPage()) {
                trackClick("checkout_id_add_confirm", "checkout-confirm-default-001", "checkout-confirm-default-001", new JSONObject());
            } else {
                trackClick("shipping_add_bottom", "shipping_add-bottom-save-001", "address-add-save-click", new JSONObject());
            }
            onSaveClicked();
        }
    }

    @Override
    public void onClickRetryLayout(View view) {
        loadAddressComponents();
    }

    /**
     * The order matters. loadAddressComponents reads shippingParams, countryCode and previewToken
     * set by readArguments, and its callbacks use the helpers created by initViews. The save
     * button starts disabled because no fields exist yet.
     */
    @Override
    protected void onContentViewReady(View view) {
        readArguments();
        initViews();
        initListeners();
        initPrivacyText();
        loadAddressComponents();
        mBtnSave.setEnabled(false);
        if (isSensitiveDataPage()) {
            trackEvent("checkout_id_add_confirm", "checkout-confirm-default-001", "checkout-confirm-default-001", new JSONObject());
        }
    }

    /**
     * Zips three io-scheduler requests: the country list ("site" for shipping, "all" otherwise),
     * the component layout for countryCode, and the saved values in edit mode only (a new address
     * gets an empty list). mergeAddressData combines them, an empty result is treated as a load
     * error, and the subscription ends at fragment DESTROY.
     */
    @SuppressLint("CheckResult")
    private void loadAddressComponents() {
        reloadState();
        io.reactivex.Observable site = ApiServices.getPaymentService()
                .getSiteCountryList(shippingParams.isShippingAddress ? "site" : "all")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Observable component = ApiServices.getAccountService()
                .getAddressComponentList(countryCode, flowId, previewToken, previewFlag, shippingParams.isShippingAddress ? "shipping" : "bill")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // 如果编辑地址，请求编辑地址详情
        io.reactivex.Observable address = editMode ? (shippingParams.isShippingAddress ? ApiServices.getAccountService()
                .getAddressEditDetail(deliveryId).subscribeOn(io.reactivex.schedulers.Schedulers.io()) :
                ApiServices.getPaymentService().getShippingAddressInfo(deliveryId).subscribeOn(io.reactivex.schedulers.Schedulers.io())) :
                io.reactivex.Observable.just(new ArrayList<>());

        // The zip emits only after all three requests succeed; a failure in any of them reaches
        // onErrors.
        io.reactivex.Observable.zip(site, component, address, (list1, list2, list3) ->
                        mergeAddressData((AddressGroupSiteCountryList) list1, (List) list2, (List) list3))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<AddressComponentResponse>>(getHostActivity()) {
                    @Override
                    public void onResponse(List<AddressComponentResponse> mAddressComponentList) {
                        if (null == mAddressComponentList || mAddressComponentList.isEmpty()) {
                            onLoadError(null);
                            return;
                        }
                        // The widgets must exist first, because loadStateList looks for picker
                        // state fields among the filtered components.
                        onComponentsLoaded();
                        loadStateList();
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        onLoadError(error);
                    }
                });
    }

    /**
     * Runs on the zip's worker thread. It stores the site list, selects the country matching
     * countryCode, filters the components into addressComponents and keeps the saved values. It
     * returns the addressComponents field itself, so an empty filtered list reaches onResponse as
     * a failure.
     */
    private List mergeAddressData(AddressGroupSiteCountryList siteCountryList,
                                  List<AddressComponentResponse> addressComponentList,
                                  List<ShippingValueBean> shippingValueList) throws Exception {
        if (null != siteCountryList && null != siteCountryList.addressTotal) {
            this.siteCountryList = siteCountryList;
            // The list object held before is emptied before the field is pointed at the new list.
            countryList.clear();
            this.countryList = siteCountryList.addressTotal;
            addressDataManager.selectCountryByCode(countryList, countryCode);
        }
        // 过滤字段
        if (null != addressComponentList) {
            filterComponents(addressComponentList);
        }
        if (null != shippingValueList) {
            this.shippingValueList = shippingValueList;
        }
        return addressComponents;
    }

    /**
     * An ApiException shows its server code and message. Anything else, including the null passed
     * for an empty component list, goes to showError. In preview mode a country index of -1
     * triggers an extra toast.
     */
    private void onLoadError(Throwable error) {
        if (error instanceof ApiException) {
            ApiException e = (ApiException) error;
            showErrorCode(e.getErrorCode(), e.getErrorMessage());
        } else {
            showError(error);
        }
        if (this.previewFlag == 1 && addressDataManager.getCountryIndex() == -1) {
            ToastUtils.showErrorToast(getHostActivity(), "预览的国家不在当前站点内的国家，先将APP先切换到对应国家站点才能预览!!");
        }
    }

    /**
     * Shows or hides the SMS reward row and builds the widgets for the selected country. It then
     * restores saved values in edit mode, or prefills the user's name and email for a new address.
     */
    private void onComponentsLoaded() {
        updateSubscribeReward();
        buildAddressWidgets();
        addressDataManager.getCountry();
        if (editMode) {
            widgetHelper.fillShippingValues(mLnWidgetContainer, shippingValueList);
            // Validation waits one second after the saved values are filled, and the edit-text
            // checks run only when the required check passes. onDestroyView removes this callback
            // if the view goes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!widgetHelper.validateRequiredFields(mLnWidgetContainer)) {
                        return;
                    }
                    widgetHelper.validateEditTextFields(mLnWidgetContainer);
                }
            }, 1000L);
        } else {
            fillUserInfo();
        }
        showEmpty();
    }

    /**
     * 需要加载州情况才会加载，
     * 前提，去看国家支不支持 州或者直辖省
     */
    private void loadStateList() {
        // Only picker (input_type 1) state or special_state fields need a list; when these fields
        // are text, the method returns here.
        if (!hasStateField("state") && !hasStateField("special_state")) {
            return;
        }
        // The request is skipped when states are already loaded or one is in flight, so repeated
        // calls send a single request.
        if (addressDataManager.hasStates() || stateLoading) {
            return;
        }
        stateLoading = true;
        ApiServices.getPaymentService()
                .getStateList(addressDataManager.getCountryName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<State>>(getHostActivity()) {
                    @Override
                    public void onResponse(List<State> response) {
                        stateLoading = false;
                        if (null != pendingRunnable) {
                            pendingRunnable.run();
                        }
                        if (response == null || response.size() == 0) {
                            widgetHelper.updateStateField(mLnWidgetContainer, false);
                            widgetHelper.updateStateField(mLnWidgetContainer, true);
                            widgetHelper.updateCityField(mLnWidgetContainer, true);
                            widgetHelper.updateDistrictField(mLnWidgetContainer, true);
                        }
                        // 更新DataManager
                        addressDataManager.setStates(response);

                        // Once the states are stored, a state chosen earlier is shown using the
                        // selector's search key. If a state is selected and a city is pending, the
                        // city list is requested for that state.
                        if (addressDataManager.isStatePending()) {
                            widgetHelper.refreshStateFields(mLnWidgetContainer, addressDataManager.getStateSearchKey());
                        }
                        if (addressDataManager.getStateIndex() > -1 && addressDataManager.isCityPending()) {
                            loadCityList(addressDataManager.getStateName());
                        }
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        // Clearing the flag on error lets a later call try again.
                        stateLoading = false;
                    }
                });
    }

    /**
     * @brief 加载城市列表
     */
    private void loadCityList(String countryName) {
        // The parameter holds a state name: callers pass getStateName(), and the country name
        // comes from the selector. Only a picker city field needs the list, and an empty name
        // skips the call.
        if (!hasStateField("city") || TextUtils.isEmpty(countryName)) return;
        // As with states, only one request runs at a time, and none once cities are loaded.
        if (addressDataManager.hasCities() || cityLoading) return;
        //api请求
        cityLoading = true;
        ApiServices.getPaymentService()
                .getCityList(addressDataManager.getCountryName(), countryName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<State>>(getHostActivity()) {
                    @Override
                    public void onResponse(List<State> response) {
                        cityLoading = false;
                        if (null != pendingRunnable) {
                            pendingRunnable.run();
                        }
                        // An empty city list resets the city and district fields through the
                        // update calls; the list is stored either way.
                        if (response == null || response.size() == 0) {
                            widgetHelper.updateCityField(mLnWidgetContainer, true);
                            widgetHelper.updateDistrictField(mLnWidgetContainer, true);
                        }
                        // 更新DataManager
                        addressDataManager.setCities(response);
                        // A city choice waiting for this list is now resolved into the city and
                        // district fields.
                        if (addressDataManager.isCityPending()) {
                            widgetHelper.refreshCityAndDistrict(mLnWidgetContainer);
                        }
                    }
                    @Override
                    public void onErrors(Throwable error) {
                        cityLoading = false;
                    }
                });
    }

    private void onSaveClicked() {
        // Marks the coming focus loss so that onWidgetFocusChanged skips its single-field
        // validation, since the full validation below covers every field.
        focusSuppressed = true;
        KeyboardUtil.hideKeyboard(getHostActivity(), mBtnSave);

        // Both checks run before their results are combined, so every failing field is marked in
        // one pass. A short-circuit would skip the second check.
        boolean requiredValid = widgetHelper.validateRequiredFields(mLnWidgetContainer);
        boolean validateEditTextFields = widgetHelper.validateEditTextFields(mLnWidgetContainer);

        if (!requiredValid || !validateEditTextFields) {
            refreshWidgets();
            return;
        }
        // Preview mode never sends a save.
        if (previewFlag == 1) {
            ToastUtils.showErrorToast(getHostActivity(), "当前只支持预览");
            return;
        }
        if (null == addressDataManager.getCountry()) return;
        // Values are copied into locals so the dialog's confirm lambda later sends the same data.
        long deliveryId = this.deliveryId;
        // For example, the default switch offered but off with no checkout entry gives 0, while
        // any checkout entry gives 1.
        int isDefault = ((showDefaultEntrance && mToggleBtnDefault2.isChecked()) || fromCheckout) ? 1 : 0;
        String countryCode = addressDataManager.getCountry().country_code;
        String country = addressDataManager.getCountry().country;
        String phoneAreaCode = addressDataManager.getCountry().phone_area_code;

        JSONArray addressInfoJson = widgetHelper.collectWidgetData(mLnWidgetContainer);
        // A null array from the collector ends the save silently.
        if (null == addressInfoJson) return;

        // The dismiss flag is stored per address id. A new address has deliveryId 0 and so reads
        // the key ending in _0, while a successful save writes the flag under the returned address
        // id.
        final String key = String.format("SP_KEY_GERMANY_ADDRESS_ALARM_%s", deliveryId);
        boolean alarmed = PrefStore.getInstance().getBooleanOrDefault(key, false);
        boolean showGermanyAlarm = CountryCode.Germany.code.equalsIgnoreCase(countryCode) && !alarmed;

        // After one showing in this fragment, later saves go straight through. If the builder
        // returns no dialog, the save runs at once.
        if (showGermanyAlarm && !germanyAlertShown) {
            germanyAlertShown = true;
            GermanyStreetNumberDialog.Builder builder = new GermanyStreetNumberDialog.Builder();
            builder.setContext(getContext());
            builder.parseAddress(addressInfoJson);
            builder.setOnConfirm(() -> saveAddress2(deliveryId, isDefault, countryCode, country, phoneAreaCode, addressInfoJson));
            Dialog dialog = builder.build();
            if (null == dialog) {
                saveAddress2(deliveryId, isDefault, countryCode, country, phoneAreaCode, addressInfoJson);
            } else {
                dialog.show();
            }
        } else {
            saveAddress2(deliveryId, isDefault, countryCode, country, phoneAreaCode, addressInfoJson);
        }
    }

    /**
     * 实际保存地址的函数，
     */
    private void saveAddress2(long deliveryId, int isDefault, String countryCode,
                                           String countryName, String countryPhoneCode, JSONArray addressInfoJson) {
        // Shipping addresses go to the account service. Billing addresses go to the payment
        // service with type "bill" and the card token, and the sensitive-page flag is sent as 1 or
        // 0. The overlay is hidden on both success and error unless the view is already destroyed.
        showLoading();
        // 是否为敏感数据界面
        int isSensitiveDataPage = isSensitiveDataPage() ? 1 : 0;

        (shippingParams.isShippingAddress ?
                ApiServices.getAccountService().saveAddress(deliveryId, isDefault, countryCode, countryName, countryPhoneCode, isSensitiveDataPage, addressInfoJson) :
                ApiServices.getPaymentService().saveShippingAddress(deliveryId,"bill", shippingParams.mCardToken,
                        isDefault, countryCode, countryName, countryPhoneCode, isSensitiveDataPage, addressInfoJson))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ShippingAddressSaveResponse>(getHostActivity()) {
                    @Override
                    public void onResponse(ShippingAddressSaveResponse response) {
                        if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                        NewShippingInfoFragment.this.dismissDialog();
                        // A response without an address stops here; the overlay is hidden and the
                        // screen stays open.
                        if (null == response || null == response.address) return;
                        // 记录德国地址提示标记
                        PrefStore.getInstance().putBoolean(String.format("SP_KEY_GERMANY_ADDRESS_ALARM_%s", response.address.id), true);

                        // The number and area code come from the phone widget when it is an edit
                        // text; otherwise both stay empty and are passed on that way.
                        View wPhone = widgetHelper.findWidget(mLnWidgetContainer, "phone");
                        String number = "";
                        String areaCode = "";
                        if (wPhone instanceof BaseAddressEditTextWidget) {
                            areaCode = ((BaseAddressEditTextWidget) wPhone).getPhoneCode();
                            number = ((BaseAddressEditTextWidget) wPhone).getText().trim();
                        }
                        boolean subscribed = mSmsSubscribeRewardSwitch2.isChecked();
                        // SMS subscription runs only when the reward row was shown and its switch
                        // is on.
                        if ((smsSubscribeShown && subscribed)) {
                            subscribeSmsAndFinish(response.address, number, areaCode);
                        } else {
                            finishWithAddress(response.address, number);
                        }
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                        NewShippingInfoFragment.this.dismissDialog();
                    }
                });
    }

    /**
     * The form finishes whether the subscription succeeds or fails; the tracking calls run only on
     * success.
     */
    private void subscribeSmsAndFinish(ShippingAddressBean address, String number, String areaCode) {
        ApiServices.getPaymentService()
                .smsSubscribe(areaCode, number, 1)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getHostActivity()) {
            @Override
            public void onErrors(Throwable throwable) {
                if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                finishWithAddress(address, number);
            }

            @Override
            public void onResponse(String s) {
                if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                EmarsysEventTracker.trackSmsSubscribe(areaCode + "-" + number, "checkout_address_subscribe");
                trackClick("shipping_add_cell", "shipping_add-cell-subscribe_open-001", "click_check_out_text_subscribe_open", new JSONObject());
                finishWithAddress(address, number);
            }
        });
    }

    /**
     * Reports the autofill tracking event, posts the saved and refresh events except on the
     * sensitive page, always posts the selection with the phone, and finishes the host with
     * RESULT_OK.
     */
    private void finishWithAddress(ShippingAddressBean address, String phone) {
        trackLoqateClick(address.id);
        // 敏感数据界面不发送此事件
        if (!isSensitiveDataPage()){
            RxBus.getInstance().post(new AddressSavedEvent());
            // The checkout that opened this form reloads with the saved address.
            RxBus.getInstance().post(new CheckoutRefreshEvent());
        }
        // The selection event carries the selector's country name in place of the server's value.
        address.delivery_country = this.addressDataManager.getCountryName();
        ShippingSelection shippingSelection = new ShippingSelection(phone, address);
        RxBus.getInstance().post(shippingSelection);
        if (null != getHostActivity()) {
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        }
    }

    /**
     * On the sensitive page the row is hidden and smsSubscribeShown is left as it was. Elsewhere
     * the row shows only for shipping addresses whose country has is_show_phone_subscribe 1 and a
     * non-empty reward text. smsSubscribeShown records this so the save path knows whether to
     * subscribe.
     */
    private void updateSubscribeReward() {
        if (isSensitiveDataPage()) {
            mSmsSubscribeRewardLayout.setVisibility(View.GONE);
            return;
        }
        CountryBean country = addressDataManager.getCountry();
        if (null == siteCountryList || null == country
                || (null != shippingParams && !shippingParams.isShippingAddress)) {
            mSmsSubscribeRewardLayout.setVisibility(View.GONE);
            smsSubscribeShown = false;
            return;
        }
        Activity activity = getHostActivity();
        if (country.is_show_phone_subscribe == 1 && null != siteCountryList.reward_info
                && !TextUtils.isEmpty(siteCountryList.reward_info.getText()) && null != activity) {
            smsSubscribeShown = true;
            RewardSpanBuilder builder = new RewardSpanBuilder(siteCountryList.reward_info, getTrackingPath());
            SpannableString highlighted = builder.buildHighlightedText(activity);
            // Text with links comes first, then highlighted text, then the raw reward text; only
            // the linked form gets a link movement method and loses long-click.
            SpannableString textWithLinks = builder.buildLinkedText(activity);
            if (null != textWithLinks) {
                mSmsSubscribeRewardText.setText(textWithLinks);
                mSmsSubscribeRewardText.setLongClickable(false);
                mSmsSubscribeRewardText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (null != highlighted) {
                mSmsSubscribeRewardText.setText(highlighted);
            } else {
                mSmsSubscribeRewardText.setText(siteCountryList.reward_info.getText());
            }
            mSmsSubscribeRewardIcon.setOnClickListener(v ->
                    showPrivacyDialog(activity, v));
            trackEvent("shipping_add_cell", "shipping_add-cell-benefits_subscribe-001", "show_check_out_text_subscribe", new JSONObject());
            mSmsSubscribeRewardLayout.setVisibility(View.VISIBLE);
            mSmsSubscribeRewardSwitch2.setVisibility(View.VISIBLE);
        } else {
            smsSubscribeShown = false;
            mSmsSubscribeRewardLayout.setVisibility(View.GONE);
        }
    }

    private static void showPrivacyDialog(Activity activity, View v) {
        new PrivacyPolicyDialog(activity).show();
    }

    /**
     * 默认填入用户数据，firstName、lastName、email
     */
    private void fillUserInfo() {
        // Runs only for a new address or after a country change, after the rows are built, so the
        // named widgets can be found.
        UserInfo userInfo = ObmezaApplication.getInstance().getUserInfo();
        widgetHelper.setEditTextValue(mLnWidgetContainer, "first_name", userInfo.first_name);
        widgetHelper.setEditTextValue(mLnWidgetContainer, "last_name", userInfo.last_name);
        // Under SMS login the email field is left untouched; a relay email is written as an empty
        // string.
        if (!ObmezaApplication.isSmsLogin()) {
            widgetHelper.setEditTextValue(mLnWidgetContainer, "email", sanitizeEmail(userInfo.email));
        }
    }

    /**
     * RelayEmailChecker 判定为中转邮箱时不填充，返回空串
     */
    private String sanitizeEmail(String email) {
        return RelayEmailChecker.INSTANCE.isRelayEmail(email) ? "" : email;
    }


    /**
     * @brief 根据地址组件生成地址栏
     */
    private void buildAddressWidgets() {
        // Needs an attached activity and a selected country. Suggestions on address_line1 are
        // turned on when the country has Loqate autoplace or Google association enabled.
        if (null == getHostActivity()) return;
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        // 只有在开启了地址联想开关后才启用地址联想功能
        boolean woptEnabled = country.isLoqateAutoPlaceOn() || country.is_google_address_associate == 1;

        // Each rebuild removes the old rows, releases the old suggestion helper and clears
        // widgetBinder, so nothing from an earlier layout stays registered.
        mLnWidgetContainer.removeAllViews();
        if (null != addressSuggestion) {
            addressSuggestion.release();
        }
        widgetBinder.clear();
        // 遍历addressComponents并生成对应的地址组件
        List<EditText> editWidgetList = new ArrayList<>();
        List<AddressOptionWidget> optionWidgetList = new ArrayList<>();
        // Each component group becomes one row, and a group without components adds no row. Within
        // a row, input_type 0 is a text field (a special widget for Korean customs codes), 1 is a
        // picker, and 2 is a button, which is left out when it has no button value.
        for (int i = 0, len = addressComponents.size(); i < len; i++) {
            AddressComponentResponse item = addressComponents.get(i);
            if (null == item || null == item.getComponents() || item.getComponents().size() == 0) {
                continue;
            }
            List<AddressComponentResponse.ComponentsBean> components = item.getComponents();
            int size = components.size();
            LineAddressWidget lineWidget = new LineAddressWidget(getHostActivity());
            for (int c = 0; c < size; c++) {
                AddressComponentResponse.ComponentsBean component = components.get(c);
                if (null == component) continue;
                int itemType = component.getInput_type();
                if (itemType == 0) {
                    BaseAddressEditTextWidget editWidget = null;
                    if(PatternTextFormatter.isTaxIdKorea(component.getType(),country.country_code)){// 韩国特殊处理
                        editWidget = widgetHelper.createKoreaCustomsCodeWidget(component, country);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineWidget.getLayoutParams();
                        layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                    }else{
                        // 创建编辑框
                        editWidget = widgetHelper.createEditTextWidget(component, country);
                    }
                    bindWidgetListeners(editWidget);
                    // Only one AddressSearchHelper is kept: the last address_line1 field built
                    // owns addressSuggestion.
                    if ("address_line1".equals(component.getType()) && woptEnabled) {
                        AddressSearchHelper helper = createSuggestionPopup(editWidget);
                        if (null != helper) {
                            helper.attachListeners();
                        }
                    }
                    lineWidget.addView(editWidget);
                    // Only required fields are handed to widgetBinder.
                    if (component.getRequired() == 1) {
                        editWidgetList.add(editWidget.getEt());
                    }
                } else if (itemType == 1) {
                    // 创建下拉框
                    AddressOptionWidget optionWidget = widgetHelper.createOptionWidget(component, country);
                    bindOptionWidget(optionWidget, component);
                    lineWidget.addView(optionWidget);
                    if (component.getRequired() == 1) {
                        optionWidgetList.add(optionWidget);
                    }
                } else if (itemType == 2) {
                    if (null == component.getBtn_value()) continue;
                    View btnWidget = widgetHelper.createBtnWidget(component, country);
                    lineWidget.addView(btnWidget);
                }

                // Dividers go only between neighbours: three components give field, divider,
                // field, divider, field. A skipped button also skips its divider.
                if (c != size - 1) {
                    View dividerView = widgetHelper.createDividerView();
                    lineWidget.addView(dividerView);
                }
            }
            mLnWidgetContainer.addView(lineWidget);
        }

        for (EditText et : editWidgetList) {
            widgetBinder.addTextView(et);
        }
        // Each required picker registers its hint view together with a condition from
        // isFieldFilled.
        for (AddressOptionWidget widget : optionWidgetList) {
            TextView tv = widget.getmTvHint();
            widgetBinder.addTextView(tv);
            widgetBinder.addCondition(tv, () -> isFieldFilled(tv, widget));
        }
    }

    /**
     * A hint view that is not shown counts as filled; a shown one needs non-empty widget text.
     */
    private static Boolean isFieldFilled(TextView tv, AddressOptionWidget widget) {
        return !ViewVisibilityHelper.getInstance().isViewShown(tv) ? true : !TextUtils.isEmpty(widget.getText());
    }

    /**
     * @brief 根据地址规则过滤组件，包含将敏感组件过滤
     */
    private void filterComponents(List<AddressComponentResponse> addressComponentList) {
        // Removes components in place from the response lists, walking backwards so that removing
        // by index skips nothing. An empty or null input returns without clearing the previous
        // components.
        if (null == addressComponentList || addressComponentList.size() == 0) {
            return;
        }
        this.addressComponents.clear();
        for (int i = addressComponentList.size() - 1; i >= 0; i--) {
            AddressComponentResponse item = addressComponentList.get(i);
            if (null == item || null == item.getComponents() || item.getComponents().size() == 0) {
                continue;
            }
            boolean sensitiveDataPage = shippingParams == null ? false : shippingParams.mSensitiveDataPage;
            List<AddressComponentResponse.ComponentsBean> components = item.getComponents();
            // On the sensitive page only components with is_sensitive_data_show remain. Elsewhere
            // hidden ones are removed, and sensitive ones are removed unless editing. Groups left
            // empty are still kept and are skipped when building.
            for (int c = components.size() - 1; c >= 0; c--) {
                AddressComponentResponse.ComponentsBean component = components.get(c);
                if (null == component) {
                    components.remove(c);
                } else if (sensitiveDataPage) {// 如果是敏感数据界面，剔除is_sensitive_data_show=false的选项
                    if (!component.getIs_sensitive_data_show()) components.remove(c);
                } else if (component.getHidden() == 1) {
                    components.remove(c); // 剔除隐藏的输入框
                } else if (component.getIs_sensitive_data() && !editMode) {
                    components.remove(c); // 非编辑模式剔除敏感数据输入框
                }

            }
        }
        this.addressComponents.addAll(addressComponentList);
    }

    private void loqateSearchPostcode(String postcode) {
        // Only countries with postcode association turned on trigger a lookup.
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        if (country.is_postcode_address_associate == 0) return;

        AddressApiClient apiClient = AddressApiClient.getInstance();
        apiClient.findByPostcode(postcode, country.country_code, new JsonResponseCallback<LoqateUtil.LoqateListData>(LoqateUtil.LoqateListData.class, getContext()) {
            @Override
            public void onSuccess(Object obj, LoqateUtil.LoqateListData response) {
                if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                // Non-address results are dropped and the first address is retrieved. For example,
                // three results with two of type Address retrieve the first Address and pass
                // multiItem true.
                List<LoqateUtil.LoqateSimpleData> items = filterAddressItems(response.Items);
                if (!items.isEmpty()) {
                    String picked = items.get(0).Id;
                    loqateRetrieve(picked, items.size() > 1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * @brief 根据地址 id 获取完整地址数据
     */
    private void loqateRetrieve(String addressId, boolean multiItem) {
        // The callback applies the first retrieved item on the UI thread.
        AddressApiClient apiClient = AddressApiClient.getInstance();
        apiClient.retrieveAddress(addressId, new LoqateAllRequestCallback(this, LoqateUtil.LoqateAllRequest.class, getContext(), multiItem));
    }

    /**
     * Keeps only entries whose Type is exactly "Address", in their original order.
     */
    private List<LoqateUtil.LoqateSimpleData> filterAddressItems(List<LoqateUtil.LoqateSimpleData> items) {
        List<LoqateUtil.LoqateSimpleData> desired = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).Type.equals("Address")) {
                continue;
            }
            desired.add(items.get(i));
        }
        return desired;
    }

    /**
     * Replaces addressSuggestion on each call, so only the newest helper is released or cancelled
     * later.
     */
    private AddressSearchHelper createSuggestionPopup(BaseAddressEditTextWidget widget) {
        if (null == widget) return null;
        CountryBean country = null;
        if (null == addressDataManager || null == addressDataManager.getCountry()) {
            country = addressDataManager.getCountry();
        } else {
            country = addressDataManager.getCountry();
        }
        addressSuggestion = new AddressSearchHelper(widget, scrollView, this, country);
        return addressSuggestion;
    }

    @Override
    public void deliverResult(Intent data) {
        // A popup or search result writes both the zip code and address line one.
        applyLoqateResult(data, true, false);
    }

    /**
     * @brief 使用AUTO_BACK_DATA数据填充地址
     * @param data  地址选择界面返回的数据
     */
    final void applyLoqateResult(Intent data, boolean placeFirst, boolean changeAddress) {
        // placeFirst also writes the postcode, and changeAddress leaves address line one as typed.
        // autoFilling is set before the early returns, so trackLoqateClick reports the save unless
        // a later edit or pick clears the flag.
        autoFilling = true;
        if (null == addressDataManager.getCountry() || null == data) return;
        View wPostCode = widgetHelper.findWidget(mLnWidgetContainer, "address_line1");
        // The address_line1 widget must be an edit text, or nothing is filled; its focus is
        // cleared before filling.
        if (!(wPostCode instanceof BaseAddressEditTextWidget)) return;
        BaseAddressEditTextWidget mEtPostCode =(BaseAddressEditTextWidget) wPostCode;
        mEtPostCode.clearFocus();
        if (data.hasExtra("AUTO_BACK_DATA")) {
            LoqateUtil.LoqateCompleteData address = (LoqateUtil.LoqateCompleteData)
                    data.getSerializableExtra("AUTO_BACK_DATA");
            if (null == address) return;

            if (!changeAddress) {
                mEtPostCode.setText(address.Line1);
            }
            // 需要时填充邮政编码
            if (placeFirst) {
                widgetHelper.setEditTextValue(mLnWidgetContainer, "zip_code", address.PostalCode);
            }
            String wState = address.ProvinceName;
            String wStateCode = address.Province;
            String wCity = address.City;
            String wDistrict = address.District;
            
            // state 不是输入框时，按选项匹配州
            if (!(widgetHelper.findWidget(mLnWidgetContainer, "state") instanceof BaseAddressEditTextWidget)) {

                // 如果匹配到了，填充州、县
                boolean found = addressDataManager.selectStateByName(wState, wStateCode);
                // With a picker state, the result's province name and code are matched against the
                // state list. On a match, the city list loads, the state is shown, city and
                // district are cleared, and then each is filled as text or by matching within
                // state index look.
                if (found) {
                    int look = addressDataManager.getStateIndex();
                    loadCityList(addressDataManager.getStateName());
                    String v = addressDataManager.getStateText();
                    widgetHelper.setOptionValue(mLnWidgetContainer, "state", v);
                    widgetHelper.resetCityField(mLnWidgetContainer);
                    widgetHelper.resetDistrictField(mLnWidgetContainer);

                    View cityWidget = widgetHelper.findWidget(mLnWidgetContainer, "city");
                    View districtWidget = widgetHelper.findWidget(mLnWidgetContainer, "district");
                    // 输入框可用就赋值
                    if (cityWidget instanceof BaseAddressEditTextWidget) {
                        widgetHelper.setEditTextValue(mLnWidgetContainer, "city", wCity);
                    } else {
                        // A picker city is matched by key inside the chosen state; when nothing
                        // matches, the cleared city stays empty.
                        found = addressDataManager.selectCityByKey(look, wCity, true);
                        if (found) {
                            String v1 = addressDataManager.getLocalizedName();
                            widgetHelper.setOptionValue(mLnWidgetContainer, "city", v1);
                        }
                    }

                    if (districtWidget instanceof BaseAddressEditTextWidget) {
                        widgetHelper.setEditTextValue(mLnWidgetContainer, "district", wDistrict);
                    } else if (districtWidget instanceof AddressOptionWidget) {
                        // District matching uses the city index selected just above.
                        int suburbIndex = addressDataManager.getCityIndex();
                        found = addressDataManager.selectSuburbByKey(look, suburbIndex, wDistrict, true);
                        if (found) {
                            String v2 = addressDataManager.getFullAddress();
                            widgetHelper.setOptionValue(mLnWidgetContainer, "district", v2);
                        }
                    }
                } else {
                    // With no state match, only a text city field is filled, and picker fields
                    // keep their contents.
                    View cityWidget = widgetHelper.findWidget(mLnWidgetContainer, "city");
                    // 输入框可用就赋值
                    if (cityWidget instanceof BaseAddressEditTextWidget) {
                        widgetHelper.setEditTextValue(mLnWidgetContainer, "city", wCity);
                    }
                }
            } else {
                // A text state field receives the province name, not the province code.
                widgetHelper.setEditTextValue(mLnWidgetContainer, "state", wState);

                if (widgetHelper.findWidget(mLnWidgetContainer, "city") instanceof BaseAddressEditTextWidget) {
                    widgetHelper.setEditTextValue(mLnWidgetContainer, "city", wCity);
                }
                if (widgetHelper.findWidget(mLnWidgetContainer, "district") instanceof BaseAddressEditTextWidget) {
                    widgetHelper.setEditTextValue(mLnWidgetContainer, "district", wDistrict);
                }
            }
            // After filling, fields are revealed and every known widget type is validated.
            refreshWidgets();

            List<String> validateTypes = new ArrayList<>();
            HashMap<String, String> widgetTypeKeys = widgetHelper.getWidgetTypeKeys();
            if (null != widgetTypeKeys) {
                validateTypes.addAll(widgetTypeKeys.keySet());
            }
            widgetHelper.validateRequiredFields(mLnWidgetContainer, validateTypes);
            widgetHelper.validateEditTextFields(mLnWidgetContainer, validateTypes);
        } else if (data.getBooleanExtra("AUTO_BACK_IS_CLICK_MANUALLY", false)) {
            refreshWidgets();
        }
    }

    private void refreshWidgets() {
        // Shows the mapped fields, then re-evaluates the SMS reward row.
        widgetHelper.showMappedFields(mLnWidgetContainer);
        updateSubscribeReward();
    }

    private void trackClick(String module, String path, String name, JSONObject args) {
        // Both tracking helpers do nothing until initViews has created trackerHelper.
        if (null == trackerHelper) return;
        TrackClickBean bean = new TrackClickBean(trackerHelper.getTracker(), module, path, name, args);
        TrackDispatcher.trackClick(bean);
    }

    private void trackEvent(String category, String action, String v, JSONObject args) {
        if (null == trackerHelper) return;
        trackerHelper.trackEventWithObject(category, action, v, args);
    }

    /**
     * @brief 地址保存成功后，如果是自动填充的地址，上报一条埋点
     */
    private void trackLoqateClick(long addressId) {
        if (!autoFilling) return;
        // A JSON error is printed and swallowed, so it cannot stop finishWithAddress.
        try {
            JSONObject data = new JSONObject();
            data.put("address_id", addressId);
            trackClick("shipping_add_cell", "shipping_add-cell-address_loqate-001", "click_address_loqate", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetAddressFields() {
        // autoFilling is cleared even when no country is selected; the selector's picks reset only
        // when a country exists.
        autoFilling = false;
        if (null == addressDataManager.getCountry()) return;
        // 重置地址选择器数据
        addressDataManager.resetSelections();
    }

    private void readArguments() {
        // Parameters come from the EXTRA_PARAMS serializable; without them every derived field
        // keeps its default.
        if (null == getArguments()) return;
        Bundle bundle = getArguments();
        if (bundle != null && null != bundle.getSerializable("EXTRA_PARAMS")) {
            if (bundle.getSerializable("EXTRA_PARAMS") instanceof ShippingInfoParams) {
                shippingParams = (ShippingInfoParams) bundle.getSerializable("EXTRA_PARAMS");
            }
        }

        if (null == shippingParams) {
            return;
        }

        deliveryId = shippingParams.getDeliveryId();
        // A delivery id of 0 means a new address: id 0 gives add mode, and id 42 gives edit mode.
        editMode = deliveryId != 0;
        fromCheckout = shippingParams.isFromCheckout();
        countryCode = shippingParams.getCountryCode();
        showDefaultEntrance = shippingParams.isShowDefaultEntrance();
        flowId = shippingParams.getFlow_id();
        previewToken = shippingParams.getPreview_token();
        // Any non-empty preview token turns preview mode on.
        previewFlag = TextUtils.isEmpty(previewToken) ? 0 : 1;
    }

    private void initViews() {
        // The helpers are built in dependency order: the tracker feeds the focus tracker, and
        // both, with the selector and widgetBinder, go into the form controller.
        trackerHelper = new EventTracker(this);
        focusTracker = new AddressWidgetTracker(trackerHelper);
        addressDataManager = new ShippingRegionSelector(this);
        widgetHelper = new AddressFormController(this, addressDataManager, focusTracker, widgetBinder);
        keyboardHelper = new KeyboardAwareToggle(mClContainer, mBtnDone, mBtnSave);
        keyboardHelper.setClickCallback(new KeyboardAwareToggle.ClickCallback() {
            @Override
            public void onClick() {
                // Done clears the focused widget and validates it directly, counting a failure.
                if (focusedWidget != null) {
                    focusedWidget.clearFocus();
                    clearWidgetFocus(focusedWidget);
                }
            }
        });

        FragmentActivity activity = getHostActivity();
        if (null != activity) {
            GooglePlacesHelper.getInstance().init(activity);
        }
    }

    private void initListeners() {
        // Must run before buildAddressWidgets, because bindWidgetListeners passes these listener
        // objects to every edit widget.
        focusListener = this::onWidgetFocusChanged;
        widgetTextListener = new BaseAddressEditTextWidget.OnEditTextWidgetTextChangeListener() {
            @Override
            public void onEditableChanged(Editable s, String type) {
                // A lookup starts only for typed text in the focused zip_code field when not
                // auto-filling, so a zip code written by applyLoqateResult does not search again.
                // This check runs before autoFilling is reset below.
                if ("zip_code".equalsIgnoreCase(type) && "zip_code".equals(focusedWidgetType)
                        && !autoFilling && !TextUtils.isEmpty(s)) {
                    loqateSearchPostcode(s.toString());
                }
                // Editing any region or postcode field ends the auto-filled state, so a later save
                // is no longer tracked as an autofill.
                if ("city".equalsIgnoreCase(type) || "state".equalsIgnoreCase(type)
                        || "special_state".equalsIgnoreCase(type)
                        || "zip_code".equalsIgnoreCase(type)) {
                    autoFilling = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        };
    }

    private void clearWidgetFocus(BaseAddressEditTextWidget widget) {
        // Validates the widget and, on failure, increments the fail count for its type and id.
        if (null == widget) return;
        boolean isValid = widget.validate();
        if (!isValid) {
            String type = widget.getWidgetType();
            int id = widget.getWidgetId();
            focusTracker.incrementFailCountByName(type, id);
        }
    }

    private void onWidgetFocusChanged(BaseAddressEditTextWidget widget, boolean hasFocus) {
        // Trace: a gain sets focusPending. The next loss, when neither suppressed nor stopped,
        // clears focusPending and validates once. focusSuppressed is reset on every event, so a
        // save click silences exactly one focus event.
        if (hasFocus) {
            focusedWidgetType = (widget).getWidgetType();
            focusedWidget = widget;
        }
        // 如果有焦点的widget失去焦点 就去掉焦点
        if (!hasFocus && focusPending && !focusSuppressed && !stopped) {
            focusPending = false;
            clearWidgetFocus(widget);
        }
        // 记录获得焦点的输入框
        if (null != widget && hasFocus) {
            // Each gain is recorded as a click for the widget's type and id.
            focusTracker.markClickedByName(widget.getWidgetType(), widget.getWidgetId());
        }
        focusSuppressed = false;
        focusPending = hasFocus;
    }

    public void bindWidgetListeners(BaseAddressEditTextWidget widget) {
        // The listeners come from initListeners; a null widget is ignored.
        if (null == widget) return;
        widget.setOnEditTextWidgetFocusChangeListener(focusListener);
        widget.setOnEditTextWidgetTextChangeListener(widgetTextListener);
    }

    public void bindOptionWidget(AddressOptionWidget widget, AddressComponentResponse.ComponentsBean bean) {
        // Each picker opens StateOrCountryChooseActivity with a request code that
        // onActivityResultCode routes back: 10001 country, 10000 state, 10009 special_state, 10003
        // city, 10004 district and 10002 suburb. Rapid repeat clicks are ignored.
        widget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()){
                    return;
                }
                if (null == bean) return;
                focusTracker.markClickedByName(widget.getWidgetType(), widget.getWidgetId());
                if ("country".equalsIgnoreCase(bean.getType())) {
                    // 显示国家选择器
                    StateOrCountryChooseActivity.showCountryChooser(countryList, null);
                    StateOrCountryChooseActivity.startForResultWithConfig(getHostActivity(),
                            10001,
                            addressDataManager.getCountryIndex(),
                            getTrackingPath(),
                            result -> onIntentResult(result)
                    );
                } else if ("state".equalsIgnoreCase(bean.getType()) || "special_state".equalsIgnoreCase(bean.getType())) {
                    // 显示州、省选择器
                    CountryBean country = addressDataManager.getCountry();
                    int stateIndex = addressDataManager.getStateIndex();
                    // Without a state list for the country, the click does nothing.
                    if (null != country && null != country.stateListFrontend) {
                        StateOrCountryChooseActivity.showStateChooserWithTitle(country.stateListFrontend, getString(R.string.select_state));
                        int requestCode;
                        // 根据类型发送不同的请求码
                        if (bean.getType().equals("state")) {
                            requestCode = 10000;
                        } else {
                            requestCode = 10009;
                        }
                        StateOrCountryChooseActivity.startForResult(getHostActivity(), requestCode, stateIndex, getTrackingPath());
                    }
                } else if ("city".equalsIgnoreCase(bean.getType())) {
                    CountryBean country = addressDataManager.getCountry();
                    if (null == country || null == country.stateListFrontend) return;
                    int stateIndex = addressDataManager.getStateIndex();
                    // City and district pickers need a state index inside the list and non-empty
                    // child lists; otherwise the click is ignored.
                    if (stateIndex == -1 || stateIndex >= country.stateListFrontend.size()) return;
                    int cityIndex = addressDataManager.getCityIndex();
                    State state = country.stateListFrontend.get(stateIndex);
                    if (null == state) return;
                    List<State> cities = state.children;
                    if (null == cities || cities.size() == 0) return;
                    StateOrCountryChooseActivity.showStateChooserWithTitle(cities, getString(R.string.select_city));
                    // 启动选择界面
                    StateOrCountryChooseActivity.startForResult(getHostActivity(), 10003, cityIndex, getTrackingPath());
                } else if ("district".equalsIgnoreCase(bean.getType())) {
                    CountryBean country = addressDataManager.getCountry();
                    if (null == country || null == country.stateListFrontend) return;
                    int stateIndex = addressDataManager.getStateIndex();
                    if (stateIndex == -1 || stateIndex >= country.stateListFrontend.size()) return;
                    State state = country.stateListFrontend.get(stateIndex);
                    if (null == state) return;
                    List<State> cities = state.children;
                    int cityIndex = addressDataManager.getCityIndex();
                    // The district picker also needs a city index inside the city list and a
                    // non-empty suburb list.
                    if (null == cities || cities.size() == 0 || cityIndex == -1 || cityIndex >= cities.size()) return;
                    if (null == cities.get(cityIndex)) return;
                    List<State> suburbs = cities.get(cityIndex).suburb;
                    if (null == suburbs || suburbs.size() == 0) return;
                    int suburbIndex = addressDataManager.getSuburbIndex();
                    StateOrCountryChooseActivity.showStateChooserWithTitle(suburbs, getString(R.string.select_district));
                    // 启动选择界面
                    int suburbPosition = suburbIndex;
                    StateOrCountryChooseActivity.startForResult(getHostActivity(), 10004, suburbPosition, getTrackingPath());
                } else if ("suburb".equalsIgnoreCase(bean.getType())) {
                    int oldIndex = addressDataManager.getRegionIndex();
                    StateOrCountryChooseActivity.showRegionChooser(addressDataManager.getRegions());
                    StateOrCountryChooseActivity.startForResult(getHostActivity(), 10002, oldIndex, getTrackingPath());
                }
            }

            // Only tracks the click; the chosen country is handled by onCountryResult under
            // request code 10001.
            private void onIntentResult(Intent data) {
                trackClick("shipping_add_cell", "shipping_add-cell-country-001", "shipping_country_btn", new JSONObject());
            }
        });
    }

    public void onActivityResultCode(int requestCode, int resultCode, @Nullable Intent data) {
        // Anything but RESULT_OK is ignored. For 10000 the state and special_state handlers both
        // run with the same position, and the second returns early if getStateIndex already equals
        // it. 10008 applies a suggestion result just as deliverResult does.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 10000:
                onStateResult(data, false);
                onStateResult(data, true);
                break;
            case 10001:
                onCountryResult(data);
                break;
            case 10002:
                onSuburbResult(data);
                break;
            case 10003:
                onCityResult(data);
                return;
            case 10004:
                onDistrictResult(data);
                return;
            case 10009:
                onStateResult(data, true);
                return;
            case 10008:
                applyLoqateResult(data, true, false);
                return;
        }
    }

    private void onCountryResult(Intent data) {
        if (null == data) return;
        int oldIndex = addressDataManager.getCountryIndex();
        // The position extra defaults to 0, and choosing the current country does nothing.
        int index = data.getIntExtra("position", 0);
        if (index == oldIndex) return;
        onCountrySelected(index);
    }

    /**
     * @brief 加载国家地址信息
     */
    private void onCountrySelected(int pos) {
        // An out-of-range position or a null country entry is ignored.
        if (null == countryList || pos < 0 || pos >= countryList.size()) return;
        CountryBean country = countryList.get(pos);
        if (null == country) return;
        final int index = pos;
        hideLoading();
        ApiServices.getAccountService()
                .getAddressComponentList(country.country_code, flowId, previewToken, previewFlag, shippingParams.isShippingAddress ? "shipping" : "bill")
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<AddressComponentResponse>>(getHostActivity()) {
                    @Override
                    public void onResponse(List<AddressComponentResponse> response) {
                        if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                        NewShippingInfoFragment.this.dismissDialog();
                        // An empty list shows a toast and leaves the old form in place.
                        if (null == response || response.size() == 0) {
                            ToastUtils.showErrorToast(NewShippingInfoFragment.this.getHostActivity(), "componentList is empty");
                            return;
                        }
                        // 更新当前国家
                        addressDataManager.selectCountry(countryList, index);
                        // editMode is cleared before filtering, so sensitive components are
                        // dropped just as for a new address.
                        editMode = false;
                        updateSubscribeReward();
                        // 过滤地址组件
                        filterComponents(response);
                        // 重新生成地址栏
                        buildAddressWidgets();
                        // 重置地址框内容
                        resetAddressFields();
                        // 重新填充用户信息
                        fillUserInfo();
                        // States load only after the rebuild, since loadStateList checks the new
                        // components.
                        loadStateList();
                    }

                    @Override
                    public void onErrors(Throwable error) {
                        if (NewShippingInfoFragment.this.isViewDestroyed()) return;
                        NewShippingInfoFragment.this.dismissDialog();
                    }
                });
    }

    private void onStateResult(Intent data, boolean isSpecial) {
        // Choosing the same position does nothing. Otherwise the city list is requested, and if
        // the selector changed, city and district are cleared before the name goes into the state
        // or special_state field according to isSpecial.
        autoFilling = false;
        if (null == data) return;
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        int oldIndex = addressDataManager.getStateIndex();
        int index = data.getIntExtra("position", 0);
        if (oldIndex == index) return;
        boolean updated = addressDataManager.selectState(index);
        loadCityList(addressDataManager.getStateName());
        if (updated) {
            widgetHelper.resetCityField(mLnWidgetContainer);
            widgetHelper.resetDistrictField(mLnWidgetContainer);
            if (!isSpecial) {
                widgetHelper.setOptionValue(mLnWidgetContainer, "state", addressDataManager.getState(index).name_lang);
            } else {
                widgetHelper.setOptionValue(mLnWidgetContainer, "special_state", addressDataManager.getState(index).name_lang);
            }
        }
    }

    private void onCityResult(Intent data) {
        // 设置掉自动填充地址
        autoFilling = false;
        if (null == data) return;
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        int oldIndex = addressDataManager.getCityIndex();
        int newIndex = data.getIntExtra("position", 0);
        if (oldIndex == newIndex) return;
        int stateIndex = addressDataManager.getStateIndex();
        // 选中的城市有更新，重置区域
        boolean updated = addressDataManager.selectCity(stateIndex, newIndex);
        if (updated) {
            String v = addressDataManager.getLocalizedName();
            widgetHelper.setOptionValue(mLnWidgetContainer, "city", v);
            widgetHelper.updateDistrictField(mLnWidgetContainer, true);
        }
    }

    private void onDistrictResult(Intent data) {
        // 设置掉自动填充地址
        autoFilling = false;
        if (null == data) return;
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        int oldIndex = addressDataManager.getSuburbIndex();
        int newIndex = data.getIntExtra("position", 0);
        if (oldIndex == newIndex) return;
        int stateIndex = addressDataManager.getStateIndex();
        int cityIndex = addressDataManager.getCityIndex();
        // District selection uses the current state and city indexes and shows the selector's full
        // address text.
        boolean updated = addressDataManager.selectSuburb(stateIndex, cityIndex, newIndex);
        if (updated) {
            String v = addressDataManager.getFullAddress();
            widgetHelper.setOptionValue(mLnWidgetContainer, "district", v);
        }
    }

    private void onSuburbResult(Intent data) {
        if (null == data) return;
        CountryBean country = addressDataManager.getCountry();
        if (null == country) return;
        // Unlike the other pickers, a suburb result is applied even when the position has not
        // changed.
        int region = data.getIntExtra("position", 0);
        addressDataManager.selectRegion(region);
        String regionName = addressDataManager.getRegionName();
        widgetHelper.setOptionValue(mLnWidgetContainer, "suburb", regionName);
    }

    @Override
    public void dismissDialog() {
        // Hides the in-page loading overlay; both overlay methods do nothing before the view is
        // bound.
        if (null == mFlLoadingContainer) return;
        mFlLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (null == mFlLoadingContainer) return;
        ImageView animImg = mFlLoadingContainer.findViewById(R.id.loading_image_view);
        animImg.setImageDrawable(LoadingDrawable.create(getContext()));
        mFlLoadingContainer.setVisibility(View.VISIBLE);
    }

    private void initPrivacyText() {
        Context context = getContext();
        String allText = getString(R.string.shipping_privacy_policy);
        SpannableString spannableString = new SpannableString(allText);
        // The link runs from the first case-insensitive match of the privacy-policy string to the
        // end of the text. For example, "Read our Privacy Policy" matched on "privacy policy"
        // spans indexes 9 to 23, and no match leaves plain text.
        int start = allText.toLowerCase(Locale.getDefault()).indexOf(getString(R.string.privacy_policy).toLowerCase(Locale.getDefault()));
        int end = allText.length();
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(context);

        if (start >= 0 && end >= start)
            spannableString.setSpan(privacyPolicySpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrivacy.setLongClickable(false);
        mTvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacy.setText(spannableString);
        // The sensitive page swaps the tips, default switch and policy text for the sensitive
        // notice. Elsewhere the default switch appears only when it is offered and the form was
        // not opened from checkout.
        if (isSensitiveDataPage()) {
            address_sensitive_layout.setVisibility(View.VISIBLE);
            mLnPhoneTip.setVisibility(View.GONE);
            mRlSetAsDefault.setVisibility(View.GONE);
            mTvPrivacy.setVisibility(View.GONE);
        } else {
            address_sensitive_layout.setVisibility(View.GONE);
            mLnPhoneTip.setVisibility(View.VISIBLE);
            mRlSetAsDefault.setVisibility(showDefaultEntrance && !fromCheckout ? View.VISIBLE : View.GONE);
            mTvPrivacy.setVisibility(View.VISIBLE);
        }

        if (isSensitiveDataPage()) {
            mBtnSave.setText(R.string.Confirm);
        } else {
            mBtnSave.setText(R.string.Save);
        }
    }

    private boolean hasStateField(String type) {
        // Matches the type case-insensitively among picker (input_type 1) components only, so a
        // text field of that type returns false.
        for (int i = 0, len = addressComponents.size(); i < len; i++) {
            AddressComponentResponse item = addressComponents.get(i);
            if (null == item || null == item.getComponents() || item.getComponents().size() == 0) continue;
            List<AddressComponentResponse.ComponentsBean> components = item.getComponents();
            int size = components.size();
            for (int c = 0; c < size; c++) {
                if (type.equalsIgnoreCase(components.get(c).getType()) && components.get(c).getInput_type() == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        // The layout report runs before super, while the container still holds the rows.
        if (null != addressDataManager && null != addressDataManager.getCountry()) {
            String countryCode = addressDataManager.getCountry().country_code;
            focusTracker.reportLayout(countryCode, mLnWidgetContainer);
        }
        // Pending suggestion work, controller resources, the keyboard animation and the delayed
        // validation are released here.
        if (null != addressSuggestion) {
            addressSuggestion.cancelPending();
        }
        super.onDestroyView();
        if (null != widgetHelper) {
            widgetHelper.release();
        }
        if (null != keyboardHelper) {
            keyboardHelper.cancelAnimation();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        GooglePlacesHelper.getInstance().release(getHostActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns focus-loss validation back on.
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset in onStart, so focus-loss validation is off only while the fragment is stopped.
        stopped = true;
    }

    @Override
    public Button getButton() {
        // Supplies the save button to widgetBinder.
        return this.mBtnSave;
    }

    // Body run by NewShippingInfoInvoker.
    static final void onSaveClickAspect(NewShippingInfoFragment fragment, View v, org.aspectj.lang.JoinPoint jp) {
        fragment.onClick(v);
    }

    // Run by ShippingInfoCall once the save can go ahead.
    static void forwardSave(NewShippingInfoFragment fragment, long deliveryId, int isDefault, String countryCode,
                            String countryName, String countryPhoneCode, JSONArray addressInfoJson) {
        // Goes straight to the save request, with no validation and no German dialog.
        fragment.saveAddress2(deliveryId, isDefault, countryCode, countryName, countryPhoneCode, addressInfoJson);
    }
}
