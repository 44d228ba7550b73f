/*
 * Declares the two go_glow layout calls: the index page and its paged products. The products call
 * takes a product JsonObject, sent as JSON text like the layout calls in HomeService.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface LunaService {

    @POST("layout/go_glow/index")
    @FormUrlEncoded
    Observable<IndexResp> getLunaHomeInfo(@Field("page") int page);

    @POST("layout/go_glow/products")
    @FormUrlEncoded
    Observable<LoadMore> getLunaHomeProducts(@Field("product") JsonObject product,
                                      @Field("page") int page,
                                      @Field("page_size") int pageSize);

}
