/*
 * Shows the user's shipping addresses for checkout and lets them pick one as the default, edit an
 * available address or add a new one. loadData fetches the whole list in one request, and
 * onLoadFinished marks the selected row through the adapter's user data and flags the first
 * unavailable row. The selected row is the id passed in at launch, or else the row flagged as
 * default. Choosing another row's select icon calls setAsDefault, which updates the server,
 * redraws the rows and posts a DefaultAddressChangedEvent that this page's own subscription
 * answers by closing it, along with a CheckoutRefreshEvent. When the launch intent carries the
 * site-dialog extra and the server suggests a different site, a site popup holds the page open
 * until the user answers it.
 */
package com.sytavel.obmeza.ui.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.selvenor.base.BaseListFromNetAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressListResponse;
import com.sytavel.obmeza.bean.SitePopup;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.address.dialog.InvalidAddressDialog;
import com.sytavel.obmeza.ui.address.holder.SelectAddressFromCheckoutViewHolder;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.AddressSavedEvent;
import event.CheckoutRefreshEvent;
import event.DefaultAddressChangedEvent;
import event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * 地址列表
 */
public class SelectAddressActivityB extends BaseListFromNetAct<ShippingAddressBean> {

    public static final String[] sourceKeys = new String[]{"source",
            "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"};

    @BindView(R.id.ll_root_container)
    LinearLayout mLnContainer;

    @BindView(R.id.add_a_new_address)
    View mAddNewAddress;

    /**
     * Address id handed in through the "addressIdToSelTemp" extra, where 0 means none and
     * onLoadFinished falls back to the default row. It is cleared after its first match, so later
     * reloads select by is_default instead.
     */
    private long pendingSelectedId = 0L;

    /**
     * Read once when the page object is built, so the layout choice, the add-row height and the
     * recycler tag all follow the same value for the page's whole life.
     */
    private final boolean isNewCheckoutInterface = AppLocalConfig.getInstance().ab_checkout_interface_new_v1();

