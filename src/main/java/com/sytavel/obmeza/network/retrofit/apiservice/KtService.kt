/*
 * Declares the Retrofit endpoints for product data. Each call is a suspend function that posts its
 * arguments as form-encoded fields and returns the parsed body as a bean. Callers must invoke them
 * from a coroutine. Because they return the body directly, a non-2xx response surfaces as a thrown
 * exception rather than a value.
 */
package com.sytavel.obmeza.network.retrofit.apiservice

import com.sytavel.obmeza.bean.ProductDetailConfig
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.bean.ProductDynamic
import com.sytavel.obmeza.bean.Recommend

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KtService {

    @FormUrlEncoded
    @POST("product")
    suspend fun getProductDetail(
        @Field("product_id") productId: Long,
        @Field("source_page") sourcePage: String
    ): ProductDetailResponse

    @FormUrlEncoded
    @POST("product/config")
    suspend fun getProductConfig(
        @Field("product_id") productId: Long,
    ): ProductDetailConfig

    @FormUrlEncoded
    @POST("product/dynamic")
    suspend fun getProductDynamic(
        @Field("product_id") productId: Long,
        @Field("event_id") eventId: Long
    ): ProductDynamic

    /**
     * Paged request: page and page_size go as plain form fields, so the server decides how pages
     * are numbered and where a page starts.
     */
    @FormUrlEncoded
    @POST("product/personalize")
    suspend fun getProductRecommendList(
        @Field("product_id") productId: Long,
        @Field("page") page: Int,
        @Field("page_size") pageSize: Int
    ): Recommend
}
