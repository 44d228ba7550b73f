/*
 * Lists the user's shipping addresses for checkout, lets one be picked, and saves that pick as the
 * default address. onContentViewReady reads the arguments, wires the add button and the
 * RecyclerView, then loads the list. A response replaces the shared addresses list, and
 * refreshAddressList marks the initial selection and the first unavailable entry before redrawing.
 * Tapping a select icon makes that entry the only selected and default one locally and records it.
 * setDefaultAndClose later sends the pick to the server and dismisses the given dialog. Both
 * network calls are bound to the fragment's DESTROY event and ignore results once the page is
 * destroyed.
 */
package com.sytavel.obmeza.ui.checkout.fragment;

import android.os.BaseBundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseFrg;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressListResponse;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.ui.address.dialog.InvalidAddressDialog;
import com.sytavel.obmeza.ui.checkout.dialog.SelectAddressDialog;
import com.sytavel.obmeza.ui.checkout.holder.AddressListAdapter;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.luck.picture.lib.tools.DoubleUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import loading.LoadingDrawable;

import java.util.ArrayList;
import java.util.List;

import api2.ApiServices;

public class SelectAddressFragment extends BaseFrg {

    @BindView(R.id.ln_add_address)
    LinearLayout mLnAddAddress;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.loading_layer)
    FrameLayout mFlLoadingContainer;

    /**
     * The adapter holds this same list, so code mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<ShippingAddressBean> addresses = new ArrayList<>();

    /**
     * Set only by a tap on a select icon. While it is null, setDefaultAndClose just dismisses.
     */
    private ShippingAddressBean selectedAddress;
    private AddressListAdapter addressAdapter;
    private boolean fromCheckout;
    /**
     * Id to preselect on the first matching load, where 0 means none. It is reset to 0 after a
     * match, so later refreshes fall back to the default address.
     */
    private long addressIdToSelect = 0;


    private void loadAddressList() {
        reloadState();
        ApiServices.getAccountService().getAddressList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ShippingAddressListResponse>(getContext()) {
                    @Override
                    public void onResponse(ShippingAddressListResponse response) {
                        if (SelectAddressFragment.this.isPageDestroyed()) return;
                        // The empty state is shown on every response. A null response or null list
                        // leaves the previous addresses and adapter as they were.
                        SelectAddressFragment.this.showEmpty();
                        if (response != null && response.address_list != null) {
                            AppLocalConfig.getInstance().setAddress_component_status(response.address_component_status);
                            addresses.clear();
                            // Replaces the contents rather than the list object, keeping the
                            // adapter's reference valid.
                            addresses.addAll(response.address_list);
                            refreshAddressList();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (SelectAddressFragment.this.isPageDestroyed()) return;
                        // API failures show their error code and message. Any other throwable goes
                        // to showError.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            SelectAddressFragment.this.showErrorCode(apiException.getErrorCode(), apiException.getErrorMessage());
                        } else {
                            SelectAddressFragment.this.showError(e);
                        }
                    }
                });
    }

    private void bindAddAddressButton() {
        this.mLnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                String mCountryCode = CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry);
                // A new address uses delivery id 0, the site country's code, and shows the default
                // entrance.
                openAddressEditor(0, mCountryCode, true);
            }
        });
    }

    private void setupRecyclerView() {
        // Must run before loadAddressList, because refreshAddressList calls notifyDataSetChanged
        // on this adapter.
        addressAdapter = new AddressListAdapter(addresses, addressClickListener);
        mRvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAddress.setAdapter(addressAdapter);
    }

    private void readArguments() {
        if (getArguments() == null) return;

        BaseBundle bundle = getArguments();
        // Missing keys default to false and 0, meaning nothing to preselect.
        this.fromCheckout = bundle.getBoolean("isFromCheckout", false);
        this.addressIdToSelect = bundle.getLong("addressIdToSelTemp", 0);
    }

    private void showInvalidAddressHint() {
        new InvalidAddressDialog(getContext()).show();
    }

    /**
     * 组装地址编辑参数
     *
     * @param deliveryId  地址id
     * @param countryCode 国家code
     */
    private void openAddressEditor(long deliveryId, String countryCode, boolean showDefaultEntrance) {
        ShippingInfoParams params = new ShippingInfoParams();
        params.setDeliveryId(deliveryId);
        params.setCountryCode(countryCode);
        params.setFromCheckout(true);
        // For existing addresses this is false when the address is already the default.
        params.setShowDefaultEntrance(showDefaultEntrance);
        params.setShowSmsRewardEntrance(true);
    }

    /**
     * 设置默认
     */
    public void setDefaultAndClose(final SelectAddressDialog dialog) {
        // No pick yet: close the dialog without calling the server.
        if (selectedAddress == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        // An unavailable address is never sent as the default; the dialog just closes.
        if (selectedAddress.is_available == 0) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        // Success and error both hide the loading layer and dismiss the dialog, so the dialog
        // closes whichever way the request ends.
        showLoading();
        ApiServices.getAccountService().setDefaultAddress(selectedAddress.id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SetDefaultResponse>(getContext()) {
                    @Override
                    public void onResponse(SetDefaultResponse response) {
                        if (SelectAddressFragment.this.isPageDestroyed()) return;
                        SelectAddressFragment.this.dismissDialog();
                        if (null != dialog)
                            dialog.dismiss();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (SelectAddressFragment.this.isPageDestroyed()) return;
                        SelectAddressFragment.this.dismissDialog();
                        if (null != dialog)
                            dialog.dismiss();
                    }
                });
    }


    /**
     * 刷新地址列表
     */
    protected void refreshAddressList() {
        // A pending id wins over the default flag, and the selected field stores the item's id.
        // For example, with addressIdToSelect 42, item 42 is marked and the id is reset to 0. If
        // no item has id 42, the id stays nonzero and no default is marked either.
        for (ShippingAddressBean item : addresses) {
            if (item == null) continue;
            if (addressIdToSelect != 0 && item.id == addressIdToSelect) {
                item.selected = item.id;
                addressIdToSelect = 0;
                break;
            } else if (addressIdToSelect == 0 && 1 == item.is_default) {
                item.selected = item.id;
                break;
            }
        }

        // Only the first unavailable item gets isFirstInvalidAddress.
        for (ShippingAddressBean item : addresses) {
            if (item != null && item.is_available == 0) {
                item.isFirstInvalidAddress = true;
                break;
            }
        }
        addressAdapter.notifyDataSetChanged();
    }


    private OnItemClickListener2<ShippingAddressBean> addressClickListener = new OnItemClickListener2<ShippingAddressBean>() {
        @Override
        public void onItemClick(View parent, View view, int position, ShippingAddressBean itemData) {
            if (view.getId() == R.id.iv_invalid_question_b) {
                showInvalidAddressHint();
            } else if (view.getId() == R.id.iv_selected_icon_b) {
                // Skipped when the tapped item is already the selected one, meaning its selected
                // value equals its id.
                if (itemData.selected == 0 || itemData.selected != itemData.id) {
                    selectedAddress = itemData;
                    for (ShippingAddressBean item : addresses) {
                        if (item == null) continue;
                        if (item.id == itemData.id) {
                            // Rewrites is_default locally so the tapped entry is the only default
                            // before any server call.
                            item.is_default = 1;
                            item.selected = itemData.id;
                        } else {
                            item.is_default = 0;
                            item.selected = 0;
                        }
                    }
                    addressAdapter.notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.rl_address_detail) {
                // Unavailable addresses cannot be opened. The default entrance is shown only for
                // addresses that are not already the default.
                if (itemData.is_available == 0) return;
                openAddressEditor(itemData.id, itemData.delivery_country_code, !(itemData.is_default == 1));
            }
        }
    };

    @Override
    public String getPageName() {
        return "shipping_list";
    }

    @Override
    protected void onContentViewReady(View view) {
        readArguments();
        bindAddAddressButton();
        setupRecyclerView();
        loadAddressList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.checkout_fragment_select_address;
    }

    @Override
    public void dismissDialog() {
        // Guards against calls after unbind has nulled the view field.
        if (null == mFlLoadingContainer) return;
        mFlLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (null == mFlLoadingContainer) return;
        ((ImageView)mFlLoadingContainer.findViewById(R.id.loading_image_view)).setImageDrawable(LoadingDrawable.create(getContext()));
        mFlLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean shouldDismissOnDestroy() {
        return false;
    }

    @Override
    public void onClickRetryLayout(View view) {
        // Retry runs the full load again, including reloadState.
        loadAddressList();
    }

    @Override
    public String getPageUrl() {
        return "obmeza://shipping_address/list/checkout";
    }
}
