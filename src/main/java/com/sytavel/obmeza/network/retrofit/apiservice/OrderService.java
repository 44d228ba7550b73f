/*
 * Declares the order endpoints as a Retrofit interface. Every method is a form-encoded POST whose
 * @Field parameters become the body keys. Each call returns an RxJava Observable, so no request
 * goes out until a caller subscribes, and each new subscription sends it again. The calls cover
 * listing orders by state, reading detail and status, cancelling, refunding, returning, confirming
 * receipt, reviewing items, editing the shipping address and quick pay. A few paths are shared by
 * two methods that read the same reply into different types, so the caller chooses the reply's
 * shape by choosing the method.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.AutoShipDetailBean;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.NeedCvv;
import com.sytavel.obmeza.bean.NotRatedSkuList;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.OrderAddCartResponse;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.OrderListInfo;
import com.sytavel.obmeza.bean.OrderReasonBean;
import com.sytavel.obmeza.bean.OrderShippingAddressBean;
import com.sytavel.obmeza.bean.OrderStatus;
import com.sytavel.obmeza.bean.ReviewCommunityBean;
import com.sytavel.obmeza.bean.ReviewOption;
import com.sytavel.obmeza.bean.ReviewResult;
import com.sytavel.obmeza.bean.ShoppingReasonBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotations are read by Retrofit's create(), which builds the implementation at run time, so
 * adding an endpoint needs only a new annotated signature here.
 */
public interface OrderService {
  /**
   * Pages through orders with a last_id cursor and page_size rather than a page number. The
   * delivered, shipped and processing lists below take the same three fields and differ only in
   * path.
   */
  @FormUrlEncoded
  @POST("order/myorders")
  Observable<MsgListResp<OrderBean>> getAllOrderList(
      @Field("current_flag") String currentFlag, @Field("last_id") long lastId, @Field("page_size") int pageSize);

  /**
   * Cancels an unpaid order straight away (path inferred from order/apply_cancel).
   */
  @FormUrlEncoded
  @POST("order/cancel")
  Observable<NothingBean> orderCancel(@Field("order_id") long orderId);

  /**
   * Orders whose items can be reviewed, page by page (path inferred from order/review_list).
   */
  @FormUrlEncoded
  @POST("order/reviews/orders")
  Observable<List<OrderListInfo>> getOrderReviewsList(@Field("page") int page, @Field("page_size") int pageSize);

  /**
   * Detail of an auto-ship plan (path inferred).
   */
  @FormUrlEncoded
  @POST("order/auto_ship/detail")
  Observable<AutoShipDetailBean> getAutoShipPlanDetail(@Field("plan_id") int planId);

  /**
   * is_old_order is an int flag sent as its decimal text, so 1 goes out as is_old_order=1.
   * getMyOrderReviews and postReview carry the same flag.
   */
  @FormUrlEncoded
  @POST("order/detail")
  Observable<OrderDetailResponse> getOrderDetail(@Field("order_id") long orderId, @Field("is_old_order") int isOldOrder);

  /**
   * Posts to a cart path, not an order path, with only the order id, and reads the reply into
   * OrderAddCartResponse.
   */
  @FormUrlEncoded
  @POST("cart/add_from_order")
  Observable<OrderAddCartResponse> addCartFromCancelOrder(@Field("order_id") long orderId);

  /**
   * Unlike orderCancel, this sends a reason id plus free text and keeps the reply as a plain
   * String, leaving its parsing to the caller. A null otherCancelReason is left out of the body by
   * Retrofit rather than sent empty.
   */
  @FormUrlEncoded
  @POST("order/apply_cancel")
  Observable<String> cancelOrder(
      @Field("order_id") long orderId, @Field("cancel_reason_id") int cancelReasonId, @Field("other_cancel_reason") String otherCancelReason);

  /**
   * The two JSONArray arguments each travel as a single form value; with Retrofit's default
   * conversion that is their toString() text, so an array holding 1 and 2 goes out as [1,2].
   */
  @FormUrlEncoded
  @POST("order/apply_refund")
  Observable<String> applyRefund(
      @Field("order_id") long orderId,
      @Field("first_title_id") String firstTitleId,
      @Field("json_array/skus") JSONArray skus,
      @Field("json_array/images") JSONArray images,
      @Field("question") String question,
      @Field("title") String title);

