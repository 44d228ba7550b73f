/*
 * Loads the shopping cart screen by merging a cart-info call with a recommended-products call,
 * turning each result into list rows (Mapping entries) and handing them to a result handler.
 * request resets the per-load state in this loader and in the activity. Each emitted result then
 * passes through mapCartAndRecommend on an io thread, checkEmptyCart on the main thread,
 * applyPromocode back on io, and onPromocodeResult on the main thread. The loader shares state
 * with NewShoppingCartAct: the activity's cartResponse, disposables, coupon code and voucher id,
 * plus this loader's result counter and promocode. Rows are delivered only after both results have
 * passed through.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import io.reactivex.Observable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartRuleProducts;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.Faves;
import com.sytavel.obmeza.bean.ListWrapper;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.bean.System_notification;
import com.sytavel.obmeza.config.AppConfig;
import event.CartRefreshEvent3;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiSchedulers;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEmptyHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartRecommendProductVH;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartRecommendTitleHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSkuHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartTitleVH;
import com.sytavel.obmeza.ui.shoppingcart.holder.HolderFaveInCart;
import com.sytavel.obmeza.ui.shoppingcart.holder.VoucherHolder;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.function.ClickCallback;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.CartExecutor;
import com.sytavel.obmeza.widget.pagecontainer.EmptyEntity;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import io.reactivex.functions.Consumer;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class ShoppingCartLoader extends CartExecutor
{
    /**
     * Holds the cart response, view binding and coupon inputs that every step of a load reads or
     * writes.
     */
    final NewShoppingCartAct activity;
    /**
     * Counts the results onPromocodeResult has seen in the current load; request resets it to 0.
     */
    int requestCount;
    /**
     * Promocode returned by useCouponCode; it persists across both results of a load, so it still
     * applies when the second result arrives.
     */
    private PromocodeInfo promoCode;

    ShoppingCartLoader(final NewShoppingCartAct activity, Runnable runnable)
    {
        super(runnable);
        this.activity = activity;
    }

    @Override
    public Observable<CartResponse> getNetApi(int page, int requestCount, long timeStamp)
    {
        // The cart calls are assembled inside request; this returns null.
        return null;
    }

    @Override
    public boolean isPageEnded()
    {
        return true;
    }

    @Override
    public io.reactivex.disposables.Disposable request(int page, final int requestCount, long timeStamp, final List<Mapping> mappings)
    {
        // Clears the previous load's state so that the recommend branch and onPromocodeResult
        // cannot act on stale data from an earlier request.
        activity.cartResponse = null;
        this.requestCount = 0;
        promoCode = null;
        final List<Observable<?>> list = new ArrayList<>();
        // Asks the server to sync the cart only when the config switch and the activity's one-shot
        // loadingEnabled flag are both on; the flag is passed as 1 or 0.
        final boolean should_refresh_cart = AppConfig.getInstance().isCartSyncEnabled() && activity.loadingEnabled;
        list.add(ApiClient.cartApi().getCartInfo2(should_refresh_cart ? 1 : 0, NewShoppingCartAct.currentCartId, activity.voucherId, activity.couponCode,1));
        // The cart id and the loading flag are consumed by this call, so a later reload neither
        // reuses the id nor requests another sync.
        NewShoppingCartAct.currentCartId = null;
        activity.loadingEnabled = false;
        // Only one recommendation source is queried, so the merged stream always carries exactly
        // two results.
        if(AppConfig.getInstance().useNewRecommendApi()){
            list.add(ApiClient.productApi().getProductRecommended3(1, 1,20));
        }else {
            list.add(ApiClient.cartApi().requestCartRecommendProducts());
        }
        // merge emits the two results in whichever order they arrive. Mapping runs on io, the
        // empty check and handleCartResponse run on the main thread because they touch views, the
        // coupon call runs on io, and the result is handled on the main thread. Every stage is
        // bound to the activity's DESTROY event.
        return Observable.merge(list)
                .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(res -> mapCartAndRecommend(mappings, res))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(res -> checkEmptyCart(res))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(cartResponse -> applyPromocode(cartResponse))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ApiSchedulers.transformer())
                .subscribe(
                        dataInfo -> onPromocodeResult(mappings, dataInfo),
                        error -> handleError(error),
                        () -> getResultCallBack().onComplete()
                )
                ;
    }

    private Observable mapCartAndRecommend(final List<Mapping> mappings, final Object dataInfo) throws Exception
    {
        // A result that is not a CartResponse is treated as the recommendation result.
        CartResponse cartRes = dataInfo instanceof CartResponse ? (CartResponse) dataInfo : null;
        Recommend recommendRes = cartRes == null ? (Recommend) dataInfo : null;
        if (cartRes != null) {
            // Drops timers from an earlier load before scheduling new ones for this cart.
            activity.disposables.clear();
            List<CartSkuGroup> cartSkuGroups = cartRes.cart_records;
            if (cartSkuGroups != null) {
                for (CartSkuGroup cartSkuGroup : cartSkuGroups) {
                    if (cartSkuGroup != null && cartSkuGroup.getMatched_products() != null && !cartSkuGroup.getMatched_products().isEmpty()) {
                        for (CartSku sku : cartSkuGroup.getMatched_products()) {
                            // post a refresh event once the image hint expires
                            if (sku.getImage_btm_hint() != null
                                    && DateUtils2.toMillis(sku.getImage_btm_hint().getEnd_date()) > DateUtils2.toMillis(sku.getImage_btm_hint().getNow_date())) {
                                // The delay is the end date minus the server's now date. For
                                // example, an end 90 s after now gives a 90000 ms timer. Hints
                                // whose end is not after now get no timer.
                                activity.disposables.add(Observable.timer(DateUtils2.toMillis(sku.getImage_btm_hint().getEnd_date()) - DateUtils2.toMillis(sku.getImage_btm_hint().getNow_date()), TimeUnit.MILLISECONDS)
                                        .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(final Long aLong) throws Exception {
                                                RxBus.getInstance().post(new CartRefreshEvent3());
                                            }
                                        }));
                            }
                        }
                    }
                }
            }
            dealWithDataIo(cartRes, mappings);
        }
        // Recommendation rows are added only if the cart result already arrived in this load and
        // has items. If the recommendation result comes first, activity.cartResponse is still null
        // from request, so no recommendation rows are added.
        if (recommendRes != null && activity.cartResponse != null) {
            if (activity.cartResponse.cart_records != null && !activity.cartResponse.cart_records.isEmpty()) {
                List<ProductPojo> products_ = recommendRes.products;
                if (products_ != null && !products_.isEmpty()) {
                    Mapping.Exposure<ProductPojo> exposure4cartRecommend = (map, index, pojo) -> map.put("shoppingcart-recommend-" + TrackUtils.formatIndex(index), pojo.product_id);
                    // A title row with a span value of 2 is followed by one card per recommended
                    // product, laid out with GridCardDecoration.
                    mappings.add(new Mapping("", CartRecommendTitleHolder.class, 2));
                    MappingUtil.put(mappings, recommendRes.products, CartRecommendProductVH.class, 1, "1", exposure4cartRecommend, new GridCardDecoration());
                }
            }
        }

        return Observable.just(dataInfo);
    }

    /**
     * Runs on the main thread because it sets the empty view and lets the activity handle the
     * response.
     */
    private Object checkEmptyCart(Object res) throws Exception {
        //处理结果
        final CartResponse cartRes = res instanceof CartResponse ? (CartResponse) res : null;
        if(cartRes == null)
            return "";
        if(cartRes.cart_records == null || cartRes.cart_records.isEmpty()){
            activity.binding.pageContainer.setEmptyEntity(new EmptyEntity<>(cartRes.empty_info, CartEmptyHolder.class));
        }
        activity.handleCartResponse(cartRes);
        return res;
    }

    private Observable applyPromocode(Object cartResponse) throws Exception
    {
        CartResponse response = null;
        if (cartResponse != null && cartResponse instanceof CartResponse) {
            response = (CartResponse) cartResponse;
            if (response.cart_info != null && !TextUtils.isEmpty(activity.couponCode)) {
                PromocodeInfo appliedPromocode = response.satisfied_promo_code;
                // The coupon is applied only when the server has not already matched the typed
                // code. For example, typed "A" with satisfied "A" skips the call, while typed "A"
                // with satisfied "B" or none calls useCouponCode with the cart's origin total.
                if (appliedPromocode == null || !activity.couponCode.equals(appliedPromocode.promocode_value)) {
                    return ApiClient.cartApi().useCouponCode(0, activity.couponCode, response.cart_info.origin_total_pay);
                }
            }
        }
        // Every path that makes no coupon call still emits one item, so each result reaches
        // onPromocodeResult exactly once.
        return Observable.just("");
    }

    private void onPromocodeResult(final List<Mapping> mappings, final Object dataInfo) throws Exception
    {
        if (dataInfo != null && dataInfo instanceof PromocodeInfo) {
            promoCode = (PromocodeInfo) dataInfo;
        }

        // one result arrives per request; deliver only after the second
        boolean enableDelivery = requestCount >= 1;
        ++requestCount;
        if (!enableDelivery) {
            return;
        }

        ClickCallback finisher = () -> {
            deliverSuccess(mappings);
        };

        if (promoCode == null) {
            finisher.call();
            return;
        }

        // If the activity is finishing, nothing is delivered.
        if (activity.isActivityFinished())
            return;

        // When the fetched code equals the code the server already applied to the cart, the
        // activity is given null instead of the promocode; otherwise it receives the fetched
        // promocode.
        boolean isNotThrownAwayCoupon = activity.cartResponse != null
                && activity.cartResponse.satisfied_promo_code != null
                && promoCode != null
                && promoCode.promocode_value.equals(activity.cartResponse.satisfied_promo_code.promocode_value);
        activity.setPromocode(isNotThrownAwayCoupon ? null : promoCode);
        activity.binding.pageContainer.notifyDataSetChanged();
        finisher.call();
    }
    
    /**
     * Reports the error and then completion. Each getResultCallBack call builds a new handler.
     */
    private void handleError(Throwable throwable) throws Exception
    {
        getResultCallBack().onError(throwable);
        getResultCallBack().onComplete();
    }
    
    /**
     * Passes the activity's current cart response and the assembled rows, then dismisses the
     * loading dialog.
     */
    private void deliverSuccess(final List<Mapping> mappings)
    {
        getResultCallBack().onSuccess(activity.cartResponse, mappings);
        activity.dismissDialog();
    }

    @Override
    public void dealWithDataIo(@NonNull CartResponse cartResponse, @NonNull List<Mapping> mappings) {
        if (cartResponse == null)
            return;
        // Releases the activity's cached tasks before the response is taken over.
        activity.releaseCacheTasks();
        //如果voucher的开关为0，那么清空相关的数据，还有优惠券是否可用的标签
        CartRuleProducts.RuleInfo rule_products_limit = cartResponse.rule_products_limit;
        if(rule_products_limit != null){
            // A voucherEnable of 0 disables vouchers, so the available count is zeroed and the
            // voucher list is emptied before any rows are built.
            if(rule_products_limit.voucherEnable == 0){
                //如果购物车开关关闭，清空购物车优惠券功能
                cartResponse.voucher_available_count = 0;
                if(cartResponse.voucher_info != null)
                    cartResponse.voucher_info.clear();
            }
        }
        //获取它的引用
        activity.cartResponse = cartResponse;
        List<CartSkuGroup> cart_records = activity.cartResponse.cart_records;
        // With no cart items, the rows are left as they were and the empty entity set by
        // checkEmptyCart applies.
        if(cart_records != null && !cart_records.isEmpty()){
            mappings.clear();


            List<System_notification> head_infos = cartResponse.head_infos;
            if(head_infos != null) {
                // The exposure records each type 5 notification that has a non-empty exposure
                // name, as "show_" plus that name mapped to 0.
                Mapping.Exposure<ListWrapper> listWrapperExposure = (map, index, item) -> {
                    for (Object each: item.getList()){
                        if(each instanceof System_notification) {
                            System_notification headinfo = (System_notification) each;
                            if (headinfo.type == 5) {
                                if (!TextUtils.isEmpty(headinfo.exposure_basic_name)) {
                                    map.put("show_" + headinfo.exposure_basic_name, 0L);
                                }
                            }
                        }
                    }
                };


                MappingUtil.put(mappings, new ListWrapper(head_infos), CartTitleVH.class, "4", listWrapperExposure);
                // Only the first type 2 notification contributes a sku-group row; any later ones
                // are ignored.
                for (System_notification message_data : head_infos) {
                    if(message_data.type == 2){
                        MappingUtil.put(mappings, message_data.getCartSkuGroup(), CartSkuHolder.class);
                        break;
                    }
                }
            }


            // Records the product id of every matched product in each group under the same key.
            Mapping.Exposure<CartSkuGroup> cartSkuExposure = (map, index, item) -> {
                if(item != null && item.getMatched_products() != null && !item.getMatched_products().isEmpty()) {
                    if(map != null) {
                     List<CartSku> memberVH = item.getMatched_products();
                        for (CartSku each : memberVH) {
                            map.put("show_cart_list_item", each.getProduct_id());
                        }
                    }
                }
            };
            MappingUtil.put(mappings, cartResponse.cart_records, CartSkuHolder.class, "4", cartSkuExposure);
            //优惠券放到product后面
            mappings.add(new Mapping(cartResponse, VoucherHolder::new));
            // The voucher row is the last row at this point, so its view type becomes the
            // activity's top guide view type.
            activity.topGuideViewType = mappings.get(mappings.size() - 1).getViewType();
            if(cartResponse.faves != null){
                if(cartResponse.faves.data != null && !cartResponse.faves.data.isEmpty()){
                    // Records a view-all key, then one key per non-null favourite built from its
                    // formatted index, such as "cart-fave-" followed by the formatted index 0.
                    Mapping.Exposure<Faves> favesExposure = (map, index, faves) -> {
                        if(faves == null)
                            return;
                        map.put("cart-fave-view_all", 0L);
                        if(faves.data == null)
                            return;
                        final int length = faves.data.size();
                        for(int i = 0; i < length; i++){
                            ProductPojo each = faves.data.get(i);
                            if(each != null){
                                map.put("cart-fave-" + TrackUtils.formatIndex(i), each.product_id);
                            }
                        }
                    };

                    MappingUtil.put(mappings, cartResponse.faves, HolderFaveInCart.class, "1", favesExposure);
                }
            }

        }
    }

    @Override
    public NetworkBridge.Result<CartResponse> getResultCallBack()
    {
        // Builds a fresh CartResponseHandler from this loader and the runnable on every call.
        return new CartResponseHandler(this, runnable);
    }
}
