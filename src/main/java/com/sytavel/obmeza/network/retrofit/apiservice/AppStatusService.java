/*
 * Reports app events to logging paths: each call posts a form with user_id, always sent because it
 * is a primitive long, plus a status or the product just viewed, and reads the reply as a list of
 * NothingBean.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.NothingBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.List;

public interface AppStatusService {

    @FormUrlEncoded
    @POST("log/app_status")
    Observable<List<NothingBean>> reportAppStatus(@Field("user_id")long user_id, @Field("status")String status);

    @FormUrlEncoded
    @POST("log/product_detail")
    Observable<List<NothingBean>> reportProductDetail(@Field("user_id")long user_id, @Field("last_page")String last_page, @Field("product_id")long product_id);
}