  /**
   * Shares the order/confirm path and order_id field with orderConfirm2; the two differ only in
   * the type the reply is parsed into.
   */
  @FormUrlEncoded
  @POST("order/confirm")
  Observable<OrderConfirmationResponse> orderConfirm(@Field("order_id") long orderId);

  /**
   * first_title_id is an int here and in checkOperation but a String in applyRefund, so callers
   * must pass it in the type each signature asks for.
   */
  @FormUrlEncoded
  @POST("order/get_titles")
  Observable<List<ShoppingReasonBean>> getTitles(@Field("first_title_id") int firstTitleId);

  /**
   * type is passed through as given text next to the order id, and a null type drops that key.
   */
  @FormUrlEncoded
  @POST("order/reasons")
  Observable<OrderReasonBean> getOrderReasons(@Field("order_id") long orderId, @Field("type") String type);

  /**
   * Contact and address details go as separate plain fields, each left out if null, and the reply
   * carries no data.
   */
  @FormUrlEncoded
  @POST("order/return")
  Observable<NothingBean> orderReturn(
      @Field("order_id") long orderId,
      @Field("username") String username,
      @Field("email") String email,
      @Field("address") String address,
      @Field("phone") String phone,
      @Field("reason") String reason);

  @FormUrlEncoded
  @POST("order/mydelivered")
  Observable<MsgListResp<OrderBean>> getOrderDelivered(
      @Field("current_flag") String currentFlag, @Field("last_id") long lastId, @Field("page_size") int pageSize);

  @FormUrlEncoded
  @POST("order/myshipped")
  Observable<MsgListResp<OrderBean>> getShippedOrderList(
      @Field("current_flag") String currentFlag, @Field("last_id") long lastId, @Field("page_size") int pageSize);

  /**
   * Unlike the other order lists, this one pages by page number instead of last_id, adds an int
   * type, and returns order items rather than whole orders.
   */
  @FormUrlEncoded
  @POST("order/review_list")
  Observable<MsgListResp<OrderItemBean>> getReviewOrderList(
      @Field("current_flag") String currentFlag, @Field("page") int page, @Field("page_size") int pageSize, @Field("type") int type);

  @FormUrlEncoded
  @POST("order/myprocessing")
  Observable<MsgListResp<OrderBean>> getProcessingOrderList(
      @Field("current_flag") String currentFlag, @Field("last_id") long lastId, @Field("page_size") int pageSize);

  /**
   * Returns a list even though it is looked up by a single review_id and product_id.
   */
  @FormUrlEncoded
  @POST("order/reviews/myreview")
  Observable<List<ReviewCommunityBean>> getMyOrderReviews(
      @Field("review_id") long reviewId, @Field("product_id") long productId, @Field("is_old_order") int isOldOrder);

  /**
   * Second reader of order/confirm; see orderConfirm.
   */
  @FormUrlEncoded
  @POST("order/confirm")
  Observable<OrderConfirmationResponse2> orderConfirm2(@Field("order_id") long orderId);

  @FormUrlEncoded
  @POST("order/status")
  Observable<OrderStatus> getOrderStatus(@Field("order_id") long orderId);

  /**
   * isCancel is declared long, so it goes out as decimal text, and the reply is kept as a raw
   * String.
   */
  @FormUrlEncoded
  @POST("order/deal_address")
  Observable<String> dealAddress(@Field("order_id") long orderId, @Field("is_cancel") long isCancel);

  /**
   * Lives under the users path, not order, though it is keyed by order_id.
   */
  @FormUrlEncoded
  @POST("users/to_review_skus")
  Observable<NotRatedSkuList> getOrderNotRatedSkuList(@Field("order_id") long orderId);

  /**
   * Sends user_id explicitly next to order_id; type and first_title_id pass through unchanged and
   * the reply stays a String.
   */
  @FormUrlEncoded
  @POST("order/check_operation")
  Observable<String> checkOperation(
      @Field("type") String type, @Field("order_id") long orderId, @Field("user_id") long userId, @Field("first_title_id") int firstTitleId);

  /**
   * Needs both the order and the tracking id. A zero tracking id is still sent as 0, since a
   * primitive long cannot be left out the way a null object can.
   */
  @FormUrlEncoded
  @POST("order/confirm_receipt")
  Observable<NothingBean> orderConfirmReceipt(@Field("order_id") long orderId, @Field("tracking_id") long trackingId);

