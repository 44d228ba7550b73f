/*
 * Declares the form-POST calls behind the cart and checkout. They load the cart and checkout
 * totals, add, update and replace items, check the cart's state and apply a coupon to an order.
 * The rest serve the add-on item screens, which need an info header, a shipping note, filters and
 * paged product lists. Each method maps to one relative path under the base URL, and each @Field
 * argument becomes one form key. The RxJava Observable it returns runs the request only when
 * subscribed. Several calls have an overload or a _v1 sibling that sends fewer fields, or
 * differently keyed ones, to the same path or a parallel one.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.BlockOrderProductListResponse;
import com.sytavel.obmeza.bean.BlockShippingInfoResponse;
import com.sytavel.obmeza.bean.CartAddItemFilterResponse;
import com.sytavel.obmeza.bean.CartAddItemInfoResponse;
import com.sytavel.obmeza.bean.CartAddItemProductResponse;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.CartEmarsItemsResponse;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CheckCartStateResponse;
import com.sytavel.obmeza.bean.CheckoutResponse2;
import com.sytavel.obmeza.bean.NewCartAddItemFilterResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Recommend;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface CartService {

    /**
     * Loads the cart with the given voucher, coupon and delivery method. selected_sku_id goes out
     * as a single string value, and check_site_valid and old_site_abb are sent alongside them.
     */
    @POST("cart_new")
    @FormUrlEncoded
    Observable<CartResponse> getCartInfo2(
            @Field("check_site_valid") int check_site_valid,
            @Field("old_site_abb") String old_site_abb,
            @Field("voucher_id") long voucher_id,
            @Field("coupon") String coupon,
            @Field("delivery_method") String delivery_method,
            @Field("selected_sku_id") String selected_sku_id);

    // 新Checkout
    @POST("new_checkout")
    @FormUrlEncoded
    Observable<CheckoutResponse2> getCheckoutInfo2(@Field("voucher_id") long voucherId,
                                            @Field("delivery_method") String deliveryMethod,
                                            @Field("delivery_provider_name") String delivery_provider_name,
                                            @Field("coupon") String coupon,
                                            @Field("payment_type") String paymentType,
                                            @Field("wallet_used") String walletType,
                                            @Field("points_used") long pointsUsedAmount,
                                            @Field("card_token") String card_id,
                                            @Field("paypal_token") String paypal_id);

    /**
     * Asks for the state of one cart by its numeric id. The id is a long, so 0 is sent as "0"
     * rather than omitted.
     */
    @POST("cart/checkCartStatus")
    @FormUrlEncoded
    Observable<CheckCartStateResponse> checkCartStateRequest(
            @Field("cart_id") long cart_id
    );

    /**
     * Sends a new quantity for the SKU named by sku_id, along with its event, size option and rule
     * type. The reply stays a raw Gson JsonElement, so callers must read its members by name.
     * replaceSku posts to the same path.
     */
    @POST("cart/update")
    @FormUrlEncoded
    Observable<JsonElement> requestCartUpdate(
            @Field("sku_id") long sku_id,
            @Field("event_id") long event_id,
            @Field("quantity") int quantity,
            @Field("size_option_value_id") long size_option_value_id,
            @Field("rule_type") int rule_type);

    /**
     * Adds a product to the cart. source_page and source_channel are Strings, so passing null
     * drops those keys from the form. The int and long ids are always present, 0 included.
     */
    @POST("cart/add")
    @FormUrlEncoded
    Observable<CartAddResultBean> addToCart(
            @Field("event_id") long event_id,
            @Field("product_id") long product_id,
            @Field("sku_id") long sku_id,
            @Field("quantity") int quantity,
            @Field("size_option_value_id") int size_option_value_id,
            @Field("source_page") String source_page,
            @Field("rule_type") int rule_type,
            @Field("rule_event_id") int rule_event_id,
            @Field("source_channel") String source_channel
    );

    /**
     * Posts to cart/update like requestCartUpdate but adds new_sku_params. Unless a converter
     * factory supplies a string form for JSONObject, Retrofit sends its toString() JSON text,
     * URL-encoded; for example {"sku_id":5} becomes %7B%22sku_id%22%3A5%7D.
     */
    @POST("cart/update")
    @FormUrlEncoded
    Observable<JsonElement> replaceSku(@Field("sku_id") long sku_id,
                                @Field("event_id") long event_id,
                                @Field("size_option_value_id") int size_option_value_id,
                                @Field("rule_type") int rule_type,
                                @Field("quantity") int quantity,
                                @Field("new_sku_params") JSONObject new_sku_params);

    /**
     * Sends coupon_id and a source string on top of the voucher and coupon. The two-argument
     * overload below reaches the same path with no coupon_id or source key in the body at all.
     */
    @POST("cart/add_items_info")
    @FormUrlEncoded
    Observable<CartAddItemInfoResponse> getCartAddItemInfo(
            @Field("voucher_id") long voucher_id,
            @Field("coupon") String coupon,
            @Field("coupon_id") long coupon_id,
            @Field("source") String addItemSource
    );

    /**
     * The same call with the voucher and coupon only, as the add-on items screen sends it.
     */
    @POST("cart/add_items_info")
    @FormUrlEncoded
    Observable<CartAddItemInfoResponse> getCartAddItemInfo(
            @Field("voucher_id") long voucher_id,
            @Field("coupon") String coupon
    );

    /**
     * Sends the same four keys as the four-argument getCartAddItemInfo to the _v1 path and reads
     * the reply into the same CartAddItemInfoResponse.
     */
    @POST("cart/add_items_info_v1")
    @FormUrlEncoded
    Observable<CartAddItemInfoResponse> getCartNewAddItemInfo(
            @Field("voucher_id") long voucher_id,
            @Field("coupon") String coupon,
            @Field("coupon_id") long coupon_id,
            @Field("source") String addItemSource
    );

    /**
     * Loads one page of add-on products. The category goes as a string under pms_category_id and
     * the price range as whole numbers under start_price and end_price. add_more is a float sent
     * as its decimal text, so 12.5f becomes "12.5". The six-argument overload drops add_more,
     * source and size_filter.
     */
    @POST("cart/products")
    @FormUrlEncoded
    Observable<CartAddItemProductResponse> getCartAddItemProductList(
            @Field("pms_category_id") String category_id,
            @Field("start_price") int price_min,
            @Field("end_price") int price_max,
            @Field("sort") int sort,
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("add_more") float add_more,
            @Field("source") String source,
            @Field("size_filter") String size_filter
    );

    /**
     * The same call without add_more, source and size_filter, as the add-on items screen sends it.
     */
    @POST("cart/products")
    @FormUrlEncoded
    Observable<CartAddItemProductResponse> getCartAddItemProductList(
            @Field("pms_category_id") String category_id,
            @Field("start_price") int price_min,
            @Field("end_price") int price_max,
            @Field("sort") int sort,
            @Field("page") int page,
            @Field("page_size") int page_size
    );

    /**
     * The _v1 list keys the category as an int under category_id, where the older call sends a
     * string under pms_category_id. It sends one filter string in place of add_more and
     * size_filter.
     */
    @POST("cart/products_v1")
    @FormUrlEncoded
    Observable<CartAddItemProductResponse> getCartNewAddItemProductList(
            @Field("category_id") int category_id,
            @Field("start_price") int price_min,
            @Field("end_price") int price_max,
            @Field("sort") int sort,
            @Field("page") int page,
            @Field("page_size") int page_size,
            @Field("filter") String filter_str,
            @Field("source") String source
    );


    /**
     * Takes the same pms_category_id string as getCartAddItemProductList. The _v1 call below takes
     * the int category_id and returns NewCartAddItemFilterResponse instead.
     */
    @POST("cart/filters")
    @FormUrlEncoded
    Observable<CartAddItemFilterResponse> getCartAddItemFilters(
            @Field("pms_category_id") String category_id
    );

    /**
     * Pairs with getCartNewAddItemProductList: both send the category as an int under category_id.
     */
    @POST("cart/filters_v1")
    @FormUrlEncoded
    Observable<NewCartAddItemFilterResponse> getNewCartAddItemFilters(
            @Field("category_id") int category_id
    );

    /**
     * Applies a coupon code to an existing order by order_id. origin_total_pay is a String, so the
     * amount reaches the server in whatever format the caller gives it.
     */
    @POST("order/usecoupon")
    @FormUrlEncoded
    Observable<PromocodeInfo> useCouponCode(@Field("order_id") long order_id,
                                     @Field("delivery_method") String delivery_method,
                                     @Field("coupon") String coupon,
                                     @Field("origin_total_pay") String origin_total_pay);

    @POST("cart/recommendProducts")
    @FormUrlEncoded
    Observable<Recommend> getCartRecommended(@Field("type") int type,
                                      @Field("page") int page,
                                      @Field("page_size") int page_size);

    /**
     * The same recommendations with the server's default type and paging, for the old cart
     * screen.
     */
    @POST("cart/recommendProducts")
    Observable<Recommend> requestCartRecommendProducts();

    /**
     * Add-on items that help reach a voucher's threshold, page by page, and the shipping note
     * shown above them (paths inferred from cart/add_items_info and cart/products).
     */
    @POST("cart/add_on_items/products")
    @FormUrlEncoded
    Observable<BlockOrderProductListResponse> getAddOnItemLists(@Field("page") int page,
                                                      @Field("total_page") int totalPage,
                                                      @Field("voucher_id") long voucherId,
                                                      @Field("coupon") String coupon);

    /**
     * Sends only the voucher_id and coupon that getAddOnItemLists also takes, with no paging keys.
     */
    @POST("cart/add_on_items/shipping_info")
    @FormUrlEncoded
    Observable<BlockShippingInfoResponse> requestAddOnItemShippingInfo(@Field("voucher_id") long voucherId,
                                                              @Field("coupon") String coupon);

    /**
     * Posts the first five keys of getCartInfo2, without selected_sku_id, to cart/items and reads
     * the reply into its own response type.
     */
    @POST("cart/items")
    @FormUrlEncoded
    Observable<CartEmarsItemsResponse> getCartItemList(@Field("check_site_valid") int check_site_valid,
                                                @Field("old_site_abb") String old_site_abb,
                                                @Field("voucher_id") long voucher_id,
                                                @Field("coupon") String coupon,
                                                @Field("delivery_method") String delivery_method);
}
