/*
 * Declares product-related endpoints as Retrofit calls: detail and config, recommendations,
 * reviews and review photos, favourites, arrival notices, tax, free items, translation and a few
 * event calls. Every method is a form-encoded POST returning an RxJava Observable that sends the
 * request only when subscribed. Some reads come in pairs on one path, where one method sends extra
 * filter or title fields and the other leaves them out.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductDetailConfig;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.bean.ReviewCommunityBean;
import com.sytavel.obmeza.bean.ReviewPhotoResponse;
import com.sytavel.obmeza.bean.ReviewsFilterData;
import com.sytavel.obmeza.bean.TargetUnlockBean;
import com.sytavel.obmeza.bean.Tax;
import com.sytavel.obmeza.bean.TransLangData;
import com.sytavel.obmeza.bean.UserPersonalizationBean;
import com.sytavel.obmeza.ui.freeproduct.bean.FreeProduct;
import com.sytavel.obmeza.ui.luna_home.bean.ProductLuan;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

public interface ProductService {
  /**
   * brand_code and product_id name the product here as in getProductConfig and getProductDynamic.
   * source_page and source_channel pass through unchanged and are dropped if null.
   */
  @FormUrlEncoded
  @POST("product")
  Observable<ProductDetailResponse> getProductDetail(
      @Field("brand_code") String brandCode,
      @Field("product_id") long productId,
      @Field("source_page") String sourcePage,
      @Field("source_channel") String sourceChannel);

  @FormUrlEncoded
  @POST("product/config")
  Observable<ProductDetailConfig> getProductConfig(@Field("brand_code") String brandCode, @Field("product_id") long productId);

  /**
   * Adds event_id, which as a primitive long is always sent, 0 included.
   */
  @FormUrlEncoded
  @POST("product/dynamic")
  Observable<ProductDynamic> getProductDynamic(
      @Field("brand_code") String brandCode, @Field("product_id") long productId, @Field("event_id") long eventId);

  /**
   * Personal recommendations of the home and cart pages (path inferred from product/personalize).
   */
  @FormUrlEncoded
  @POST("product/personalize/list")
  Observable<Recommend> getProductRecommended3(@Field("type") int type, @Field("page") int page, @Field("page_size") int pageSize);

  /**
   * Takes the product as brand_code and product_id and pages by page number, unlike
   * getProductRecommended3, which takes only an int type.
   */
  @FormUrlEncoded
  @POST("product/personalize")
  Observable<Recommend> getProductRecommended2(
      @Field("brand_code") String brandCode,
      @Field("product_id") long productId,
      @Field("page") int page,
      @Field("page_size") int pageSize);

  /**
   * Though declared here, it posts to order/recommend and is keyed by order_id.
   */
  @FormUrlEncoded
  @POST("order/recommend")
  Observable<Recommend> getOrderDetailRecommended(
      @Field("order_id") long orderId, @Field("page") int page, @Field("page_size") int pageSize);

  @FormUrlEncoded
  @POST("product/personalize/order/list")
  Observable<Recommend> getOrderRecommended(@Field("type") int type, @Field("page") int page, @Field("page_size") int pageSize);

  /**
   * Pages by a last_id that is an int here, not a long as in the order lists. picture, color, size
   * and rating are Strings, so a null filter drops its key while sort is always sent.
   */
  @FormUrlEncoded
  @POST("event/product/reviews")
  Observable<Product_reviews> getProductReviews(
      @Field("product_id") long productId,
      @Field("last_id") int lastId,
      @Field("page_size") int pageSize,
      @Field("sort") int sort,
      @Field("picture") String picture,
      @Field("color") String color,
      @Field("size") String size,
      @Field("rating") String rating);

  /**
   * Posts to the same path as getProductReviews with only the paging fields and no sort or filter
   * keys.
   */
  @FormUrlEncoded
  @POST("event/product/reviews")
  Observable<Product_reviews> getProductReviewsOld(
      @Field("product_id") long productId, @Field("last_id") int lastId, @Field("page_size") int pageSize);

  /**
   * Pages by page_index rather than by page or last_id.
   */
  @FormUrlEncoded
  @POST("event/product/review_image")
  Observable<ReviewPhotoResponse> getProductPhotos(
      @Field("product_id") long productId, @Field("page_index") int pageIndex, @Field("page_size") int pageSize);

  /**
   * Sends review_id as a String, while getMyOrderReviews takes a review id as a long.
   */
  @FormUrlEncoded
  @POST("reviews/like")
  Observable<ReviewCommunityBean> reviewComunity(@Field("review_id") String reviewId);

  /**
   * All six fields are Strings, so ids and price go out exactly as the caller formats them, and
   * any null one is left out.
   */
  @FormUrlEncoded
  @POST("users/favorites/add")
  Observable<ProductAddFaveResp> productAddFave2(
      @Field("save_id") String saveId,
      @Field("event_id") String eventId,
      @Field("sku_id") String skuId,
      @Field("save_price") String savePrice,
      @Field("source") String source,
      @Field("save_event") String saveEvent);

  @FormUrlEncoded
  @POST("product/arrival_notice")
  Observable<NothingBean> productArrivalNotice(@Field("product_id") long productId);

  @FormUrlEncoded
  @POST("product/sku_arrival_notice")
  Observable<NothingBean> skuArrivalNotice(@Field("product_id") long productId, @Field("sku_id") long skuId);

  @FormUrlEncoded
  @POST("event/reviews/filters")
  Observable<ReviewsFilterData> getProductReviewsFilter(@Field("product_id") long productId);

  /**
   * quantity is a long here, and all three fields are primitives and always sent.
   */
  @FormUrlEncoded
  @POST("tax_info")
  Observable<Tax> getSkuTax(
      @Field("product_id") long productId, @Field("sku_id") long skuId, @Field("quantity") long quantity);

  @POST("layout/go_glow/get_product_detail_new_tab_layout")
  @FormUrlEncoded
  Observable<ProductLuan> getProductLuna(@Field("product_id") long productId);

  @FormUrlEncoded
  @POST("target/unlock")
  Observable<TargetUnlockBean> productTargetUnlock(
      @Field("event_id") long eventId, @Field("product_id") long productId, @Field("target_type") String targetType);

  /**
   * Names the product as pro_id, not product_id, and the review as id; the reply is the nested
   * CommentItem type of Product_reviews.
   */
  @FormUrlEncoded
  @POST("event/product/review_detail")
  Observable<Product_reviews.CommentItem> getReviewDetail(@Field("pro_id") long productId, @Field("id") long id);

  /**
   * Takes two separate product ids, both primitives, so both are always sent even when 0.
   */
  @FormUrlEncoded
  @POST("free_item_list")
  Observable<FreeProduct> getFreeItems(
      @Field("remove_product_id") long removeProductId,
      @Field("share_product_id") long shareProductId,
      @Field("page") int page,
      @Field("page_size") int pageSize);

  /**
   * Sends the text and its title together; the overload below leaves the title key out.
   */
  @FormUrlEncoded
  @POST("common/google_translate")
  Observable<TransLangData> getGoogleTranslate(
      @Field("trans_id") long transId,
      @Field("type") String type,
      @Field("target_lang") String targetLang,
      @Field("translate_text") String translateText,
      @Field("translate_title") String translateTitle);

  /**
   * The same call without translate_title, for texts that have no title.
   */
  @FormUrlEncoded
  @POST("common/google_translate")
  Observable<TransLangData> getGoogleTranslate(
      @Field("trans_id") long transId,
      @Field("type") String type,
      @Field("target_lang") String targetLang,
      @Field("translate_text") String translateText);

  /**
   * Returns the review ids as a list of Long values.
   */
  @FormUrlEncoded
  @POST("event/product/review_ids")
  Observable<List<Long>> getReviewIds(@Field("product_id") long productId);

  @FormUrlEncoded
  @POST("product/user_personalization")
  Observable<UserPersonalizationBean> getUserPersonalization(
      @Field("page") int page, @Field("page_size") int pageSize);

  /**
   * The reply is typed Object, so it arrives without a bean and callers must inspect it
   * themselves; all four fields are Strings.
   */
  @FormUrlEncoded
  @POST("festival/make_task")
  Observable<Object> makeTask(
      @Field("opportunity_id") String opportunityId,
      @Field("lottery_id") String lotteryId,
      @Field("type") String type,
      @Field("user_id") String userId);
}
