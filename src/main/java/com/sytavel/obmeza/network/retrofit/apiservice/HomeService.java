/*
 * Declares the calls behind the home side: splash and guide screens, home and activity layout
 * pages with their paged product loads and filters, and category navigation. It also covers
 * newcomer and flash-sale events, new arrivals, daily specials, rankings, and patLife profiles,
 * posts, likes, comments and deletions. Each layout call returning IndexResp has a products call
 * returning LoadMore that takes a product object plus page and page_size. Keys with a literal
 * "long/" or "jsonobject/" prefix are sent exactly as written. The calls with no arguments post an
 * empty body.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.bean.CategoryGroup;
import com.sytavel.obmeza.bean.DailySpecialBean;
import com.sytavel.obmeza.bean.DeleteCommentResponse;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.GuideInfoResp;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.LeaderboardResponse;
import com.sytavel.obmeza.bean.LifeDetailResponse;
import com.sytavel.obmeza.bean.LifeEventDetailResponse;
import com.sytavel.obmeza.bean.LifeLikeResponse;
import com.sytavel.obmeza.bean.LifePersonalResponse;
import com.sytavel.obmeza.bean.NewCategoryResponse;
import com.sytavel.obmeza.bean.NewComerIndexResponse;
import com.sytavel.obmeza.bean.PatLifeCommentResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SplashBean;
import com.sytavel.obmeza.bean.flashsale.FlashSaleRecommend;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.bean.response.MessageBean;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalResp;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalSearch;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.ui.webview.UpdateBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every form call here drops a null String or object argument from the body. Primitive arguments
 * are always sent.
 */
public interface HomeService {
        /**
     * Pages of the first-start guide (path inferred from splash_screen).
     */
    @POST("guide_screen")
    Observable<GuideInfoResp> getGuideInfo();

@POST("splash_screen")
    Observable<SplashBean> getSplash();

    @POST("layout/home/index")
    @FormUrlEncoded
    Observable<IndexResp> getHomeInfo(@Field("menu_id") String menuId);

    /**
     * Returns the same IndexResp type as the home and activity layouts. Its paged products come
     * through layoutNewcomerProducts, which posts to the same exclusive_event/new_user prefix.
     */
    @POST("exclusive_event/new_user/index")
    Observable<IndexResp> getNewcomerEvent();

    /**
     * Loads an activity layout. is_luna is an int sent as its digits, and each of the four String
     * arguments is dropped from the form when null.
     */
    @POST("layout/activity/index")
    @FormUrlEncoded
    Observable<IndexResp> getCustomEvent(@Field("activity_id") long activityId,
                                  @Field("is_luna") int is_luna,
                                  @Field("url_name") String urlName,
                                  @Field("module_id") String moduleId,
                                  @Field("category") String category,
                                  @Field("simulation_page_type") String simulation_page_type);

    /**
     * Loads the next page of home products. Unless a converter factory supplies a string form for
     * JsonObject, the product object goes out as its toString() JSON text, URL-encoded.
     */
    @POST("layout/home/products")
    @FormUrlEncoded
    Observable<LoadMore> layoutHomeProducts(@Field("product") JsonObject product,
                                     @Field("page") int page,
                                     @Field("page_size") int pageSize);

    /**
     * Activity counterpart of layoutHomeProducts. product and recommend_product are both
     * JsonObjects sent as JSON text, and a null recommendProduct is left out.
     */
    @POST("layout/activity/products")
    @FormUrlEncoded
    Observable<LoadMore> layoutActivityProducts(@Field("is_luna") int is_luna,
                                         @Field("product") JsonObject product,
                                         @Field("recommend_product") JsonObject recommendProduct,
                                         @Field("page") int page,
                                         @Field("page_size") int pageSize,
                                         @Field("activity_id") long activityId,
                                         @Field("url_name") String urlName);

    /**
     * Newcomer counterpart that takes a ProductX instead of a JsonObject. Without a matching
     * string converter, Retrofit sends ProductX.toString(), so the value reaching the server
     * depends on that method.
     */
    @POST("exclusive_event/new_user/products")
    @FormUrlEncoded
    Observable<LoadMore> layoutNewcomerProducts(@Field("product") ProductX product,
                                         @Field("page") int page,
                                         @Field("page_size") int pageSize);

    /**
     * Takes the same product object, activityId and urlName as layoutActivityProducts. It returns
     * the FilterBeanList type that the category and search filter calls also use.
     */
    @POST("layout/activity/get_activity_page_filter")
    @FormUrlEncoded
    Observable<FilterBeanList> getActivityPageFilter(@Field("product") JsonObject product,
                                              @Field("activity_id") long activityId,
                                              @Field("url_name") String urlName);

    /*首页分类*/
        /**
     * Category tree of the category tab (path inferred: the cache keeps replies of
     * "home/navigation/app" for this screen).
     */
    @POST("home/navigation/app")
    Observable<CategoryGroup> getHomeNewCategoryList();

/**
 * Sibling of getHomeNewCategoryList at home/navigation/new_app with its own response type. Both
 * post an empty body.
 */
@POST("home/navigation/new_app")
    Observable<NewCategoryResponse> getNewHomeCategoryList();

