/*
 * Shows the user's shipping addresses in a full-width window anchored to the bottom, with a height
 * taken from the address counts passed at launch. It loads the list from the network in one call
 * and lets the user select, set as default, edit, delete or add an address. onCreate reads the
 * Intent extras before calling super.onCreate, so any override the base class calls during
 * creation, such as createAdapter or getUrl, already sees fromCheckout and firstShopping. Item
 * clicks are routed by the clicked view's id and by whether the list came from checkout or from
 * the account pages. After each load the adapter payload is set to the address id to highlight,
 * and the first unavailable address is flagged.
 */
package com.sytavel.obmeza.ui.address.abtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.SitePopup;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AddressChangedEvent;
import com.sytavel.obmeza.rxEvents.CartResetEvent;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.ui.address.ShippingInfoActivity;
import com.sytavel.obmeza.ui.address.dialog.InvalidAddressDialog;
import com.sytavel.obmeza.ui.address.holder.SelectAddressFromCheckoutViewHolderB;
import com.sytavel.obmeza.ui.address.holder.SelectAddressFromProfileViewHolder;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListFromNetAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class SelectAddressActivityB extends BaseListFromNetAct<ShippingAddressBean> {

    /**
     * True when opened from checkout; together with firstShopping it selects the checkout view
     * holder and the checkout URL, and it changes what item clicks do.
     */
    private boolean fromCheckout;
    /**
     * Also keeps the list open after the highlighted address is tapped, and stops the
     * CartResetEvent from being posted after a default is set.
     */
    private boolean firstShopping;//首次，新用户的第一次购买
    /**
     * A non-zero cart id makes back press ask before leaving, and makes the add button open the
     * editor with the cart, voucher and coupon and then close this list.
     */
    private int cartId;
    private long voucherId;
    String coupon;
    /**
     * The two address counts are used only to compute the window height in configureWindow.
     */
    private int availableCount;
    private int unavailableCount;
    /**
     * Address id to highlight after the first load that contains it; 0 means highlight the default
     * address instead. It is reset to 0 once matched.
     */
    private long selectedAddressId = 0;

    /**
     * Puts the checkout flag, the id to preselect and both counts into the Intent; the transition
     * set right after startActivity gives the slide-in-from-bottom entry.
     */
    public static void start(Activity activity, boolean isFromCheckout, Long selAddressId, int availableCount, int unavailableCount) {
        Intent intent = new Intent(activity, SelectAddressActivityB.class);
        intent.putExtra("isFromCheckout", isFromCheckout);
        intent.putExtra("addressIdToSelTemp", selAddressId);
        intent.putExtra("addressAvailableCount", availableCount);
        intent.putExtra("addressUnavailableCount", unavailableCount);
        activity.startActivity(intent);
        //设置底部进入动画
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Nullable
    @Override
    public boolean isWrapContent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_activity_select_address_b;
    }

    /**
     * Missing extras fall back to false, 0 or null, and a null Intent leaves every field at its
     * default. start does not supply the cart, voucher, coupon or first-purchase extras, so they
     * stay at their defaults when launched through it.
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        fromCheckout = getIntent().getBooleanExtra("isFromCheckout", false);
        selectedAddressId = getIntent().getLongExtra("addressIdToSelTemp", 0);
        firstShopping = getIntent().getBooleanExtra("isFirstShopping", false);
        cartId = getIntent().getIntExtra("cart_id", 0);
        voucherId = getIntent().getLongExtra("voucher_id", 0);
        coupon = getIntent().getStringExtra("coupon");

        availableCount = getIntent().getIntExtra("addressAvailableCount", 0);
        unavailableCount = getIntent().getIntExtra("addressUnavailableCount", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the fields are already set for any overridden method
        // the base class calls while creating the activity.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Runs after the counts are read, because the window height depends on them.
        configureWindow();
        initTitleBar();
        initListView();
        subscribeFinishEvent();
        if (firstShopping) {
            AnalyticsTracker.logFirebaseEvent(getApplicationContext(), "view_shipping_list", null);
            AnalyticsTracker.trackEvent("view_shipping_list", null);
        }
        // The same color for the normal and pressed states, so the button shows no pressed tint.
        btnAddNew.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
        btnAddNew.setPressedBackgroundColor(ThemeColors.getPrimaryColor(this));

        // The page view is tracked under getUrl with a content info built from one key with an
        // empty value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("checkout-address-list-pw-001", "");
        JSONObject cInfo = TrackUtils.toContentInfo(params, "6");
        TrackUtils.trackPageView(getUrl(), getLanguage2(), cInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes the window a full-width panel anchored to the bottom whose height grows with the
     * number of addresses, between 40% and 88% of the screen height, and closes the activity on a
     * touch outside it.
     */
    private void configureWindow() {
        Window window;
        // Orientation is left unset on API 26 only; every other level locks to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //android 8.0 不设置屏幕方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        }
        window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.sp_white_up_corner10);
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        int maxHeight = (int) (CommonUtils.getScreenHeight() * 0.88f);
        int height4ThreeItems = (int) (CommonUtils.getScreenHeight() * 0.4f);
        // Example with a 2000 px screen and 3 px per dp: the cap is 1760, the floor 800, each item
        // 408 and the header plus footer 450. No addresses need 450, so the height is 800; one
        // address needs 858 and gets 858; four need 2082 and are capped at 1760.
        int itemCount = availableCount + unavailableCount;
        int itemViewHeight = CommonUtils.dp(136);
        int headFooterHeight = CommonUtils.dp(150);
        //如果地址数目较少，则整个列表占屏幕总高度的40%
        int requiredHeight = itemViewHeight * itemCount + headFooterHeight;
        if (requiredHeight >= height4ThreeItems) {
            params.height = Math.min(requiredHeight, maxHeight);
        } else {
            params.height = height4ThreeItems;
        }

        //底部对齐，并带有高位窗口标志
        params.gravity = Gravity.BOTTOM | Gravity.DISPLAY_CLIP_VERTICAL;
        window.setAttributes(params);
        // Applies the same params to the container window when there is one.
        if (window.getContainer() != null) {
            window.getContainer().setAttributes(params);
        }
        window.setGravity(Gravity.BOTTOM);
        // A touch outside calls finish, so the overridden finish also plays the exit animation
        // here.
        setFinishOnTouchOutside(true);
    }

    /**
     * The checkout and first-purchase flows share the checkout URL. It is used as the tracking
     * page URL and the dialog page URL, and it is passed as the source to ShippingInfoActivity.
     */
    @Override
    public String getUrl() {
        return buildAddressListUrl(fromCheckout, firstShopping);
    }

    private String buildAddressListUrl(boolean fromCheckout, boolean fromFirst) {
        String sourceUrl;
        if (fromCheckout || fromFirst) {
            sourceUrl = "obmeza://shipping_address/list/checkout";
        } else {
            sourceUrl = "obmeza://shipping_address/list/account";
        }
        return sourceUrl;
    }

    /**
     * Every close path, including back, the close icon, outside touches and CartResetEvent, passes
     * through here and gets the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        //设置底部动画
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Assigned by SelectAddressActivityB_ViewBinding. Its click listener is attached only in
     * onAfterDataLoaded, so the button does nothing before that first runs.
     */
    @BindView(R.id.btn_add_new)
    StateButton btnAddNew;

    @Override
    public void onBackPressed() {
        // In the cart flow a confirm dialog guards the exit and its listener finishes the
        // activity; otherwise back closes at once.
        if (cartId != 0) {
            String no = getString(R.string.no_stay);
            String yes = getString(R.string.yes);
            ConfirmDialog.show(no, yes,
                    self(), getString(R.string.are_you_sure_to_exit_checkout), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectAddressActivityB.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Hides the left button and makes the header background transparent with an 18 dp top margin;
     * the right-side image closes the list.
     */
    private void initTitleBar() {
        if (getHeaderView() == null) {
            return;
        }

        View mHeaderBg = getHeaderView().findViewById(R.id.bg);
        if (mHeaderBg != null) {
            mHeaderBg.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dp2px(this, 18f), 0, 0);
            mHeaderBg.setLayoutParams(lp);
        }
        getHeaderView().setTitle(R.string.my_address);
        getHeaderView().setRightImg(R.drawable.close_address_b);
        getHeaderView().setLeftVisible(false);
        getHeaderView().setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
            @Override
            public void onClick() {
                SelectAddressActivityB.this.finish();
            }
        });
    }

    private void initListView() {
        // The address list is fetched in one call, so paging and the to-top button are turned off.
        pullRecycler.disableLoadMore();
        pullRecycler.setShowToTopButton(false);
    }

    /**
     * Logs the stay click and only closes the dialog, keeping the current site.
     */
    private void onStayClick(CustomViewDialog holder, View view) {
        EventTracker.track(new TrackEvent(getUrl(), getLanguage2(), "click_pop_site_2_stay", new JSONObject()));
        holder.dismiss();
    }

    /**
     * Switches the app to the suggested site, posts ActivityCheckEvent and closes the dialog. The
     * first time, as tracked by the MERGE_CART preference, it first requests a cart merge for the
     * current site, and the switch runs whether that request succeeds or fails.
     */
    private void onConfirmClick(SitePopup popupInfo, CustomViewDialog holder, View view) {
        EventTracker.track(new TrackEvent(getUrl(), getLanguage2(), "click_pop_site_2_confirm", new JSONObject()));
        // Read before switching, so the merge request names the site being left.
        String abb = DeviceInfo.getInstance().siteAbbreviation;
        Runnable fn = () -> {
            // 切换站点
            ObmezaApplication.getInstance().switchSite(popupInfo.getCorrect_site_info());
            RxBus.getInstance().post(new ActivityCheckEvent(popupInfo.getCorrect_site_info(), null));
            holder.dismiss();
        };
        if (PrefStore.getInstance().getBoolean(
                "MERGE_CART")) {
            fn.run();
        } else {
            // The flag is set before the request, so a failed merge is not retried on a later
            // confirm.
            PrefStore.getInstance().putBoolean(
                    "MERGE_CART", true);
            ApiClient.getCartApi().initial_cart_merge(abb)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.ioScheduler())
                    .subscribe(new ResponseCallback<String>(this) {
                        @Override
                        public void onResponse(String res) {
                            if (isActivityInvalid()) {
                                return;
                            }
                            fn.run();
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isActivityInvalid()) {
                                return;
                            }
                            fn.run();
                        }
                    });

        }
    }


    //绑定popup
    private int bindSitePopup(SitePopup popupInfo, CustomViewDialog holder) {
        // Fills the popup from the server's SitePopup; the returned -1 goes back to
        // PopupDialogs.show through the binder lambda.
        ImageLoader.load(holder.getImageView(R.id.country_flag), popupInfo.getCurrent_country_flag());
        holder.setText(R.id.title, popupInfo.getTitle());
        holder.setText(R.id.message, popupInfo.getMessage());
        holder.setText(R.id.country_name, popupInfo.getCurrent_country_name());
        holder.setText(R.id.yes_button, popupInfo.getYes_button());
        holder.setText(R.id.no_button, popupInfo.getNo_button());
        // The yes button keeps the current site and the no button switches to the correct one.
        holder.getView(R.id.yes_button).setOnClickListener(v -> onStayClick(holder, v));
        holder.getView(R.id.no_button).setOnClickListener(v -> onConfirmClick(popupInfo, holder, v));
        return -1;
    }

    /**
     * Returns false and shows nothing when the popup or its correct site is missing or
     * unavailable. Otherwise it shows a non-cancelable dialog at 70% width, tagged with the
     * show_pop_site_2 track name.
     */
    private boolean showSitePopup(SitePopup popupInfo) {
        if (popupInfo == null || popupInfo.getCorrect_site_info() == null || !popupInfo.getCorrect_site_info().available()) {
            return false;
        }
        PopupDialogs dc = new PopupDialogs();
        DialogBuilder db = new DialogBuilder();
        db.setLayout(this, R.layout.dialog_navigate_to_correct_site2);
        db.setWidthRatio(0.7f);
        db.setPageUrl(getUrl());
        db.setDialogTrack("show_pop_site_2");
        db.setCancelable(false);
        dc.show(this, db, holder -> bindSitePopup(popupInfo, holder), 100001);
        return true;
    }

    /**
     * Makes an address the default on the server; unavailable addresses are ignored without a
     * request. On success it posts AddressChangedEvent, may show the site popup, and updates the
     * local default flags and highlight. In a checkout that is not a first purchase it also posts
     * CartResetEvent, which finishes this activity through subscribeFinishEvent. On failure only
     * the loading dialog is dismissed and local state stays as it was.
     */
    private void setDefaultAddress2(ShippingAddressBean addressBean) {
        if (addressBean.is_available == 0) {
            return;
        }
        showLoadingDialog();
        ApiClient.getApi().setDefaultAddress(addressBean.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.ioScheduler())
                .subscribe(new ResponseCallback<SetDefaultResponse>(this) {
                    @Override
                    public void onResponse(SetDefaultResponse res) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        //发地址已切换事件
                        RxBus.getInstance().post(new AddressChangedEvent());
                        dismissDialog();
                        //如果从弹窗进来, 并选中了有效的地址, 且跟当前是不同Site时, 弹窗
                        do {
                            if (TextUtils.isEmpty(getIntent().getStringExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"))) {
                                break;
                            }

                            if (res == null || res.getSite_popup() == null) {
                                break;
                            }

                            if (res.getSite_popup().getCorrect_site_info() == null || !res.getSite_popup().getCorrect_site_info().available()) {
                                break;
                            }

                            if (DeviceInfo.getInstance().siteAbbreviation == null) {
                                break;
                            }

                            if (DeviceInfo.getInstance().siteAbbreviation.equals(res.getSite_popup().getCorrect_site_info().site_abb)) {
                                break;
                            }

                            showSitePopup(res.getSite_popup());
                        } while (false);

                        // Clears the flag on every loaded address so that only the chosen one is
                        // marked default locally, without a reload.
                        for (ShippingAddressBean shippingAddressBean : data) {
                            shippingAddressBean.is_default = 0;
                        }
                        addressBean.is_default = 1;
                        // The payload is the highlighted id that onItemClick compares against.
                        adapter.setPayload(addressBean.id);
                        adapter.notifyDataSetChanged();

                        if (fromCheckout && !firstShopping) {
                            //发关闭地址列表页事件
                            RxBus.getInstance().post(new CartResetEvent(fromCheckout));
                        }

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                    }

                });
    }

    /**
     * Deletes on the server, then removes the row at the position captured when delete was
     * clicked; a failure only dismisses the loading dialog.
     */
    private void deleteAddress2(int position, ShippingAddressBean address) {
        showLoadingDialog();
        ApiClient.getApi().deleteAddress(address.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.ioScheduler())
                .subscribe(new ResponseCallback<NothingBean>(this) {
                    @Override
                    public void onResponse(NothingBean res) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        ToastUtils.showIconToast(self(), getString(R.string.your_address_has_been_deleted), R.drawable.hub_success);
                        adapter.removeItem(position);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                    }

                });
    }

    /**
     * Stays subscribed for the activity's lifecycle. An event from a non-checkout flow reloads the
     * list; one from checkout closes the page, including the event this activity posts itself
     * after setting a default.
     */
    private void subscribeFinishEvent() {
        RxBus.getInstance().toObservable(CartResetEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<CartResetEvent>() {
                    @Override
                    public void accept(CartResetEvent cartResetEvent) throws Exception {
                        if (!cartResetEvent.fromCheckout) {
                            pullRecycler.autoRefreshDelayed();
                        } else {
                            //关闭当前页面
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, View itemView, int id, final ShippingAddressBean item) {
        // The id argument is the adapter position of the clicked row.
        super.onItemClick(view, itemView, id, item);
        final int position = id;
        // The help icon behaves the same in both modes.
        if (itemView.getId() == R.id.iv_invalid_question_b) {
            showInvalidHelp();
            return;
        }
        // In checkout or first purchase, tapping the selected icon of the highlighted address
        // closes the list (it stays open in first purchase), and tapping another sets it as
        // default. From the account pages the icon opens the editor for available addresses.
        if (itemView.getId() == R.id.iv_selected_icon_b) {
            if (fromCheckout || firstShopping) {//如果是首次购买和checkout页进来，去选地址
                // Unboxes the payload and compares it with the item id as numbers.
                if (adapter.getPayload() != null && (Long) adapter.getPayload() == item.id) {
                    //只有不是首次结账流程时，才关闭地址列表
                    if (!firstShopping) {
                        finish();
                    }
                    return;
                } else {
                    //设为默认地址
                    setDefaultAddress2(item);
                }
            } else {//如果是从账号进来, 则跳到地址编辑
                if (item.is_available == 0) {
                    return;
                }

                // The third argument is true when the address is not already the default.
                ShippingInfoActivity.launchForResult(self(), item.id,
                        firstShopping,
                        (1 != item.is_default),
                        fromCheckout,
                        getUrl(),
                        -1, null, false);
                ShippingInfoActivity.clearDialogMode();
            }
            return;
        }

        // In checkout, a tap on any other view opens the editor for an available address.
        if (fromCheckout) {//如果是从结账进来
            if (item.is_available == 0) {
                return;
            }

            ShippingInfoActivity.launchForResult(self(), item.id,
                    firstShopping,
                    (item.is_default != 1),
                    fromCheckout,
                    getUrl(),
                    -1, null, false);
            ShippingInfoActivity.clearDialogMode();

        } else {//如果是从账号进来
            // From the account pages the clicked view decides between setting the default, help,
            // editing and a confirmed delete.
            switch (itemView.getId()) {
                case R.id.iv_default:
                case R.id.rl_default:
                    // Tapping the default control of the address already highlighted does nothing.
                    if (adapter.getPayload() != null && (Long) adapter.getPayload() == item.id) {
                        break;
                    } else {
                        setDefaultAddress2(item);
                    }
                    break;
                case R.id.iv_invalid_question:
                    showInvalidHelp();
                    break;
                case R.id.rl_address_detail:
                    if (item.is_available == 0) {
                        return;
                    }
                    ShippingInfoActivity.launchForResult(self(), item.id,
                            firstShopping,
                            (1 != item.is_default),
                            fromCheckout,
                            getUrl(),
                            -1, null, false);
                    ShippingInfoActivity.clearDialogMode();
                    break;

                // Deletion runs only after the user confirms in the dialog.
                case R.id.tv_delete:
                    String no = getString(R.string.cancel);
                    String yes = getString(R.string.delete);
                    ConfirmDialog.show(no, yes,
                            self(), getString(R.string.are_you_sure_to_delete_this_address), null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteAddress2(position, item);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    private void showInvalidHelp() {
        InvalidAddressDialog dlg = new InvalidAddressDialog(this);
        dlg.show();
    }

    /**
     * Runs after a load: attaches the add button's listener, picks the highlighted address and
     * marks the first unavailable one.
     */
    @Override
    protected void onAfterDataLoaded() {
        super.onAfterDataLoaded();
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // In the cart flow the new address is created through launch with the cart extras
                // and this list closes; otherwise launchForResult opens the editor and the list
                // stays open.
                if (cartId != 0) {
                    ShippingInfoActivity.launch(self(), 0, firstShopping, false, fromCheckout, cartId, voucherId, coupon, getUrl());
                    ShippingInfoActivity.clearDialogMode();
                    finish();
                } else {
                    //正常情形-从我的-地址列表进入
                    ShippingInfoActivity.launchForResult(self(), 0, firstShopping, true, fromCheckout, getUrl(), -1, null, true);
                    ShippingInfoActivity.clearDialogMode();
                }
            }
        });

        // The first row that matches either condition wins. While selectedAddressId is pending
        // only that id matches, and clearing it makes later loads highlight the default. Example:
        // pending 42 with rows 7 (default) and 42 gives payload 42; the next refresh gives 7
        // unless the server now marks 42 as default. If the pending id is absent, nothing is
        // highlighted and the id stays pending.
        for (ShippingAddressBean addressBean : data) {
            if (addressBean == null) {
                continue;
            }
            if (selectedAddressId != 0 && addressBean.id == selectedAddressId) {
                adapter.setPayload(addressBean.id);
                selectedAddressId = 0;
                break;
            } else if (selectedAddressId == 0 && 1 == addressBean.is_default) {
                adapter.setPayload(addressBean.id);
                break;
            }
        }

        // Only the first unavailable address gets the flag; with no unavailable addresses nothing
        // is flagged.
        for (ShippingAddressBean address : data) {
            if (address != null && address.is_available == 0) {
                address.isFirstInvalidAddress = true;
                // 如果当前的所有地址都有效，那么不必在任何Item上面显示
                break;
            }
        }
    }

    @Override
    protected void loadData() {
        // Keeps only address_list from the response and hands a copy to onDataLoaded. A null list
        // skips onDataLoaded, and an error ends the pull and shows the error state.
        ApiClient.getApi().getAddressList()
                .map(response -> response.address_list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.ioScheduler())
                .subscribe(new ResponseCallback<List<ShippingAddressBean>>(self()) {
                    @Override
                    public void onResponse(List<ShippingAddressBean> res) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        if (res != null) {
                            onDataLoaded(new ArrayList<>(res));
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        pullRecycler.finishLoad();
                        pullRecycler.showLoadState(PullRecycler.LoadState.Error);
                    }
                });
    }

    /**
     * The checkout and first-purchase flows use the checkout holder; the account flow uses the
     * profile holder.
     */
    @Override
    protected ListAdapter createAdapter() {
        // 如果是首次购买或者从结账页进来，用结账的holder。否则是地址簿的holder
        return createAdapterFor(
                (fromCheckout || firstShopping) ?
                        SelectAddressFromCheckoutViewHolderB.class
                        :
                        SelectAddressFromProfileViewHolder.class);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onClickLoading(this, view);
    }

    @Keep
    public static Object handleAction(Intent instruction, Context context,
                                      HashMap<String, String> params, String action, String key, String value) {
        String source = params.get("source");
        if (!TextUtils.isEmpty(params.get("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG"))) {
            instruction.putExtra("BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG", "BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG");
        }
        return instruction;
    }
}
