/*
 * Shows an order confirmation screen, lets the user add more products to the order just placed,
 * and falls back to a cart add when time has run out. onCreate reads the intent extras into
 * fields, subscribes to ProductHolder events, picks one of two fragments and sets up the header. A
 * product comes in through RxBus to the add-to-bag controller, then reaches submit, which either
 * offers a cart add or asks the server whether a CVV is needed before quickPay2 pays. The
 * goHomeWhenDone flag, read once from the intent, sets the page name, confirmation URL, header
 * buttons, start-up refreshes and back behaviour.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import api2.ApiServices;

import callback.ActionCallback;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.NeedCvv;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.Risk;
import com.sytavel.obmeza.bean.ThreeInfoParent;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FrameContainerBinding3;
import com.sytavel.obmeza.dialog.VerticalButtonDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvDialog;
import com.sytavel.obmeza.ui.orderconfirm.holder.AddToBagController;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagSubmitter;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagParams;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FlagHolder;
import com.sytavel.obmeza.utils.RiskSessionHolder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.BrandFilter;
import event.CartChangedEvent;
import event.ConfirmationExitEvent;
import event.OrderReloadEvent;
import event.OrderUpdatedEvent;
import event.ProductHolder;

import app.ui.NumberFormatter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class OrderConfirmationActivity extends BaseAct implements ProductDetailProvider, AddBagSubmitter {

    /**
     * Query keys for deep-link handling; handleAction reads only the first entry.
     */
    public static final String[] ORDER_ID_KEYS = {"order_id"};

    /**
     * Returned by getDetailData; its subscriptions are disposed in onDestroy.
     */
    private final SkuSelector delegate = new SkuSelector();
    /**
     * Receives each product from ProductHolder events and is disposed in onDestroy.
     */
    private final AddToBagController addItemHolder = new AddToBagController(this);
    public final EventTracker pageTracker = new EventTracker(this);

    private FrameContainerBinding3 binding;
    private long orderId;
    /**
     * True selects OrderConfirmationFragment and a titled header; false selects
     * OrderConfirmationFragment2 with an empty title.
     */
    private boolean confirmationType;
    private String confirmationTitle;
    private Fragment contentFragment;
    /**
     * Defaults to true when the extra is absent, as after handleAction.
     */
    private boolean goHomeWhenDone;

    /**
     * Stays null until setRiskInfo gets two non-null Risk values; until then both risk getters
     * return empty strings.
     */
    private RiskSessionHolder riskInfo;
    /**
     * Sent as luna_page=1 or luna_page=0 by getConfirmationUrl.
     */
    private boolean lunaProductExists;

    /**
     * Adds the product to the cart rather than the order and passes the confirmation URL along
     * with the request. On success it stores is_luna_product in ObmezaApplication.activeCount,
     * reports the add to Emarsys and shows a toast.
     */
    private void addToCart2(@NonNull Products products, final int index) {
        showLoadingDialog();
        ApiServices.getCartService()
                .addToCart(products.event_id, products.product_id, products.sku_id, index, products.getSizeOptionValueId(), getConfirmationUrl(), 0, 0, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CartAddResultBean>(this) {
                    @Override
                    public void onResponse(CartAddResultBean bean) {
                        if (OrderConfirmationActivity.this.isPageDestroyed() || bean == null) return;
                        ObmezaApplication.activeCount = bean.is_luna_product;
                        EmarsysEventTracker.trackAddToCart(String.valueOf(bean.cartId), String.valueOf(products.sku_id), products.price);

                        dismissDialog();
                        ToastUtils.showToast(OrderConfirmationActivity.this, getString(R.string.fave_to_cart));
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (OrderConfirmationActivity.this.isPageDestroyed()) return;

                        dismissDialog();
                    }
                });
    }

    private void trackEvent(String eventLabel, String spm, String propertySpm, JSONObject parameters) {
        if (null == pageTracker) {
            return;
        }
        pageTracker.trackEventWithObject(eventLabel, spm, propertySpm, parameters);
    }

    @Override
    public String getProductId() {
        // Joins the class name and this instance's hashCode, for example
        // "OrderConfirmationActivity" plus "12345", so the id is tied to this screen instance.
        return OrderConfirmationActivity.class.getSimpleName() + hashCode();
    }

    /**
     * The primary session id serves as the device id; quickPay2 passes it after the session id.
     */
    private String getRiskDeviceId() {
        return riskInfo == null ? "" : riskInfo.getPrimarySessionId();
    }

    private String getRiskSessionId() {
        return riskInfo == null ? "" : riskInfo.getSecondarySessionId();
    }

    /**
     * Serializes the screen width and height with Gson, then parses that JSON into a JSONObject;
     * returns null if parsing fails.
     */
    private JSONObject buildThreeInfoJson() {
        ThreeInfoParent threeInfo = new ThreeInfoParent(Util.getScreenWidth(), Util.getScreenHeight());

        JSONObject threeJson = null;
        try {
            threeJson = new JSONObject(GsonUtils.getGson().toJson(threeInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return threeJson;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public int getLeftIconType() {
        return 0;
    }

    /**
     * Passes all intent extras to the fragment as its arguments and replaces whatever is in
     * fragment_container, so the fragment is rebuilt on each onCreate.
     */
    private Fragment showOrderFragment() {
        Fragment fragment;
        if (confirmationType) {
            fragment = new OrderConfirmationFragment();
        } else {
            fragment = new OrderConfirmationFragment2();
        }
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();

        return fragment;
    }

    /**
     * Events without a product are ignored; the product's frontendEndTime goes to the controller
     * as its deadline.
     */
    private void onProductUpdated(ProductHolder holder) throws Exception {
        if (holder == null || holder.product == null) return;

        ProductPojo product = holder.product;
        addItemHolder.loadProduct(this, getSupportFragmentManager(), product, product.frontendEndTime);
    }

    private void onAddToCartClicked(Products products, int position, View v) {
        addToCart2(products, position);
    }

    private static void onIgnoreClicked(View v) {}

    private void onLeftClicked(View v) {
        onBackPressed();
    }

    /**
     * Shows the loading dialog; quickPay2 runs the dismiss callback on both a successful response
     * and an error.
     */
    private void quickPayWithCvv(Products products, int position, View v, String cvv) {
        showLoadingDialog();
        final ActionCallback callback = this::dismissLoading;
        quickPay2(products, cvv, callback, position);
    }

    private void dismissLoading() {
        dismissDialog();
    }

    /**
     * Goes back first, then records the Done click.
     */
    private void onDoneClicked() {
        onBackPressed();
        trackClick( "order_confirmation_btn_done", "order_confirmation-done-default-001", new JSONObject());
    }

    @Override
    @Nullable
    public View createContentView() {
        // A new FrameLayout is passed as a parent only so the root's layout params resolve;
        // attachToRoot is false, and the binding is kept in a field.
        return (binding = (FrameContainerBinding3) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.fragment_only, new FrameLayout(this), false)).getRoot();
    }

    /**
     * Each flag in flags is added to the intent. isReturn is stored under its own key but
     * readIntentExtras does not read it.
     */
    public static void start(Activity activity, long orderId, boolean isReturn, boolean order, String orderConfirmationTitle, boolean goHomeWhenDone, boolean lunaProductExists, int... flags) {
        Intent intent = new Intent(activity, OrderConfirmationActivity.class);
        intent.putExtra("BUNDLE_KEY_ORDER_ID", orderId);
        intent.putExtra("BUNDLE_KEY_ORDER_CONFIRMATION_TYPE", order);
        intent.putExtra("BUNDLE_KEY_ORDER_RETURN", isReturn);
        intent.putExtra("BUNDLE_KEY_ORDER_CONFIRMATION_TITLE", orderConfirmationTitle);
        intent.putExtra("BUNDLE_KEY_ORDER_CONFIRMATION_GO_HOME_WHEN_DONE_CLICKED", goHomeWhenDone);
        intent.putExtra("BUNDLE_KEY_ORDER_CONFIRMATION_LUNA_PRODUCT_EXISTS", lunaProductExists);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        intent.putExtra("upLoadImmediately", true);
        activity.startActivity(intent);
    }

    /**
     * Uses an empty title and goHomeWhenDone true.
     */
    public static void startWithDefaults(final Activity activity, final long orderId, final boolean isReturn, final boolean order, final boolean lunaProductExists, final int... flags) {
        start(activity, orderId, isReturn, order, "", true, lunaProductExists, flags);
    }

    /**
     * Missing extras fall back to order id 0, type false, a null title, goHomeWhenDone true and
     * luna false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent == null) return;

        orderId = intent.getLongExtra("BUNDLE_KEY_ORDER_ID", 0);
        confirmationType = intent.getBooleanExtra("BUNDLE_KEY_ORDER_CONFIRMATION_TYPE", false);
        confirmationTitle = intent.getStringExtra("BUNDLE_KEY_ORDER_CONFIRMATION_TITLE");
        goHomeWhenDone = intent.getBooleanExtra("BUNDLE_KEY_ORDER_CONFIRMATION_GO_HOME_WHEN_DONE_CLICKED", true);
        lunaProductExists = intent.getBooleanExtra("BUNDLE_KEY_ORDER_CONFIRMATION_LUNA_PRODUCT_EXISTS", false);
    }

    /**
     * Pays for one product on the current order. The callback runs after a non-null success and
     * after an error; a success also shows a toast and posts CartChangedEvent.
     */
    private void quickPay2(@NonNull Products products, String cvv, final ActionCallback callback, int num) {
        // The argument order is the screen-info JSON, the session id, the device id, the order id,
        // product data, the quantity/position value, the experiments JSON, the CVV and the global
        // settings JSON.
        ApiServices.getOrderService()
                .quickPay(buildThreeInfoJson(), getRiskSessionId(), getRiskDeviceId(), orderId, products.product_id, products.sku_id, num, AppLocalConfig.getInstance().getExperimentsJson(), cvv, GsonUtils.getGson().toJson(ObmezaApplication.getInstance().getGlobalSetting()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String o) {
                        if (OrderConfirmationActivity.this.isPageDestroyed() || o == null) return;
                        callback.onCall();
                        ToastUtils.showToast(OrderConfirmationActivity.this, getString(R.string.the_item_has_added_to_your_order));
                        RxBus.getInstance().post(new CartChangedEvent());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (OrderConfirmationActivity.this.isPageDestroyed()) return;
                        callback.onCall();
                    }
                });
    }

    /**
     * A confirmation-type screen with goHomeWhenDone hides back and shows Done; a
     * confirmation-type screen without it shows back; the other type hides back and clears the
     * title. The left click is wired to go back in every case.
     */
    private void setupHeader() {
        CommonHeaderView header = getCommonHeaderView();
        if (header == null) return;

        if (confirmationType) {
            if (goHomeWhenDone) {
                header.setLeftVisible(false);
                showDoneButton();
            } else {
                header.setLeftVisible(true);
            }
            header.setTitle(confirmationTitle);

        } else {
            header.setLeftVisible(false);
            header.setTitle("");
        }

        header.setLeftClick(this::onLeftClicked);
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> queryMap, String raw, String fullPath, String simpleURL) {
        if (context instanceof Activity) ((Activity) context).finish();

        intent.putExtra("BUNDLE_KEY_ORDER_ID", NumberFormatter.parseLongSafe(queryMap.get(ORDER_ID_KEYS[0])));
        intent.putExtra("BUNDLE_KEY_ORDER_CONFIRMATION_LUNA_PRODUCT_EXISTS", CheckoutActivity3.isLunaStyle);

        return intent;
    }


    /**
     * Fills the dialog with the card's last4, logo and name; a confirmed CVV is sent to
     * quickPayWithCvv.
     */
    private void showCvvDialog(@NonNull Products products, NeedCvv data, int position) {
        InputCardCvvDialog dialog = new InputCardCvvDialog(data.last4, data.logo, data.name, "", false);
        dialog.setOnCvvConfirmListener((v1, cvv) -> quickPayWithCvv(products, position, v1, cvv));

        // Committing a fragment transaction after state is saved throws, so in that case the
        // dialog is dropped.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }

        dialog.show(getSupportFragmentManager(), InputCardCvvDialog.class.getSimpleName());
    }

    /**
     * Wraps the page tracker and the click data in a TrackClickBean for the dispatcher.
     */
    private void trackClick(String eventLabel, String spm, JSONObject parameters) {
        if (null == pageTracker) {
            return;
        }

        TrackClickBean trackClickBean = new TrackClickBean(pageTracker.getTracker(), eventLabel, spm, parameters);
        TrackDispatcher.trackClick(trackClickBean);
    }

    @Override
    public String getPageName() {
        // Screens opened with goHomeWhenDone report "order_confirmation"; all others report
        // "order_confirmation_add".
        return goHomeWhenDone ? "order_confirmation" : "order_confirmation_add";
    }

    /**
     * Product events are delivered until bindLifecycle ends the subscription.
     */
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(ProductHolder.class)
                .compose(bindLifecycle())
                .subscribe(this::onProductUpdated);
    }

    /**
     * Called with a product to add to the order, within the time left before endTime.
     */
    @Override
    public void submit(Products products, long endTime, int pos, AddToBagParams.StockInfo action) {
        if (products == null) return;

        // The end time is normalized before it is compared with the current time
        long remaining = DateUtils2.normalizeTimestampPadded(endTime) - System.currentTimeMillis();
        // Zero counts as expired. Confirm adds to the cart through addToCart2; cancel does
        // nothing.
        if (remaining <= 0) {
            dismissDialog();
            View.OnClickListener onConfirm = v -> onAddToCartClicked(products, pos, v);
            View.OnClickListener onCancel = OrderConfirmationActivity::onIgnoreClicked;
            VerticalButtonDialog.showWithButtons(this, getString(R.string.you_missed_the_the_chance_to_add_item_to_this_order), onConfirm, onCancel, getString(R.string.add_to_cart), getString(R.string.cancel));
            return;
        }

        showLoadingDialog();
        ApiServices.getOrderService().quickPayNeedCvv(orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NeedCvv>(this) {
                    @Override
                    public void onResponse(NeedCvv cvvInfo) {
                        if (OrderConfirmationActivity.this.isPageDestroyed() || cvvInfo == null) return;

                        // Only a value of 1 asks for a CVV; any other value pays at once with an
                        // empty CVV.
                        if (cvvInfo.if_need_cvv == 1) {
                            dismissDialog();
                            showCvvDialog(products, cvvInfo, pos);
                        } else {
                            final ActionCallback callback = this::dismissLoadingDialog;
                            quickPay2(products, "", callback, pos);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (OrderConfirmationActivity.this.isPageDestroyed()) return;
                        dismissDialog();
                    }

                    private void dismissLoadingDialog() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Extras are read first because the fragment choice, the header and the refresh below all
     * depend on the fields they set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentExtras();

        subscribeRxBus();

        contentFragment = showOrderFragment();

        setupHeader();

        // Only a screen opened with goHomeWhenDone refreshes user and community info and posts the
        // order update and reload events.
        if (goHomeWhenDone) {
            UserInfoRefresher.refreshAllInfo(false);

            RxBus.getInstance().post(new OrderUpdatedEvent());
            RxBus.getInstance().post(new OrderReloadEvent());
            UserInfoRefresher.refreshCommunityInfo();
        }
    }

    @Override
    public SkuSelector getDetailData() {
        return delegate;
    }

    /**
     * If either Risk is null, the earlier holder, or null, stays in place.
     */
    public void setRiskInfo(Risk r1, Risk r2) {
        if (r1 == null || r2 == null) return;

        this.riskInfo = new RiskSessionHolder(this, r1, r2);
    }

    @Override
    protected void onDestroy() {
        delegate.disposeSubscriptions();
        addItemHolder.dispose();
        super.onDestroy();
    }

    public String getConfirmationUrl() {
        String host = goHomeWhenDone ?
                "obmeza://confirmation/" + orderId :
                "obmeza://confirmation_add/" + orderId;
        return String.format("%s?luna_page=%s", host, lunaProductExists ? 1 : 0);
    }

    /**
     * Has an effect only when goHomeWhenDone is set. Both branches hide back and show Done; only
     * the title differs between order_confirmed2 and the title from the intent.
     */
    public void updateTitleForOrder(final boolean orderConfirmed) {
        if (!goHomeWhenDone) return;

        CommonHeaderView header = getCommonHeaderView();
        if (header == null) return;

        header.setTitle(orderConfirmed ? getString(R.string.order_confirmed2) : confirmationTitle);

        if (orderConfirmed) {
            header.setLeftVisible(false);
            showDoneButton();
        } else {
            header.setLeftVisible(false);
            showDoneButton();
        }
    }

    /**
     * Each call that finds a right view styles it as Done and records a tracking event, so
     * repeated calls record it again.
     */
    public void showDoneButton() {
        CommonHeaderView header = getCommonHeaderView();
        if (header == null) return;

        TextView view = header.getRightView();
        if (view != null) {
            view.setText(R.string.done);
            TextStyleUtils.setStyle14BoldColor(view, R.color.pat_black_1);
            trackEvent("order_confirmation_btn_done", "order_confirmation-done-default-001", "order_confirmation-done-default-001", new JSONObject());
        }

        header.setRightViewVisiable(View.VISIBLE);
        header.setOnClickRightViewListener(this::onDoneClicked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from order detail with that request code runs the same exit path as the back
        // key.
        if (requestCode == EventCode.SCENE_CODE_ORDER_CONFIRM_TO_ORDER_DETAIL.getRequestCode()) {
            onBackPressed();
        }
    }

    /**
     * With goHomeWhenDone set, this posts BrandFilter(0) and, when FlagHolder.enabled,
     * ConfirmationExitEvent; it neither calls super nor finishes the activity here. Only the other
     * branch finishes.
     */
    @Override
    public void onBackPressed() {
        if (goHomeWhenDone) {
            RxBus.getInstance().post(new BrandFilter(0));
            if (FlagHolder.enabled) {
                RxBus.getInstance().post(new ConfirmationExitEvent());
            }
        } else {
            finish();
        }
    }

}
