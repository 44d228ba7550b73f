/*
 * Shows the user's shipping addresses, fetched in one request into the base list activity, and
 * lets them pick, edit, delete or set one as default. loadData hands results to onDataLoaded, then
 * onLoadFinished stores the selected address id as the adapter's user data, preferring an id
 * passed in the intent over the current default. The header's right button flips an editing flag
 * that changes what row clicks do. Setting a default can open a site-switch dialog whose confirm
 * button merges the cart under the old site and then applies the new one. An AddressSavedEvent on
 * RxBus triggers a full refresh.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import androidx.annotation.Keep;

import com.selvenor.base.BaseListFromNetAct;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressListResponse;
import com.sytavel.obmeza.bean.SitePopup;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.address.dialog.InvalidAddressDialog;
import com.sytavel.obmeza.ui.address.holder.SelectAddressFromProfileViewHolder;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.widget.CheckoutRow;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.AddressSavedEvent;
import event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;

import app.function.Consumer2;

import app.track.TrackDispatcher;

import org.json.JSONObject;

/**
 * 收货地址选择页面
 */

public class SelectAddressActivity extends BaseListFromNetAct<ShippingAddressBean> {
    /**
     * Id read from the intent to preselect after loading; 0 means none, and onLoadFinished resets
     * it to 0 once a matching row is found, so later refreshes fall back to the default address.
     */
    private long addressIdToSelect = 0L;
    /**
     * A non-zero value makes onBackPressed ask for confirmation before leaving.
     */
    private int cartId;
    /**
     * Toggled by the header's right button; it picks the header texts and which branch onItemClick
     * takes.
     */
    private boolean editing;
    /**
     * The keys handleAction reads from its map.
     */
    public final static String[] EXTRA_KEYS = new String[]{"source", "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"};
    private CheckoutRow addNewAddressRow;

    String coupon;

