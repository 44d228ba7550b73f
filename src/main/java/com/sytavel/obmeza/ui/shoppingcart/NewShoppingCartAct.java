/*
 * Runs the shopping cart screen: it loads the cart and, when enabled in the config, a
 * recommendation list into binding.displayView, and changes cart lines through cartApi requests
 * that end by reloading the cart. It also moves items to faves, checks cart state before checkout
 * and sends the user to sign-in, address, checkout or PayPal screens. After a cart response it
 * shows at most one follow-up dialog or toast. RxBus events, activity results and onRestart all
 * funnel back into loadCart. Fields such as cartResponse, voucherId, couponCode, firstLoad and
 * pendingCheckout carry state between these paths. The activity also serves as the
 * option-selection context for ProductDetailWindow, keeping the chosen color, size and SKU.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartRuleInfo;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.CheckCartStateResponse;
import com.sytavel.obmeza.bean.ClaimType;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.bean.SoldoutProductBean;
import com.sytavel.obmeza.bean.SpaceSoldoutProductBean;
import com.sytavel.obmeza.bean.UnavailableProductBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.databinding.ActivityNewShoppingCartBinding;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.ProductDetailWindow;
import event.CartRefreshEvent;
import event.CartRefreshEvent3;
import com.sytavel.obmeza.event.CartRefreshEvent4;
import event.CartSkuRemoveEvent;
import event.CartUpdateEvent;
import event.CartReloadEvent;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.rxEvents.CouponEvent;
import event.EmptyCartEvent;
import event.ProductLikeEvent;
import event.BrandFilter;
import com.sytavel.obmeza.rxEvents.SaveForLaterEvent;
import com.sytavel.obmeza.net.task.RequestManager;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.ui.SelectAddressAct;
import com.sytavel.obmeza.ui.ShippingInfoAct;
import com.sytavel.obmeza.ui.StateOrCountryChooseAct;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity;
import com.sytavel.obmeza.ui.checkout.CheckoutOrderAct;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.fave.FaveProductAct;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingsAct;
import com.sytavel.obmeza.ui.login.NewSignAct;
import com.sytavel.obmeza.ui.login.SignAct;
import page.CartHost;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEmptyHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartRecommendProductVH;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSkuHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.HolderFaveInCart;
import com.sytavel.obmeza.ui.shoppingcart.holder.VoucherHolder;
import com.sytavel.obmeza.ui.view.ITitleList;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.ActivityHelper;
import com.sytavel.obmeza.utils.CartMergeStore;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountDownManager;
import com.sytavel.obmeza.utils.CountDownTask;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.HtmlColorUtils;
import com.sytavel.obmeza.utils.LocaleSettings;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.function.CurrencyCallback;
import com.sytavel.obmeza.utils.function.ShippingInfoCallback;
import com.sytavel.obmeza.widget.OptionDialogContext;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.CartExecutor;
import com.sytavel.obmeza.widget.pagecontainer.EmptyEntity;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.rxbus.RxBus;
import lib.base.common.core.image.ImageLoader;
import com.selvenor.utils.DialogQueue;
import com.selvenor.utils.DialogEntry;
import app.crashlytics.CrashLog;
import loading.LoadingDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;
import pullrefresh.lizhiyun.com.baselibrary.base.IPageTracker;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackerDefaults;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.BaseCustomRtlDecoration;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ColorDivider;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 购物车
 */
public class NewShoppingCartAct extends BaseAct implements ITitleList, CartPageActions, ActivityResultDispatcher.ResultListener, CartHost<CartSku>, IPageTracker, OptionDialogContext {
    /**
     * Voucher applied to the cart, where 0 means none; every quantity change and removal resets it
     * to 0, and it is sent with checkout, PayPal and add-on page URLs.
     */
    long voucherId;
    /**
     * Static and volatile, so every cart instance shares one value: SiteChangeCallback sets it to
     * the site code in use before an accepted switch, and onCreate and onNewIntent clear it.
     */
    volatile static String lastCartTag;
    /**
     * Looked up from the bottom bar in onCreate and filled by updateTotalView; the discount view
     * below is handled the same way.
     */
    private TextView orderTotalView;
    private TextView discountView;
    /**
     * Inflated by createContentView; onCreate reads it right after super.onCreate returns, so it
     * has to be set by then.
     */
    ActivityNewShoppingCartBinding binding;
    /**
     * Comes from the "coupon" intent extra or a CouponEvent; it is cleared to "" when the server
     * reports a failed code or the deal dialog drops it, and it may be null.
     */
    public String couponCode;
    /**
     * Serializable "dialog_Data" extra: a "dialog_type" of "2" makes handleCartResponse open the
     * coupon dialog, and "claim_type" and "claim_id" drive showCouponDialog.
     */
    HashMap<String, String> dialogData;
    /**
     * Keeps the coupon dialog to one showing per intent; onNewIntent resets it.
     */
    private boolean couponDialogShown = false;
    /**
     * Last "restore_price_tips" text returned by a cart update; parseRestorePriceTips overwrites
     * it and nothing here clears it.
     */
    String restorePriceTips = null;
    /**
     * Set to true before leaving for a checkout or PayPal flow; onRestart consumes it and reloads
     * the cart so the page reflects any order placed meanwhile.
     */
    private boolean pendingCheckout = false;
    /**
     * Cleared in onDestroy.
     */
    final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Latest cart response, read by the checkout button, the empty-cart action, the recommendation
     * executor and the phone-entry result in onActivityResult.
     */
    CartResponse cartResponse;
    /**
     * Receives every activity result at the end of onActivityResult, plus the synthetic result
     * built in submitButtonAction and add-to-cart events from HolderFaveInCart.
     */
    private final ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher(this);
    @NonNull
    private final RequestManager pageLoader = new RequestManager();

    /**
     * Quantity that optionEnable compares against stock; it starts at 1.
     */
    public int selectedQuantity = 1;

    /**
     * Decides whether loadCart shows the full-screen loading overlay. onCreate sets it to false
     * for the first load, and loadCart sets it back to true, so every later load shows the
     * overlay.
     */
    private boolean firstLoad = true;
    boolean loadingEnabled = true;

    /**
     * Option picker window created in onCreate; the option setters below push the color and size
     * lists into it and notify it of changes.
     */
    public ProductDetailWindow cartAdapterHelper;
    /**
     * 售罄商品
     */
    List<SoldoutProductBean> soldoutProducts = new ArrayList<>();
    /**
     * 售罄商品数量
     */
    int soldoutCount = 0;
    /**
     * 回到导语
     */
    int topGuideViewType;
    /**
     * Recomputed on each handleCartResponse: true only when sold-out entries were collected and
     * this cart is the resumed activity, so the popup is not raised for a cart in the background.
     */
    boolean hasSoldoutAlert;
    /**
     * 回到导语的滑动实现
     */
    private LinearSmoothScroller smoothScroller;
    /**
     * Set through setPromocodeInfo and cleared when the server rejects the applied code.
     */
    private PromocodeInfo promocodeInfo;

    /**
     * Countdown tasks registered by list rows; a HashSet, so the same task added twice is kept
     * once, and releaseCacheTasks cancels them all in onDestroy.
     */
    public Set<CountDownTask> cacheTasks = new HashSet<>();

    /**
     * Registers a task so that it is cancelled and released together with the page.
     */
    public void addCacheTask(CountDownTask task) {
        cacheTasks.add(task);
    }

    /**
     * Skips events this page posted itself; otherwise it sets firstLoad so the reload after a site
     * switch shows the loading overlay.
     */
    private void handleCartRefresh(ActivityCheckEvent event) throws Exception {
        if (event.isSentBy(this)) return;
        firstLoad = true;
        loadCart(null);
    }


    /**
     * When the empty-state action is missing or contains "homepage", posts BrandFilter; any other
     * action is opened as a deep link.
     */
    private void handleEmptyEvent(EmptyCartEvent event) throws Exception {
        if (cartResponse != null && cartResponse.empty_info != null && !TextUtils.isEmpty(cartResponse.empty_info.action)) {
            if (cartResponse.empty_info.action.contains("homepage")) {
                RxBus.getInstance().post(new BrandFilter());
            } else {
                DeepLinkUtils.handleAction(this, cartResponse.empty_info.action);
                return;
            }
        } else {
            RxBus.getInstance().post(new BrandFilter());
        }
    }

    /**
     * Stores the new coupon and reloads so the server prices the cart with it; the voucher is left
     * unchanged.
     */
    private void handleCouponEvent(CouponEvent event) throws Exception {
        couponCode = event.getCoupon();
        loadCart(null);
    }

    /**
     * CartRefreshEvent, CartUpdateEvent and CartReloadEvent all lead to a plain reload.
     */
    private void handleCartUpdateEvent(CartRefreshEvent event) throws Exception {
        loadCart(null);
    }