    /**
     * Loads one page of a navigation tab chosen by nav_id. getNewcomerEventNav and
     * getCustomEventCategoryNavigation post the same keys, and all three return HomeCategoryResp.
     */
    @POST("home/nav")
    @FormUrlEncoded
    Observable<HomeCategoryResp> getHomeCategoryNavigation(@Field("nav_id") long nav_id,
                                                    @Field("page") int page,
                                                    @Field("page_size") int page_size);

    /**
     * Same keys and response type as getHomeCategoryNavigation, under the exclusive_event/new_user
     * prefix.
     */
    @POST("exclusive_event/new_user/nav")
    @FormUrlEncoded
    Observable<HomeCategoryResp> getNewcomerEventNav(@Field("nav_id") long nav_id,
                                              @Field("page") int page,
                                              @Field("page_size") int page_size);

    /**
     * Adds activity_id ahead of nav_id. Retrofit writes form keys in parameter order, so the body
     * starts with activity_id.
     */
    @POST("custom_activity/nav")
    @FormUrlEncoded
    Observable<HomeCategoryResp> getCustomEventCategoryNavigation(@Field("activity_id") long activityId,
                                                           @Field("nav_id") long nav_id,
                                                           @Field("page") int page,
                                                           @Field("page_size") int page_size);

    //闪购
    @POST("flash_sale/index")
    @FormUrlEncoded
    Observable<FlashSaleResp> flashSaleIndex(@Field("from_event_id") long event_id,
                                      @Field("url_name") String urlName,
                                      @Field("from_product_id") long product_id,
                                      @Field("long/from_activity_id") int from_activity_id
    );

    /**
     * The same call without url_name and from_activity_id, as the flash sale screen sends it.
     */
    @POST("flash_sale/index")
    @FormUrlEncoded
    Observable<FlashSaleResp> flashSaleIndex(@Field("from_event_id") long event_id,
                                      @Field("from_product_id") long product_id);

    /**
     * Loads paged products of one flash-sale event and category. It uses the same from_product_id
     * key as flashSaleIndex, while the event goes under event_id rather than from_event_id.
     */
    @POST("flash_sale/products")
    @FormUrlEncoded
    Observable<FlashSaleResp.ProductEvent> flashSaleProducts(@Field("event_id") long event_id,
                                                      @Field("url_name") String urlName,
                                                      @Field("category_id") long category_id,
                                                      @Field("page") int page,
                                                      @Field("page_size") int page_size,
                                                      @Field("from_product_id") long product_id
    );

    //闪购推荐
    @POST("flash_sale/like")
    @FormUrlEncoded
    Observable<FlashSaleRecommend> getFlashSaleRecommend(@Field("event_id") long event_id,
                                                  @Field("url_name") String urlName,
                                                  @Field("type") String type,
                                                  @Field("category_id") int category_id,
                                                  @Field("page") int page,
                                                  @Field("page_size") int page_size
    );

    /**
     * The same call without url_name, as the flash sale screen and its tabs send it.
     */
    @POST("flash_sale/like")
    @FormUrlEncoded
    Observable<FlashSaleRecommend> getFlashSaleRecommend(@Field("event_id") long event_id,
                                                  @Field("type") String type,
                                                  @Field("category_id") int category_id,
                                                  @Field("page") int page,
                                                  @Field("page_size") int page_size);

    //    new_user_event/products
    @POST("new_user_event/products")
    @FormUrlEncoded
    Observable<List<ProductPojo>> getNewComerProduct(@Field("product_id") long product_id,
                                              @Field("event_id") long event_id,
                                              @Field("category_id") long category_id,
                                              @Field("page") int page,
                                              @Field("page_size") int page_size);

        /**
     * Claims the newcomer voucher (path inferred from the new_user_event calls).
     */
    @POST("new_user_event/obtain_voucher")
    Observable<MessageBean> newcomerObtainVoucher();

    /**
     * New-arrival page of an activity, for the given days tab (path inferred).
     */
    @FormUrlEncoded
    @POST("new_arrival/index")
    Observable<ProductNewArrivalResp> getNewArrivalInfo(@Field("activity_id") long activityId,
                                                 @Field("sub_days") int subDays);

    /**
     * One page of the products of a new-arrival days tab (path inferred from its neighbour).
     */
    @FormUrlEncoded
    @POST("new_arrival/products")
    Observable<ProductNewArrivalSearch> getNewArrivalProducts(@Field("activity_id") long activityId,
                                                          @Field("sub_days") int subDays,
                                                          @Field("page") int page,
                                                          @Field("page_size") int pageSize);

/**
 * Takes no arguments and posts an empty body. Unlike getNewcomerEvent, it returns
 * NewComerIndexResponse rather than IndexResp.
 */
@POST("new_user_event/index")
    Observable<NewComerIndexResponse> getNewComerIndex();