    // Bound by SelectAddressActivity_ViewBinding.
    @BindView(R.id.stepview)
    com.sytavel.obmeza.widget.stepview.StepView horizontalStepsViewIndicator;
    @BindView(R.id.steptitle)
    android.widget.TextView steptitle;
    @BindView(R.id.fl_continue)
    View btContinue;

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> map, String url, String pageName, String filePath) {
        String source = map.get("source");
        if (!TextUtils.isEmpty(map.get("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"))) {
            intent.putExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG", "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG");
        }
        return intent;
    }

    private void setDefaultAddress2(final ShippingAddressBean address) {
        // An unavailable address cannot become the default, and nothing is shown to the user in
        // that case.
        if (address.is_available == 0) {
            return;
        }
        showLoadingDialog();
        ApiServices.getAccountService().setDefaultAddress(address.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SetDefaultResponse>(SelectAddressActivity.this) {
                    @Override
                    public void onResponse(SetDefaultResponse response) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();

                        // The site dialog is considered only when the intent carried the flag and
                        // the response names an available correct site.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"))
                                && response != null && response.getSite_popup() != null && response.getSite_popup().getCorrect_site_info() != null
                                && response.getSite_popup().getCorrect_site_info().available()) {
                            //显示多国家弹框
                            if (DeviceInfo.getInstance().siteAbbreviation != null)
                                if (!DeviceInfo.getInstance().siteAbbreviation.equals(response.getSite_popup().getCorrect_site_info().site_abb)) {
                                    showSitePopup(response.getSite_popup());
                                }
                        }

                        //更新列表中的默认地址
                        for (ShippingAddressBean a : items) {
                            a.is_default = 0;
                        }
                        address.is_default = 1;
                        // The adapter's user data holds the selected address id, which onItemClick
                        // compares against to ignore taps on the address that is already selected.
                        listAdapter.setUserData(address.id);
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

    private void deleteAddress2(final int position, final ShippingAddressBean address) {
        showLoadingDialog();
        ApiServices.getAccountService().deleteAddress(address.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(SelectAddressActivity.this) {
                    @Override
                    public void onResponse(NothingBean response) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                        ToastUtils.showIconToast(getActivity(), getString(R.string.your_address_has_been_deleted), R.drawable.hub_success);
                        // Removes by the position captured when the row was clicked, not by
                        // looking up the address id again.
                        listAdapter.removeData(position);
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        if (isActivityDestroyed()) return;
                        dismissDialog();
                    }
                });
    }

    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(AddressSavedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<AddressSavedEvent>() {
                    @Override
                    public void accept(AddressSavedEvent refreshEvent) throws Exception {
                        // Any saved address reloads the whole list; the subscription ends
                        // with the activity lifecycle.
                        pullRecycler.startRefresh();
                    }
                });

    }

    private void initAddNewAddressRow() {
        addNewAddressRow = findViewById(R.id.add_a_new_address);
        addNewAddressRow.setOnClickListener(this::onAddAddressClick);
    }

    /**
     * Called again from its own click listener, so it sets the texts and re-registers the listener
     * each time the mode flips.
     */
    private void updateHeader() {
        if (getCommonHeaderView() == null) {
            return;
        }
        getCommonHeaderView().setTitle(R.string.Address_Book);
        if (editing) {
            getCommonHeaderView().setRightText(R.string.Confirm);
            getCommonHeaderView().setLeftVisible(false);
        } else {
            getCommonHeaderView().setRightText(R.string.Edit);
            getCommonHeaderView().setLeftVisible(true);
        }
        getCommonHeaderView().setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onClick() {
                // The flag flips and the header is redrawn even when the list is empty; only the
                // reordering below is skipped.
                editing = !editing;
                updateHeader();
                if (items.size() == 0) return;
                // On leaving edit mode, a default that is not first is moved to the top: with the
                // default at index 2, it is removed and inserted at 0, and the former rows 0 and 1
                // move to 1 and 2.
                if (!editing && items.get(0).is_default != 1) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).is_default == 1) {
                            ShippingAddressBean tempAddress = items.get(i);
                            items.remove(i);
                            items.add(0, tempAddress);
                        }
                    }

                }
                // Passes the editing flag to the adapter after any reordering.
                listAdapter.setShowEmpty(editing);

            }
        });
    }

    private void configureList() {
        // Load-more is turned off because getAddressList takes no paging arguments and returns the
        // whole list.
        pullRecycler.disableLoadMore();
        pullRecycler.setShowToTopButton(false);
    }

    private void onAddAddressClick(View view) {
        // Ignores a second tap that arrives too quickly, so only one add-address screen opens.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        TrackClickBean trackClickBean = new TrackClickBean(SelectAddressActivity.this, "shipping_list_add_address", "shipping_list-add_address-default-001", "shipping-address-add-click", new JSONObject());
        TrackDispatcher.trackClick(trackClickBean);

        // The new address form is pre-filled with the country derived from the current site.
        final String countryCode = CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry);
        // Address id 0 asks the shipping-info screen for a new address rather than editing an
        // existing one.
        ShippingInfoLauncher.launchBasic(getActivity(), 0L, true, false, getPageUrl(), -1, null, true, countryCode, isInLunaStyle(), false, false);
    }


    /**
     * Wired to the dialog's yes button: logs the click and closes the dialog, keeping the current
     * site.
     */
    private void onStayClick(CustomViewDialog dialog, View view) {

        TrackClickBean trackClickBean = new TrackClickBean(SelectAddressActivity.this, "setting_country_pop_view", "setting_country-pop_view-cancel-001",
                "click_pop_site_2_stay");
        TrackDispatcher.trackClick(trackClickBean);

        dialog.dismiss();
    }

    /**
     * Wired to the dialog's no button: logs the click, merges the cart and then switches the site.
     */
    private void onConfirmSiteClick(final SitePopup popup, final CustomViewDialog dialog, View view) {

        TrackClickBean trackClickBean = new TrackClickBean(SelectAddressActivity.this, "setting_country_pop_view", "setting_country-pop_view-confirm-001",
                "click_pop_site_2_confirm");
        TrackDispatcher.trackClick(trackClickBean);

        // Read before the Runnable runs, because the Runnable replaces the site info; the merge
        // request has to carry the site the user is leaving.
        final String currentSite = DeviceInfo.getInstance().siteAbbreviation;
        // 购物车合并无论成功与否都切换站点
        final Runnable runnable = ()->{
            // Sets the new site first, then posts a RefreshEvent carrying the same site info, then
            // closes the dialog.
            ObmezaApplication.getInstance().setSiteInfo(popup.getCorrect_site_info());
            RxBus.getInstance().post(new RefreshEvent(popup.getCorrect_site_info(),  null));
            dialog.dismiss();
        };

        // CartMergeCallback runs the Runnable on success and on error alike, skipping it only when
        // the activity is destroyed.
        ApiServices.getPaymentService().initial_cart_merge(currentSite)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new CartMergeCallback(this, SelectAddressActivity.this, runnable));
    }


    /**
     * Fills the dialog's title, message, flag image, country name and button texts from the popup,
     * then hooks both buttons to the click handlers above.
     */
    private int bindSitePopup(final SitePopup popup, final CustomViewDialog dialog) {

        ImageLoaderManager.getInstance().loadWithTransform(dialog.getContext(), dialog.getImageView(R.id.country_flag), popup.getCurrent_country_flag(), 3);
        dialog.setText(R.id.title, popup.getTitle());
        dialog.setText(R.id.message, popup.getMessage());
        dialog.setText(R.id.country_name, popup.getCurrent_country_name());
        dialog.setText(R.id.yes_button, popup.getYes_button());
        dialog.setText(R.id.no_button, popup.getNo_button());

        dialog.findView(R.id.yes_button).setOnClickListener(view -> onStayClick(dialog, view));
        dialog.findView(R.id.no_button).setOnClickListener(view -> onConfirmSiteClick(popup, dialog, view));


        return -1;
    }


    private void readIntentExtras() {
        // With no intent, the fields keep their defaults: no preselected address and cart id 0.
        if (getIntent() == null) return;
        this.addressIdToSelect = getIntent().getLongExtra("addressIdToSelTemp", 0L);
        this.cartId = getIntent().getIntExtra("cart_id", 0);
        this.coupon = getIntent().getStringExtra("coupon");
    }

    /**
     * Returns false without showing anything when the popup lacks an available correct site;
     * otherwise builds a non-cancelable dialog from the site layout, fills it through
     * bindSitePopup, and returns true.
     */
    private boolean showSitePopup(SitePopup popup) {

        if (popup == null || popup.getCorrect_site_info() == null || !popup.getCorrect_site_info().available()) return false;

        final PopupDialogs dialog = new PopupDialogs();
        dialog.showDialogWithoutListener(
                this
                , new DialogBuilder().setContentLayout(this, R.layout.dialog_navigate_to_correct_site2)
                        .setDimAmount(0.7f)
                        .setButtonText(getPageUrl())
                        .setMessage("setting_country_pop_view")
                        .setNegativeText("setting_country-pop_view-default-001")
                        .setPositiveText("show_pop_site_2")
                        .setCancelable(false)
                , (customViewDialog) -> bindSitePopup(popup, customViewDialog)
                , 150000
        );

        return true;
    }



    private void showInvalidAddressDialog() {
        new InvalidAddressDialog(this).show();
    }

    @Override
    protected void onLoadFinished() {
        // Runs after the list is loaded, so items holds the fresh addresses before the selection
        // is chosen.
        super.onLoadFinished();
        for (ShippingAddressBean addressBean : items) {
            if (addressBean == null) continue;
            // While an intent id is pending, only a matching row can be selected; the default
            // check below is skipped until that id is found and reset to 0.
            if (addressIdToSelect != 0) {
                if (addressBean.id == addressIdToSelect) {
                    listAdapter.setUserData(addressBean.id);
                    // Resetting the id here means the default rule applies on every later load.
                    addressIdToSelect = 0;
                    break;
                }
            }
            //第一次进入页
            if (addressIdToSelect == 0) {
                if (1 == addressBean.is_default) {
                    listAdapter.setUserData(addressBean.id);
                    break;
                }
            }
        }

        // Only the first unavailable address gets the flag, so the adapter can treat that one row
        // differently.
        for (ShippingAddressBean addressBean : items) {
            if (addressBean != null && addressBean.is_available == 0) {
                addressBean.isFirstInvalidAddress = true;
                break;
            }
        }
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(SelectAddressFromProfileViewHolder.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.address_activity_select_address;
    }

    @Override
    public String getPageName() {
        return "shipping_list";
    }

    @Override
    protected void loadData() {
        // The observer is bound to the activity lifecycle and switched to the main thread before
        // any list or view is touched.
        ApiServices.getAccountService().getAddressList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ShippingAddressListResponse>(getActivity()) {
                    @Override
                    public void onResponse(ShippingAddressListResponse response) {
                        if (isActivityDestroyed()) return;
                        // A null response leaves the current list unchanged.
                        if (response != null) {
                            AppLocalConfig.getInstance().setAddress_component_status(response.address_component_status);
                            // Copies the address list into a new ArrayList before handing it to
                            // onDataLoaded.
                            onDataLoaded(new ArrayList<ShippingAddressBean>(response.address_list));
                        }
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        if (isActivityDestroyed()) return;
                        // On error the pull-to-refresh state is ended and the empty view switches
                        // to the error state.
                        pullRecycler.finishLoad();
                        pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                    }
                });
    }

    // obmeza://shipping_address/list/account
    @Override
    public String getPageUrl() {
        return "obmeza://shipping_address/list/account";
    }


    @Override
    public void onBackPressed() {
        // A non-zero cart id shows a confirmation dialog, and finish then runs only from the
        // listener passed to it; with cart id 0 the activity finishes at once.
        if (cartId != 0) {
            TwoButtonAlertDialog.show(getString(R.string.no_stay),
                    getString(R.string.yes),
                    getActivity(), getString(R.string.are_you_sure_to_exit_checkout),
                    null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are set before any base-class code
        // that super.onCreate runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        updateHeader();
        initAddNewAddressRow();
        configureList();
        subscribeRxBus();
    }

    @Override
    public void onItemClick(View baseView, View view, int position, final ShippingAddressBean address) {
        super.onItemClick(baseView, view, position, address);

        // The base class gets the click first; a null row stops here.
        if (address == null) return;

        if (editing) {
            // In edit mode the help icon is handled before the switch, so it never reaches the
            // switch cases.
            if (view.getId() == R.id.iv_invalid_question) {
                showInvalidAddressDialog();
                return;
            }
            switch (view.getId()) {
                //删除地址
                case R.id.tv_delete:
                    TwoButtonAlertDialog.show(getString(R.string.cancel),
                            getString(R.string.delete),
                            getActivity(), getString(R.string.are_you_sure_to_delete_this_address),
                            null, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteAddress2(position, address);
                                }
                            });
                    break;
                case R.id.iv_invalid_question:
                    showInvalidAddressDialog();
                    break;
                //切换默认地址
                case R.id.btn_switch:
                case R.id.iv_default:
                case R.id.rl_default:
                    // Tapping the default control of the address that is already selected does
                    // nothing; the stored user data is a boxed Long id.
                    if (listAdapter.getUserData() != null && (Long) listAdapter.getUserData() == address.id) {
                        return;
                    }
                    setDefaultAddress2(address);
                    break;
                //编辑地址
                case R.id.rl_address_detail:
                    // Unavailable addresses cannot be opened for editing.
                    if (address.is_available == 0) return;

                    // Opens the shipping-info screen for this address, passing whether it is not
                    // the default and its own delivery country code.
                    ShippingInfoLauncher.launchBasic(getActivity(), address.id, 1 != address.is_default, false, getPageUrl(), -1, null, false, address.delivery_country_code, isInLunaStyle(), false, false);
                    break;
            }

        } else {
            // Outside edit mode, the help icon opens the invalid-address explanation instead of
            // the address.
            if (view.getId() == R.id.iv_invalid_question) {
                showInvalidAddressDialog();
                return;
            }
            // Outside edit mode, tapping an available address opens it in the same shipping-info
            // screen as the edit-mode detail tap.
            if (address.is_available == 0) return;
            ShippingInfoLauncher.launchBasic(getActivity(), address.id, 1 != address.is_default, false, getPageUrl(), -1, null, false, address.delivery_country_code, isInLunaStyle(), false, false);
        }
    }


}