  /**
   * Posts to confirm_delivered and keeps the reply as an untyped Gson JsonElement, so callers must
   * read its fields themselves.
   */
  @FormUrlEncoded
  @POST("order/confirm_delivered")
  Observable<JsonElement> getConfirmReceipt(@Field("order_id") long orderId);

  @FormUrlEncoded
  @POST("review/config")
  Observable<ReviewOption> getRateConfig(@Field("order_id") long orderId, @Field("sku_id") long skuId);

  /**
   * Sends eighteen fields in one form. The three star levels are floats, which with default
   * conversion go out as, for example, 4.5 or 4.0. imageUrls and image_size are single strings, so
   * any list of images must be joined before the call.
   */
  @FormUrlEncoded
  @POST("order/comment")
  Observable<ReviewResult> postReview(
      @Field("sku_id") long skuId,
      @Field("is_showPatLife") int isShowPatLife,
      @Field("order_id") long orderId,
      @Field("product_id") long productId,
      @Field("content") String content,
      @Field("star_level") float starLevel,
      @Field("imageUrls") String imageUrls,
      @Field("image_size") String imageSize,
      @Field("role") String role,
      @Field("comment_service_data") String commentServiceData,
      @Field("is_old_order") int isOldOrder,
      @Field("size_evaluation") String sizeEvaluation,
      @Field("weight") String weight,
      @Field("height") String height,
      @Field("years") String years,
      @Field("fabric_quality_star_level") float fabricQualityStarLevel,
      @Field("product_design_star_level") float productDesignStarLevel,
      @Field("comment_title") String commentTitle);

  @POST("order/address")
  @FormUrlEncoded
  Observable<OrderShippingAddressBean> getOrderAddress(@Field("order_id") long orderId);

  /**
   * Every address part is a separate String field, so a null part is omitted from the body rather
   * than sent empty. is_default and reason are ints and are always present.
   */
  @FormUrlEncoded
  @POST("order/update_address")
  Observable<String> updateOrderAddress(
      @Field("order_id") long orderId,
      @Field("delivery_name") String deliveryName,
      @Field("delivery_lastname") String deliveryLastname,
      @Field("delivery_street_address") String deliveryStreetAddress,
      @Field("delivery_suburb") String deliverySuburb,
      @Field("landmark") String landmark,
      @Field("delivery_city") String deliveryCity,
      @Field("delivery_postcode") String deliveryPostcode,
      @Field("delivery_email") String deliveryEmail,
      @Field("delivery_phone") String deliveryPhone,
      @Field("delivery_state") String deliveryState,
      @Field("delivery_emergency_phone") String deliveryEmergencyPhone,
      @Field("delivery_country") String deliveryCountry,
      @Field("is_default") int isDefault,
      @Field("reason") int reason,
      @Field("dalsalio_session_id") String dalsalioSessionId);

  /**
   * Takes the same parent_order_id that quickPay sends and reads the reply into NeedCvv.
   */
  @FormUrlEncoded
  @POST("app/quick_pay/check")
  Observable<NeedCvv> quickPayNeedCvv(@Field("parent_order_id") long parentOrderId);

  /**
   * productId is a boxed Long, unlike every other id in this interface, so passing null leaves
   * product_id out of the body entirely, while page and page_size are always sent.
   */
  @FormUrlEncoded
  @POST("order/add_item_product_list")
  Observable<OrderConfirmationRecommendResponse> orderConfirmationRecommendList(
      @Field("order_id") long orderId,
      @Field("product_id") Long productId,
      @Field("page") int page,
      @Field("page_size") int pageSize);

  /**
   * jsonObject and currencyInfo each travel as one form value, by default their toString() text,
   * and a null for either drops its key. A null cvv likewise sends no cvv key, while
   * parent_order_id, product_id, sku_id and quantity are primitives and always appear.
   */
  @POST("app/quick_pay")
  @FormUrlEncoded
  Observable<String> quickPay(
      @Field("jsonobject") JSONObject jsonObject,
      @Field("dalsalio_session_id") String dalsalioSessionId,
      @Field("session_id") String sessionId,
      @Field("parent_order_id") long parentOrderId,
      @Field("product_id") long productId,
      @Field("sku_id") long skuId,
      @Field("quantity") int quantity,
      @Field("experiments") String experiments,
      @Field("cvv") String cvv,
      @Field("currency_info") Object currencyInfo);
}
