/*
 * Declares the community calls: home, follow, hot and search feeds, posts with their comments,
 * likes, reports and blocks, topic contests, tags, points, and the outfit theme, list and detail
 * screens. Feeds page either by page and page_size or by a last id. Most calls return RxJava
 * Observables that run on subscription. The two topic calls return retrofit2.Call objects, and
 * each such object runs only once; a second run needs clone().
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.CommentResponse;
import com.sytavel.obmeza.bean.ContestCommunityListResponse;
import com.sytavel.obmeza.bean.LifeGoodsListResponse;
import com.sytavel.obmeza.bean.LifeLikeResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse;
import com.sytavel.obmeza.bean.patlife.LifeFollowListResp;
import com.sytavel.obmeza.bean.patlife.LifePostResp;
import com.sytavel.obmeza.bean.patlife.PatHotResp;
import com.sytavel.obmeza.bean.patlife.PatHotTopResp;
import com.sytavel.obmeza.bean.patlife.PatLifeHeadResp;
import com.sytavel.obmeza.bean.patlife.PatLifePostResp;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchResp;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.bean.response.PointResponse;
import com.sytavel.obmeza.ui.patlife.model.Tag2;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitListResp;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitThemesResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;

/**
 * pat life 业务接口
 */

public interface LifeService {

    /**
     * check_new is a boolean sent as "true" or "false". page_info is typed Object, so unless a
     * converter factory handles that type it goes out through its toString(), and null leaves the
     * key out.
     */
    @POST("new/patlife_list")
    @FormUrlEncoded
    Observable<PatLifeResp> getHomeLife(@Field("user_id") long user_id,
                                 @Field("type") int type,
                                 @Field("check_new") boolean check_new,
                                 @Field("page") int page,
                                 @Field("page_size") int pageSize,
                                 @Field("page_info") Object pageInfo);

    /**
     * Loads one post's comments, paged by page number and page_size.
     */
    @POST("patlife/comment_list")
    @FormUrlEncoded
    Observable<CommentResponse> commentList(@Field("post_id") long post_id,
                                     @Field("page") int page,
                                     @Field("page_size") int pageSize
    );

    /**
     * Sends scene and scene_id together with an email and content. Each String is dropped from the
     * form when null, but scene_id is always sent.
     */
    @POST("patlife/report")
    @FormUrlEncoded
    Observable<NothingBean> reportReviewComplaint(@Field("scene") String scene,
                                           @Field("scene_id") long scene_id,
                                           @Field("email") String email,
                                           @Field("content") String content
    );

    /**
     * Sends the target user and a block_status number in one call, to the same path whatever
     * status is passed.
     */
    @POST("patlife/block")
    @FormUrlEncoded
    Observable<NothingBean> blockUser(@Field("blocked_user_id") long blocked_user_id,
                               @Field("block_status") long block_status
    );

    /**
     * click_post_id and scan_post_id are longs, always sent, 0 included. debug and has_show_total
     * are ints. The six-argument overload omits version.
     */
    @POST("patlife_home_list")
    @FormUrlEncoded
    Observable<PatLifeResp> getHomeLife2(@Field("page_size") int pageSize,
                                  @Field("click_post_id") long click_post_id,
                                  @Field("scan_post_id") long scan_post_id,
                                  @Field("page") int page,
                                  @Field("debug") int debug,
                                  @Field("has_show_total") int has_show_total,
                                  @Field("version") String version);

    /**
     * The same call without version, as the community home lists send it.
     */
    @POST("patlife_home_list")
    @FormUrlEncoded
    Observable<PatLifeResp> getHomeLife2(@Field("page_size") int pageSize,
                                  @Field("click_post_id") long click_post_id,
                                  @Field("scan_post_id") long scan_post_id,
                                  @Field("page") int page,
                                  @Field("debug") int debug,
                                  @Field("has_show_total") int has_show_total);

    /**
     * Sends both the acting user_id and the follow_user_id; no unfollow flag goes with them.
     */
    @POST("patlife/follow")
    @FormUrlEncoded
    Observable<LifeFollowResp> requestLifeFollow(@Field("user_id") long user_id,
                                          @Field("follow_user_id") long follow_user_id);

    @POST("patlife/landing_page")
    @FormUrlEncoded
    Observable<NothingBean> landingPage(@Field("user_id") long user_id,
                                 @Field("post_id") long post_id);

    /**
     * Loads posts by page with scan_post_id and has_show_total like getHomeLife2. hash_tag_id is
     * an int, and version is a String dropped when null.
     */
    @POST("patlife/posts")
    @FormUrlEncoded
    Observable<PatLifePostResp> newLifePageData(
                                 @Field("page_size") int pageSize,
                                 @Field("page") int page,
                                 @Field("scan_post_id") long scan_post_id,
                                 @Field("has_show_total") int has_show_total,
                                 @Field("hash_tag_id") int hash_tag_id,
                                 @Field("version") String version);