    /**
     * Loads a patLife user's profile. The user id key is long/post_userId, sent with that prefix,
     * and paging goes by last_id and page_size rather than a page number.
     */
    @POST("patLife_accountInfo")
    @FormUrlEncoded
    Observable<LifePersonalResponse> getPatLifeAccountInfo(@Field("long/post_userId") long post_userId,
                                                    @Field("last_id") int last_id,
                                                    @Field("page_size") int page_size,
                                                    @Field("type") int type);

    /**
     * Sends one update_data string. The reply is typed as a bare List<UpdateBean>, so a Gson
     * converter expects a JSON array at the top level.
     */
    @POST("layout/activity/update")
    @FormUrlEncoded
    Observable<List<UpdateBean>> getActivityUrlVersions(@Field("update_data") String updata_data);

    /**
     * Loads a topic's posts, paged by long/last_id and page_size as in getPatLifeAccountInfo.
     * topic_id goes without the prefix.
     */
    @POST("patLife_detail")
    @FormUrlEncoded
    Observable<LifeEventDetailResponse> getPatLifeDetail(@Field("long/last_id") long last_id,
                                                  @Field("type") int type,
                                                  @Field("page_size") int page_size,
                                                  @Field("topic_id") int topicId);

    /**
     * Loads a single post by id. The like, comment, comment_delete and delete calls below key the
     * post as long/post_id too.
     */
    @POST("patLife_singledetail")
    @FormUrlEncoded
    Observable<LifeDetailResponse> getPatLifeSingleDetail(@Field("long/post_id") long post_id);

    /**
     * Sends only the post id; no like or unlike flag goes with it.
     */
    @POST("patLife_like")
    @FormUrlEncoded
    Observable<LifeLikeResponse> getPatLifeLike(@Field("long/post_id") long post_id);

    /**
     * Posts a comment. The five ids are longs, so 0 is sent as "0" rather than omitted, while a
     * null comment_text drops that key.
     */
    @POST("patLife_comment")
    @FormUrlEncoded
    Observable<PatLifeCommentResponse> getPatLifeComment(@Field("long/post_id") long post_id,
                                                  @Field("long/comment_id") long comment_id,
                                                  @Field("long/comment_fromUserId") long comment_fromUserId,
                                                  @Field("long/comment_toUserId") long comment_toUserId,
                                                  @Field("long/parent_id") long parent_id,
                                                  @Field("comment_text") String comment_text
    );

    /**
     * Deletes one comment of a post. Both ids are sent, each under its long/ prefix.
     */
    @POST("comment_delete")
    @FormUrlEncoded
    Observable<DeleteCommentResponse> deleteComment(@Field("long/post_id") long post_id,
                                             @Field("long/comment_id") long comment_id);

    /**
     * Deletes a post. The reply is typed as a plain String, which needs a converter able to
     * produce a String.
     */
    @POST("patLife_delete")
    @FormUrlEncoded
    Observable<String> getPatLifeDelete(@Field("long/post_id") long post_id);

    /**
     * Loads a paged daily special list. Unless a converter factory supplies another string form,
     * the filter JSONObject goes out as its toString() JSON text under the literal key
     * jsonobject/filter. order is an int.
     */
    @POST("daily_special/detail")
    @FormUrlEncoded
    Observable<DailySpecialBean> getDailySpecialList(@Field("event_id") long event_id,
                                              @Field("url_name") String urlName,
                                              @Field("page") int page,
                                              @Field("page_size") int pageSize,
                                              @Field("jsonobject/filter") JSONObject filterObject,
                                              @Field("order") int order
    );

    /**
     * Creates a post. attachments and product_skus are JSONArrays sent as their JSON text, so
     * [1,2] becomes %5B1%2C2%5D, and tag_ids is a single string.
     */
    @POST("patlife/post/create")
    @FormUrlEncoded
    Observable<PostLifeResp> postPatLife(@Field("content") String content,
                                  @Field("attachments") JSONArray attachments,
                                  @Field("product_skus") JSONArray tagging_products,
                                  @Field("tag_ids") String create_tag,
                                  @Field("title") String text_tipic,
                                  @Field("agree_protocol") int agree_protocol
    );


    /**
     * Loads ranking data for tab_id. getLeaderboardMoreData sends the same long/id and long/tab_id
     * keys plus sort and page_size.
     */
    @POST("ranking/index")
    @FormUrlEncoded
    Observable<LeaderboardResponse> getLeaderboardData(@Field("long/id") long lastId,
                                                @Field("long/tab_id") long tab_id
    );

    /**
     * Has no page number: paging goes by the lastId value sent under long/id. The reply is typed
     * as a bare List.
     */
    @POST("ranking/product_list")
    @FormUrlEncoded
    Observable<List<LeaderProductBean>> getLeaderboardMoreData(@Field("long/id") long lastId,
                                                        @Field("long/tab_id") long tab_id,
                                                        @Field("sort") int sort,
                                                        @Field("page_size") int pageSize
    );

}