    private void handleReloadEvent(CartUpdateEvent event) throws Exception {
        loadCart(null);
    }

    /**
     * The save and remove events come from list rows and reuse the same requests as the action
     * popup.
     */
    private void handleSaveForLaterEvent(SaveForLaterEvent event) throws Exception {
        saveRequest(event.sku);
    }

    private void handleRemoveEvent(CartSkuRemoveEvent event) throws Exception {
        removeSku(event.sku);
    }

    /**
     * Passed to the list so rows showing that product can update their like state.
     */
    private void handleLikeEvent(@NonNull ProductLikeEvent event) throws Exception {
        binding.displayView.onRcvProductLikeEvent(event);
    }

    private void handleOrderChangeEvent(CartReloadEvent event) throws Exception {
        loadCart(null);
    }

    @Override
    public long getVoucherId() {
        return voucherId;
    }

    @Override
    public void setPromocodeInfo(PromocodeInfo info) {
        promocodeInfo = info;
    }

    private void payWithPaypal(CartResponse obj) {
        startPaypalPay(obj);
    }

    /**
     * Only URLs that DeepLinkUtils parses as the "addOnItemPage" page are changed. Parameters are
     * joined with "&", so the URL must already have a query string: "...?id=7" becomes
     * "...?id=7&voucher_id=12&coupon=SAVE" for voucher 12 and coupon SAVE.
     */
    @Override
    public String appendAddOnParams(@Nullable String url) {
        DeepLinkUtils.DeepLinkData r = DeepLinkUtils.parseUrl(url);
        if (r != null && "addOnItemPage".equals(r.page)) {
            url = url + "&voucher_id=" + getVoucherId() + "&coupon=" + couponCode;
        }
        return url;
    }

    /**
     * Shows the faves push popup once per install. The shown flag is stored only when
     * showPushPopup reports that it displayed, so a popup that did not appear can be tried again
     * later.
     */
    @Override
    public void showFaveNotificationPopup(@NonNull SimplePopupBean bean) {
        // Each tracking key is set on the bean before it is shown, so exposure and the on, off and
        // close clicks are reported under the faves-notification names.
        if (CartMergeStore.isFaveNoticeShown()) return;
        bean.dialog_track = "show_notification_faves";
        bean.markOn = "click_notification_faves_on";
        bean.markOff = "click_notification_faves_off";
        bean.markClose = "click_notification_faves_close";
        if (PopupDialogs.showPushPopup(this, bean)) {
            CartMergeStore.setFaveNoticeShown(true);
        }
    }

    @Override
    public String getBranchEvent() {
        return BRANCH_STANDARD_EVENT.VIEW_CART.name();
    }