    /**
     * version is a boxed Integer, so null leaves the form with no fields, while 0 is sent as "0".
     */
    @POST("patlife/head")
    @FormUrlEncoded
    Observable<PatLifeHeadResp> lifeHomeHead(@Field("version") Integer version);

    /**
     * Loads the tag list for one user, typed as a bare List<Tag2> rather than a wrapper object.
     */
    @POST("patlife/labels")
    @FormUrlEncoded
    Observable<List<Tag2>> getTagList(@Field("user_id") long user_id);

    /**
     * Returns retrofit2.Call instead of Observable, so the caller has to execute or enqueue it. topicId
     * is an int sent under "long/topic_id".
     */
    @POST("patlife/topic/head")
    @FormUrlEncoded
    Call<ContestDetailResponse> getContestDetail(@Field("long/topic_id") int topicId);

    /**
     * Also a retrofit2.Call. Here topic_id goes without the long/ prefix that getContestDetail
     * uses, and paging goes by long/last_id and page_size.
     */
    @POST("patlife/topic/posts")
    @FormUrlEncoded
    Call<ContestCommunityListResponse> getContestCommunityList(@Field("topic_id") int topicId,
                                                               @Field("type") int type,
                                                               @Field("long/last_id") long lastId,
                                                               @Field("page_size") int page_size);

    /**
     * Searches users by keyword, paged by page number and page_size.
     */
    @POST("patlife/searches/users")
    @FormUrlEncoded
    Observable<PatLifeSearchResp> getSearchList(@Field("page_size") int pageSize,
                                         @Field("page") int page,
                                         @Field("keyword") String keyword);

    /**
     * Sends the comment id alone and returns the same LifeLikeResponse type as
     * HomeService.getPatLifeLike.
     */
    @POST("patlife/comment_like")
    @FormUrlEncoded
    Observable<LifeLikeResponse> lifeCommentLike(@Field("comment_id") long comment_id);
    /**
     * Loads the products of one outfit. postGoodsList below returns the same LifeGoodsListResponse
     * for a post.
     */
    @POST("patlife/outfit/product_list")
    @FormUrlEncoded
    Observable<LifeGoodsListResponse> trendsGoodsList(@Field("outfit_id") long outfit_id);

    @POST("patlife/post/product_list")
    @FormUrlEncoded
    Observable<LifeGoodsListResponse> postGoodsList(@Field("post_id") long post_id);

    /**
     * Loads recommendations for one user and one post, paged by page number.
     */
    @POST("patlife_singledetail/recommend")
    @FormUrlEncoded
    Observable<LifePostResp> getRecommendLife(@Field("user_id") long user_id, @Field("post_id") long post_id,
                                       @Field("page") int page,
                                       @Field("page_size") int page_size);

    /**
     * Sends both a last_id and a page number, together with page_size and a type.
     */
    @POST("patlife/follow_user_list")
    @FormUrlEncoded
    Observable<LifeFollowListResp> getLifeFollowUserList(@Field("post_user_id") long post_user_id,
                                                  @Field("type") int type,
                                                  @Field("last_id") long last_id,
                                                  @Field("page") int page,
                                                  @Field("page_size") int page_size);

    /**
     * type is the only field sent.
     */
    @POST("patlife/send_share_post_point")
    @FormUrlEncoded
    Observable<PointResponse> getPoint(@Field("type") int type);

    /**
     * Pages by page with scan_post_id. getHotTopList pages by page alone.
     */
    @POST("patlife_influencer_post_recommend")
    @FormUrlEncoded
    Observable<PatHotResp> getHotList(@Field("page_size") int pageSize,
                               @Field("scan_post_id") long scan_post_id,
                               @Field("page") int page);

    @POST("patlife_influencer_list")
    @FormUrlEncoded
    Observable<PatHotTopResp> getHotTopList(@Field("page_size") int pageSize,
                                     @Field("page") int page);

    /**
     * Loads outfit themes by page and page_size. getOutfitList and getOutfitDetail add theme_id
     * and outfit_id to the same paging keys.
     */
    @POST("outfit/theme_list")
    @FormUrlEncoded
    Observable<OutfitThemesResp> getOutfitThemes(@Field("page") int page,
                                          @Field("page_size") int pageSize);

    @POST("outfit/outfit_list")
    @FormUrlEncoded
    Observable<OutfitListResp> getOutfitList(@Field("page") int page,
                                      @Field("page_size") int pageSize,
                                      @Field("theme_id") long theme_id);

    @POST("outfit/detail")
    @FormUrlEncoded
    Observable<OutfitDetailResp> getOutfitDetail(@Field("page") int page,
                                          @Field("page_size") int pageSize,
                                          @Field("outfit_id") long outfit_id);
}
