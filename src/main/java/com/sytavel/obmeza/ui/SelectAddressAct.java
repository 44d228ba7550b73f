/*
 * Shows the user's shipping addresses in a pull-to-refresh list and lets them pick, set as
 * default, edit, delete or add one. It works in one of three modes chosen by launch extras:
 * account, checkout, and first-shopping checkout with a step indicator and Continue button.
 * loadData fetches the list, onAfterDataLoaded adds the add-address footer and picks the selected
 * row, and onItemClick routes taps by mode and edit state. Setting a default is sent to the server
 * and then mirrored in the in-memory list; in checkout mode it posts an AddressChangedEvent, which
 * this same screen receives and uses to close. Continue hands the default address to the payment
 * screen. A server-sent site popup can offer to switch site, merging the cart first while a stored
 * flag is unset.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CodInfo;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.SitePopup;
import com.sytavel.obmeza.bean.payment.PaymentChannelInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.AddressChangedEvent;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.holders.SellectAddressFromCheckoutViewHolder;
import com.sytavel.obmeza.ui.holders.SellectAddressFromProfileViewHolder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.widget.stepview.StepView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import lib.base.common.core.image.ImageLoader;
import lib.common.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListFromNetAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

public class SelectAddressAct extends BaseListFromNetAct<ShippingAddressBean> {

    /**
     * Query keys the router may pass; handleAction reads these same two keys from its ext map.
     */
    public static final String[] ROUTER_PARAMS = new String[]{"source", "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"};

    @BindView(R.id.stepview)
    StepView horizontalStepsViewIndicator;
    @BindView(R.id.steptitle)
    TextView steptitle;
    @BindView(R.id.fl_continue)
    View btContinue;
    View footerView;
    /**
     * Toggled by the header's right button; while true, taps open edit, default or delete actions
     * instead of selecting an address.
     */
    private boolean editMode = false;
    /**
     * Address id to preselect after loading; 0 means none, and it is reset to 0 once matched so
     * later reloads fall back to the default address.
     */
    private long addressIdToSelect = 0L;
    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutHelper.onLoadingLayoutClick(this, v);
    }

    /**
     * Opens the list in checkout mode. The Long addressId resolves to the Serializable overload of
     * putExtra and onCreate reads it with getLongExtra, so a null id reads back as 0, meaning no
     * preselection.
     */
    public static void startForCheckout(Activity context, boolean fromCheckout, Long addressId, int deliveryModeId) {
        Intent intent = new Intent(context, SelectAddressAct.class);
        intent.putExtra("isFromCheckout", fromCheckout);
        intent.putExtra("addressIdToSelTemp", addressId);
        intent.putExtra("BUNDLE_KEY_DELIVERY_MODE_ID", deliveryModeId);
        context.startActivity(intent);
    }

    /**
     * Opens the first-shopping checkout flow with delivery mode fixed to 0. A non-zero cartId
     * later makes back press ask for confirmation and makes the footer open the new-address flow
     * carrying cart, voucher and coupon.
     */
    public static void startForFirstShopping(Activity context, boolean firstShopping, int cartId, long voucherId, String coupon) {
        Intent intent = new Intent(context, SelectAddressAct.class);
        intent.putExtra("isFirstShopping", firstShopping);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("coupon", coupon);
        intent.putExtra("BUNDLE_KEY_DELIVERY_MODE_ID", 0);
        context.startActivity(intent);
    }

    /**
     * Mode flags and checkout context, all copied from the intent in onCreate before
     * super.onCreate runs.
     */
    private boolean fromCheckout;
    private boolean firstShopping;
    List<String> stepLabels;
    private int cartId;
    private long voucherId;
    String coupon;

    /**
     * Shows a non-cancelable dialog at 70% of the width, filled by bindSitePopup. Returns true
     * only when the popup has available correct-site info; otherwise it shows nothing and returns
     * false.
     */
    private boolean showCorrectSitePopup(SitePopup sitePopup) {
        if (sitePopup != null && sitePopup.getCorrect_site_info() != null && sitePopup.getCorrect_site_info().available()) {
            PopupDialogs dl = new PopupDialogs();
            DialogBuilder builder = new DialogBuilder();
            builder.setLayout(this, R.layout.dialog_navigate_to_correct_site2);
            builder.setWidthRatio(0.7f);
            builder.setPageUrl(getPageUrl());
            builder.setDialogTrack("show_pop_site_2");
            builder.setCancelable(false);
            dl.show(this, builder, holder -> bindSitePopup(sitePopup, holder), 100001);
            return true;
        }
        return false;
    }

    /**
     * In edit mode the right text reads Cancel in checkout and Confirm elsewhere; outside edit
     * mode it reads Edit. First shopping hides the right view and retitles the page as checkout,
     * overriding both.
     */
    private void updateHeader() {
        getHeaderView().setTitle(R.string.Address_Book);
        if (editMode) {
            getHeaderView().setRightText(fromCheckout ? R.string.cancel : R.string.Confirm);
        } else {
            getHeaderView().setRightText(R.string.Edit);
        }
        if (firstShopping) {
            getHeaderView().setRightViewVisiable(View.GONE);
            getHeaderView().setTitle(R.string.check_out);
        }
    }

    /**
     * Router entry point: copies the show-site-dialog flag into the intent only when the parameter
     * is non-empty. The stored value is the key itself, so setDefaultAddress2 only tests whether
     * it is present.
     */
    @Keep
    public static Object handleAction(Intent intent, Context ctx, HashMap<String, String> ext,
            String fullPath, String path, String source) {
        String sourceParam = ext.get("source");
        String showSiteDialog = ext.get("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG");
        if (!TextUtils.isEmpty(showSiteDialog)) {
            intent.putExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG", "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG");
        }
        return intent;
    }

    /**
     * Makes the address the server-side default, then mirrors that locally without reloading.
     * Every loaded row's flag is cleared, the chosen row's flag is set to 1, and it becomes the
     * adapter's selected row. Errors only close the loading dialog and leave the list unchanged.
     */
    private void setDefaultAddress2(final ShippingAddressBean address) {
        showLoadingDialog();
        ApiClient.getAddressApi().setDefaultAddress(address.id)
                   .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers())
                   .subscribe(new ApiCallback<SetDefaultResponse>(this) {
                       @Override
                       public void onResponse(SetDefaultResponse response) {
                           // Skips dialog and list updates when the response arrives after the
                           // screen is already finishing or destroyed.
                           if (isDestroyedOrFinishing()) return;
                           dismissDialog();
                           // The site popup needs all of these: the routing flag in the intent,
                           // available correct-site info in the response, and a known local site
                           // abbreviation that differs from the suggested one. A matching
                           // abbreviation shows nothing.
                           if (!TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG")) && response != null
                                   && response.getSite_popup() != null && response.getSite_popup().getCorrect_site_info() != null
                                   && response.getSite_popup().getCorrect_site_info().available() && DeviceInfo.getInstance().siteAbbreviation != null) {
                               if (DeviceInfo.getInstance().siteAbbreviation.equals(response.getSite_popup().getCorrect_site_info().site_abb)) {
                               } else {
                                   showCorrectSitePopup(response.getSite_popup());
                               }
                           }

                           // All rows are cleared so that exactly one row carries is_default 1
                           // afterwards; the getDefault* helpers return the first such row.
                           for (ShippingAddressBean abb : data) {
                               abb.is_default = 0;
                           }
                           address.is_default = 1;
                           adapter.setSelectedId(address.id);
                           adapter.notifyDataSetChanged();
                           // onCreate subscribes this screen to the same event and finishes on a
                           // checkout event, so choosing an address in plain checkout closes the
                           // list. First shopping stays open for Continue.
                           if (fromCheckout && !firstShopping){
                               EventBus.getInstance().post(new AddressChangedEvent(fromCheckout));
                           }
                       }

                       @Override
                       public void onErrors(Throwable e) {
                           if (isDestroyedOrFinishing()) return;
                           dismissDialog();
                       }
                   });
    }

    @Override
    public String getPageUrl() {
        return buildListUrl(fromCheckout, firstShopping);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_shipping_address;
    }

    /**
     * Routes taps by mode. In edit mode, checkout rows open the editor, while account rows
     * dispatch on the tapped child: the default toggle, the detail area (editor) or delete after
     * confirmation. Outside edit mode, checkout and first-shopping taps set the default, and
     * account taps open the editor.
     */
    @Override
    public void onItemClick(View v, View action, int position, ShippingAddressBean address) {
        super.onItemClick(v, action, position, address);
        int deliveryModeId = getIntent().getIntExtra("BUNDLE_KEY_DELIVERY_MODE_ID", 0);
        if (editMode) {
            if (fromCheckout) {
                getAct();
                ShippingInfoAct.startForResult(this,
                        address.id,
                        firstShopping,
                        address.is_default != 1,
                        fromCheckout,
                        getPageUrl(),
                        -1,
                        null,
                        false,
                        deliveryModeId);
            } else {
                switch (action.getId()) {
                    case R.id.iv_default:
                    case R.id.rl_default:
                        // Tapping the row that is already selected does nothing, so no redundant
                        // default request is sent.
                        if (adapter.getSelectedId() != null && (long)adapter.getSelectedId() == address.id) break;
                        setDefaultAddress2(address);
                        break;
                    case R.id.rl_address_detail:
                        getAct();
                        ShippingInfoAct
                                .startForResult(this, address.id, firstShopping, 1 != address.is_default, fromCheckout, getPageUrl(), -1, null, false, deliveryModeId);
                        break;
                    case R.id.tv_delete:
                        String cancel = getString(R.string.cancel);
                        String confirm = getString(R.string.delete);
                        getAct();
                        ConfirmDialog.show(cancel, confirm, this,
                                getString(R.string.are_you_sure_to_delete_this_address),
                                null, null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteAddress2(position, address);
                                    }
                                });
                        break;
                }
            }
            return;
        }
        if (fromCheckout || firstShopping) {
            // Re-tapping the selected address in plain checkout just closes the list; in first
            // shopping it is ignored so the user proceeds with Continue.
            if (adapter.getSelectedId() != null && (long)adapter.getSelectedId() == address.id) {
                if (!firstShopping)finish();
                return;
            }
            setDefaultAddress2(address);

        } else {
            getAct();
            ShippingInfoAct
                    .startForResult(this, address.id, firstShopping, 1 != address.is_default, fromCheckout, getPageUrl(), -1, null, false, deliveryModeId);
        }
    }

    /**
     * Deletes on the server and, on success, shows a toast and removes the row at the position
     * captured when delete was tapped. A failure only closes the loading dialog.
     */
    private void deleteAddress2(final int position, final ShippingAddressBean address) {
        showLoadingDialog();
        ApiClient.getAddressApi().deleteAddress(address.id)
                   .compose(bindUntilEvent(ActivityEvent.DESTROY))
                   .compose(ApiClient.applySchedulers())
                   .subscribe(new ApiCallback<NothingBean>(this) {
                       @Override
                       public void onResponse(NothingBean response) {
                           if (isDestroyedOrFinishing()) return;
                           dismissDialog();
                           ToastUtils.showIconToast(getAct(), getString(R.string.your_address_has_been_deleted), R.drawable.hub_success);
                           adapter.removeItem(position);
                       }

                       @Override
                       public void onErrors(Throwable e) {
                           if (isDestroyedOrFinishing()) return;
                           dismissDialog();
                       }
                   });
    }

    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        // The footer is added only when the adapter has none, and it is inflated only once, so
        // repeated loads reuse the same view instead of stacking footers.
        if (adapter.getFooterCount() == 0) {
            if (footerView == null) {
                getAct();
                footerView = getLayoutInflater().inflate(R.layout.lo_shippingaddress_footer, null, false);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int deliveryModeId = getIntent().getIntExtra("BUNDLE_KEY_DELIVERY_MODE_ID", 0);
                        // With a cart (the first-shopping launch), the new-address flow carries
                        // cart, voucher and coupon, and this screen finishes. Otherwise the editor
                        // opens for a new address with delivery mode 0.
                        if (cartId != 0) {
                            ShippingInfoAct.startForNewAddress(getAct(),
                                    0,
                                    firstShopping,
                                    false,
                                    fromCheckout,
                                    cartId,
                                    voucherId,
                                    coupon,
                                    getPageUrl(),
                                    deliveryModeId);
                            finish();
                        } else {
                            ShippingInfoAct.startForResult(getAct(),
                                    0,
                                    firstShopping,
                                    true,
                                    fromCheckout,
                                    getPageUrl(),
                                    -1,
                                    null,
                                    true,
                                    0);// TODO: 这里以后逻辑如何不确定。 首先是不是应该传deliverymode（默认是0）。 其次 isnewuser
                        }
                    }
                });
            }
            adapter.addFooter(footerView);
        }

        // select the requested address once, otherwise the default one
        for (ShippingAddressBean bean : data) {
            // Example: addressIdToSelect is 7 and the rows are [id 3 default, id 7]. Row 3 is
            // skipped because a request is pending, then row 7 is selected and the request
            // cleared. If 7 is absent, nothing is selected and the request stays pending for the
            // next load.
            if (addressIdToSelect != 0 && bean.id == addressIdToSelect) {
                adapter.setSelectedId(bean.id);
                addressIdToSelect = 0L;
                return;
            }
            if (addressIdToSelect == 0 && 1 == bean.is_default) {
                adapter.setSelectedId(bean.id);
                return;
            }
        }

    }

    @Override
    protected ListAdapter createAdapter() {
        // Account mode uses the profile row holder; checkout and first shopping share the checkout
        // holder.
        return createAdapterFor(!fromCheckout && !firstShopping ? SellectAddressFromProfileViewHolder.class : SellectAddressFromCheckoutViewHolder.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the mode flags are already set if base setup
        // calls createAdapter or getPageUrl.
        fromCheckout = getIntent().getBooleanExtra("isFromCheckout", false);
        addressIdToSelect = getIntent().getLongExtra("addressIdToSelTemp", 0L);
        firstShopping = getIntent().getBooleanExtra("isFirstShopping", false);
        cartId = getIntent().getIntExtra("cart_id", 0);
        voucherId = getIntent().getLongExtra("voucher_id", 0);
        coupon = getIntent().getStringExtra("coupon");
        super.onCreate(savedInstanceState);
        pullRecycler.resetPaging();
        pullRecycler.setShowToTopButton(false);
        stepLabels = Arrays.asList(getString(R.string.shipping), getString(R.string.payment), getString(R.string.review));
        horizontalStepsViewIndicator.setSteps(stepLabels);
        horizontalStepsViewIndicator.selectedStep(1);
        // The step view, step title and Continue container are shown only in first-shopping mode.
        if (firstShopping) {
            horizontalStepsViewIndicator.setVisibility(View.VISIBLE);
            steptitle.setVisibility(View.VISIBLE);
            btContinue.setVisibility(View.VISIBLE);
        } else {
            horizontalStepsViewIndicator.setVisibility(View.GONE);
            steptitle.setVisibility(View.GONE);
            btContinue.setVisibility(View.GONE);
        }
        updateHeader();
        getHeaderView().setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
            @Override
            public void onClick() {
                editMode = !editMode;
                updateHeader();
                // An empty list returns here, so the header flips but the adapter's edit mode is
                // not updated.
                if (data.size() == 0) return;
                if (!firstShopping && !fromCheckout) {
                    // move the default address to the top when leaving edit mode
                    if (!editMode &&data.get(0).is_default != 1) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).is_default == 1) {
                                ShippingAddressBean bean = data.get(i);
                                data.remove(i);
                                data.add(0, bean);
                            }
                        }
                    }
                }
                adapter.setEditMode(editMode);
            }
        });
        EventBus.getInstance()
                .toObservable(AddressChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<AddressChangedEvent>() {
                    // Events from account edits refresh the list after a delay. Checkout events
                    // close this screen, including the one setDefaultAddress2 posts itself. The
                    // subscription is bound to the activity lifecycle.
                    @Override public void accept(AddressChangedEvent event) throws Exception {
                        if (!event.fromCheckout){
                            pullRecycler.autoRefreshDelayed();
                        } else {
                            finish();
                        }
                    }
                });
        if (firstShopping) {
            AnalyticsTracker.logEvent(getApplicationContext(), "view_shipping_list", (android.os.Bundle) null);
        }
    }

    @OnClick(R.id.btn_continue)
    public void continued(View v) {
        Bundle bundle = new Bundle();
        PaymentChannelInfo channelInfo = getDefaultPaymentChannelInfo();
        CodInfo codInfo = getDefaultCodInfo();
        bundle.putParcelable("payment_channel_info", channelInfo);
        if (getDefaultCodInfo() != null) {
            bundle.putParcelable("cod_info", codInfo);
        }
        Long addressId = getDefaultAddressId();
        if (addressId == null) {
            ToastUtils.showErrorMessage(this, "请选择收货地址", Toast.LENGTH_SHORT);
            return;
        }
        int deliveryModeId = getIntent().getIntExtra("BUNDLE_KEY_DELIVERY_MODE_ID", 0);
        PaymentManagerAct.launch(getAct(), cartId, voucherId, coupon, bundle, getPageUrl(), getDefaultPhone(), addressId, deliveryModeId);
        finish();
    }

    /**
     * Each getDefault* helper returns data from the first row with is_default 1 but handles misses
     * differently. COD info is null for an empty list and for no default; the id is null for empty
     * and 0 for no default; the phone is null for empty and an empty string for no default; the
     * channel is a fresh PaymentChannelInfo in both cases.
     */
    private CodInfo getDefaultCodInfo() {
        if (data == null || data.size() == 0) {
            return null;
        }
        for (ShippingAddressBean info : data) {
            if (1 == info.is_default) {
                return info.codInfo;
            }
        }
        return null;
    }

    private Long getDefaultAddressId() {
        if (data == null || data.size() == 0) {
            return null;
        }
        for (ShippingAddressBean info : data) {
            if (1 == info.is_default) {
                return info.id;
            }
        }
        return 0L;
    }

    private String getDefaultPhone() {
        if (data == null || data.size() == 0) {
            return null;
        }
        for (ShippingAddressBean info : data) {
            if (1 == info.is_default) {
                return info.delivery_phone;
            }
        }
        return "";
    }


    private PaymentChannelInfo getDefaultPaymentChannelInfo() {
        if (data == null || data.size() == 0) {
            return new PaymentChannelInfo();
        }
        for (ShippingAddressBean info : data) {
            if (1 == info.is_default) {
                return new PaymentChannelInfo(info);
            }
        }
        return new PaymentChannelInfo();
    }

    /**
     * Handler for the stay button: logs the click and closes the popup without switching site.
     */
    private void onStayClicked(CustomViewDialog holder, View v) {
        TrackUtils.trackClick(getPageUrl(), getSourcePage(), "", "click_pop_site_2_stay");
        holder.dismiss();
    }

    /**
     * Handler for the switch button. The cart-merge request runs only while the MERGE_CART
     * preference is false, and the flag is set before the request, so later clicks skip it even if
     * it failed. Success and failure both run dismissTask, which switches site, posts
     * ActivityCheckEvent and closes the dialog.
     */
    private void onConfirmSiteClicked(final SitePopup sitePopup, final CustomViewDialog holder, View v) {
        TrackUtils.trackClick(getPageUrl(), getSourcePage(), "", "click_pop_site_2_confirm");
        // The site abbreviation is read at click time, before dismissTask runs, and is sent with
        // the merge request.
        final String site = DeviceInfo.getInstance().siteAbbreviation;
        Runnable dismissTask = () -> {
            ObmezaApplication.getInstance().switchSite(sitePopup.getCorrect_site_info());
            EventBus.getInstance().post(new ActivityCheckEvent(sitePopup.getCorrect_site_info(), null));
            holder.dismiss();
        };
        if (PrefStore.getInstance().getBoolean("MERGE_CART")) {
            dismissTask.run();
        } else {
            PrefStore.getInstance().putBoolean("MERGE_CART", true);
            ApiClient.getCartApi().initial_cart_merge(site)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ApiCallback<String>(this) {
                        @Override
                        public void onResponse(String string) {
                            if (isDestroyedOrFinishing()) return;
                            dismissTask.run();
                        }
                        @Override
                        public void onErrors(Throwable e) {
                            if (isDestroyedOrFinishing()) return;
                            dismissTask.run();
                        }
                    });
        }
    }

    /**
     * Fills the popup from server data: the flag image, texts and button labels. The yes button
     * keeps the current site and the no button switches to the suggested one.
     */
    private int bindSitePopup(SitePopup sitePopup, CustomViewDialog holder){
        ImageLoader.load(holder.getImageView(R.id.country_flag), sitePopup.getCurrent_country_flag());
        holder.setText(R.id.title, sitePopup.getTitle());
        holder.setText(R.id.message, sitePopup.getMessage());
        holder.setText(R.id.country_name, sitePopup.getCurrent_country_name());
        holder.setText(R.id.yes_button, sitePopup.getYes_button());
        holder.setText(R.id.no_button, sitePopup.getNo_button());
        holder.getView(R.id.yes_button).setOnClickListener(v -> onStayClicked(holder, v));
        holder.getView(R.id.no_button).setOnClickListener(v -> onConfirmSiteClicked(sitePopup, holder, v));
        return -1;
    }

    /**
     * Fetches the address list and hands a copy to onDataLoaded; a null list returns without any
     * load-state change. Errors end the loading animation and show the error state.
     */
    @Override
    protected void loadData() {
        getAct();
        ApiClient.getAddressApi().getAddressList()
                .map(response -> response.address_list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<List<ShippingAddressBean>>(this) {
                    @Override
                    public void onResponse(List<ShippingAddressBean> response) {
                        if (isDestroyedOrFinishing()) return;
                        if (response == null) return;
                        // Copied so later edits to data, such as reordering or default flags,
                        // leave the response list unchanged.
                        onDataLoaded(new ArrayList<>(response));
                        return;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isDestroyedOrFinishing()) return;
                        pullRecycler.finishLoad();
                        pullRecycler.showLoadState(PullRecycler.LoadState.Error);
                    }
                });

    }

    /**
     * With a cart, the user must confirm before leaving checkout, and the dialog's listener
     * finishes the screen; without a cart the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (cartId != 0) {
            String ok = getString(R.string.yes);
            String cancel = getString(R.string.no_stay);
            getAct();
            ConfirmDialog.show(ok, cancel, this, getString(R.string.are_you_sure_to_exit_checkout), null,
                    new View.OnClickListener() {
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


    /**
     * Page URL used for click tracking and passed to the address editor and the payment screen;
     * checkout and first shopping share the checkout URL.
     */
    private String buildListUrl(boolean fromCheckout, boolean firstShopping) {
        if (firstShopping || fromCheckout) return "obmeza://shipping_address/list/checkout";
        return "obmeza://shipping_address/list/account";
    }
}
