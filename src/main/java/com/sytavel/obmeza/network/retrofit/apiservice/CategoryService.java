/*
 * Declares the search and category-browsing calls: search suggestions, hot words, recording a
 * search, search and category product pages with their filter lists, and influencer results for a
 * keyword. The product list calls share the page, page_size, filter, sort and
 * start_price/end_price keys, and each filter call takes the category or keyword keys of the list
 * it filters. Some keys carry a literal "long/" prefix, such as long/category_id, and go out
 * exactly as written. Every call posts a form except getSearchHotWords, which posts an empty body.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.CategoryNewArrivalsClearanceInfo;
import com.sytavel.obmeza.bean.CategoryProducts;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.OnlineCelebrityBean;
import com.sytavel.obmeza.bean.SearchAssociateBean;
import com.sytavel.obmeza.bean.SearchHotWordBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 分类页接口服务
 */

public interface CategoryService {

    /**
     * 打开搜索
     */
    @POST("searches/down_tips")
    @FormUrlEncoded
    Observable<SearchAssociateBean> getOpenSearch(@Field("query") String query);


    /**
     * 获取搜索热词
     *
     * @return searchhotwordbean
     */
    @POST("searches/hot_words")
    Observable<SearchHotWordBean> getSearchHotWords();

    /**
     * 搜索记录服务接口
     */
    @POST("searches/record")
    @FormUrlEncoded
    Observable<String> record(@Field("key_word") String key_word,
                       @Field("user_id") long user_id);


    /**
     * 获取搜索每日上新的商品信息
     *
     * @return CategoryNewArrivalsClearanceInfo
     */
    @POST("searches/products")
    @FormUrlEncoded
    Observable<CategoryNewArrivalsClearanceInfo> getSearchProductList(@Field("keyword") String keyword,
                                                               @Field("category_son_id") String category_son_id,
                                                               @Field("page") int page,
                                                               @Field("page_size") int page_size,
                                                               @Field("filter") String filter,
                                                               @Field("sort") int sort,
                                                               @Field("start_price") int start_price,
                                                               @Field("end_price") int end_price);


    /**
     * 获取分类下商品过滤信息列表
     */
    @POST("categories/filters")
    @FormUrlEncoded
    Observable<FilterBeanList> getFilters(@Field("long/category_id") long category_id,
                                   @Field("long/category_son_id") long category_son_id,
                                   @Field("category_name") String category_name,
                                   @Field("category_son_name") String category_son_name,
                                   @Field("is_all_category") int isAllCategory);

    /**
     * 获取分类下商品列表
     */
    @POST("categories/products")
    @FormUrlEncoded
    Observable<CategoryProducts> getCategoryProductList(@Field("product_id") String product_id,
                                                 @Field("long/category_id") long category_id,
                                                 @Field("long/category_son_id") long category_son_id,
                                                 @Field("category_name") String category_name,
                                                 @Field("category_son_name") String category_son_name,
                                                 @Field("page") int page,
                                                 @Field("page_size") int page_size,
                                                 @Field("filter") String filter,
                                                 @Field("sort") int sort,
                                                 @Field("start_price") int start_price,
                                                 @Field("end_price") int end_price);


    /**
     * 获取搜索的商品的筛选信息
     */
    @POST("searches/filters")
    @FormUrlEncoded
    Observable<FilterBeanList> getSearchFilters(@Field("keyword") String keyword,
                                         @Field("long/category_son_id") long category_son_id);


    /**
     * Sends only the keyword. A null keyword is left out of the form, so the request then carries
     * an empty form body.
     */
    @POST("searches/influencer")
    @FormUrlEncoded
    Observable<OnlineCelebrityBean> getOnlineCelebrity(@Field("keyword") String keyword);


}