    @Nullable
    @Override
    public View createContentView() {
        use_activity_animation = true;
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_new_shopping_cart, new FrameLayout(this), false);
        return binding.getRoot();
    }

    @Override
    public PromocodeInfo getPromocodeInfo() {
        return promocodeInfo;
    }

    @Override
    public void trackClickEvent(@Nullable String event_name) {
        if (TextUtils.isEmpty(event_name)) return;
        TrackUtils.trackClick(getCartUrl(), getPageType(), "", "click_" + event_name);
    }

    /**
     * Dims the whole window: 0.5 while the action popup is open, 1.0 to restore it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismissDialog() {
        findViewById(R.id.loading_container).setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        if (getIntent().getBooleanExtra("transition", false)) {
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }
    }

    /**
     * Chooses the next screen after a passing cart-state check and returns at once when there is
     * no state. With the new checkout config it goes straight to CheckoutActivity. Otherwise the
     * address and payment in the state decide: an address without a phone number goes to the
     * phone-entry form, an address with payment goes to CheckoutOrderAct, an address without
     * payment goes to address selection, and no address goes to the new-address form.
     */
    public void goCheckout(CartResponse response, CheckCartStateResponse checkCartStateResponse) {
        if (checkCartStateResponse == null) {
            return;
        }
        // Clears the "from cart" login flag before leaving for checkout.
        vp.aspectjlibrary.util.CheckLoginUtil.setIsFromCart(false);
        boolean newAddress = AppConfig.getInstance().isNewCheckout();
        if (newAddress) {
            // Checkout screens set pendingCheckout so the cart reloads on return; the phone-entry
            // path clears it because onActivityResult handles that return.
            pendingCheckout = true;
            getActivity();
            CheckoutActivity.start(this, voucherId, couponCode, "", getDeliveryModeId(response));
        } else {
            CheckCartStateResponse.AddressBean address = checkCartStateResponse.getAddress();
            if (address != null && checkCartStateResponse.getPayment() != null) {
                if (TextUtils.isEmpty(address.getDelivery_phone())) {
                    pendingCheckout = false;
                    // Callback handed to the shipping screen: if that screen is still alive, it
                    // marks the phone field as selected so the user sees where input is missing,
                    // and returns null to satisfy the Void result type.
                    ShippingInfoCallback<ShippingInfoAct, ShippingAddressBean, Void, Void> focusPhoneInput = (activity4, shippingAddressBean, aVoid) -> {
                        if (activity4 != null && !activity4.isPageDestroyed()) {
                            View etWT = activity4.findViewById(R.id.phoneEtWT);
                            if (etWT != null) {
                                etWT.setSelected(true);
                            }
                        }
                        return null;
                    };
                    getActivity();
                    // Started for a result with ADDRESS_PHONE_EMPTY, so onActivityResult runs the
                    // cart-state check again once a phone number is saved.
                    ShippingInfoAct.startForResult(this, address.getId(), false, false, false, getCartUrl(), EventCode.ADDRESS_PHONE_EMPTY.getRequestCode(), null, false, 0, focusPhoneInput);
                } else {
                    pendingCheckout = true;
                    getActivity();
                    CheckoutOrderAct.startWithDeliveryMode(this, voucherId, couponCode, "", getDeliveryModeId(response));
                }
            } else {
                // Here the state has no payment method, or has payment but no address.
                if (address != null) {
                    if (TextUtils.isEmpty(address.getDelivery_phone())) {
                        pendingCheckout = false;
                        ShippingInfoCallback<ShippingInfoAct, ShippingAddressBean, Void, Void> focusPhoneInput = (activity4, shippingAddressBean, aVoid) -> {
                            if (activity4 != null && !activity4.isPageDestroyed()) {
                                View etWT = activity4.findViewById(R.id.phoneEtWT);
                                if (etWT != null) {
                                    etWT.setSelected(true);
                                }
                            }
                            return null;
                        };
                        getActivity();
                        ShippingInfoAct.startForResult(this, address.getId(), false, false, false, getCartUrl(), EventCode.ADDRESS_PHONE_EMPTY.getRequestCode(), null, false, 0, focusPhoneInput);
                    } else {
                        pendingCheckout = false;
                        getActivity();
                        // Address selection gets the cart id, voucher and coupon so it can carry
                        // on to checkout itself.
                        SelectAddressAct.startFromCart(this, true, response.cart_info.id, voucherId, couponCode);
                    }
                    // begin_checkout is logged to both analytics sinks only in these branches
                    // without a payment method.
                    AnalyticsTracker.logEvent(this, "begin_checkout", null);
                    AnalyticsTracker.logSdkEvent(new injection.SAAKRegistrationConfiguration(injection.SAAKConversionEvent.START_CHECKOUT), null);
                } else {
                    pendingCheckout = true;
                    getActivity();
                    // With no saved address the shipping form opens in new-address mode and gets
                    // the cart id, voucher and coupon needed to continue to checkout.
                    ShippingInfoAct.startForNewAddress(this, 0L, true, false, false, response.cart_info.id, voucherId, couponCode, getCartUrl(), 0);
                    AnalyticsTracker.logEvent(this, "begin_checkout", null);
                    AnalyticsTracker.logSdkEvent(new injection.SAAKRegistrationConfiguration(injection.SAAKConversionEvent.START_CHECKOUT), null);
                }
            }
        }
    }

    @Nullable
    @Override
    public ArrayList<Option> getColorOptionList() {
        return colorOptions;
    }

    @Nullable
    @Override
    public Option getColorOptionSelected() {
        return colorSelected;
    }

    @Nullable
    @Override
    public HashMap<String, Products> getOptionSkuMap() {
        return optionSkuMap;
    }

    @Nullable
    @Override
    public ArrayList<Option> getSizeOptionList() {
        return sizeOptions;
    }

    @Nullable
    @Override
    public String lackOptionName() {
        return null;
    }

    @Nullable
    @Override
    public Option getSizeSelected() {
        return sizeSelected;
    }

    @Nullable
    @Override
    public Products getSkuSelected() {
        return skuSelected;
    }

    @Override
    public void showLoading() {
        ((ImageView) findViewById(R.id.loading_image_view)).setImageDrawable(LoadingDrawable.create(this));
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }

    @Override
    public String getCacheKey(int event_id, int sku_id, long option_id) {
        return null;
    }

    /**
     * Rebuilds the list from scratch. It shows the overlay unless this is the first load, creates
     * a ShoppingCartLoader for the cart itself and, when the config allows, a recommendation
     * executor, then hands both to the display view and starts loading. The callback is passed on
     * to the loader.
     */
    public void loadCart(@Nullable Runnable callback) {
        if (firstLoad) {
            showLoading();
        }
        // Set right after the check, so only the very first call made from onCreate skips the
        // overlay.
        firstLoad = true;
        CartExecutor sourceExecutor = createCartExecutor(callback);
        NetworkExecutor recommendExecutor = null;
        if (AppConfig.getInstance().isRecommendEnabled()) {
            // Adds recommended products under the cart, and only when a cart response is present,
            // it has records, and the recommendation has products; an empty cart shows no
            // recommendations.
            recommendExecutor = new NetworkExecutor<Recommend>() {
                @Override
                public void dealWithDataIo(@NonNull Recommend data, @NonNull List<Mapping> listObjects) {
                    if (data == null || cartResponse == null) {
                        return;
                    }
                    if (cartResponse.cart_records == null || cartResponse.cart_records.isEmpty()) return;
                    List<ProductPojo> products = data.products;
                    if (products == null || products.isEmpty()) {
                        return;
                    }
                    // Reports each recommended product's id under a positional key that begins
                    // with "shoppingcart-recommend-", so exposure tracking can tell slots apart.
                    Mapping.Exposure<ProductPojo> exposure = (map, position, product) -> {
                        map.put("shoppingcart-recommend-" + TrackUtils.formatPosition(position), product.product_id);
                    };
                    MappingUtil.put(listObjects, data.products, CartRecommendProductVH.class, 1, "1", exposure, new GridCardDecoration());
                }

                @Override
                public io.reactivex.Observable<Recommend> getNetApi(int pageCode, int pageSize, long voucherId) {
                    // The list's page code is shifted by one, so page code 0 requests page 1 with
                    // 20 items; the voucher id is not passed on.
                    return ApiClient.productApi().getProductRecommended3(1, pageCode + 1, 20);
                }

                @Override
                public NetworkBridge.Result<Recommend> getResultCallBack() {
                    // Forwards the recommendation outcome to the display view, which appends it or
                    // shows the error state.
                    return new NetworkBridge.Result<Recommend>() {
                        @Override
                        public void onSuccess(Recommend sourceObjects, List<Mapping> mapping) {
                            binding.displayView.onSuccess(sourceObjects, mapping);
                        }

                        @Override
                        public void onComplete() {
                            binding.displayView.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            binding.displayView.onError(throwable);
                        }
                    };
                }
            };
        }
        // Both executors are set before getData; recommendExecutor is null when recommendations
        // are off.
        binding.displayView.setSourceExecutor(sourceExecutor, recommendExecutor);
        binding.displayView.getData();
        // The top-guide click is rebound on every load.
        binding.topGuide.setOnClickListener(this::scrollToTopGuide);
    }

    /**
     * Saves one cart line to faves. Each field is sent as a one-element bracketed list built by
     * string joining, e.g. product 123 becomes "[123]", with source "cart". The request ends with
     * the page's destroy event, and SaveSkuCallback handles the result.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void saveRequest(CartSku bean) {
        showLoading();
        ApiClient.productApi().productAddFave2("[" + bean.getProduct_id() + "]", "[" + bean.getEvent_id() + "]",
                "[" + bean.getSku_id() + "]", "[" + bean.getPrice() + "]", "cart", "1")
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers())
                .subscribe(new SaveSkuCallback(this, this, bean));
    }

    /**
     * Bottom action sheet for one cart line: full screen width and 3/15 of the screen height, so a
     * 2400 px screen gives 480 px. Remove and save each run their request, track a click and close
     * the sheet.
     */
    private void showSkuActionPopup(CartSku bean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cart_action, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtils.getScreenWidth(),
                CommonUtils.getScreenHeight() * 3 / 15);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM
                , 0, 0);
        contentView.findViewById(R.id.remove_item).setOnClickListener(v -> {
            removeSku(bean);
            TrackUtils.trackClick(getCartUrl(), getPageType(), "", "cart_delete_sku");
            popupWindow.dismiss();
        });

        contentView.findViewById(R.id.save_item).setOnClickListener(v -> {
            TrackUtils.trackClick(getCartUrl(), getPageType(), bean.getProduct_id() + "", "click_cart_list_item_saveforlater");
            saveRequest(bean);
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.close_btn).setOnClickListener(v -> popupWindow.dismiss());
        // The window is dimmed only after the sheet is shown, and the dismiss listener restores it
        // whichever button closed the sheet.
        setBackgroundAlpha(0.5F);
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1.0F);
        });
    }

    /**
     * Applies a quantity picked from the dropdown. The server takes a change, not a total, so it
     * sends chosen minus current: picking 5 for a line of 2 sends +3. Picking the current quantity
     * only closes the dropdown and sends nothing.
     */
    private void changeSkuQuantity(PopupWindow popupWindow, ArrayList<Integer> list, CartSku bean, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        if (list.get(position).intValue() == bean.getQuantity()) {
            return;
        }
        showLoading();
        ApiClient.cartApi().requestCartUpdate(bean.getSku_id(), bean.getEvent_id(), list.get(position).intValue() - bean.getQuantity(),
                bean.getOption_value_id(), bean.getRule_type()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<JsonElement>(this) {
            @Override
            public void onResponse(@Nullable JsonElement result) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                // On success, any restore-price tip is kept, the voucher is reset because the
                // totals changed, and the cart is reloaded; the overlay stays up until that
                // reload.
                parseRestorePriceTips(result);
                setVoucherId(0L);
                loadCart(null);
            }

            @Override
            public void onErrors(Throwable e) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                // On failure the overlay is hidden and the server's message is shown with currency
                // symbols replaced; the cart is not reloaded.
                NewShoppingCartAct.this.dismissDialog();
                getActivity();
                ToastUtils.show(NewShoppingCartAct.this, CommonUtils.replaceCurrency((e.getMessage())));
            }
        });
    }

    /**
     * Removes the whole line by sending minus its quantity, e.g. -3 for a line of 3.
     */
    private void removeSku(CartSku bean) {
        showLoading();
        ApiClient.cartApi().requestCartUpdate(bean.getSku_id(), bean.getEvent_id(), -bean.getQuantity(), bean.getOption_value_id(),
                bean.getRule_type()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<JsonElement>(this) {
            @Override
            public void onResponse(@Nullable JsonElement result) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                NewShoppingCartAct.this.dismissDialog();
                parseRestorePriceTips(result);
                setVoucherId(0L);
                loadCart(null);
            }

            @Override
            public void onErrors(Throwable e) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                // On failure the cart is reloaded with the voucher reset as well, with no message,
                // so the list matches the server either way.
                NewShoppingCartAct.this.dismissDialog();
                setVoucherId(0L);
                loadCart(null);
            }
        });
    }

    /**
     * Reads the text at restore_price_tips.text from an update response. If that entry is not an
     * object or has no text, the exception is swallowed and the previous tip is kept; a response
     * without the entry leaves it unchanged too.
     */
    private void parseRestorePriceTips(@Nullable JsonElement result) {
        if (result != null && result.isJsonObject()) {
            JsonObject object = result.getAsJsonObject();
            if (object.has("restore_price_tips")) {
                JsonElement jsonElement = object.get("restore_price_tips");
                try {
                    JsonObject jo = jsonElement.getAsJsonObject();
                    restorePriceTips = jo.get("text").getAsString();
                } catch (Exception e) {
                    // malformed tips are ignored
                }
            }
        }
    }

    /**
     * Saves every matched product of a group to faves in one request. The four arrays are filled
     * in the same loop, so index i in each refers to the same SKU; two SKUs 11 and 12 give skuIds
     * "[11,12]". A null or empty group sends nothing and shows no overlay.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public void saveRequest(CartSkuGroup cartSkuGroup) {
        if (cartSkuGroup != null && cartSkuGroup.getMatched_products() != null && !cartSkuGroup.getMatched_products().isEmpty()) {
            JSONArray productIds = new JSONArray();
            JSONArray eventIds = new JSONArray();
            JSONArray skuIds = new JSONArray();
            JSONArray prices = new JSONArray();
            for (CartSku sku : cartSkuGroup.getMatched_products()) {
                productIds.put(sku.getProduct_id());
                eventIds.put(sku.getEvent_id());
                skuIds.put(sku.getSku_id());
                prices.put(sku.getPrice());
            }
            showLoading();
            ApiClient.productApi().productAddFave2(productIds.toString(), eventIds.toString(), skuIds.toString(), prices.toString(), "cart", "1")
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers())
                    .subscribe(new SaveGroupCallback(this, this, cartSkuGroup));
        }
    }

    @Override
    public void onClickLoadingLayout(View view) {
        // A tap on the loading or state layout is delegated to the shared helper.
        StateLayoutHelper.onClickLoadingLayout(this, view);
    }

    /**
     * Asks the server whether the cart can go to checkout. Unavailable products in the answer
     * replace the sold-out list first. Status 2, 3 or 4 means the cart changed and is reloaded;
     * any other status hides the overlay and continues to goCheckout.
     */
    final void checkCartState(CartResponse cartResponse) {
        showLoading();
        ApiClient.cartApi().checkCartStateRequest(cartResponse.cart_info.id).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<CheckCartStateResponse>(this) {
            @Override
            public void onResponse(@Nullable CheckCartStateResponse checkCartStateResponse) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }

                if (checkCartStateResponse != null) {
                    // If the reload's response carries no unavailable products, collectUnavailable
                    // leaves this list as it is, so these items can still drive the sold-out popup
                    // after the reload.
                    collectUnavailableState(checkCartStateResponse);
                }
                int status = checkCartStateResponse.cart_status;

                if (status == 2) {
                    loadCart(null);
                } else if (status == 3 || status == 4) {
                    loadCart(null);
                } else {
                    NewShoppingCartAct.this.dismissDialog();
                    goCheckout(cartResponse, checkCartStateResponse);
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                NewShoppingCartAct.this.dismissDialog();
                getActivity();
                ToastUtils.show(NewShoppingCartAct.this, CommonUtils.replaceCurrency((e.getMessage())));
            }
        });
    }

    /**
     * Picks at most one follow-up for a fresh response, in this order: site-mismatch dialog,
     * deal-selection dialog, coupon dialog, sold-out popup, failed-code toast, server alert. The
     * sold-out flag is computed first so the chain can test it.
     */
    final void handleCartResponse(CartResponse response) {
        if (response != null) {
            collectUnavailable(response);
        }
        hasSoldoutAlert = response != null && soldoutProducts != null && soldoutProducts.size() > 0 && ActivityTracker.getInstance().getResumedActivity() instanceof NewShoppingCartAct;
        if (response != null && response.site_popup != null) {
            // The two steps have matching types, country code to AddressGroup and AddressGroup to
            // Boolean, so the loaded group can be handed to the mismatch dialog; the start, finish
            // and error hooks are empty.
            CurrencyCallback<String, AddressGroup> loadAddressGroup = (CurrencyCallback<String, AddressGroup>) (s) -> {
                return loadAddressGroup(s);
            };
            CurrencyCallback<AddressGroup, Boolean> showDialog = (CurrencyCallback<AddressGroup, Boolean>) group -> showSiteMismatchDialog(response, group);
            pageLoader.execute(() -> {
            }, () -> {
            }, loadAddressGroup, showDialog, error -> {
            });
        } else if (response != null && response.ruleInfo != null && response.ruleInfo.needAlert == 1) {
            // The sold-out list is cleared after the deal dialog so a later response does not
            // raise the sold-out popup from it.
            showSoldoutDialog(response);
            soldoutProducts.clear();
        } else if (dialogData != null && dialogData.get("dialog_type") != null && "2".equals(dialogData.get("dialog_type"))) {
            showCouponDialog();
        } else if (hasSoldoutAlert) {
            showSoldoutPopup(response);
        } else if (response != null && !TextUtils.isEmpty(response.code_apply_fail_tips)) {
            // A rejected code clears voucher, coupon and promo info and redraws the list before
            // the error toast, so the page no longer shows the discount.
            setVoucherId(0L);
            couponCode = "";
            promocodeInfo = null;
            binding.displayView.notifyDataSetChanged();
            getActivity();
            ToastUtils.showWithIcon(this, "", CommonUtils.replaceCurrency(response.code_apply_fail_tips), Toast.LENGTH_LONG, R.drawable.hub_error);
        } else if (response != null && response.alert_msg != null && !TextUtils.isEmpty(response.alert_msg.text)) {
            // An alert of type 0 is a centered toast; any other type opens a dialog.
            if (response.alert_msg.type == 0) {
                ToastUtils.showCenter(this, response.alert_msg.text);
            } else {
                AlertDialogUtils.show(this, response.alert_msg.text, null);
            }
        }
    }

    /**
     * Returns true when the page is already gone or the dialog was shown, and false when the
     * cached country data lacks the full list or the IP-based entry. The list is copied and its
     * state properties are set up before being prepared for the chooser.
     */
    private Boolean showSiteMismatchDialog(@Nullable CartResponse result, @Nullable AddressGroup group) {
        if (isPageDestroyed()) return true;

        if (group == null || group.addressTotal == null|| group.addressByIp==null) {
            return false;
        }

        ArrayList<CountryBean> all = new ArrayList<>(group.addressTotal);
        for (CountryBean bean : all) {
            bean.initStateListProperties();
        }
        group.setTranslated();

        int current = -1;
        // Searches from the end, so the last entry matching the current locale country wins;
        // current stays -1 when none matches and is passed on to the chooser as the preselection.
        for (int i = all.size() - 1; i >= 0; i--) {
            CountryBean b = all.get(i);
            if (b.getKeyText().equals(LocaleSettings.getInstance().country)) {
                current = i;
                break;
            }
        }
        StateOrCountryChooseAct.prepareCountries(all, group.addressByIp);
        PopupDialogs dl = new PopupDialogs();
        DialogBuilder dialogBuilder = new DialogBuilder();
        final int currentF = current;
        dialogBuilder.setLayout(this, R.layout.dialog_navigate_to_correct_site1);
        dialogBuilder.setWidthRatio(0.7f);
        dialogBuilder.setPageUrl(getCartUrl());
        dialogBuilder.setDialogTrack("show_pop_site_1");
        // The dialog uses a layout built at 70% of the screen width and a tracked exposure name,
        // and bindSitePopup fills it.
        dl.show(this, dialogBuilder, d -> bindSitePopup(result, currentF, d), 100001);
        return true;
    }

    /**
     * Only reached for responses whose site_popup is set, since handleCartResponse checks it;
     * title, message, flag, country and both buttons all come from that object.
     */
    private int bindSitePopup(@Nullable CartResponse result, final int currentF, CustomViewDialog d) {
        d.getView(R.id.close).setOnClickListener(v -> onSiteCloseClick(d, v));
        d.setText(R.id.title, result.site_popup.getTitle());
        d.setText(R.id.message, result.site_popup.getMessage());
        ImageLoader.load(d.getImageView(R.id.country_flag), result.site_popup.getCurrent_country_flag());
        d.setText(R.id.country_name, result.site_popup.getCurrent_country_name());
        d.setText(R.id.yes_button, result.site_popup.getYes_button());
        d.setText(R.id.no_button, result.site_popup.getNo_button());
        d.getView(R.id.yes_button).setOnClickListener(v -> onSiteYesClick(d, v));
        d.getView(R.id.no_button).setOnClickListener(v -> onSiteNoClick(currentF, d, v));
        return -1;
    }

    private void onSiteCloseClick(CustomViewDialog d, View v) {
        // Close and Yes only track the click and dismiss, leaving the current site as it is.
        TrackUtils.trackClick(getCartUrl(), getPageType(), "", "click_pop_site_1_close");
        d.dismiss();
    }

    private void onSiteYesClick(CustomViewDialog d, View v) {
        TrackUtils.trackClick(getCartUrl(), getPageType(), "", "click_pop_site_1_yes");
        d.dismiss();
    }

    /**
     * No opens the country chooser with the matched index and a SiteChangeCallback in its extras,
     * which does the actual switch.
     */
    private void onSiteNoClick(final int currentF, CustomViewDialog d, View v) {
        TrackUtils.trackClick(getCartUrl(), getPageType(), "", "click_pop_site_1_no");
        StateOrCountryChooseAct.IntentConfigurer intentConfigurer = intent -> intent.putExtra("key_bundle_interface", new SiteChangeCallback());
        StateOrCountryChooseAct.start(this, -1, currentF, getCartUrl(), intentConfigurer);
        d.dismiss();
    }

    /**
     * Static, so it keeps no reference to this cart page; it works on the chooser activity it is
     * given. It fetches language and currency for the chosen country, switches site when the
     * result is available, and then closes the chooser.
     */
    private static class SiteChangeCallback implements HomeSettingsAct.SiteSelectCallback {
        @Override
        public void onSiteSelected(@Nullable BaseAct activity, @Nullable ABCIndexBean data, Integer keyCode) {
            if (activity == null || activity.isPageDestroyed()) return;
            if (data == null) return;
            ApiClient.siteApi().getCountryLanguageAndCurrency(data.getKeyText(), ObmezaApplication.getUid())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ApiCallback<SiteInfoWrapper>(activity) {
                        @Override
                        public void onResponse(SiteInfoWrapper result) {
                            if (activity.isPageDestroyed()) return;
                            activity.dismissDialog();
                            // An unavailable or missing site returns early without finishing, so
                            // the user stays in the chooser.
                            if (result == null || result.site_info == null || !result.site_info.available()) {
                                return;
                            }
                            // The site code in use before the switch is stored in lastCartTag.
                            // ActivityCheckEvent is posted only when the switch is accepted. The
                            // chooser is closed once a usable site has been returned.
                            String countryCode = LocaleSettings.getInstance().site;
                            boolean selected = ObmezaApplication.getInstance().switchSite(result.site_info);
                            if (selected) {
                                lastCartTag = countryCode;
                                RxBus.getInstance().post(new ActivityCheckEvent(result.site_info, null));
                            }
                            // Runs whether or not switchSite accepted the site, as long as an
                            // available site came back.
                            activity.finish();
                        }

                        @Override
                        public void onErrors(Throwable throwable) {
                            if (activity.isPageDestroyed()) return;
                            activity.dismissDialog();
                        }
                    });
        }
    }

    /**
     * Reads the cached "country" group; the code argument is not used. A destroyed page or an
     * empty cache gives a new empty group.
     */
    private AddressGroup loadAddressGroup( String countryCode) {
        if (isPageDestroyed()) return new AddressGroup();
        AddressGroup all = ApiCache.read(this, "country", AddressGroup.class);
        return all==null?new AddressGroup():all;
    }

    /**
     * Shows the sold-out list through SoldOutDialogCallback. Like the deal dialog, it goes through
     * the shared DialogQueue under this activity's class name instead of being shown directly.
     */
    private void showSoldoutPopup(CartResponse response) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        getActivity();
        dialogBuilder.setLayout(this, R.layout.lo_soldoutproducts);
        dialogBuilder.setBindListener(new SoldOutDialogCallback(this, response));
        CustomViewDialog dialog = dialogBuilder.build();
        DialogQueue.getInstance().addDialog(String.format("%s", getComponentName().getClassName()), new DialogEntry(this, dialog, 5000), null);
    }

    /**
     * Lets the user choose among deal options when rules conflict. It reuses the sold-out layout
     * with the OK and back buttons hidden and the proceed button relabelled Continue.
     */
    private void showSoldoutDialog(CartResponse response) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        getActivity();
        dialogBuilder.setLayout(this, R.layout.lo_soldoutproducts);
        dialogBuilder.setBindListener(new CustomViewDialog.SoldOutDialogListener() {
            private int selectedDealType;

            @Override
            public void onBind(CustomViewDialog dialogViewHolder) {
                dialogViewHolder.setText(R.id.tv_title, getString(R.string.select_your_deals));
                dialogViewHolder.getView(R.id.btn_ok).setVisibility(View.GONE);
                dialogViewHolder.getView(R.id.btn_back_to_cart).setVisibility(View.GONE);
                ((Button) dialogViewHolder.getView(R.id.btn_processd_to_checkout)).setText(R.string.button_continue);
                RecyclerView recycleView = (RecyclerView) dialogViewHolder.getView(R.id.recycle_id);
                getActivity();
                recycleView.setLayoutManager(new LinearLayoutManager(NewShoppingCartAct.this));
                getActivity();
                recycleView.addItemDecoration(new ColorDivider(NewShoppingCartAct.this, 10));
                // Rows of type 1 start checked.
                int size = response.ruleInfo.dealDetails.size();
                Boolean[] check = new Boolean[size];
                for (int i = 0; i < size; i++) {
                    check[i] = response.ruleInfo.dealDetails.get(i).type == 1;
                }
                dialogViewHolder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Set when the dialog appears, so Continue without a tap keeps type 1.
                        selectedDealType = 1;
                    }
                });

                getActivity();
                CommonAdapter adapter = new CommonAdapter<CartRuleInfo.DealDetail>(NewShoppingCartAct.this,
                        R.layout.ir_rule_detail, response.ruleInfo.dealDetails) {
                    // Single choice: tapping an unchecked row clears all flags, checks that row
                    // and records its deal type; tapping the checked row does nothing.
                    private void selectRow(Boolean[] check, int position, CartRuleInfo.DealDetail item, View v) {
                        if (!check[position]) {
                            selectedDealType = item.type;
                            Arrays.fill(check, Boolean.FALSE);
                            check[position] = Boolean.TRUE;
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void convert(ViewHolder holder, CartRuleInfo.DealDetail item,
                                           int position) {
                        holder.setText(R.id.tv_rule_title, item.title);
                        TextView detail = (TextView) holder.getView(R.id.tv_rule_detail);
                        // Parts of the detail HTML are highlighted in the cart's accent red before
                        // it is rendered.
                        detail.setText(Html.fromHtml(CommonUtils.highlightHtml(item.detail, "#f1435a")));
                        holder.getView(R.id.iv_rule_select).setSelected(check[position]);
                        holder.getConvertView().setOnClickListener(v -> selectRow(check, position, item, v));
                    }
                };
                // With up to two rows the list is sized to fit them, 100dp each plus 1dp between
                // rows, so two rows take 201dp. With more rows it is 250dp plus 2dp, showing two
                // and a half rows to hint that it scrolls.
                if (response.ruleInfo.dealDetails.size() <= 2) {
                    ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
                    getActivity();
                    layoutParams.height = DisplayUtils.dp2px((BaseAct) NewShoppingCartAct.this, 100) * response.ruleInfo.dealDetails.size() + (response.ruleInfo.dealDetails.size() - 1) * DisplayUtils.dp2px((BaseAct) NewShoppingCartAct.this, 1);
                } else {
                    ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
                    getActivity();
                    layoutParams.height = (int) (DisplayUtils.dp2px((BaseAct) NewShoppingCartAct.this, 100) * 2.5) + DisplayUtils.dp2px((BaseAct) NewShoppingCartAct.this, 1) * 2;
                }
                recycleView.setAdapter(adapter);
                com.jakewharton.rxbinding2.view.RxView.clicks(dialogViewHolder.getView(R.id.btn_processd_to_checkout)).T(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only deal type 0 changes the cart: without a voucher it drops the coupon
                        // code, otherwise it drops the voucher, and then reloads. Other choices
                        // just close the dialog.
                        if (getVoucherId() == 0L) {
                            if (selectedDealType == 0) {
                                couponCode = "";
                                loadCart(null);
                            }
                        } else {
                            if (selectedDealType == 0) {
                                setVoucherId(0L);
                                loadCart(null);
                            }
                        }
                        dialogViewHolder.dismiss();
                    }
                });
                com.jakewharton.rxbinding2.view.RxView.clicks(dialogViewHolder.getView(R.id.iv_close)).T(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dialogViewHolder.dismiss();
                    }
                });

            }
        });
        CustomViewDialog dialog = dialogBuilder.build();
        DialogQueue.getInstance().addDialog(String.format("%s", getComponentName().getClassName()), new DialogEntry(this, dialog, 5000), null);
    }

    /**
     * Rebuilds the sold-out list only when the response has unavailable products. Each group adds
     * a spacer header and then its products, tagged with the group hint; the count covers products
     * only, so groups of 2 and 3 give 7 entries and a count of 5.
     */
    private void collectUnavailable(CartResponse cartResponse) {
        if (cartResponse.unavailableProducts != null && !cartResponse.unavailableProducts.isEmpty()) {
            soldoutProducts.clear();
            soldoutCount = 0;
            for (UnavailableProductBean bean : cartResponse.unavailableProducts) {
                for (SoldoutProductBean product : bean.products) {
                    product.fontendGroupType = bean.hintInfo;
                }
                soldoutProducts.add(new SpaceSoldoutProductBean(bean.hintInfo));
                soldoutProducts.addAll(bean.products);
                soldoutCount += bean.products.size();
            }
        }
    }

    /**
     * Same layout as collectUnavailable, except that the list and count are always cleared first,
     * so a state answer with no unavailable products empties them.
     */
    private void collectUnavailableState(CheckCartStateResponse checkCartStateResponse) {
        soldoutProducts.clear();
        soldoutCount = 0;
        if (checkCartStateResponse.unavailableProducts != null && !checkCartStateResponse.unavailableProducts.isEmpty()) {
            for (UnavailableProductBean bean : checkCartStateResponse.unavailableProducts) {
                for (SoldoutProductBean product : bean.products) {
                    product.fontendGroupType = bean.hintInfo;
                }
                soldoutProducts.add(new SpaceSoldoutProductBean(bean.hintInfo));
                soldoutProducts.addAll(bean.products);
                soldoutCount += bean.products.size();
            }
        }
    }

    private void openFaves() {
        // Opened from the title bar's right-hand "faves" text.
        openActivity(FaveProductAct.class);
    }

    /**
     * Maps the claim type to a discount: the hour claim gives "10%", the day claim "15%", and any
     * other type shows nothing. Both claim fields must be present. The dialog shows once per
     * intent, and ClaimSubmitTask handles its confirm action.
     */
    private void showCouponDialog() {
        String discountRate = null;
        if (dialogData.get("claim_type") == null || dialogData.get("claim_id") == null) {
            return;
        } else if (ClaimType.CLAIM_TYPE_CART_HOUR.equalsIgnoreCase(dialogData.get("claim_type"))) {
            discountRate = "10%";
        } else if (ClaimType.CLAIM_TYPE_CART_DAY.equalsIgnoreCase(dialogData.get("claim_type"))) {
            discountRate = "15%";
        }
        if (!couponDialogShown && !TextUtils.isEmpty(discountRate)) {
            PopupDialogs.showImageDialog(this, Html.fromHtml(getString(R.string.cart_dialog_title, HtmlColorUtils.wrapColor(getString(R.string.double_space_off, discountRate), "#f1435a"))),
                    R.drawable.dialog_cart_discount, null, new ClaimSubmitTask(this, discountRate), true, getCartUrl(), "cart-coupons_popup");
            couponDialogShown = true;
        }
    }

    private int getDeliveryModeId(CartResponse response) {
        // 0 when the response has no shipping info.
        return response.shipping_info == null ? 0 : response.shipping_info.delivery_mode_id;
    }

    /**
     * Guests go to the old or new sign-in screen depending on the login style, and the result
     * reloads the cart. Signed-in users get a reload instead of an action when the cart info is
     * missing.
     */
    private void onBottomButtonClick(View view, boolean isLogin, CartResponse response) {
        if (ObmezaApplication.isGuest()) {
            boolean isOldLogin = AppConfig.getInstance().getLoginStyle() == 1;
            Intent intent = isOldLogin ? new Intent(this, SignAct.class) :
                    new Intent(this, NewSignAct.class);
            startActivityForResult(intent, EventCode.CART_TO_SIGN_IN.getRequestCode());
        } else {
            if (isLogin && ObmezaApplication.getAccount().getNoticeInfo().is_hasOrder == 0) {
                loadCart(null);
                return;
            }
            if (response == null || response.cart_info == null) {
                loadCart(null);
                return;
            }
            int id = view.getId();
            // Checkout runs the cart-state check first; goCheckout is only reached from there.
            if (id == R.id.btn_checkOut) {//点击checkout
                TrackUtils.trackClick(getCartUrl(), getPageType(), "", "cart-checkoutbtn");
                getActivity();
                AnalyticsTracker.logClickEvent(this, "checkout_btn", null);
                checkCartState(response);
            } else if (id == R.id.tv_paypal) {//点击paypal
                // PayPal reloads first and then pays with the response captured at click time.
                loadCart(() -> payWithPaypal(response));
                TrackUtils.trackClick(getCartUrl(), getPageType(), "", "cart-paypal");
            }
        }
    }

    /**
     * Does nothing while the bottom bar is hidden. The total reads as the label, a space and
     * "$amount" with the currency replaced; the spans run from the label's length to the end, so
     * the space and amount are bold, 16dp and red.
     */
    final void updateTotalView(CartResponse response) {
        if (binding.bottomBar.getVisibility() != View.VISIBLE) {
            return;
        }
        if (response.cart_info == null) {
            orderTotalView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
        } else {
            String order_total_string = getString(R.string.order_total_);
            String order_total_currency = "$" + response.cart_info.total_amount;
            String text = order_total_string + " " + CommonUtils.replaceCurrency((order_total_currency));
            int size_subtext = order_total_string.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), size_subtext, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), size_subtext, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFFF1435A), size_subtext, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            orderTotalView.setText(spannableString);
            orderTotalView.setVisibility(View.VISIBLE);

            String saving = response.cart_info.saving;
            // A saving shows only when it is a plain unsigned decimal above zero: "3.50" shows,
            // while "0", "-1", "" or "abc" hide the line.
            String pattern = "[0-9]+(\\.[0-9]+)?";
            if (saving == null || TextUtils.isEmpty(saving) || !response.cart_info.saving.trim().matches(pattern)
                    || Float.parseFloat(response.cart_info.saving.trim())<=0) {
                discountView.setVisibility(View.GONE);
            } else {
                discountView.setText(CommonUtils.replaceCurrency(String.format("%s: %s", getString(R.string.cart_total_discount), "$" + response.cart_info.saving)));
                discountView.setVisibility(!TextUtils.isEmpty(response.cart_info.saving) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Asks the server for a PayPal authorization URL with the current voucher, coupon, delivery
     * mode and total. A non-empty URL is opened through the deep-link handler and marks a pending
     * checkout so the cart reloads on return; an empty one only hides the overlay.
     */
    private void startPaypalPay(CartResponse response) {
        showLoading();
        ApiClient.payApi().cartPaypalPay(voucherId, couponCode, getDeliveryModeId(response), response.cart_info.total_amount)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<PayResponse>(this) {
            @Override
            public void onResponse(PayResponse result) {
                NewShoppingCartAct.this.dismissDialog();
                if (!CommonUtils.isEmpty(result.authUrl)) {
                    DeepLinkUtils.handleAction(NewShoppingCartAct.this, result.authUrl);
                    vp.aspectjlibrary.util.CheckLoginUtil.setIsFromCart(false);
                    pendingCheckout = true;
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                NewShoppingCartAct.this.dismissDialog();
                getActivity();
                ToastUtils.show(NewShoppingCartAct.this, CommonUtils.replaceCurrency((e.getMessage())));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch falls through to the dispatcher at the end, so holders and dialogs that
        // rely on it also see these results.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventCode.ADDRESS_PHONE_EMPTY.getRequestCode()) {//填写完地址的手机号码
            // After the phone number is saved the state check runs again so checkout can continue;
            // with no usable response the cart is just reloaded.
            if (resultCode == RESULT_OK) {
                if (cartResponse == null || cartResponse.cart_info == null) {
                    loadCart(null);
                    return;
                } else {
                    checkCartState(cartResponse);
                }
            }
        } else if (requestCode == 17) {//paypal支付
            // The return from the PayPal flow is handed to ActivityHelper.
            ActivityHelper.onPaypalReturn(this);
        } else if (requestCode == EventCode.CART_TO_SIGN_IN.getRequestCode()) {//从cart登录
            loadCart(null);
        } else if (resultCode == RESULT_CANCELED && data != null) {
            // Failures in logging are swallowed so they cannot stop the alert below.
            try {
                String message = String.format("%s---->%s", NewShoppingCartAct.class.getSimpleName(), "onActivityResult");
                CrashLog.log(message, String.format("%s, %s", vp.aspectjlibrary.util.TopActUtil.getTopActivity().getClass().getSimpleName(), data.toString()));
                CrashLog.report(new RuntimeException(message));
            } catch (Exception e) {
            }
            Serializable serializable = data.getSerializableExtra("data");
            if (serializable instanceof HashMap) {
                HashMap map = (HashMap) serializable;
                // An "is_alert" entry shows its "error_info" text, or the generic PayPal error
                // when that text is empty.
                if (map != null && map.containsKey("is_alert")) {
                    String error = (String) map.get("error_info");
                    String s = CommonUtils.isEmpty(error) ? getString(R.string.paypal_error) : error;
                    AlertDialogUtils.show(NewShoppingCartAct.this, s, null);
                }
            }
        } else if (requestCode == EventCode.CART_TO_FAVE.getRequestCode()) {
            loadCart(null);
        }
        resultDispatcher.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // binding is used right after the base call, and the static tag is reset for this new
        // page.
        super.onCreate(savedInstanceState);
        lastCartTag = null;
        orderTotalView = binding.bottomBar.findViewById(R.id.tv_order_total);
        discountView = binding.bottomBar.findViewById(R.id.discount);
        cartAdapterHelper = new ProductDetailWindow(this);

        if (getIntent().getBooleanExtra("transition", false)) {
            getTitleBar().setIcon(R.drawable.icon_close_black);
            getTitleBar().setBackContentDescription(getString(R.string.accessibility_close));
        }
        getTitleBar().setTitle(R.string.shopping_cart);
        // Only signed-in users get the faves shortcut in the title bar.
        if (!ObmezaApplication.isGuest()) {
            getTitleBar().setRightViewVisiable(View.VISIBLE);
            getTitleBar().setRightText(R.string.faves);
            getTitleBar().setOnClickRightViewListener(this::openFaves);
        } else {
            getTitleBar().setRightViewVisiable(View.GONE);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        couponCode = getIntent().getStringExtra("coupon");
        // Unchecked cast; a missing extra leaves dialogData null, which handleCartResponse allows
        // for.
        dialogData = (HashMap<String, String>) getIntent().getSerializableExtra("dialog_Data");
        // The bottom bar's buttons go through onCheckoutClick, which waits for the first response.
        binding.bottomBar.setOnButtonClickListener(this::onCheckoutClick);
        //空态页对接
        binding.displayView.setEmptyEntity(new EmptyEntity<>(null, CartEmptyHolder.class));
        binding.displayView.setErrorEntity(new EmptyEntity<>(null, CartEmptyHolder.class));
        binding.displayView.setEndEnable(true);
        binding.displayView.setOnHolderVisibleListener(visibles -> {
            for (RecyclerView.ViewHolder visible : visibles) {
                if (visible.getClass() == VoucherHolder.class) {
                    break;
                }
            }
        });
        SwipeRefreshLayout refresh = binding.displayView.findViewById(R.id.refresh);
        binding.displayView.setBackgroundColor(ContextCompat.getColor(this, R.color.total_background));
        // A pull-to-refresh clears the "from cart" login flag.
        binding.displayView.onRefreshListener = () -> vp.aspectjlibrary.util.CheckLoginUtil.setIsFromCart(false);
        // Cart lines, voucher rows and fave rows get 10dp side margins and a 10dp top gap; other
        // rows keep their offsets.
        binding.displayView.addItemDecoration(new BaseCustomRtlDecoration() {
            @Override
            protected void getItemOffsetsRtl(@NonNull Rect outRect, @NonNull View rView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(rView);
                holder.getAdapterPosition();
                if (holder instanceof CartSkuHolder
                        || holder instanceof VoucherHolder || holder instanceof HolderFaveInCart) {
                    outRect.right = outRect.left = CommonUtils.dp2px(10);
                    outRect.top = CommonUtils.dp2px(10);
                    outRect.bottom = 0;
                }
            }
        });
        // Every subscription goes through the lifecycle subject so it ends with the page.
        RxBus.getInstance().toObservable(EmptyCartEvent.class).compose(getLifecycleSubject()).subscribe(this::handleEmptyEvent);
        RxBus.getInstance().toObservable(CouponEvent.class).compose(getLifecycleSubject()).subscribe(this::handleCouponEvent);
        RxBus.getInstance().toObservable(CartRefreshEvent.class).compose(getLifecycleSubject()).subscribe(this::handleCartUpdateEvent);
        RxBus.getInstance().toObservable(CartUpdateEvent.class).compose(getLifecycleSubject()).subscribe(this::handleReloadEvent);
        // Bursts of CartRefreshEvent3 collapse into one after a second of quiet, and they only
        // turn on the refresh indicator.
        RxBus.getInstance().toObservable(CartRefreshEvent3.class).compose(getLifecycleSubject()).debounce(1L, TimeUnit.SECONDS).subscribe(s -> {
            refresh.setRefreshing(true);
        });
        RxBus.getInstance().toObservable(SaveForLaterEvent.class).compose(getLifecycleSubject()).subscribe(this::handleSaveForLaterEvent);
        RxBus.getInstance().toObservable(CartSkuRemoveEvent.class).compose(getLifecycleSubject()).subscribe(this::handleRemoveEvent);
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(getLifecycleSubject()).subscribe(this::handleLikeEvent);
        RxBus.getInstance().toObservable(HolderFaveInCart.AddToCartArgs.class).compose(getLifecycleSubject()).subscribe(resultDispatcher::onAddToCart);
        // Switched to the main thread before handling, since the handler touches views.
        RxBus.getInstance().toObservable(CartReloadEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(getLifecycleSubject()).subscribe(this::handleOrderChangeEvent);
        RxBus.getInstance().toObservable(ActivityCheckEvent.class).compose(getLifecycleSubject()).subscribe(this::handleCartRefresh);

        // The first load skips the overlay and shows the pull-to-refresh spinner instead.
        firstLoad=false;
        loadCart(null);
        binding.displayView.getmExecuteRefresh().setRefreshing(true);

        // Scrolls so that the target row lines up with the top of the list.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Countdown tasks are released before the base teardown. A CartRefreshEvent4 is then
        // posted so other screens can update after the cart closes, and this page leaves the
        // new-customer countdown.
        releaseCacheTasks();
        super.onDestroy();
        disposables.clear();
        vp.aspectjlibrary.util.CheckLoginUtil.setIsFromCart(false);
        CartRefreshEvent4 cartRefreshEvent4 = new CartRefreshEvent4();
        RxBus.getInstance().post(cartRefreshEvent4);
        CountDownTask task = CountDownManager.Companion.getInstance(ObmezaApplication.threadPool).getTask("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (task != null) {
            task.unregister(NewShoppingCartAct.class.getSimpleName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the page for a new intent: it takes the new coupon and dialog data, allows the
        // coupon dialog again and reloads.
        super.onNewIntent(intent);
        couponCode = intent.getStringExtra("coupon");
        dialogData = (HashMap<String, String>) intent.getSerializableExtra("dialog_Data");
        couponDialogShown = false;
        loadCart(null);
        lastCartTag = null;
    }

    @Override
    protected void onRestart() {
        // Reloads only when a checkout or PayPal flow was started from here, and clears the flag
        // so the next restart does not reload again.
        super.onRestart();
        if (pendingCheckout) {
            pendingCheckout = false;
            loadCart(null);
        }
    }

    /**
     * Steps the quantity by one, +1 when query is true and -1 otherwise. The callback runs only on
     * success and before the reload; the voucher is reset as with any quantity change.
     */
    public void updateSkuQuantity(CartSku c, boolean query, Runnable callback) {
        showLoading();
        ApiClient.cartApi().requestCartUpdate(c.getSku_id(), c.getEvent_id(), query ? 1 : -1, c.getOption_value_id(),
                c.getRule_type()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<JsonElement>(this) {
            @Override
            public void onResponse(@Nullable JsonElement result) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                if (callback != null) {
                    callback.run();
                }
                parseRestorePriceTips(result);
                setVoucherId(0L);
                loadCart(null);
            }

            @Override
            public void onErrors(Throwable e) {
                if (NewShoppingCartAct.this.isPageDestroyed()) {
                    return;
                }
                NewShoppingCartAct.this.dismissDialog();
                getActivity();
                ToastUtils.show(NewShoppingCartAct.this, CommonUtils.replaceCurrency((e.getMessage())));
            }
        });
    }

    @Override
    public void reloadCart() {
        loadCart(null);
    }

    @Override
    public boolean isTrackEnabled() {
        return PageTrackerDefaults.isTrackEnabled(this);
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Remove opens the action sheet. The quantity field opens a dropdown of 1 up to the item's
     * maximum, so a maximum of 8 gives eight choices; a maximum below 1 gives an empty list.
     */
    @Override
    public void onItemViewClick(View view, int position, CartSku item) {
        int id = view.getId();
        if (id == R.id.ibtn_remove) {
            if (item instanceof CartSku) {
                showSkuActionPopup((CartSku) item);
            }
        } else if (id == R.id.tv_quantity) {
            if (item instanceof CartSku) {
                ArrayList<Integer> nums = new ArrayList<>();
                for (int i = 1; i <= item.getMaxSelectedNum(); i++) {
                    nums.add(i);
                }
                View contentView = getLayoutInflater().inflate(R.layout.pop_selectnumber, null, false);
                ListView listView = (ListView) contentView.findViewById(R.id.listview);
                listView.setAdapter(new CommonAdapter2<Integer>(this, nums, R.layout.ir_popselectnumber) {
                    @Override
                    public void convert(CommonViewHolder b, Integer o, int position) {
                        b.<TextView>getView(R.id.title).setText("" + o);
                    }

                    @Override
                    public int getHeaderCount() {
                        return 0;
                    }
                });

                // The dropdown has the width of the tapped view and shows at most five 35dp rows,
                // 175dp high for eight choices.
                int width = view.getWidth();
                getActivity();
                final PopupWindow popupWindow = new PopupWindow(contentView, width, DisplayUtils.dp2px(this, 35*
               Math.min(nums.size(), 5)),
                        true);
                listView.setOnItemClickListener((parent, view1, position1, id1) -> changeSkuQuantity(popupWindow, nums,
                        item, parent, view1, position1, id1));
                popupWindow.setAnimationStyle(R.style.bottomDialog);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                int[] cord = new int[2];
                view.getLocationOnScreen(cord);
                int total_size = CommonUtils.getScreenHeight();
                getActivity();
                // When the space below the view cannot hold the dropdown, it is shifted up by the
                // view's height plus its own, so it opens above: on a 2000 px screen a 60 px view
                // at y 1800 leaves 140 px, less than 175dp.
                if (total_size - cord[1] - view.getMeasuredHeight() - DisplayUtils.dp2px(this,
                        35 * Math.min(5, nums.size())) < 0) {
                    getActivity();
                    popupWindow.showAsDropDown(view, 0, -view.getMeasuredHeight() - DisplayUtils.dp2px(this, 35 *
                   Math.min(5, nums.size())));
                } else {
                    popupWindow.showAsDropDown(view, 0, 0);
                }
                // Closing the dropdown restores the background that dimBackground darkens.
                popupWindow.setOnDismissListener(this::restoreBackground);
                dimBackground();
            }
        }
    }

    private void onCheckoutClick(View view) {
        // Taps before the first response are ignored; the guest flag is passed on as the login
        // argument.
        if (cartResponse == null) {
            return;
        }
        onBottomButtonClick(view, ObmezaApplication.isGuest(), cartResponse);
    }

    private CartExecutor createCartExecutor(@Nullable Runnable callback) {
        // A new loader is made for every load so it carries that load's callback.
        return new ShoppingCartLoader(this, callback);
    }

    /**
     * Scrolls smoothly to the first row whose view type is topGuideViewType, or to row 0 if none
     * has it. The click is tracked even when the list is not ready.
     */
    private void scrollToTopGuide(View v) {
        RecyclerView rv = binding.displayView.getList();
        if (rv != null && rv.getAdapter() != null && rv.getLayoutManager() != null && (rv.getLayoutManager() instanceof LinearLayoutManager)) {
            int pos = 0;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                if (rv.getAdapter().getItemViewType(i) == topGuideViewType) {
                    pos = i;
                    break;
                }
            }
            smoothScroller.setTargetPosition(pos);
            rv.getLayoutManager().startSmoothScroll(smoothScroller);
        }
        TrackUtils.trackClick(getCartUrl(), getPageType(), "", "click_cart_topguide_code");
    }

    @Override
    public HashMap getTrackParams() {
        return PageTrackerDefaults.getTrackParams(this);
    }

    /**
     * Picker state: the chosen color, size and SKU, and the SKUs keyed by buildOptionKey.
     */
    private Option colorSelected;
    private Option sizeSelected;
    private Products skuSelected;
    private final ArrayList<Option> colorOptions = new ArrayList<>();
    private final ArrayList<Option> sizeOptions = new ArrayList<>();
    private final HashMap<String, Products> optionSkuMap = new HashMap<>();

    /**
     * Records the color and looks up the SKU: with no size options the key is the color alone,
     * with size options only once a size is chosen; otherwise the previous SKU stays.
     */
    @Override
    public void setColorOptionSelected(@Nullable Option option, boolean skipAnimation, boolean clearSizeOption) {
        colorSelected = option;
        cartAdapterHelper.setColorOptions(colorOptions);
        cartAdapterHelper.setSizeOptions(sizeOptions);
        if (sizeOptions.isEmpty()) {
            skuSelected = optionSkuMap.get(buildOptionKey(option, null));
        } else {
            if (sizeSelected != null) {
                skuSelected = optionSkuMap.get(buildOptionKey(option, sizeSelected));
            }
        }
        cartAdapterHelper.onColorChanged();
    }

    /**
     * Mirror of the color setter for sizes; it also refreshes the picker's submit button because
     * the SKU may have changed.
     */
    @Override
    public void setSizeSelected(int position, @Nullable Option sizeOption) {
        sizeSelected = sizeOption;
        cartAdapterHelper.setColorOptions(colorOptions);
        cartAdapterHelper.setSizeOptions(sizeOptions);
        if (colorOptions.isEmpty()) {
            skuSelected = optionSkuMap.get(buildOptionKey(null, sizeOption));
        } else {
            if (colorSelected != null) {
                skuSelected = optionSkuMap.get(buildOptionKey(colorSelected, sizeOption));
            }
        }
        cartAdapterHelper.onSizeChanged();
        cartAdapterHelper.updateSubmitState();
    }

    @Override
    public void setSkuSelected(Products skuSelected) {
        this.skuSelected = skuSelected;
    }

    /**
     * When all five replacement ids are present, swaps a cart line for the selected SKU, with
     * quantity taken from groupId and event id 0, and reloads on success. Otherwise a selected SKU
     * is passed back as a request-2 OK result through the dispatcher, and with no SKU nothing
     * happens.
     */
    @Override
    public void submitButtonAction(@Nullable Long parentEventId, @Nullable Long parentSkuId, @Nullable Integer replaceSkuTypeId, @Nullable Integer oldOptionId, @Nullable Integer groupId, @Nullable Products productSkuSelected, @Nullable Runnable callback) {
        if (parentEventId != null && parentSkuId != null && replaceSkuTypeId != null && oldOptionId != null && groupId != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sku_id", productSkuSelected.sku_id);
                jsonObject.put("event_id", 0L);
                jsonObject.put("quantity", groupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            ApiClient.cartApi().replaceSku(parentEventId, parentSkuId, replaceSkuTypeId, oldOptionId, groupId, jsonObject).compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<JsonElement>(this) {
                @Override
                public void onResponse(@Nullable JsonElement result) {
                    if (NewShoppingCartAct.this.isPageDestroyed()) {
                        return;
                    }
                    loadCart(null);
                }

                @Override
                public void onErrors(Throwable e) {
                    if (NewShoppingCartAct.this.isPageDestroyed()) {
                        return;
                    }
                    NewShoppingCartAct.this.dismissDialog();
                }
            });
            return;
        } else if (productSkuSelected == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("product_id", productSkuSelected.product_id);
        intent.putExtra("sku_id", productSkuSelected.sku_id);
        intent.putExtra("event_id", productSkuSelected.event_id);
        intent.putExtra("product_name", productSkuSelected.product_name);
        intent.putExtra("event_prive", productSkuSelected.price);
        int selectSizeID = 0;
        if (productSkuSelected.options != null) {

            // The size id sent back is that of the last option named "size", in any case, whose
            // parent id is not 0; it is 0 when there is none.
            for (int i = 0, size = productSkuSelected.options.size(); i < size; i++) {
                if (("size".equalsIgnoreCase(productSkuSelected.options.get(i).getOption_name()))
                        && productSkuSelected.options.get(i).option_value_parent_id != 0) {
                    selectSizeID = productSkuSelected.options.get(i).option_value_id;
                }
            }
        }
        intent.putExtra("size_option_value_id", selectSizeID);
        resultDispatcher.dispatchResult(2, RESULT_OK, intent);
    }

    /**
     * Cancels and releases each stored task, skipping nulls, then empties the set and removes the
     * manager's tasks filed under the class name plus this instance's hash code, e.g.
     * "NewShoppingCartAct" followed by the number from hashCode().
     */
    public void releaseCacheTasks() {
        for (CountDownTask task : cacheTasks) {
            if (task == null) {
                continue;
            }
            task.cancel();
            task.release();
        }
        cacheTasks.clear();
        CountDownManager.Companion.getInstance(ObmezaApplication.threadPool).removeTasks(NewShoppingCartAct.class.getSimpleName() + hashCode());
    }

    @Override
    public int getCustomLayoutId() {
        return -1;
    }

    @Override
    public boolean isSelectMode() {
        return false;
    }

    @NonNull
    @Override
    public String getCloseButtonExposureEventId() {
        return null;
    }

    @NonNull
    @Override
    public String getSubmitButtonExposureEventId() {
        return null;
    }

    @Override
    public String getCartUrl() {
        return "shopapp://cart";
    }

    /**
     * An option is enabled when its stock covers selectedQuantity. With nothing chosen on the
     * other axis the option's own singleStock is used; otherwise the stock of the SKU found by
     * buildOptionKey, with no SKU meaning disabled. A quantity of 2 against stock 1 gives false.
     */
    @Override
    public boolean optionEnable(@Nullable Option option, boolean isSize, int optionPostion) {
        if (option == null) return false;
        int selectQuantity = selectedQuantity;
        Option size = getSizeSelected();
        Option color = getColorOptionSelected();
        if (isSize) {
            if (size == null) {
                return option.singleStock >= selectQuantity;
            }
            Products product = optionSkuMap.get(buildOptionKey(option, size));
            if (product == null) {
                return false;
            }
            return product.event_stock >= selectQuantity;
        } else {
            if (color == null) {
                return option.singleStock >= selectQuantity;
            }
            Products product = optionSkuMap.get(buildOptionKey(color, option));
            if (product == null) {
                return false;
            }
            return product.event_stock >= selectQuantity;
        }
    }

    /**
     * Joins the ids in color-then-size order with no separator: color 5 and size 9 give
     * "color:5size:9", and color 5 alone gives "color:5".
     */
    private String buildOptionKey(Option color, Option size) {
        StringBuilder buffer = new StringBuilder();
        if (color != null) {
            buffer.append("color:").append(color.option_value_id);
        }
        if (size != null) {
            buffer.append("size:").append(size.option_value_id);
        }
        return buffer.toString();
    }
}
