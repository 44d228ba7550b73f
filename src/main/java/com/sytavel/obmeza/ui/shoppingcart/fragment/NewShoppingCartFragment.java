/*
 * Shows the shopping cart as a refreshable list, reloads it from the cart service after each
 * change, and drives checkout, the pay_pal_button flow, save-for-later, the invalid-item dialog
 * and the first-run cart guide. loadCart builds a CartExecutor whose request() fetches the cart on
 * an io thread. There it runs afterCartLoad and buildList to turn the response into Mapping rows,
 * optionally re-applies couponCode through useCouponCode, then on the main thread hands the rows
 * to onCartLoaded, which binds the header, summary and checkout bar. The latest response is kept
 * in cartResponse and read by the checkout, voucher dialog, invalid-item and guide code, while
 * couponCode, shippingAddressId, deliveryMethod and pendingCartQuery are sent with each fetch.
 * RxBus events subscribed in onContentViewReady, activity results and button clicks mostly end in
 * another loadCart, and the network callbacks shown here return early once isUnavailable() is
 * true.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.base.BaseFrg;
import com.selvenor.gson.GsonUtils;
import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.DialogEntry;
import com.selvenor.utils.DialogQueue;
import com.selvenor.utils.ScreenUtils2;
import com.selvenor.view.CommonHeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.CartSkuGroupAreaType;
import com.sytavel.obmeza.bean.CartSkuRuleType;
import com.sytavel.obmeza.bean.CartSubtitle;
import com.sytavel.obmeza.bean.CheckCartStateResponse;
import com.sytavel.obmeza.bean.ClaimType;
import com.sytavel.obmeza.bean.DialogInfo;
import com.sytavel.obmeza.bean.ListWrapper;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.SoldoutProductBean;
import com.sytavel.obmeza.bean.System_notification;
import com.sytavel.obmeza.bean.UnavailableProductBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.databinding.CartPageBinding;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.network.retrofit.apiservice.CartService;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.address.ShippingInfoLauncher;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.homewishlist.WishListActivity;
import com.sytavel.obmeza.ui.presenters.CartRecommendPresenter;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagSubmitter;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagDialog;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagParams;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.dialog.VoucherDialog;
import com.sytavel.obmeza.ui.shoppingcart.holder.Cart9HeightHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEmptyHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartFirstTitleHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartGroupTitleHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartNewDividerHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartNewEmptyDownHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartNewEmptyHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartNothingHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSecondTitleHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSkuHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSummaryHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartVoucherHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.PromoHolder;
import com.sytavel.obmeza.utils.AutoScrollBlocker;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.GuideLayoutListener;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.ViewClickCounter;
import com.sytavel.obmeza.utils.ViewPosition;
import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;
import com.sytavel.obmeza.widget.GuideData;
import com.sytavel.obmeza.widget.GuideLayout;
import com.sytavel.obmeza.widget.GuideMgr;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.CartExecuteResult;
import com.sytavel.obmeza.widget.pagecontainer.CartExecutor;
import com.sytavel.obmeza.widget.pagecontainer.EmptyEntity;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import page.PageTrackable;

import event.BrandFilter;
import event.CartAddOutcome;
import event.CartChangedEvent;
import event.CartRefreshEvent;
import event.CartRefreshEvent2;
import event.CartReloadEvent;
import event.CartSkuRemoveEvent;
import event.CartSkuSelection;
import event.EmptyCartEvent;
import event.FlagSet;
import event.GuideList;
import event.GuideStep;
import event.ProductLikeEvent;
import event.RefreshEvent;
import event.TimestampedLabel;
import event.ViewRef;

import com.trello.rxlifecycle2.LifecycleTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.CartListener;
import listener.CouponListener;

import callback.ActionCallback;
import callback.ConditionSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.AntiShake;
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.util.CheckLoginUtil;

import api2.ApiServices;

import app.function.Consumer2;
import app.function.ThrowingFunction;

import app.payment.PaymentUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import guide.GuideRecords;
import guide.GuideSteps;

import loading.LoadingDrawable;

import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

public class NewShoppingCartFragment extends BaseFrg implements CartListener, PageTrackable, CouponListener, AddBagSubmitter {

    public static String logTag = "NewShoppingCartFragment";

    /**
     * Inflated in createContentView; nearly every method reaches the views through it, so it must
     * be set before loadCart, showLoadingView or dismissDialog run.
     */
    private CartPageBinding binding;
    /**
     * Sent with every getCartInfo2 fetch, with cartPaypalPay and with CheckoutActivity3.start, and
     * returned through getShippingAddressId.
     */
    private long shippingAddressId;
    /**
     * Read from the "coupon" argument and replaced by applyCoupon; it is sent with every fetch,
     * re-applied through useCouponCode when the cart does not already report it as satisfied, and
     * reset to "" when the response carries code_apply_fail_tips.
     */
    public String couponCode;
    /**
     * The "dialog_Data" map from the arguments or from onNewIntent. "selected_sku_id" is sent with
     * one request and then removed, "dialog_type" equal to "2" leads to the claim dialog, and
     * "claim_type"/"claim_id" choose its discount text.
     */
    HashMap<String, String> dialogData;
    /**
     * Set by setPromoInfo and copied into each loaded response's user_promo_code in onCartLoaded;
     * cleared together with couponCode when the coupon fails to apply.
     */
    private PromocodeInfo userPromoCode;
    /**
     * When true, loadCart shows the full loading overlay; getData sets it false so that one load
     * shows the pull-to-refresh spinner instead, and loadCart sets it back to true at its end.
     */
    boolean loadingRequested = true;
    /**
     * Only the first request of this instance sends needCheck as 1; request() clears the flag as
     * soon as the call is built.
     */
    private boolean firstLoad = true;
    /**
     * Keeps showClaimDialog from showing its dialog a second time for the same dialogData;
     * onNewIntent resets it with the new data.
     */
    private boolean claimDialogShown = false;
    /**
     * Text taken from restore_price_tips of a quantity update or removal response; onCartLoaded
     * shows it once after the following reload and then clears it.
     */
    private String restorePriceToast = null;
    /**
     * Set before leaving for checkout or the pay page; onReturnFromPay reloads the cart once and
     * clears it, so later calls do nothing.
     */
    private boolean returningFromPay = false;
    public int pageSize = 1;
    /**
     * Extra query for the next getCartInfo2 call only; request() reads it and sets it back to null
     * right after building the call.
     */
    public static volatile String pendingCartQuery;
    /**
     * Null from onCreate until the first buildList stores the response's canUseVoucherOrCoupon
     * result; being static, every instance sees the last value.
     */
    public static Boolean voucherOrCouponUsable;
    @NonNull
    private String deliveryMethod = "";
    /**
     * Created in onContentViewReady; the guide handlers use it to record exposures, so they need
     * that setup to have run.
     */
    private EventTracker eventTracker;
    public final boolean productDetailV1 = AppLocalConfig.getInstance().isProductDetailV1();
    //滚动次数
    int scrollCount = 0;

    //--------- 失效商品 ---------
    private boolean invalidExpanded = false;
    /**
     * Filled by collectUnavailable from the checkout state check; a non-empty list makes
     * showCartToasts open the invalid-products dialog, and it is cleared when that dialog is
     * dismissed or a conflicting-rule toast is shown.
     */
    private final List<SoldoutProductBean> soldoutProducts = new ArrayList<>();

    /**
     * Static message shown by the next onResume of any instance and then cleared, so it appears
     * once.
     */
    public static String pendingToast;
    /**
     * Created in onContentViewReady only when an activity is attached.
     */
    public AddToBagDialog addToBagDialog;
    /** Quantity of the cart line whose options are being changed (set by CartNewSkuView). */
    public int selectedQuantity = 1;
    /** Whether the option dialog keeps the option groups of the response. */
    public boolean keepGroups = false;

    /**
     * Views found in the loading layout by onHeaderInflated, so the header can be bound while the
     * placeholder is showing.
     */
    private CommonHeaderView headerView;
    /**
     * guideAnchorView comes from a ViewRef event posted from a HomeActivity view and anchors the
     * step-1 guide in setUserVisibleHint.
     */
    private View topBarView, guideAnchorView;
    /**
     * Makes the view-cart, summary and exposure tracking in request() run once per view creation;
     * onContentViewReady sets it back to false.
     */
    private boolean statsReported = false;
    /**
     * Latest cart response. request() sets it to null when a fetch starts and buildList sets it on
     * the io thread, so in between the click handlers, voucher dialog and invalid-item toggle
     * return early.
     */
    private CartResponse cartResponse;
    /**
     * A refresh deferred by onRefreshEvent; onResume runs it once and clears it, and a second
     * event before resume replaces the first.
     */
    private Runnable pendingResumeTask = null;
    /** Set by the deferred reload before its loadCart. */
    boolean forceRefresh = false;
    /**
     * Carries every delayed scroll, guide and refresh runnable; onDestroyView removes all pending
     * ones so none runs against a destroyed view.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Created on first use and reused for each programmatic scroll, retargeted every time.
     */
    private LinearSmoothScroller smoothScroller = null;
    /**
     * Passed with each sku row so addLuckyWheelExposure can add exposure keys for that row.
     */
    final Mapping.Exposure2<CartSku> skuExposure =
            (map, position, sku) -> addLuckyWheelExposure(map, position, sku);
    /**
     * Passed with each group title row so addLunaGroupExposure can add exposure keys for that
     * group.
     */
    private final Mapping.Exposure2<CartSkuGroup> groupExposure =
            (map, position, group) -> addLunaGroupExposure(map, position, group);
    /**
     * Created in onCreate only when AppLocalConfig reports the cart guide enabled; the guide
     * methods return early while it is null.
     */
    private GuideMgr guideMgr;
    /**
     * Set the first time the fragment becomes visible inside HomeActivity, so the step-1 guide
     * setup runs at most once.
     */
    private boolean guideShown = false;
    /**
     * The activity intent's "brand_code" extra, copied onto each sku by assignSkuIndexes.
     */
    private String brandCode;
    /**
     * The PromoHolder creator last used in buildList; isPromoMapping finds the promo row by
     * comparing a mapping's view type with this object's hashCode, so it must be the same
     * reference that was placed in that row's Mapping.
     */
    private Mapping.CreateViewHolder promoHolderCreator;
    /**
     * Created on the first loadCart and reused; afterCartLoad turns its requests on only when the
     * cart is empty or carries empty_info.
     */
    private CartRecommendPresenter recommendPresenter;

    /**
     * Binds the title, back icon and right-hand wishlist icon of a header; a null header is
     * ignored.
     */
    public void bindHeader(CommonHeaderView headerView, View topBarView, int number) {
        if (headerView == null) {
            return;
        }

        // Luna style swaps in a white back icon and a white left icon tint.
        if (isLunaStyle()) {
            headerView.setIcon(R.drawable.back_35);
            headerView.setLeftIconColor(android.R.color.white);
        }

        // A positive count is appended, e.g. number 3 gives the my_bag string followed by "(3)";
        // zero or a negative count shows the plain string.
        if (number > 0) {
            headerView.setTitle(getString(R.string.my_bag) + "(" + number + ")");
        } else {
            headerView.setTitle(getString(R.string.my_bag));
        }
        // Guests get no right-hand view; signed-in users get the wishlist icon, white and with a
        // different drawable in luna style.
        if (!ObmezaApplication.isGuest()) {
            headerView.setRightViewVisiable(View.VISIBLE);

            if (isLunaStyle()) {
                headerView.setRightImg(R.drawable.fave_31);
                headerView.setRightIconColor(android.R.color.white);
            } else {
                headerView.setRightImg(R.drawable.shop_cart_favor);
            }

            // Opens WishListActivity with the luna style flag in BUNDLE_KEY_IN_LUNA_STYLE and
            // records a cart_fave click.
            headerView.setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(getActivity(), WishListActivity.class);
                    intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", isLunaStyle());
                    startActivity(intent);
                    TrackDispatcher.trackClick(new TrackClickBean(NewShoppingCartFragment.this,
                            "cart_fave",
                            "cart-fave-default-001",
                            "cart-top-fave-001"));
                }
            });
        } else {
            headerView.setRightViewVisiable(View.GONE);
        }
    }

    /**
     * Always false: the cart loads as one page, matching CartExecutor.isPageEnded.
     */
    public boolean hasMorePages() {
        return false;
    }

    /**
     * Replaces a cart line with the sku chosen in the add-to-bag dialog through replaceSku. A null
     * stockInfo or product, or a chosen sku equal to the current one, does nothing. On success it
     * records a click and an add-to-cart event and reloads the cart; on error it only hides the
     * overlay.
     */
    @Override
    public void submit(Products product, long type, int recommend, AddToBagParams.StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }

        if (product == null) {
            return;
        }

        // Extra payload for replaceSku: the sku being replaced, event id 0 and the plusStock
        // quantity.
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("sku_id", product.sku_id);
            extraParams.put("event_id", 0L);
            extraParams.put("quantity", stockInfo.plusStock);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same sku as before: nothing to replace, and no overlay has been shown yet.
        if (stockInfo.skuId == product.sku_id) return;

        // The overlay stays up until the reload's onCartLoaded or the error path hides it.
        showLoadingView();
        ApiServices.getCartService()
                .replaceSku(stockInfo.skuId, stockInfo.timeStamp, stockInfo.tryStock, stockInfo.sellableWarehouseId, stockInfo.plusStock, extraParams)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<JsonElement>(getContext()) {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        if (isUnavailable()) return;

                        // Tracking payload shared by the click and add-cart records: old price,
                        // stock and sku, the new quantity, product id and type
                        // formatThreeDigits(1).
                        JSONObject cacheJson = new JSONObject();
                        try {
                            cacheJson.put("price", product.price);
                            cacheJson.put("stock", product.stock);
                            cacheJson.put("sku_id", product.sku_id);
                            cacheJson.put("sku_nums", stockInfo.plusStock);
                            cacheJson.put("ref_id", product.product_id);
                            cacheJson.put("type", EventParams.formatThreeDigits(1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The same newTid goes into the click bean, the add-cart bean and
                        // AnalyticsTracker.trackAddToCart.
                        final String newTid = TrackDispatcher.newTid();
                        TrackClickBean clickBean = new TrackClickBean(NewShoppingCartFragment.this,
                                "cart_sku_update",
                                "cart-sku_update-default-001",
                                "click_cart_update_sku",
                                cacheJson
                        );
                        clickBean.setTid(newTid);
                        TrackDispatcher.trackClick(clickBean);

                        // Cart id 0 is sent while no response or cart_info is loaded.
                        long cartId = cartResponse != null && cartResponse.cart_info != null
                                ? cartResponse.cart_info.id : 0L;
                        String pageCode = NewShoppingCartFragment.this.getEntryUrl();
                        String pageSource = NewShoppingCartFragment.this.getPageSource();
                        TrackDispatcher.trackAddCart(new TrackAddCartBean(cartId, product.product_id, product.sku_id, pageCode, pageSource,
                                "", product.event_id, System.currentTimeMillis() / 1000L + "",
                                cacheJson, newTid,
                                "cart_sku_update", "cart-sku_update-default-001"));

                        AnalyticsTracker.trackAddToCart(getActivity(), product.name, product.sku_id, product.price, product.product_id, stockInfo.plusStock, newTid, "");
                        // The reload rebuilds the list and, through onCartLoaded, hides the
                        // overlay.
                        loadCart(null);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;

                        dismissDialog();
                    }
                });
    }

    /**
     * Changes one cart line by +1 (addOrSub true) or -1 through requestCartUpdate, passing the
     * line's event, option value and rule type. On success runnable runs first, the change is
     * tracked, a restore-price tip is kept, delivery method is reset to "" and the cart reloads;
     * on error the overlay is hidden and the formatted message toasted. Example: addOrSub false
     * sends -1 and records removeFromCart with quantity -1.
     */
    public void updateSkuQuantity(CartSku sku, boolean addOrSub, Runnable runnable, String newTid) {
        showLoadingView();
        // bindUntilEvent(DESTROY) drops the response if the fragment is destroyed first.
        ApiServices.getCartService().requestCartUpdate(
                sku.getSku_id(), sku.getEvent_id(), addOrSub ? 1 : -1, sku.getOption_value_id(), sku.getRule_type())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<JsonElement>(getContext()) {
                    @Override
                    public void onResponse(JsonElement element) {
                        if (isUnavailable()) return;

                        if (runnable != null) {
                            runnable.run();
                        }
                        if (sku != null && !addOrSub) {
                            AnalyticsTracker.removeFromCart(getActivity(), sku.getProduct_name(), sku.getSku_id(), sku.getPrice(),
                                    sku.getProduct_id(), -1, newTid, sku.getColor());
                        } else if (sku != null && addOrSub) {
                            AnalyticsTracker.trackAddToCart(getActivity(), sku.getProduct_name(), sku.getSku_id(), sku.getPrice(),
                                    sku.getProduct_id(), 1, newTid, sku.getColor());
                        }

                        // Only stored here; onCartLoaded shows it after the reload below.
                        parseRestorePriceTip(element);
                        // onAddressChanged has an empty body in this class, and
                        // setDeliveryMethod("") makes the next fetch send an empty delivery
                        // method.
                        onAddressChanged(0L);
                        setDeliveryMethod("");

                        loadCart(null);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        ToastUtils.showErrorToast(getActivity(), Util.formatCurrencyDefault(e.getMessage()));
                    }
                });

    }

    @Override
    public long getShippingAddressId() {
        return shippingAddressId;
    }

    /**
     * Reloads once after returning from checkout or the pay page, only when goToCheckout or
     * requestPaypalPay set the flag.
     */
    public void onReturnFromPay() {
        if (this.returningFromPay) {
            this.returningFromPay = false;
            loadCart(null);
        }
    }

    public void onSearchKeyword(String keyword) {
    }

    @Override
    public void onAddressChanged(long addressId) {
    }

    @Override
    public void onPromoApplied(PromocodeInfo promoCode) {
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getEntryUrl() {
        return String.format("%s?luna_page=%s", "shopapp://cart", Integer.valueOf(ObmezaApplication.activeCount));
    }

    @Override
    public String getPageName() {
        return "cart";
    }

    public String getCacheKey(int pageNum, int pageSize, long lastMinDataId) {
        return null;
    }

    /**
     * Starts a full cart fetch: shows the overlay or the refresh spinner, installs a new
     * CartExecutor and recommendPresenter on dataDisplayView and asks it for data.
     * failureCondition is handed to the executor's constructor; payWithPaypal passes a supplier
     * here so the pay request follows a fresh load.
     */
    public void loadCart(@Nullable ConditionSupplier<Boolean> failureCondition) {
        if (loadingRequested) {
            showLoadingView();
        }

        // Starts the API timing record keyed by the activity class name; applyPromoAndNotify ends
        // it. getActivity() must be non-null here.
        SentryTransactionUtil.getInstance().startSentryApiRecord(getActivity().getClass().getSimpleName());

        CartExecutor executor = createCartExecutor(failureCondition);

        if (recommendPresenter == null) {
            recommendPresenter = CartRecommendPresenter.create(binding.dataDisplayView, this);
        }
        // Re-enabled on every load; afterCartLoad turns it off again when the cart has items.
        recommendPresenter.setRequestEnabled(true);
        // The new executor replaces any earlier one, and getData() then starts its request.
        binding.dataDisplayView.setSourceExecutor(executor, recommendPresenter);
        binding.dataDisplayView.getData();
        // The call from getData shows the pull-to-refresh spinner instead of the overlay.
        if (!loadingRequested) {
            binding.dataDisplayView.getmExecuteRefresh().setRefreshing(true);
        }
        loadingRequested = true;
    }

    /**
     * Builds the executor that owns the fetch pipeline. request() fetches the cart and an optional
     * coupon check, getResultCallBack routes success, completion and errors to onCartLoaded,
     * onRequestComplete and onRequestError, and pendingPromo holds the coupon result of the
     * current request.
     */
    private CartExecutor createCartExecutor(final ConditionSupplier<Boolean> failureCondition) {
        return new CartExecutor(failureCondition) {
            private PromocodeInfo pendingPromo;
            int pageIndex;

            // Always true: the cart is never paged.
            @Override
            public boolean isPageEnded() {
                return true;
            }

            @Override
            public NetworkBridge.Result<CartResponse> getResultCallBack() {
                return new CartExecuteResult(runnable) {
                    @Override
                    public void onSuccess(CartResponse bean, List<Mapping> list) {
                        NewShoppingCartFragment.this.onCartLoaded(bean, list, runnableAfterCartSuccessResponse);
                    }

                    @Override
                    public void onComplete() {
                        NewShoppingCartFragment.this.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        NewShoppingCartFragment.this.onRequestError(t);
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NonNull CartResponse cartResponse, @NonNull List<Mapping> list) {
                NewShoppingCartFragment.this.buildList(cartResponse, list);
            }

            @Nullable
            @Override
            public Observable<CartResponse> getNetApi(int pageNum, int pageSize, long lastMinDataId) {
                return null;
            }

            private void onRequestSuccess(List<Mapping> list) {
                getResultCallBack().onSuccess(cartResponse, list);
            }

            // Runs on the main thread with the flatMap's PromocodeInfo. It ends the API timing,
            // clears the request cache and keeps the info unless its isEmpty flag is set. With no
            // pending promo the rows are delivered at once; otherwise onPromoApplied receives null
            // when the cart already reports that code as satisfied, else the promo, and the list
            // is redrawn before delivery.
            private void applyPromoAndNotify(List<Mapping> mappings, PromocodeInfo promoCodeInfo) throws Exception {
                SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.API_REQUEST_TIME);
                clearCartCache();
                if (promoCodeInfo != null && !promoCodeInfo.isEmpty) {
                    this.pendingPromo = promoCodeInfo;
                }

                ActionCallback callback = () -> onRequestSuccess(mappings);
                if (pendingPromo == null) {
                    callback.onCall();
                    return;
                }

                // A fragment that went away while the coupon call ran gets neither onPromoApplied
                // nor the rows.
                if (isUnavailable()) return;

                boolean sameVoucher = cartResponse != null
                        && cartResponse.satisfied_promo_code != null
                        && pendingPromo != null
                        && pendingPromo.promocode_value.equals(cartResponse.satisfied_promo_code.promocode_value);
                onPromoApplied(sameVoucher ? null : pendingPromo);
                binding.dataDisplayView.notifyDataSetChanged();
                callback.onCall();
            }

            // Reports the error and then completion, so onRequestError and onRequestComplete both
            // run.
            private void failRequest(Throwable t) throws Exception {
                getResultCallBack().onError(t);
                getResultCallBack().onComplete();
            }

            @Override
            public io.reactivex.disposables.Disposable request(int page, int pageSize, long lastMinDataId, List<Mapping> list) {
                cartResponse = null;
                pageIndex = 0;
                pendingPromo = null;
                boolean needCheck = NewShoppingCartFragment.this.firstLoad;
                String selectedSkuId = NewShoppingCartFragment.this.consumeSelectedSkuId();
                CartService service = ApiServices.getCartService();
                Observable<CartResponse> cartResponseObservable = service.getCartInfo2(needCheck ? 1 : 0, pendingCartQuery, shippingAddressId, couponCode, deliveryMethod, selectedSkuId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());

                pendingCartQuery = null;
                firstLoad = false;
                // doOnNext runs afterCartLoad and buildList on the io thread; the flatMap then
                // decides whether the coupon must be applied; results come back on the main thread
                // and stop at fragment DESTROY.
                return cartResponseObservable
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnNext(new Consumer2<CartResponse>() {
                            @Override
                            public void accept(CartResponse cartResponse1) throws Exception {
                                if (cartResponse1 != null) {
                                    afterCartLoad(cartResponse1);
                                    dealWithDataIo(cartResponse1, list);
                                    AnalyticsTracker.refreshCartItems();

                                    // statsReported limits view-cart, summary and product exposure
                                    // tracking to the first loaded response of this view.
                                    if (!statsReported) {
                                        statsReported = true;
                                        AnalyticsTracker.trackViewCart(cartResponse1);
                                        AnalyticsTracker.trackCartSummary(cartResponse1);
                                        trackExposedProducts(cartResponse1);
                                    }
                                }
                            }
                        })
                        .flatMap(new ThrowingFunction<CartResponse, ObservableSource<PromocodeInfo>>() {
                            @Override
                            public ObservableSource<PromocodeInfo> apply(@NonNull CartResponse cartResponse) throws Exception {
                                // No coupon call when there is no cart_info, no couponCode, or the
                                // cart already reports couponCode as its satisfied code; otherwise
                                // useCouponCode is sent with origin_total_pay.
                                if (cartResponse == null
                                        || cartResponse.cart_info == null
                                        || TextUtils.isEmpty(couponCode)
                                        || (cartResponse.satisfied_promo_code != null && couponCode.equals(cartResponse.satisfied_promo_code.promocode_value))) {
                                    return Observable.just(new PromocodeInfo(true));
                                }

                                return ApiServices.getCartService().useCouponCode(0L, null, couponCode, cartResponse.cart_info.origin_total_pay);
                            }
                        })
                        .compose(NewShoppingCartFragment.this.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnError(RxHelper.errorConsumer())
                        .subscribe(info -> applyPromoAndNotify(list, info), e -> failRequest(e), getResultCallBack()::onComplete);
            }
        };
    }

    /**
     * Removes RequestCacheManager entries matching "NewShoppingCartActivity" plus the activity's
     * hashCode, e.g. hashCode 12345 gives "NewShoppingCartActivity12345"; without an activity the
     * suffix is 0.
     */
    public void clearCartCache() {
        int activityCode = getActivity() != null ? getActivity().hashCode() : 0;
        RequestCacheManager requestCacheManager = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool);
        requestCacheManager.removeMatching(NewShoppingCartActivity.class.getSimpleName() + activityCode);
    }

    /**
     * Lets the list leave its loading state; ignored once the fragment is unavailable.
     */
    private void onRequestComplete() {
        if (isUnavailable()) return;

        binding.dataDisplayView.onComplete();
    }

    /**
     * Shows the list's error state, toasts the formatted message and hides the overlay.
     */
    private void onRequestError(Throwable t) {
        if (isUnavailable()) return;

        binding.dataDisplayView.onError(t);
        ToastUtils.showErrorToast(getContext(), Util.formatCurrencyDefault(t.getMessage()));
        dismissDialog();
    }

    /**
     * Binds a loaded cart on the main thread. It attaches userPromoCode, caches the response as
     * JSON under CART_RESPONSE_JSON (cleared in onDestroyView), fills the list, header count,
     * summary and voucher tips, and updates the user's cart count.
     */
    private void onCartLoaded(CartResponse response, List<Mapping> mappings, ConditionSupplier<Boolean> runnableAfterCartSuccessResponse) {
        if (isUnavailable()) return;

        response.user_promo_code = userPromoCode;

        String responseJson = GsonUtils.GSON.toJson(response);
        PrefStore.getInstance().putString("CART_RESPONSE_JSON", responseJson);

        binding.dataDisplayView.onSuccess(response, mappings);

        bindHeader(binding.headerView, binding.divider, response.cart_info != null ? response.cart_info.total_quantity : 0);
        boolean needLoadProgressHidden = true;
        // The checkout bar shows only when the cart has records, and bindSummary depends on that
        // visibility being set first.
        if (response.cart_records != null && !response.cart_records.isEmpty()) {
            binding.checkoutGroup.setVisibility(View.VISIBLE);
            bindSummary(response);
            // The supplier's result decides whether the overlay is hidden; startPaypalFlow returns
            // false, so the overlay stays up until the pay request's callbacks hide it.
            if (runnableAfterCartSuccessResponse != null) {
                needLoadProgressHidden = runnableAfterCartSuccessResponse.onCall();
            }
        } else {
            binding.checkoutGroup.setVisibility(View.GONE);
        }

        AppUserInfo.getInstance().updateCartInfo(new AppUserInfo.UserCartInfo(response.skuCnt), true);
        RxBus.getInstance().post(new FlagSet(20));
        refreshSummary(response);
        // Once true, the draw watcher set up in onContentViewReady ends the page-loaded record on
        // each draw.
        if (!needRefresh) {
            needRefresh = true;
        }
        // A restore-price tip from the last update is shown once, then cleared.
        if (!TextUtils.isEmpty(restorePriceToast)) {
            SuccessAlertDialog.show(getContext(), restorePriceToast, null);
            restorePriceToast = null;
        }
        if (needLoadProgressHidden) {
            dismissDialog();
        }
    }

    /**
     * Returns dialogData's "selected_sku_id" and removes it, so only the next request sends it; a
     * missing map, key or value gives null.
     */
    private String consumeSelectedSkuId() {
        if (dialogData == null) {
            return null;
        }
        if (!dialogData.containsKey("selected_sku_id")) {
            return null;
        }
        String selectedSkuId = dialogData.get("selected_sku_id");
        if (selectedSkuId == null) {
            return null;
        }
        dialogData.remove("selected_sku_id");
        return selectedSkuId;
    }

    /**
     * Turns a response into the list's Mapping rows; runs on the io thread. A cart with records
     * and no empty_info gets notification titles, group and sku rows, then divider, promo, summary
     * and filler rows; otherwise an empty-cart header, any groups and an empty-cart footer. It
     * also stores the response in cartResponse and sets activeCount and voucherOrCouponUsable.
     */
    private void buildList(CartResponse cartResponse, List<Mapping> target) {
        if (cartResponse == null) return;
//        如果券不可用，就将其清空，不显示券
        if (cartResponse.rule_products_limit != null && cartResponse.rule_products_limit.voucherEnable == 0 && cartResponse.voucher_info != null){
            cartResponse.voucher_info.clear();
        }
        ObmezaApplication.activeCount = cartResponse.is_luna_product;
        this.cartResponse = cartResponse;

        voucherOrCouponUsable = cartResponse.canUseVoucherOrCoupon();
        if (!CollectionUtils.isEmpty(cartResponse.cart_records) && cartResponse.empty_info == null) {
            // The target is cleared so a reload replaces the rows instead of appending to them.
            target.clear();
            assignSkuIndexes(cartResponse.cart_records);

            if (cartResponse.head_infos != null) {
                Mapping.Exposure<ListWrapper> exposure =
                        (map, position, wrapper, keys) -> addNotificationExposure(map, position, wrapper, keys);
                // All head_infos share one first-title row, with addNotificationExposure supplying
                // its exposure keys.
                MappingUtil.put(target, new ListWrapper(cartResponse.head_infos), CartFirstTitleHolder.class, "4", exposure);

                // Only the first notification of type 2 adds a group title row.
                for (System_notification notification : cartResponse.head_infos) {
                    if (notification.type.intValue() == 2) {
                        MappingUtil.put(target, notification.getCartSkuGroup(), CartGroupTitleHolder.class);
                        break;
                    }
                }
            }

            if (cartResponse.special_offer_info != null) {
                MappingUtil.put(target, cartResponse, CartSecondTitleHolder.class);
            }

            addGroupMappings(cartResponse, cartResponse.cart_records, target);

            // Fixed rows after the groups: divider, promo (through the stored creator), summary
            // and a filler row.
            target.add(new Mapping(cartResponse, CartNewDividerHolder::new));

            promoHolderCreator = PromoHolder::new;
            target.add(new Mapping(cartResponse, promoHolderCreator));
            target.add(new Mapping(cartResponse, CartSummaryHolder::new));
            target.add(new Mapping(cartResponse, CartNothingHolder::new));

        } else {
            // The empty layout still lists groups when records exist, e.g. when empty_info is
            // present.
            target.clear();
            target.add(new Mapping(cartResponse, CartNewEmptyHolder::new));
            if (!CollectionUtils.isEmpty(cartResponse.cart_records)) {
                addGroupMappings(cartResponse, cartResponse.cart_records, target);
            }
            target.add(new Mapping(cartResponse, CartNewEmptyDownHolder::new));
        }
    }

    /**
     * Adds one exposure key per type-5 notification with an exposure_basic_name, e.g. name
     * "banner" gives key "show_banner" with value 0L, also appended to keys; other items are
     * skipped.
     */
    private static void addNotificationExposure(Map map, int position, ListWrapper wrapper, List keys) {
        for (Object item : wrapper.getList()) {
            if (!(item instanceof System_notification)) {
                continue;
            }
            System_notification notification = (System_notification) item;
            if (notification.type.intValue() == 5 && !TextUtils.isEmpty(notification.exposure_basic_name)) {
                map.put("show_" + notification.exposure_basic_name, 0L);
                keys.add("show_" + notification.exposure_basic_name);
            }
        }
    }

    /**
     * Only skus of the black_friday_gift rule type get exposure; both keys share one JSON object
     * carrying the element name.
     */
    private static void addLuckyWheelExposure(HashMap map, int position, CartSku sku) {
        if (sku == null) {
            return;
        }
        if (CartSkuRuleType.black_friday_gift.code == sku.getRule_type()) {
            JSONObject exposure = new JSONObject();
            try {
                exposure.put(TrackingKeys.elementName, "cart_luckywheel_gift");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("luckywheel-cart-gift", exposure);
            map.put("cart-luckywheel_gift-default-001" + TrackingKeys.separator + "luckywheel-cart-gift", exposure);
        }
    }

    /**
     * Only groups of the luna area type get exposure, under two keys sharing one JSON object.
     */
    private static void addLunaGroupExposure(HashMap map, int position, CartSkuGroup group) {
        if (group == null) {
            return;
        }
        if (CartSkuGroupAreaType.luna.code == group.getArea_type().intValue()) {
            JSONObject exposure = new JSONObject();
            try {
                exposure.put(TrackingKeys.elementName, "cart_glow_more");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("cart-goglow-default-001", exposure);
            map.put("cart-goglow-default-001" + TrackingKeys.separator + "cart-goglow-default-001", exposure);
        }
    }

    /**
     * Numbers skus across all groups in order and stamps brandCode on each; e.g. groups of 2 and 3
     * skus get indexes 0,1 and 2,3,4. Null groups are skipped without using an index.
     */
    private void assignSkuIndexes(List<CartSkuGroup> cartSkuGroupList) {
        int idx = 0;

        for (int i = 0; i < cartSkuGroupList.size(); i++) {
            CartSkuGroup group = cartSkuGroupList.get(i);
            if (group == null) continue;

            if (group.getMatched_products() != null) {
                for (CartSku sku : group.getMatched_products()) {
                    sku.setSkuIndex(idx++);
                    sku.setUrlBrandCode(brandCode);
                }
            }
        }
    }

    /**
     * Adds, for each group, a title row, then its sku rows and a spacer unless the group is
     * invalid and collapsed. A group is judged invalid by its first sku's invalid type, null
     * counting as 0; a group with no skus gets only its title row.
     */
    private void addGroupMappings(CartResponse cartResponse, List<CartSkuGroup> cartSkuGroups, List<Mapping> target) {
        for (CartSkuGroup skuGroup : cartSkuGroups) {
            if (skuGroup == null) continue;

            List<CartSkuGroup> wrapper = new ArrayList<>();
            wrapper.add(skuGroup);
            // The group is wrapped in a one-element list so put2 can add it as a single title row.
            MappingUtil.put2(target, wrapper, CartGroupTitleHolder.class, "4", groupExposure);

            boolean show_bottom_tips;

            // show_bottom_tips: luna groups need an activity subtitle or shipping content; other
            // groups need non-empty subtitle activity tips.
            if (CartSkuGroupAreaType.luna.code == skuGroup.getArea_type().intValue()) {
                show_bottom_tips = !(TextUtils.isEmpty(skuGroup.getActivity_subtitle())
                        && TextUtils.isEmpty(skuGroup.getShipping_content()));
            } else {
                show_bottom_tips = skuGroup.getSubtitle() != null && !TextUtils.isEmpty(skuGroup.getSubtitle().getActivity_tips());
            }

            List<CartSku> skuList = skuGroup.getMatched_products();
            if (skuList != null && !skuList.isEmpty()) {
                final int invalidValue = skuList.get(0).getInvalid_type() == null ? 0 : skuList.get(0).getInvalid_type();
                if (invalidValue == 0 || invalidExpanded) {
                    int size = skuList.size();
                    for (int i = 0; i < size; i++) {
                        CartSku cartSku = skuList.get(i);
                        if (cartSku == null) continue;
                        // In bundle groups only the last sku is marked group-last, and only when
                        // the group shows no bottom tips; e.g. three skus with no tips mark index
                        // 2.
                        if (isBundleRule(cartSku)) {
                            cartSku.setFrontendGroupLastSku(i == size - 1 && !show_bottom_tips);
                        }
                        cartSku.setFrontendGroupTitle(skuGroup.getActivity_title());
                    }

                    MappingUtil.put2(target, skuList, CartSkuHolder.class, "4", skuExposure);
                    target.add(new Mapping(cartResponse, Cart9HeightHolder::new));
                }
            }
        }
    }

    private boolean isBundleRule(CartSku cartSku) {
        // True for rule types 10 and 11.
        return cartSku.getRule_type() == 10
                || cartSku.getRule_type() == 11;
    }

    /**
     * True when any non-null group has the black_friday_gift area type; null or empty records give
     * false.
     */
    private boolean hasBlackFridayGift(CartResponse cartResponse) {
        if (cartResponse == null || cartResponse.cart_records == null || cartResponse.cart_records.isEmpty()) {
            return false;
        }
        for (CartSkuGroup cartSkuGroup : cartResponse.cart_records) {
            if (cartSkuGroup == null) {
                continue;
            }
            if (cartSkuGroup.getArea_type().intValue() == CartSkuGroupAreaType.black_friday_gift.code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the io thread for each non-null response. It stamps countdown end times, enables
     * recommendations only for an empty cart, and posts showCartToasts to the UI thread unless the
     * cart guide is enabled; in that case the guide's finish listener from onCreate shows them.
     */
    private void afterCartLoad(CartResponse cartResponse) {
        startCountdowns(cartResponse);

        if (CollectionUtils.isEmpty(cartResponse.cart_records) || cartResponse.empty_info != null) {
            if (recommendPresenter != null) {
                recommendPresenter.setRequestEnabled(true);
            }
        } else if (recommendPresenter != null) {
            recommendPresenter.setRequestEnabled(false);
        }

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppLocalConfig.getInstance().showCartGuide()) {
                        showCartToasts(cartResponse);
                    }
                }
            });
        }
    }

    /**
     * Turns each group's countdown from seconds left into an absolute end time; e.g. 90 at time T
     * stores T + 90000 ms. A null or zero countdown is skipped.
     */
    private void startCountdowns(CartResponse cartResponse) {
        if (cartResponse == null) {
            return;
        }

        if (cartResponse.cart_records == null || cartResponse.cart_records.isEmpty()) {
            return;
        }

        for (CartSkuGroup group : cartResponse.cart_records) {
            if (group == null) {
                continue;
            }

            CartSubtitle subtitle = group.getSubtitle();
            if (subtitle == null) {
                continue;
            }

            Long countDown = subtitle.getCountdown();
            if (countDown == null || countDown == 0) {
                continue;
            }

            final long end = System.currentTimeMillis() + countDown * 1000;
            subtitle.setFrontendEndTime(end);
        }
    }

    /**
     * Predicate for dataDisplayView.ergodic: true only for a CartSkuGroup row of the
     * black_friday_gift area type.
     */
    private static Boolean isBlackFridayGiftGroup(Mapping mapping) {
        if (mapping != null && mapping.bean != null) {
            if (mapping.bean instanceof CartSkuGroup
                    && CartSkuGroupAreaType.black_friday_gift.code == ((CartSkuGroup) mapping.bean).getArea_type().intValue()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Shows at most one gift prompt and one message per load. A black-friday gift group is
     * scrolled to after 500 ms, else black_friday_toast is shown. Then, in order of priority, the
     * special-offer toast, the conflicting-rule toast, the claim dialog, the invalid-products
     * dialog, the coupon-failure toast, or alert_msg (type 0 as a short toast, other types as an
     * alert dialog).
     */
    private void showCartToasts(CartResponse cartResponse) {
        if (hasBlackFridayGift(cartResponse)) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after the delay, as the view may be gone or auto-scroll
                    // blocked by then.
                    if (getContext() != null && !AutoScrollBlocker.isBlocked() && binding != null) {
                        RecyclerView recyclerView = binding.dataDisplayView.getList();
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null
                                    && layoutManager instanceof LinearLayoutManager
                                    && !isUnavailable()) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                int position = binding.dataDisplayView.ergodic(mapping -> isBlackFridayGiftGroup(mapping));
                                smoothScrollToPosition(recyclerView, linearLayoutManager, position);
                            }
                        }
                    }
                }
            }, 500L);
        } else if (!TextUtils.isEmpty(cartResponse.black_friday_toast)) {
            ToastUtils.showTipToast(getContext(), cartResponse.black_friday_toast);
        }

        if (!TextUtils.isEmpty(cartResponse.special_offer_toast)) {
            ToastUtils.showIconToast(getActivity(), "", Util.formatCurrencyDefault(cartResponse.special_offer_toast), Toast.LENGTH_LONG, R.drawable.hub_error);
        } else {
            String conflictTips = cartResponse.showConflictingRuleDialog();
            if (conflictTips != null) {
                ToastUtils.showToastWithIcon(getContext(), conflictTips, false);
                // Clearing the list keeps the invalid-products dialog from following the conflict
                // toast.
                soldoutProducts.clear();
            } else if (dialogData != null && dialogData.get("dialog_type") != null && "2".equals(dialogData.get("dialog_type"))) {
                showClaimDialog();
            } else if (soldoutProducts.size() > 0) {
                showInvalidProductsDialog(cartResponse);
            } else if (!TextUtils.isEmpty(cartResponse.code_apply_fail_tips)) {
                // The failed coupon is dropped so the next fetch does not send it again, and the
                // list is redrawn without it.
                onAddressChanged(0L);
                couponCode = "";
                userPromoCode = null;
                binding.dataDisplayView.notifyDataSetChanged();
                ToastUtils.showIconToast(getActivity(), "", Util.formatCurrencyDefault(cartResponse.code_apply_fail_tips), Toast.LENGTH_LONG, R.drawable.hub_error);
            } else {
                DialogInfo alertMsg = cartResponse.alert_msg;
                if (alertMsg != null && !TextUtils.isEmpty(alertMsg.text)) {
                    if (alertMsg.type == 0) {
                        ToastUtils.showShortToast(getContext(), alertMsg.text);
                    } else {
                        SuccessAlertDialog.show(getContext(), alertMsg.text, null);
                    }
                }
            }
        }
    }

    /**
     * Moves one cart line to the wishlist, wrapping each id as a one-element list string, e.g.
     * product id 42 becomes "[42]", with source "cart" and type "1".
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void requestSaveForLater(CartSku bean, String tid) {
        String wishlistId = "[" + bean.getProduct_id() + "]";
        String eventId = "[" + bean.getEvent_id() + "]";
        String skuId = "[" + bean.getSku_id() + "]";
        String price = "[" + bean.getPrice() + "]";
        String source = "cart";
        String type = "1";

        requestSaveForLater(wishlistId, eventId, skuId, price, source, type, new WishlistMoveAction(this, bean, tid));
    }

    /**
     * Shows the overlay and sends productAddFave2; WishlistMoveCallback receives the result with
     * the callback.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void requestSaveForLater(String saveId, String eventId, String skuId, String savePrice, String source, String saveEvent, ActionCallback callback) {
        showLoadingView();

        ApiServices.getProductService().productAddFave2(saveId, eventId, skuId, savePrice, source, saveEvent)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new WishlistMoveCallback(this, getContext(), callback));
    }

    /** Ends the event subscriptions with the fragment's lifecycle. */
    private <T> LifecycleTransformer<T> lifecycleEvents() {
        return bindToLifecycle();
    }

    /**
     * Routes each RxBus event type to its handler for this view. All streams go through
     * lifecycleEvents(); only the ViewRef and GuideStep subscriptions are also added to
     * disposables. It is called once per view from onContentViewReady.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        disposables.add(RxBus.getInstance()
                .toObservable(ViewRef.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onViewRef(event)));

        disposables.add(RxBus.getInstance()
                .toObservable(GuideStep.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onGuideStep(event)));

        RxBus.getInstance()
                .toObservable(GuideList.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onGuideList(event));

        RxBus.getInstance()
                .toObservable(EmptyCartEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onEmptyCartEvent(event));

        RxBus.getInstance()
                .toObservable(CartRefreshEvent2.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onCartRefresh2(event));

        RxBus.getInstance()
                .toObservable(CartRefreshEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onCartRefresh(event));

        RxBus.getInstance()
                .toObservable(CartSkuSelection.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onSkuSelected(event));

        RxBus.getInstance()
                .toObservable(CartSkuRemoveEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onSkuRemove(event));

        RxBus.getInstance()
                .toObservable(ProductLikeEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onProductLike(event));

        RxBus.getInstance()
                .toObservable(CartReloadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleEvents())
                .subscribe(event -> onPlaceholder1(event));

        RxBus.getInstance()
                .toObservable(RefreshEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onRefreshEvent(event));

        RxBus.getInstance()
                .toObservable(CartReloadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleEvents())
                .subscribe(event -> onPlaceholder2(event));

        RxBus.getInstance()
                .toObservable(CartChangedEvent.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onCartChanged(event));

        RxBus.getInstance()
                .toObservable(CartAddOutcome.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onCartAddOutcome(event));

        RxBus.getInstance()
                .toObservable(TimestampedLabel.class)
                .compose(lifecycleEvents())
                .subscribe(event -> onLabelEvent(event));
    }

    /**
     * Keeps the posted view as the guide anchor only when it belongs to a HomeActivity.
     */
    private void onViewRef(ViewRef viewRef) throws Exception {
        if (viewRef.view.getContext() instanceof HomeActivity) {
            guideAnchorView = viewRef.view;
        }
    }

    /**
     * Handles a guide step only when its index equals this activity's hashCode and the list uses a
     * LinearLayoutManager; it scrolls toward the voucher holder and records the coupon guide
     * exposure.
     */
    private void onGuideStep(GuideStep guideStep) throws Exception {
        FragmentActivity activity = getActivity();
        if (activity != null && guideStep != null && guideStep.index == activity.hashCode()) {
            Context context = getContext();
            if (context != null) {
                if (binding != null) {
                    RecyclerView recyclerView = binding.dataDisplayView.getList();
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null
                                && layoutManager instanceof LinearLayoutManager
                                && !isUnavailable()) {
                            GuideData target = guideStep.guide;
                            if (target != null) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                scrollToGuide(target, recyclerView, linearLayoutManager, context);
                                eventTracker.trackExposure("cart_new_user_coupon");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the voucher guide once the voucher holder is visible. If no visible row holds it, the
     * list scrolls to the promo row and this is retried after 100 ms, counted in scrollCount; once
     * found, showVoucherGuide runs after 200 ms.
     */
    private void scrollToGuide(GuideData target, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, Context context) {
//        当引导层为null时，直接返回
        if (guideMgr == null) {
            return;
        }
//        滚动次数超过10次，不对
        if (scrollCount > 10) {
            Log.v("Shop_Error", String.format("scrollCount: [%s]", Integer.valueOf(scrollCount)));
            return;
        }
        VoucherHolderPosition voucherPosition = findVoucherPosition(linearLayoutManager);
        if (!voucherPosition.found) {
            smoothScrollToPosition(recyclerView, linearLayoutManager, binding.dataDisplayView.ergodic(this::isPromoMapping));
            mainHandler.postDelayed(() -> retryGuideScroll(target, recyclerView, linearLayoutManager, context), 100L);
            scrollCount++;
            return;
        }

        mainHandler.postDelayed(() -> showVoucherGuide(voucherPosition, context, recyclerView, target), 200L);
    }

    /**
     * Returns a Boolean because dataDisplayView.ergodic takes this as its predicate.
     */
    private Boolean isPromoMapping(Mapping mapping) {
        if (promoHolderCreator != null
                && mapping != null
                && mapping.getViewType() == promoHolderCreator.hashCode()) {
            return true;
        }

        return false;
    }

    private void retryGuideScroll(GuideData target, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, Context context) {
        scrollToGuide(target, recyclerView, linearLayoutManager, context);
    }

    /**
     * Starts the cart guide when the list's startIndex matches this activity, the guide is
     * enabled, guideMgr exists and accepts the guides. Inside HomeActivity it also needs the
     * fragment to be visible; either way it records SP_KEY_CART_GUIDE_HAVE_SHOWN, tracks the
     * exposure and shows the first step.
     */
    private void onGuideList(GuideList guideList) throws Exception {
        if (guideList != null && !guideList.guides.isEmpty()) {
            FragmentActivity activity = getActivity();
            if (activity != null && guideList.startIndex == activity.hashCode()) {
                if (!AppLocalConfig.getInstance().showCartGuide()) {
                    return;
                }

                if (guideMgr == null) return;

                if (guideMgr.received(guideList.guides)) {
                    if (getContext() instanceof HomeActivity) {
                        if (this.userVisible) {
                            if (!AppLocalConfig.getInstance().showCartGuide()) return;

                            PrefStore.putIntSetting("SP_KEY_CART_GUIDE_HAVE_SHOWN", 1);
                            eventTracker.trackExposure("cart_new_user_save_delete");
                            guideMgr.showNthStep(true);
                        }
                    } else {
                        if (!AppLocalConfig.getInstance().showCartGuide()) return;

                        eventTracker.trackExposure("cart_new_user_save_delete");
                        PrefStore.putIntSetting("SP_KEY_CART_GUIDE_HAVE_SHOWN", 1);
                        guideMgr.showNthStep(true);
                    }
                }
            }
        }
    }

    /**
     * Scans the visible rows from first to last and returns the first whose view tree contains
     * ln_voucher_holder; e.g. visible rows 3 to 8 with the holder in row 5 give found, position 5,
     * lastPosition 8. No match gives found false and position -1.
     */
    private VoucherHolderPosition findVoucherPosition(LinearLayoutManager linearLayoutManager) {
        int i = linearLayoutManager.findFirstVisibleItemPosition();
        final int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        VoucherHolderPosition holderPosition = null;
        for (; i <= lastPosition; i++) {
            final View p = linearLayoutManager.findViewByPosition(i);
            if (p != null && containsViewId(p, R.id.ln_voucher_holder)) {
                holderPosition = new VoucherHolderPosition( //
                        true, //
                        i, //
                        p.findViewById(R.id.ln_voucher_holder), //
                        lastPosition);
                break;
            }
        }

        if (holderPosition == null) {
            holderPosition = new VoucherHolderPosition(false, -1, null, lastPosition);
        }

        return holderPosition;
    }

    /**
     * Result of findVoucherPosition: whether the holder was found, its adapter position and view,
     * and the last visible position.
     */
    static class VoucherHolderPosition {
        final boolean found;
        final int position;
        final View view;
        final int lastPosition;

        VoucherHolderPosition(boolean found, int position, View view, int lastPosition) {
            this.found = found;
            this.position = position;
            this.view = view;
            this.lastPosition = lastPosition;
        }
    }

    /**
     * Depth-first search of a view and its descendants for the given id.
     */
    private boolean containsViewId(View view, int viewId) {
        if (view.getId() == viewId) {
            return true;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int n = viewGroup.getChildCount();

            for (int i = 0; i < n; i++) {
                View child = viewGroup.getChildAt(i);
                if (containsViewId(child, viewId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Smoothly scrolls the target row to the top edge of the list. calculateDtToFit returns
     * boxStart - viewStart, so a row whose top is 300 px below the list top gives -300 and ends at
     * the top. An exception from starting the scroll is swallowed, leaving the list where it is.
     */
    private void smoothScrollToPosition(RecyclerView mRecyclerView, LinearLayoutManager linearLayoutManager, int position) {
        Context context = getContext();
        if (context == null) return;

        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return boxStart - viewStart;
                }
            };
        }
        try {
            smoothScroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds guide step 2 whose click area is the voucher holder's visible rect in window
     * coordinates; offset changes visibleRect itself. If the holder's top lies below mid-screen
     * the list scrolls by the difference and the click runs after 500 ms, e.g. screen 2000 px with
     * top at 1400 scrolls by 400; otherwise the guide clicks at once.
     */
    private void showVoucherGuide(VoucherHolderPosition voucherPosition, Context context, RecyclerView recyclerView, GuideData target) {
        ViewPosition viewPosition = ViewPosition.fromView(voucherPosition.view);
        Rect r = viewPosition.visibleRect;
        int[] windowLocation = viewPosition.windowLocation;
        r.offset(windowLocation[0], windowLocation[1]);
        int screenY = Math.round(ScreenUtils2.getScreenHeight(context) / 2.0F);
        List<GuideData> guideDataList = new ArrayList<>();
        ViewClickCounter clickCounter = new ViewClickCounter(0, R.id.ln_voucher_holder, 0);
        clickCounter.setBounds(viewPosition.visibleRect);
        guideDataList.add(new GuideData(GuideSteps.guide_step2, R.layout.cart_guide_step_2, clickCounter));
        guideMgr.guideDataList.addAll(guideDataList);

        int dy = viewPosition.visibleRect.top - screenY;
        if (dy > 0) {
            recyclerView.smoothScrollBy(0, dy);
            mainHandler.postDelayed(() -> performGuideClick(voucherPosition, target), 500L);
        } else {
            guideMgr.performClick(target);
        }
    }

    /**
     * After the scroll, measures the holder again and moves the first click counter of the first
     * guide entry onto its new window rect before performing the click; an empty guide list or
     * entry stops here.
     */
    private void performGuideClick(VoucherHolderPosition voucherPosition, GuideData target) {
        if (guideMgr.guideDataList.isEmpty()) return;

        GuideData head = guideMgr.guideDataList.get(0);
        if (head == null || head.guideDataItemList.isEmpty()) return;

        ViewClickCounter cc = head.guideDataItemList.get(0);
        if (cc != null) {
            ViewPosition viewPosition = ViewPosition.fromView(voucherPosition.view);
            Rect r = viewPosition.visibleRect;
            int[] windowLocation = viewPosition.windowLocation;
            r.offset(windowLocation[0], windowLocation[1]);
            cc.setBounds(viewPosition.visibleRect);
            guideMgr.performClick(target);
        }
    }

    /**
     * An empty-cart action containing "homepage", or no action at all, posts BrandFilter(0); any
     * other action is opened as a deep link.
     */
    private void onEmptyCartEvent(EmptyCartEvent cartEvent) throws Exception {
        if (cartResponse != null && cartResponse.empty_info != null && !TextUtils.isEmpty(cartResponse.empty_info.action)) {
            if (cartResponse.empty_info.action.contains("homepage")) {
                RxBus.getInstance().post(new BrandFilter(0));
            } else {
                DeepLinkUtils.handleAction(getActivity(), cartResponse.empty_info.action);
            }
        } else {
            RxBus.getInstance().post(new BrandFilter(0));
        }
    }

    private void onCartRefresh2(CartRefreshEvent2 cartEvent) throws Exception {
        loadCart(null);
    }

    /**
     * Reads dialog_Data and coupon from the fragment arguments; without arguments both keep their
     * current values.
     */
    private void readDialogArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        dialogData = (HashMap<String, String>) bundle.getSerializable("dialog_Data");
        couponCode = bundle.getString("coupon");
    }

    private void onCartRefresh(CartRefreshEvent event) throws Exception {
        loadCart(null);
    }

    /**
     * event.tag is used as the tracking tid for the wishlist move.
     */
    private void onSkuSelected(CartSkuSelection event) throws Exception {
        requestSaveForLater(event.sku, event.tag);
    }

    private void onSkuRemove(CartSkuRemoveEvent event) throws Exception {
        removeSku(event.sku);
    }

    /**
     * Removes a whole cart line by sending minus its quantity, e.g. quantity 3 sends -3. Success
     * tracks the removal and keeps any restore-price tip; both success and error reload the cart,
     * and the error path shows no toast.
     */
    private void removeSku(final CartSku sku) {
        showLoadingView();
        ApiServices.getCartService().requestCartUpdate(
                sku.getSku_id(), sku.getEvent_id(), -sku.getQuantity(), sku.getOption_value_id(), sku.getRule_type())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<JsonElement>(getContext()) {
                    @Override
                    public void onResponse(JsonElement element) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        if (sku != null) {
                            AnalyticsTracker.removeFromCart(getActivity(), sku.getProduct_name(), sku.getSku_id(), sku.getPrice(), sku.getProduct_id(), -sku.getQuantity(), "", sku.getColor());
                        }

                        parseRestorePriceTip(element);
                        onAddressChanged(0L);
                        // 优惠券不要清
                        loadCart(null);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        onAddressChanged(0L);
                        // 优惠券不要清
                        loadCart(null);
                    }
                });
    }

    /**
     * Copies restore_price_tips.text into restorePriceToast. A non-object value, a missing text or
     * any parse exception is swallowed and leaves the previous value.
     */
    private void parseRestorePriceTip(JsonElement jsonElement) {
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("restore_price_tips")) {
                JsonElement element = jsonObject.get("restore_price_tips");
                try {
                    JsonObject priceTips = element.getAsJsonObject();
                    restorePriceToast = priceTips.get("text").getAsString();
                } catch (UnsupportedOperationException ignored) {
                } catch (Exception e) {
                }
            }
        }
    }

    private void onProductLike(ProductLikeEvent event) throws Exception {
        binding.dataDisplayView.onRcvProductLikeEvent(event);
    }

    private void onPlaceholder1(CartReloadEvent placeholder) throws Exception {
        loadCart(null);
    }

    /**
     * An event already consumed by this fragment is ignored; otherwise the refresh waits for
     * onResume, which runs pendingResumeTask.
     */
    private void onRefreshEvent(RefreshEvent refreshEvent) throws Exception {
        if (refreshEvent.consumedBy(this)) {
            return;
        }

        pendingResumeTask = new DeferredRefreshRunnable(this);
    }

    private void onPlaceholder2(CartReloadEvent placeholder) throws Exception {
        loadCart(null);
    }

    private void onCartChanged(CartChangedEvent event) throws Exception {
        loadCart(null);
    }

    private void onCartAddOutcome(CartAddOutcome scanner) throws Exception {
        loadCart(null);
    }

    /**
     * A non-empty label goes to onSearchKeyword and reloads; else a non-zero timestamp is passed
     * as an address id to onAddressChanged and reloads. Both handlers have empty bodies here, and
     * with neither set nothing happens.
     */
    private void onLabelEvent(TimestampedLabel labelEvent) throws Exception {
        if (labelEvent == null) {
            return;
        }

        String label = labelEvent.getLabel();
        long addressId = labelEvent.getTimestamp();

        if (!TextUtils.isEmpty(label)) {
            onSearchKeyword(label);
            loadCart(null);
        } else if (addressId != 0) {
            onAddressChanged(addressId);
            loadCart(null);
        }
    }

    /**
     * If the auth URL parses to a deep link with a non-empty "url" parameter, it sets guestFlag
     * and opens that URL in a custom tab; otherwise the whole auth URL goes through openUrl.
     */
    private void openDeepLinkOrPage(String authUrl) {
        DeepLinkUtils.DeepLinkData deepLinkData = DeepLinkUtils.parseUrl(authUrl);
        if (deepLinkData != null && deepLinkData.params != null && deepLinkData.params.containsKey("url")) {
            String url = deepLinkData.params.get("url");
            if (TextUtils.isEmpty(url)) {
                openUrl(authUrl);
            } else {
                ObmezaApplication.guestFlag = true;
                PaymentUtils.openCustomTab(getContext(), url);
            }
        } else {
            openUrl(authUrl);
        }
    }

    //  进入 paypal
    private Boolean startPaypalFlow(CartResponse cartResponse) {
        requestPaypalPay(cartResponse);
        return false;
    }

    /**
     * Requests a pay session for the loaded cart with the address, coupon, delivery method and
     * total_amount; cart_info must be non-null. On success the overlay is hidden and a non-empty
     * authUrl opens either through openDeepLinkOrPage (face id needed and custom tabs available)
     * or openUrl, with returningFromPay set for a reload on return.
     */
    private void requestPaypalPay(CartResponse cartResponse) {
        final String method = TextUtils.isEmpty(deliveryMethod) ? getDeliveryMethod(cartResponse) : deliveryMethod;
        ApiServices.getPaymentService().cartPaypalPay(
                shippingAddressId, couponCode, method, cartResponse.cart_info.total_amount)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PayResponse>(getContext()) {
                    @Override
                    public void onResponse(PayResponse response) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        if (!Util.isNullString(response.authUrl)) {
                            if (response.if_need_faceid && PaymentUtils.isCustomTabAvailable(requireContext())) {
                                openDeepLinkOrPage(response.authUrl);
                            } else {
                                openUrl(response.authUrl);
                            }

                            CheckLoginUtil.setIsFromCart(false);
                            returningFromPay = true;
                        }

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        ToastUtils.showErrorToast(getActivity(), Util.formatCurrencyDefault(e.getMessage()));
                    }
                });
    }

    /**
     * Opens checkout with the response's delivery method and the locally chosen one as separate
     * arguments; returningFromPay makes onReturnFromPay reload once afterwards.
     */
    private void goToCheckout(CartResponse cartResponse) {
        returningFromPay = true;
        CheckoutActivity3.start(getActivity(), shippingAddressId, couponCode, "", getDeliveryMethod(cartResponse), deliveryMethod, isLunaStyle());
    }

    /**
     * The response's shipping_info.delivery_method, or "" without a response or shipping_info.
     */
    private String getDeliveryMethod(CartResponse cartResponse) {
        if (cartResponse == null) {
            return "";
        }
        return cartResponse.shipping_info != null
                ? cartResponse.shipping_info.delivery_method
                : "";
    }

    /**
     * Callback for the loading layout: binds its header with the notice count and runs the shimmer
     * while loading; stopping is posted to the handler.
     */
    private void onHeaderInflated(View root, boolean loadingShown) {
        if (root == null) return;
        ShimmerFrameLayout shimmerFrameLayout = root.findViewById(R.id.shimmerFrameLayout);
        headerView = root.findViewById(R.id.commonHeaderView);
        topBarView = root.findViewById(R.id.top_bar);

        bindHeader(headerView, topBarView, ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);

        if (shimmerFrameLayout == null) {
            return;
        }

        if (loadingShown) {
            shimmerFrameLayout.startShimmer();
        } else {
            mainHandler.post(() -> shimmerFrameLayout.stopShimmer());
        }
    }

    private void setupLayoutState() {
        setLayoutState((root, loadingShown) -> onHeaderInflated(root, loadingShown));
    }

    /**
     * Rebinds the voucher tips bar; its apply click schedules a delayed refresh.
     */
    private void refreshSummary(CartResponse cartResponse) {
        binding.voucherTips.refreshView(cartResponse);
        binding.voucherTips.setClickApplyListener(this::scheduleRefresh);
    }

    /**
     * The refresh runs after 200 ms; onDestroyView cancels it if still pending.
     */
    private void scheduleRefresh() {
        mainHandler.postDelayed(new RefreshRunnable(this), 200L);
    }

    /**
     * Sets up the list: error placeholder, no end footer, white backgrounds, a refresh listener
     * that clears the from-cart flag, and a decoration for the divider bands below group-last skus
     * and the title, voucher and promo rows.
     */
    private void setupRecyclerDecoration() {
        binding.dataDisplayView.setErrorEntity(new EmptyEntity<>(null, CartEmptyHolder.class));
        binding.dataDisplayView.setEndEnable(false);
        binding.footerLayout.setBackgroundColor(Color.WHITE);
        binding.dataDisplayView.setBackgroundColor(Color.WHITE);
        binding.dataDisplayView.onRefreshListener = () -> resetFromCart();
        binding.dataDisplayView.addItemDecoration(new BaseCustomRtlDecoration() {
            // Band heights: 1 dp for thin dividers, 13 dp below a group's last sku; spacingLarge
            // is not read here.
            private final int thinHeight = ViewUtils.dp2px(1.0F);
            private final int spacingLarge = ViewUtils.dp2px(26.0F);
            private final int mediumHeight = ViewUtils.dp2px(13.0F);
            private final ColorDrawable dividerColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.pat_black_3));

            @Override
            protected void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                int position = holder.getAdapterPosition();
                // group_last_sku tag: only a Boolean true counts as the last row of a group.
                final Object isLast = view.getTag(R.id.group_last_sku);

                // Offsets: a group-last sku gets a 13 dp bottom gap, second-title, voucher and
                // promo rows a 1 dp gap unless at position 0, a group-last title row 1 dp unless
                // at position 0, all others nothing.
                if (holder instanceof CartSkuHolder
                        && isLast instanceof Boolean && (Boolean) isLast) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = mediumHeight;
                } else if (position != 0 && (holder instanceof CartSecondTitleHolder
                        || holder instanceof CartVoucherHolder
                        || holder instanceof PromoHolder)) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = thinHeight;
                } else if (position != 0 && holder instanceof CartGroupTitleHolder
                        && isLast instanceof Boolean && (Boolean) isLast) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = thinHeight;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Draws a white band of the chosen height under each matching child, then a grey 1
                // dp line at the band's bottom inset 18 dp from each side; e.g. under a group-last
                // sku, 13 dp of white whose last 1 dp is the line.
                final int childCount = parent.getChildCount();
                Rect bounds = new Rect();

                for (int index = 0; index < childCount; index++) {
                    View child = parent.getChildAt(index);
                    if (child == null) {
                        continue;
                    }

                    final Object isLast = child.getTag(R.id.group_last_sku);
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                    // 13 dp for a group-last sku, 1 dp for second-title, voucher and promo rows,
                    // null (nothing drawn) otherwise.
                    Integer customDecorationHeight =
                            (isLast instanceof Boolean && (Boolean) isLast && holder instanceof CartSkuHolder)
                                    ? Integer.valueOf(mediumHeight)
                                    : ((holder instanceof CartSecondTitleHolder
                                    || holder instanceof CartVoucherHolder
                                    || holder instanceof PromoHolder)
                                    ? Integer.valueOf(thinHeight) : null);

                    if (customDecorationHeight != null) {
                        //  以1px为边,绘制一个拼接:[白,灰]
                        bounds.left = 0;
                        bounds.right = parent.getMeasuredWidth();
                        bounds.top = child.getBottom();
                        bounds.bottom = bounds.top + customDecorationHeight;
                        dividerColor.setBounds(bounds);
                        dividerColor.setColor(Color.WHITE);
                        dividerColor.draw(c);
                        //  扩大区域,绘制为线.
                        bounds.left = ViewUtils.dp2px(18.0F);
                        bounds.right -= ViewUtils.dp2px(18.0F);
                        bounds.top = child.getBottom() + customDecorationHeight - thinHeight;
                        bounds.bottom = bounds.top + thinHeight;
                        dividerColor.setBounds(bounds);
                        dividerColor.setColor(ContextCompat.getColor(getContext(), R.color.pat_black_3));
                        dividerColor.draw(c);
                    }
                }
            }
        });
    }

    /**
     * Only runs while the checkout bar is visible. Without cart_info the total is hidden;
     * otherwise "$" plus total_amount, e.g. "$19.99", is passed through formatCurrencyDefault and
     * shown with the saving. The pay button is refreshed last.
     */
    private void bindSummary(CartResponse cartResponse) {
        if (binding.checkoutGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        if (cartResponse.cart_info == null) {
            binding.checkoutGroup.setTotalAmountGone();
        } else {
            String amount = cartResponse.cart_info.total_amount;
            SpannableString spannableString = new SpannableString(Util.formatCurrencyDefault("$" + amount));
            binding.checkoutGroup.setTotalAmount(spannableString, cartResponse.cart_info.saving, true);
        }

        updatePaypalButton();
    }

    /**
     * Records one exposure with a product_brand/product_id pair for each sku in every group except
     * "invalid_skus", tagged "cart-expose_cart_product_list-default-001"; a group with no skus
     * adds nothing.
     */
    private void trackExposedProducts(CartResponse cartResponse) {
        String cacheTag = String.format("cart-%s-default-001", "expose_cart_product_list");
        JSONObject cacheJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();

            if (!CollectionUtils.isEmpty(cartResponse.cart_records)) {
                for (CartSkuGroup skuGroup : cartResponse.cart_records) {
                    if ("invalid_skus".equals(skuGroup.getActivity_type())) {
                        continue;
                    }
                    if (skuGroup.getMatched_products() == null) {
                        continue;
                    }
                    for (CartSku sku : skuGroup.getMatched_products()) {
                        JSONObject product = new JSONObject();
                        product.put("product_brand", sku.getBrand_code());
                        product.put("product_id", sku.getProduct_id());
                        jsonArray.put(product);
                    }
                }
            }
            cacheJson.put(TrackingKeys.exposureDate, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(
                new TrackClickBean(this, "cart_expose", cacheTag, "expose_cart_product_list", cacheJson));
    }

    /**
     * Ignored while no cart is loaded, e.g. during a reload.
     */
    private void onCheckoutClick(View v) {
        if (cartResponse == null) {
            return;
        }
        handleCheckoutClick(v, cartResponse);
    }

    /**
     * Pull-to-refresh callback: clears the from-cart login flag.
     */
    private static void resetFromCart() {
        CheckLoginUtil.setIsFromCart(false);
    }

    /**
     * Tracks the click, then sends guests to sign-in (its result reloads the cart). For members,
     * without cart_info the cart reloads; checkout_button checks the cart state before checkout
     * and pay_pal_button reloads and then starts the pay request.
     */
    private void handleCheckoutClick(View view, CartResponse cartResponse) {
        trackCartClick(view, cartResponse);
        if (ObmezaApplication.isGuest()) {
            FlutterRouting.openLoginOrSignPage(getActivity(), EventCode.CART_TO_SIGN_IN.getRequestCode(), null);
        } else {
            if (cartResponse != null && cartResponse.cart_info != null) {
                int i = view.getId();
                if (i == R.id.checkout_button) {
                    EmarsysEventTracker.trackCheckoutClick(String.valueOf(cartResponse.cart_info.id));
                    onCheckoutRequested(cartResponse);
                } else if (i == R.id.pay_pal_button) {
                    payWithPaypal(cartResponse);
                }
            } else {
                loadCart(null);
            }
        }
    }

    /**
     * The supplier reads the cartResponse field when it runs, so the pay request uses the freshly
     * loaded cart rather than the one that was clicked.
     */
    private void payWithPaypal(CartResponse cartResponse) {
        ConditionSupplier<Boolean> supplier = () -> startPaypalFlow(NewShoppingCartFragment.this.cartResponse);
        loadCart(supplier);
    }

    /**
     * Guests record a sign click; members record a checkout click carrying cart_id when cart_info
     * exists, or a pay button click.
     */
    private void trackCartClick(View view, CartResponse cartResponse) {
        if (cartResponse == null) {
            return;
        }

        if (ObmezaApplication.isGuest()) {
            TrackDispatcher.trackClick(new TrackClickBean(this,
                    "cart_sign",
                    "cart-sign-default-001",
                    "cart-sign-001"));
        } else {
            int i = view.getId();

            if (i == R.id.checkout_button) {
                JSONObject extra = new JSONObject();
                try {
                    if (cartResponse.cart_info != null) {
                        extra.put("cart_id", cartResponse.cart_info.id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TrackDispatcher.trackClick(new TrackClickBean(this,
                        "cart_checkout",
                        "cart-checkout-default-001",
                        "cart-checkoutbtn",
                        extra));
            } else if (i == R.id.pay_pal_button) {
                TrackDispatcher.trackClick(new TrackClickBean(this,
                        "cart_paypal",
                        "cart-paypal-default-001",
                        "cart-paypal"));
            }
        }
    }

    private void onCheckoutRequested(final CartResponse cartResponse) {
        checkCartState(cartResponse);
    }


    /**
     * Reloads after the base class's data call; loadingRequested false makes this load use the
     * refresh spinner.
     */
    @Override
    protected void getData() {
        super.getData();
        reloadState();
        this.loadingRequested = false;
        loadCart(null);
    }

    /**
     * The pay button shows only when the loaded cart has show_paypal_btn equal to 1.
     */
    private void updatePaypalButton() {
        binding.checkoutGroup.showPaypal(cartResponse != null && cartResponse.show_paypal_btn == 1);
    }

    /**
     * Shows the loading container with a new animated drawable on each call; dismissDialog hides
     * it.
     */
    @Override
    public void showLoadingView() {
        ImageView mLoadingImg = binding.getRoot().findViewById(R.id.loading_image_view);
        mLoadingImg.setImageDrawable(LoadingDrawable.create(getContext()));
        binding.getRoot().findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.cart_loading_b_4;
    }

    public boolean isInvalidExpanded() {
        return invalidExpanded;
    }

    /**
     * Shows or hides invalid sku rows in place. Collapsing walks the rows backwards, removing each
     * sku row with a non-zero invalid type, so indexes not yet visited stay valid. Expanding
     * inserts a row for each sku of an "invalid_skus" group just after pos, e.g. pos 7 and two
     * skus give rows 8 and 9. An "invalid_skus" group with no skus ends the call before
     * invalidExpanded flips.
     */
    @AntiShake
    public void expandOrHideInvalidSku(int pos) {
        if (cartResponse == null) {
            return;
        }

        List<Mapping> lst = binding.dataDisplayView.getSources();
        if (invalidExpanded) {
            int i = lst.size() - 1;
            while (i >= 0) {
                Mapping m = lst.get(i);
                if (m.vhClass == CartSkuHolder.class && m.bean instanceof CartSku) {
                    int invalidType = ((CartSku) m.bean).getInvalid_type() == null ? 0 : ((CartSku) m.bean).getInvalid_type();
                    if (invalidType != 0) {
                        lst.remove(m);
                    }
                }
                i--;
                binding.dataDisplayView.notifyDataSetChanged();
            }
        } else {
            for (CartSkuGroup group : cartResponse.cart_records) {
                if (group == null) {
                    continue;
                }

                String subtitle = null;

                CartSubtitle cartSubtitle = group.getSubtitle();
                if (cartSubtitle != null && !TextUtils.isEmpty(cartSubtitle.getActivity_tips())) {
                    subtitle = cartSubtitle.getActivity_tips();
                }

                List<Mapping> tmp = new ArrayList<>();
                if ("invalid_skus".equals(group.getActivity_type())) {
                    List<CartSku> skuList = group.getMatched_products();
                    if (skuList == null || skuList.isEmpty()) {
                        return;
                    }

                    for (int i = 0, size = skuList.size(); i < size; i++) {
                        CartSku cartSku = skuList.get(i);
                        if (cartSku == null) {
                            continue;
                        }
                        cartSku.setFrontendGroupTitle(group.getActivity_title());
                        tmp.add(new Mapping(skuList.get(i), CartSkuHolder.class, 2, "4", skuExposure));
                    }
                }

                lst.addAll(pos + 1, tmp);
                binding.dataDisplayView.notifyDataSetChanged();
            }
        }
        invalidExpanded = !invalidExpanded;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * True only when hosted by NewShoppingCartActivity rather than HomeActivity.
     */
    private boolean isInNewCartActivity() {
        return getActivity() != null && getActivity() instanceof NewShoppingCartActivity;
    }

    /**
     * Sets up the view once content is ready: lazy loading off, the page timing record and resize
     * input mode when hosted by NewShoppingCartActivity, then arguments, header, tracker, dialog,
     * checkout button, list decoration and event subscriptions. readDialogArguments fills
     * dialogData and couponCode, which request() reads on each fetch.
     */
    @Override
    protected void onContentViewReady(View rootView) {
        disableLazyLoad();

        if (isInNewCartActivity()) {
            SentryTransactionUtil.getInstance().startSentryRecord(getActivity().getClass().getSimpleName());
        }

        setupLayoutState();

        if (isInNewCartActivity()) {
            dataLoaded = true;
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        statsReported = false;
        readDialogArguments();
        bindHeader(binding.headerView, binding.divider, ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        createEventTracker();
        createAddToBagDialog();
        setupCheckoutButton();
        setupRecyclerDecoration();
        subscribeEvents();

        if (isInNewCartActivity()) {
            if (getActivity() == null) {
                return;
            }

            // On each draw of the window, ends the page-loaded record once onCartLoaded has set
            // needRefresh.
            SentryDrawWatcher.watch(getActivity().getWindow().getDecorView(),
                    new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            if (getActivity() == null) return;

                            if (needRefresh) {
                                SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                            }
                        }
                    });
        }
    }

    private void createAddToBagDialog() {
        if (getActivity() == null) {
            return;
        }

        addToBagDialog = new AddToBagDialog(getActivity());
    }

    private void createEventTracker() {
        eventTracker = new EventTracker(this);
    }

    private void setupCheckoutButton() {
        binding.checkoutGroup.setOnButtonClickListener(v -> NewShoppingCartFragment.this.onCheckoutClick(v));
    }

    /**
     * Opens the voucher dialog with the push code and satisfied code when present, the user promo
     * code and voucher_info, which buildList empties when vouchers are disabled. The dialog page
     * is the cart's express_delivery_method, "" without cart_info.
     */
    @Override
    public void showVoucherDialog() {
        if (cartResponse == null) {
            return;
        }

        VoucherDialog dialog = new VoucherDialog(getContext());
        List<PromocodeInfo> promocodeInfoList = new ArrayList<>();
        if (cartResponse.push_code_info != null) {
            promocodeInfoList.add(cartResponse.push_code_info);
        }
        if (cartResponse.satisfied_promo_code != null) {
            promocodeInfoList.add(cartResponse.satisfied_promo_code);
        }
        dialog.populateLists(getContext(), getUserPromoCode(), promocodeInfoList, cartResponse.voucher_info);


        String page = cartResponse.cart_info != null ? cartResponse.cart_info.express_delivery_method : "";
        dialog.setPage(page);

        dialog.show(getChildFragmentManager(), dialog.hashCode() + "");
    }

    /**
     * In luna style the flag is appended as a query parameter, e.g. "x?a=b" becomes
     * "x?a=b&BUNDLE_KEY_IN_LUNA_STYLE_IMPLICITLY=1"; otherwise the URL is opened as given.
     */
    private void openUrl(String actionUrl) {
        if (isLunaStyle()) {
            DeepLinkUtils.handleAction(getContext(), String.format("%s&%s=%s", actionUrl, "BUNDLE_KEY_IN_LUNA_STYLE_IMPLICITLY", Integer.valueOf(isLunaStyle() ? 1 : 0)));
        } else {
            DeepLinkUtils.handleAction(getContext(), actionUrl);
        }
    }

    @Override
    public PromocodeInfo getUserPromoCode() {
        return userPromoCode;
    }

    /**
     * Asks the server whether the cart can go to checkout; cart_info must be non-null.
     * isIgnoreToast returns true, and the only toast here comes from onCheckStateError for
     * ApiException errors.
     */
    private void checkCartState(final CartResponse cartResponse) {
        showLoadingView();

        CartService service = ApiServices.getCartService();
        service.checkCartStateRequest(cartResponse.cart_info.id)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CheckCartStateResponse>(getContext()) {
                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onResponse(CheckCartStateResponse response) {
                        if (isUnavailable()) return;

                        onCheckStateResult(cartResponse, response);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;

                        dismissDialog();
                        onCheckStateError(cartResponse, e);
                    }
                });
    }

    private void onCheckStateError(CartResponse cartResponse, Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showErrorToast(getActivity(), Util.formatCurrencyDefault(e.getMessage()));
        }
    }

    /**
     * Collects unavailable products, then reloads for status 2, 3 or 4, so showCartToasts can show
     * the invalid-products dialog; any other status hides the overlay and continues to checkout or
     * the address form.
     */
    private void onCheckStateResult(CartResponse cartResponse, CheckCartStateResponse response) {
        if (response != null) {
            collectUnavailable(response);
        }

        int status = response.cart_status;
        if (status == 2) {
            loadCart(null);
        } else if (status == 3 || status == 4) {
            loadCart(null);
        } else {
            dismissDialog();
            checkToJumpActivity(cartResponse, response);
        }
    }

    /**
     * Flattens the products of every unavailable entry into soldoutProducts, cleared first so only
     * this check's products remain.
     */
    private void collectUnavailable(CheckCartStateResponse response) {
        soldoutProducts.clear();
        if (response.unavailableProducts == null || response.unavailableProducts.isEmpty()) {
            return;
        }
        for (UnavailableProductBean bean : response.unavailableProducts) {
            soldoutProducts.addAll(bean.products);
        }
    }

    /**
     * Hides the loading container, then calls the base class's showEmpty.
     */
    @Override
    public void dismissDialog() {
        binding.getRoot().findViewById(R.id.loading_container).setVisibility(View.GONE);
        showEmpty();
    }

    /**
     * A returned address with a non-zero id goes straight to checkout; otherwise the shipping
     * address form opens with ADD_ADDRESS_BEFORE_CHECKOUT, whose result either continues to
     * checkout or reloads. A null state response does nothing.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public void checkToJumpActivity(CartResponse cartResponse, CheckCartStateResponse cartStateResponse) {
        if (cartStateResponse == null) {
            return;
        }
        CheckCartStateResponse.AddressBean address = cartStateResponse.getAddress();
        if (address != null && address.getId() != 0) {
            CheckLoginUtil.setIsFromCart(false);
            goToCheckout(cartResponse);
        } else {
            // 购物车商品收货地址
            ShippingInfoLauncher.launch(getActivity(), 0L, true, //
                    false, getEntryUrl(), EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getRequestCode(), //
                    null, true, CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry), //
                    getString(R.string.shipping_address), getString(R.string.all_data_will_be_encryted), //
                    R.drawable.lock, isLunaStyle(), false, true);
        }
    }

    public void showUpdatePopup() {
        UpdatePopupHelper.showPopup(1);
    }

    /**
     * Dispatches results: a filled phone/address re-checks the cart state (or reloads without
     * cart_info), sign-in and wishlist results reload, a saved address continues to checkout,
     * otherwise reloads. Any other cancelled result whose "data" map has "is_alert" shows
     * error_info, or the paypal_error string when empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EventCode.ADDRESS_PHONE_EMPTY.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                if (cartResponse == null || cartResponse.cart_info == null) {
                    loadCart(null);
                } else {
                    checkCartState(cartResponse);
                }
            }
        } else if (requestCode == 17) {
            ActivityRefresher.uploadPushStatus(1);
        } else if (requestCode == EventCode.CART_TO_SIGN_IN.getRequestCode()) {
            loadCart(null);
        } else if (requestCode == EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                goToCheckout(cartResponse);
            } else {
                loadCart(null);
            }
        } else if (requestCode == EventCode.CART_TO_FAVE.getRequestCode()) {
            loadCart(null);
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            Serializable serializable = data.getSerializableExtra("data");
            if (serializable instanceof HashMap) {
                HashMap<String, Object> result = (HashMap<String, Object>) serializable;
                if (result != null && result.containsKey("is_alert")) {
                    String error = (String) result.get("error_info");
                    if (Util.isNullString(error)) {
                        error = getString(R.string.paypal_error);
                    }
                    SuccessAlertDialog.show(getContext(), error, null);
                }
            }
        }
    }

    /**
     * Clears the shared voucher flag and reads brand_code from the activity intent, so an activity
     * must be attached. When the cart guide is enabled it creates guideMgr, whose finish listener
     * shows the cart messages that afterCartLoad skipped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voucherOrCouponUsable = null;
        brandCode = getActivity().getIntent().getStringExtra("brand_code");
        if (AppLocalConfig.getInstance().showCartGuide()) {
            if (guideMgr == null) {
                guideMgr = new GuideMgr(getActivity());
                guideMgr.setOnGuideFinishListener(new GuideLayout.onGuideFinishListener() {
                    @Override
                    public void onFinish() {
                        if (cartResponse != null) {
                            showCartToasts(cartResponse);
                        }
                    }
                });
            } else {
                Log.v("Shop_Error", "guideMgr != null");
            }
        }
    }

    /**
     * Clears the cached cart JSON and request cache, resets the from-cart flag, detaches this
     * fragment's and DLG_CD listeners from the shared countdown timer, and removes every pending
     * handler callback so no delayed scroll, guide or refresh runs against the destroyed view.
     */
    @Override
    public void onDestroyView() {
        PrefStore.getInstance().putString("CART_RESPONSE_JSON", "");
        clearCartCache();
        super.onDestroyView();
        CheckLoginUtil.setIsFromCart(false);

        CountdownTimer timer = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool)
                .get("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (timer != null) {
            timer.removeListenerByTag(NewShoppingCartFragment.class.getSimpleName());
            timer.removeListenerByTag("DLG_CD");
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guideMgr != null) {
            guideMgr.recovery();
        }
    }

    /**
     * Takes the new dialog_Data, allows the claim dialog again and reloads; pendingCartQuery is
     * cleared after the load is started.
     */
    public void onNewIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("dialog_Data");
        dialogData = (HashMap<String, String>) serializable;
        claimDialogShown = false;
        loadCart(null);
        pendingCartQuery = null;
    }

    /**
     * Runs a refresh deferred by onRefreshEvent once, then shows and clears any static pending
     * toast.
     */
    @Override
    public void onResume() {
        super.onResume();

        Runnable deferred = this.pendingResumeTask;
        if (deferred != null) {
            deferred.run();
            this.pendingResumeTask = null;
        }

        if (!TextUtils.isEmpty(pendingToast)) {
            ToastUtils.showToastWithIcon(getContext(), pendingToast, false);
            pendingToast = null;
        }
    }

    /**
     * Shows the claim popup once per dialogData, only when claim_type and claim_id exist.
     * CLAIM_TYPE_CART_HOUR gives "10%" and CLAIM_TYPE_CART_DAY "15%", inserted as coloured text
     * into the title; any other type shows nothing and leaves claimDialogShown false.
     */
    private void showClaimDialog() {
        if (getActivity() == null) {
            return;
        }

        if (dialogData.get("claim_type") == null || dialogData.get("claim_id") == null || claimDialogShown) {
            return;
        }

        String discount = null;
        if (ClaimType.CLAIM_TYPE_CART_HOUR.equalsIgnoreCase(dialogData.get("claim_type"))) {
            discount = "10%";
        } else if (ClaimType.CLAIM_TYPE_CART_DAY.equalsIgnoreCase(dialogData.get("claim_type"))) {
            discount = "15%";
        }

        if (!TextUtils.isEmpty(discount)) {
            PopupDialogs.showGuideDialog((BaseAct) getActivity(),
                    Html.fromHtml(getString(R.string.cart_dialog_title, StringUtil.colorText(getString(R.string.double_space_off, discount), "#f1435a"))),
                    R.drawable.dialog_cart_discount, null, new ClaimLoginListener(this, discount), true, getEntryUrl(),
                    "cart_coupons_popup", "cart-coupons_popup-default-001", "cart-coupons_popup");
            claimDialogShown = true;
        }
    }

    @Override
    public String getTrackPageName() {
        return "view_cart";
    }

    /**
     * On the first time the fragment becomes visible in HomeActivity, and only if guide step 2 is
     * recorded for this context and an anchor view is known, attaches a layout listener that sets
     * up guide step 1 on swipemenulayout. guideShown is set before those checks, so failing them
     * is not retried.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logUserVisibleHint(isVisibleToUser, "");

        if (!isVisibleToUser) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (!guideShown && context instanceof HomeActivity) {
            logUserVisibleHint(isVisibleToUser, "2");
            guideShown = true;

            if (GuideRecords.isShown(context.hashCode() + "", GuideRecords.guide_step2)) {
                if (guideAnchorView != null) {
                    logUserVisibleHint(isVisibleToUser, "reach");
                    List<GuideData> mGuideDataList = new ArrayList<>();
                    ViewClickCounter clickCounter = new ViewClickCounter(0, R.id.swipemenulayout, 0);
                    mGuideDataList.add(new GuideData(GuideSteps.guide_step1, R.layout.cart_guide_step_1, clickCounter));
                    ViewTreeObserver viewTreeObserver = guideAnchorView.getViewTreeObserver();
                    viewTreeObserver.addOnGlobalLayoutListener(new GuideLayoutListener(guideAnchorView, viewTreeObserver, mGuideDataList));
                }
            }
        }
    }

    private void logUserVisibleHint(boolean isVisibleToUser, String marker) {
        Context context = getContext();
        if (context instanceof HomeActivity) {
            Log.v("CartGuide", String.format("setUserVisibleHint(%s)[]", marker));
        }
    }

    public void setDeliveryMethod(@NonNull String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    @Override
    public int getContentLayoutId() {
        // Returns -1; the view comes from createContentView.
        return -1;
    }

    @Nullable
    @Override
    public View createContentView() {
        // The throwaway FrameLayout only supplies layout params; the inflated root is not attached
        // to it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.shoppingcart_activity_new_shopping_cart, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    /**
     * Queues a dialog showing a 70 dp image per soldout product, arranged by the Flow through the
     * generated view ids. The proceed link shows only when the cart still has records and re-runs
     * the cart state check; continue only closes. Dismissal clears soldoutProducts so the dialog
     * is not repeated on the next load.
     */
    private void showInvalidProductsDialog(CartResponse cartResponse) {
        if (getActivity() == null) {
            return;
        }
        CustomViewDialog invalidDialog = new DialogBuilder()
                .setContentLayout(getActivity(), R.layout.lo_invalid_products)
                .setListener(new CustomViewDialog.OnReadyListener() {
                    @Override
                    public void onReady(CustomViewDialog dialog) {
                        if (getActivity() == null) return;

                        final int count = soldoutProducts.size();
                        ViewGroup container = (ConstraintLayout) dialog.findViewById(R.id.image_container);
                        Flow flow = (Flow) dialog.findViewById(R.id.constraint_flow);
                        int[] ids = new int[count];
                        for (int i = 0; i < count; i++) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setId(View.generateViewId());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                                    ViewUtils.dp2px(70.0F),
                                    ViewUtils.dp2px(70.0F));
                            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                                    .target(imageView)
                                    .url(soldoutProducts.get(i).getImage())
                                    .placeholder(ImageDefaults.defaultPlaceholder())
                                    .build();
                            ImageLoaderManager.getInstance().loadImage(getActivity(), request);
                            container.addView(imageView, lp);
                            ids[i] = imageView.getId();
                        }
                        flow.setReferencedIds(ids);

                        if (cartResponse.cart_records != null && !cartResponse.cart_records.isEmpty()) {
                            dialog.findView(R.id.tv_process_to_checkout).setVisibility(View.VISIBLE);
                            dialog.findView(R.id.view_line1).setVisibility(View.VISIBLE);
                        } else {
                            dialog.findView(R.id.tv_process_to_checkout).setVisibility(View.GONE);
                            dialog.findView(R.id.view_line1).setVisibility(View.GONE);
                        }

                        dialog.findView(R.id.tv_process_to_checkout).setOnClickListener(v -> {
                            proceedToCheckout(cartResponse, dialog, v);
                        });
                        dialog.findView(R.id.tv_continue_shopping).setOnClickListener(v -> closeDialog(dialog, v));
                    }

                    private void proceedToCheckout(CartResponse cartResponse, CustomViewDialog dialog, View v) {
                        checkCartState(cartResponse);
                        dialog.dismiss();
                    }

                    private void closeDialog(CustomViewDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .build();

        DialogQueue.getInstance().addDialog(String.format("%s", getActivity().getComponentName().getClassName()),
                new DialogEntry(getActivity(), invalidDialog, 5000),
                new DialogQueue.DismissCallback() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        soldoutProducts.clear();
                    }
                });
    }
    /** CartHelper hands the promo the checkout applied back to the cart. */
    @Override
    public void setPromoInfo(PromocodeInfo promocodeInfo) {
        this.userPromoCode = promocodeInfo;
    }

    /** A coupon applied elsewhere (CartHelper) reloads the cart with it. */
    @Override
    public void applyCoupon(String couponCode) {
        this.couponCode = couponCode;
        loadCart(null);
    }

    /** Called after a moved sku's cart reload was started; the wishlist reads its list when opened. */
    void onMovedToWishlist() {
    }

    /** The bodies the aspect closures run once their aspect let the call through. */
    static void handleCartResponse(NewShoppingCartFragment fragment, CartResponse cartResponse,
                                   CheckCartStateResponse cartStateResponse, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.checkToJumpActivity(cartResponse, cartStateResponse);
    }

    static void moveToWishlist(NewShoppingCartFragment fragment, CartSku sku, String tid, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.requestSaveForLater(sku, tid);
    }

    static void applyValue(NewShoppingCartFragment fragment, int pos, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.expandOrHideInvalidSku(pos);
    }

    static void addToWishlist(NewShoppingCartFragment fragment, String saveId, String eventId, String skuId, String savePrice,
                              String source, String saveEvent, ActionCallback callback, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.requestSaveForLater(saveId, eventId, skuId, savePrice, source, saveEvent, callback);
    }
}