    /**
     * Rows with is_available 0 are ignored. On success every loaded row loses is_default, the
     * chosen one gains it and becomes the adapter's selection, so the list redraws before the page
     * closes. A failed call only hides the loading dialog and leaves the list unchanged.
     */
    private void setAsDefault (ShippingAddressBean data) {
        if (data.is_available == 0) {
            return;
        }

        showLoading();
        ApiServices.getAccountService().setDefaultAddress(data.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SetDefaultResponse>(this) {
                    @Override
                    public void onResponse(SetDefaultResponse result) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                        boolean popupShown = false;
                        // The popup needs all three checks: the intent flag (set for instance by
                        // handleAction), a suggested site that reports available(), and a local
                        // site abbreviation that differs from the suggested site_abb. Example:
                        // local "a" and suggested "b" show the popup; both "a" skip it and the
                        // page closes at once.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG))// 检测 是否要弹 ShowSite
                                && (result != null && result.getSite_popup() != null
                                && result.getSite_popup().getCorrect_site_info() != null && result.getSite_popup().getCorrect_site_info().available())// 检测返回值 是否需要弹出
                                && (DeviceInfo.getInstance().siteAbbreviation != null && !DeviceInfo.getInstance().siteAbbreviation.equals(result.getSite_popup().getCorrect_site_info().site_abb))// 检测 本地的站点 是否一致
                        ) {
                            popupShown = showSitePopup(result.getSite_popup());
                        }
                        // Every row is cleared first, so only the chosen row keeps is_default 1
                        // even if the list held another default.
                        for (ShippingAddressBean b : items) {
                            b.is_default = 0;
                        }
                        data.is_default = 1;
                        listAdapter.setUserData(data.id);
                        listAdapter.notifyDataSetChanged();

                        // 用于结束页面; with the site popup up, the page ends once the popup is answered.
                        if (!popupShown) RxBus.getInstance().post(new DefaultAddressChangedEvent());
                        // The checkout reloads with the new default address.
                        RxBus.getInstance().post(new CheckoutRefreshEvent());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        dismissDialog();
                    }
                });
    }


    /**
     * Only the older layout gets its add row forced to 79 design dp. Both layouts get a white root
     * and lose the recycler's top padding, while start, end and bottom padding are kept as they
     * were.
     */
    private void applyContainerStyle () {
        if (!isNewCheckoutInterface) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAddNewAddress.getLayoutParams();
            lp.height = ViewUtils.designDpToPx(79.0F);
        }
        mLnContainer.setBackgroundColor(getColor(R.color.white));

        int left = pullRecycler.getPaddingStart();
        int right = pullRecycler.getPaddingEnd();
        int bottom = pullRecycler.getPaddingBottom();

        pullRecycler.setPaddingRelative(left, 0, right, bottom);
    }

    private void setupAddClick () {
        mAddNewAddress.setOnClickListener(v -> onAddAddressClick(v));
    }

    private void setupTitle () {
        if (getCommonHeaderView() == null) {
            return;
        }
        getCommonHeaderView().setTitle(R.string.my_address);
    }

    /**
     * Load-more is turned off because loadData fetches the entire address list in one call with no
     * paging.
     */
    private void setupHeader () {
        pullRecycler.recyclerView.setTag(R.id.newSkinV9_7, isNewCheckoutInterface);
        pullRecycler.disableLoadMore();
        pullRecycler.setShowToTopButton(false);
    }

    /**
     * Rapid repeat taps are dropped so only one form opens. A new address starts with id 0 and the
     * country code derived from the device's current site country.
     */
    private void onAddAddressClick (View v) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        TrackDispatcher.trackClick(new TrackClickBean(this, "shipping_list_add_address",
                "shipping_list-add_address-default-001", "shipping-address-add-click", new JSONObject()));

        String countryCode = CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry);
        ShippingInfoLauncher.launchBasic(getActivity(), 0L, false, true,
                getPageUrl(), -1, null, true, countryCode,
                isInLunaStyle(), false, true);
    }

    /**
     * Keeps the current site. The popup closes and so does this page, which setAsDefault left open
     * while the popup was up.
     */
    private void onStayClick (CustomViewDialog dialog, View view) {

        TrackDispatcher.trackClick(new TrackClickBean(this, "setting_country_pop_view", "setting_country-pop_view-cancel-001", "click_pop_site_2_stay"));

        dialog.dismiss();
        finish();
    }

    /**
     * Makes the suggested site current for the app, then posts it in a RefreshEvent before closing
     * the popup.
     */
    private static void confirmSite (final SitePopup sitePopup, final CustomViewDialog dialog) {
        ObmezaApplication.getInstance().setSiteInfo(sitePopup.getCorrect_site_info());
        RxBus.getInstance().post(new RefreshEvent(sitePopup.getCorrect_site_info(), null));
        dialog.dismiss();
    }

    /**
     * Switches to the suggested site. The cart merge request goes out first with the site in use
     * now. Whether it succeeds or fails, the switch and the page close still happen, so a failed
     * merge does not leave the user stuck on the popup.
     */
    private void onConfirmSiteClick (SitePopup sitePopup, CustomViewDialog dialog, View view) {
        TrackDispatcher.trackClick(new TrackClickBean(this, "setting_country_pop_view", "setting_country-pop_view-confirm-001", "click_pop_site_2_confirm"));       // 埋点
        // Read before confirmSite runs, so the request carries the site the user is leaving.
        final String currentSiteAbbr = DeviceInfo.getInstance().siteAbbreviation;

        final Runnable runnable = () -> {
            confirmSite(sitePopup, dialog);
            finish();
        };

        ApiServices.getPaymentService().initial_cart_merge(currentSiteAbbr)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String result) {
                        if (isPageDestroyed()) return;
                        runnable.run();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        runnable.run();
                    }
                });
    }

    /**
     * Fills the popup from the server's SitePopup: flag image, title, message and the current
     * country's name. The yes button keeps the current site and the no button moves to the
     * suggested one.
     */
    private int bindSitePopup (SitePopup sitePopup, CustomViewDialog dialog) {
        ImageRequestFactory.display(dialog.findImageView(R.id.country_flag), sitePopup.getCurrent_country_flag());
        dialog.setTextAt(R.id.title, sitePopup.getTitle());
        dialog.setTextAt(R.id.message, sitePopup.getMessage());
        dialog.setTextAt(R.id.country_name, sitePopup.getCurrent_country_name());
        dialog.setTextAt(R.id.yes_button, sitePopup.getYes_button());       // 2_stay
        dialog.setTextAt(R.id.no_button, sitePopup.getNo_button());         // 2_confirm

        dialog.findView(R.id.yes_button).setOnClickListener(v -> onStayClick(dialog, v));
        dialog.findView(R.id.no_button).setOnClickListener(v -> onConfirmSiteClick(sitePopup, dialog, v));      // 事件

        return -1;
    }

    /**
     * A null id reads back as 0 in readIntentExtras, so the page then marks the server's default
     * address.
     */
    public static void start (Activity activity, Long from, boolean isAddDummy) {
        Intent intent = new Intent(activity, SelectAddressActivityB.class);
        intent.putExtra("addressIdToSelTemp", from);
        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", isAddDummy);
        activity.startActivity(intent);
    }

    public static final String BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG = "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG";


    /**
     * Copies the site-dialog switch from the parameter map into the intent. Any non-empty value
     * turns on the popup check in setAsDefault, and the intent comes back unchanged when the value
     * is missing or empty.
     */
    @Keep
    public static Object handleAction (Intent intent, Context context, HashMap<String, String> paramBundle, String targetPageUri, String targetPageName, String fromPageName) {
        if (!TextUtils.isEmpty(paramBundle.get(BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG))) {
            intent.putExtra(BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG, BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG);
        }
        return intent;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // Kept ahead of super.onCreate so pendingSelectedId is already set for any setup the base
        // class does.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setupTitle();
        applyContainerStyle();
        setupHeader();
        setupAddClick();
        subscribeRxBus();

        // Exposure event for the list as a popup view. The same payload is stored under its plain
        // view id and under a combined key, e.g. "checkout-address_list_popup-default-001" +
        // tracking tag + "checkout-address-list-pw-001".
        HashMap<String, JSONObject> popViewObjectMap = new HashMap<>();

        JSONObject event_name = new JSONObject();
        try {
            event_name.put(TrackingKeys.eventName, "checkout_address_list_pw");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        popViewObjectMap.put("checkout-address-list-pw-001", event_name);

        String sourceTitle = "checkout-address_list_popup-default-001";
        String targetTitle = "checkout-address-list-pw-001";
        String key = sourceTitle + TrackingKeys.newTrackTag + targetTitle;
        popViewObjectMap.put(key, event_name);


        JSONObject associatedViewObject = EventParams.buildEventPayloadWithUtil(popViewObjectMap, "");

        TrackDispatcher.trackExposure(
                new TrackExposureBean(this,
                        associatedViewObject
                )
        );
    }

    private void readIntentExtras () {
        if (getIntent() == null) {
            return;
        }
        pendingSelectedId = getIntent().getLongExtra("addressIdToSelTemp", 0L);
    }

    /**
     * Returns true only when the dialog is actually shown, and setAsDefault uses that to keep the
     * page open until the user answers. The dialog is built non-cancelable, and its views are
     * wired in bindSitePopup.
     */
    private boolean showSitePopup (SitePopup sitePopup) {
        if (sitePopup == null) {
            return false;
        }

        if (sitePopup.getCorrect_site_info() == null) {
            return false;
        }

        if (sitePopup.getCorrect_site_info().available()) {
            // 站点切换提示弹窗
            PopupDialogs pd = new PopupDialogs();
            pd.showDialogWithoutListener(this, new DialogBuilder()
                    .setContentLayout(this, R.layout.dialog_navigate_to_correct_site2)
                    .setDimAmount(0.7f)
                    .setButtonText(getPageUrl())
                    .setMessage("setting_country_pop_view")
                    .setNegativeText("setting_country-pop_view-default-001")
                    .setPositiveText("show_pop_site_2")
                    .setCancelable(false), dialog -> bindSitePopup(sitePopup, dialog), 150000);
            return true;
        }
        return false;
    }

    private void showHelpDialog () {
        new InvalidAddressDialog(this).show();
    }

    /**
     * DefaultAddressChangedEvent is posted by setAsDefault itself, so picking a new default ends
     * this page through this subscription. Both subscriptions end with the page's lifecycle.
     */
    private void subscribeRxBus () {
        RxBus.getInstance().toObservable(DefaultAddressChangedEvent.class)
                .compose(bindToLifecycle()).subscribe(changedEvent -> {
            SelectAddressActivityB.this.finish();
        });
        // An address saved in the form opened from a row or the add row reloads the list.
        RxBus.getInstance().toObservable(AddressSavedEvent.class)
                .compose(bindToLifecycle()).subscribe(savedEvent -> pullRecycler.startRefresh());
    }

    /**
     * A pending launch id wins and is consumed; with none pending, the first row whose is_default
     * is 1 is selected. A pending id missing from the list selects nothing and stays pending.
     * Example: pending 42 with rows 7 (default) and 42 selects 42 and clears the id; the next
     * reload selects 7.
     */
    @Override
    protected void onLoadFinished () {
        super.onLoadFinished();
        // 找到用户设定的默认id
        for (ShippingAddressBean bean : items) {
            if (bean == null) {
                continue;
            }

            if (pendingSelectedId != 0L && bean.id == pendingSelectedId) {
                listAdapter.setUserData(bean.id);
                pendingSelectedId = 0L;
                break;
            }

            if (pendingSelectedId == 0L && 1 == bean.is_default) {
                listAdapter.setUserData(bean.id);
                break;
            }
        }

        // 找到无效地址的第一项. 用于 UI上使用.
        for (ShippingAddressBean bean : items) {
            // Stops at the first row with is_available 0, so this pass flags one row at most.
            if (bean != null && bean.is_available == 0) {
                bean.isFirstInvalidAddress = true;
                break;
            }
        }
    }

    @Override
    protected ListAdapter createAdapter () {
        return createAdapterFor(SelectAddressFromCheckoutViewHolder.class);
    }

    /**
     * A null response leaves the list untouched. The address component status is saved to app
     * config before the rows are handed on, and the rows are copied into a new list. On failure
     * the pull state is closed and the error empty state is shown.
     */
    @Override
    protected void loadData () {
        ApiServices.getAccountService().getAddressList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ShippingAddressListResponse>(getActivity()) {
                    @Override
                    public void onResponse(ShippingAddressListResponse result) {
                        if (isPageDestroyed()) return;
                        if (result == null) {
                            return;
                        }
                        AppLocalConfig.getInstance().setAddress_component_status(result.address_component_status);
                        onDataLoaded(new ArrayList<>(result.address_list));
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) return;
                        pullRecycler.finishLoad();
                        pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                    }
                });
    }

    @Override
    public String getPageUrl () {
        return "obmeza://shipping_address/list/checkout";
    }


    @Override
    public void finish () {
        super.finish();
    }

    /**
     * Taps are handled in order. Either help icon opens the invalid-address dialog. The select
     * icon closes the page when the row is already selected, or else tries to make it the default.
     * Any other tap opens the row's edit form, but only for available rows.
     */
    @Override
    public void onItemClick (View root, View clickView, int position, ShippingAddressBean data) {
        super.onItemClick(root, clickView, position, data);

        if (clickView.getId() == R.id.iv_invalid_question_b
                || clickView.getId() == R.id.outOfDeliveryRangeIcon) {
            showHelpDialog();
            return;
        }

        if (clickView.getId() == R.id.iv_selected_icon_b) {
            // The user data holds the selected row id set by onLoadFinished or setAsDefault, so
            // re-tapping the current choice just closes the page.
            if (listAdapter.getUserData() != null && (long) listAdapter.getUserData() == data.id) {
                finish();
            } else {
                setAsDefault(data);
            }
            return;
        }

        if (data.is_available == 0) {
            return;
        }

        ShippingInfoLauncher.launchBasic(getActivity(), data.id, data.is_default != 1, true,
                getPageUrl(), -1, null, false, data.delivery_country_code,
                isInLunaStyle(), false, true);
    }

    @Override
    public String getPageName () {
        return "shipping_list";
    }

    @Override
    public int getContentLayoutId () {
        return isNewCheckoutInterface ? R.layout.address_activity_select_address_v9_7 : R.layout.address_activity_select_address_b;
    }
}
