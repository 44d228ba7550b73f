/*
 * Posts channel data as form bodies, either as one JSON string under jsonobject or as a map whose
 * entries each become a form field.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.Map;

public interface CApiService {

    @FormUrlEncoded
    @POST("push_channel_data")
    Observable<String> pushSnapChatData(@Field("jsonobject") String jsonData,@Field("type")String type);



    /**
     * FieldMap rejects a null key or value with an IllegalArgumentException when the request is
     * built, and each value is sent as its string form.
     */
    @FormUrlEncoded
    @POST("push_fb_data")
    Observable<String> pushFBData(@FieldMap Map<String,Object> jsonData);

    /**
     * An overload of the first pushSnapChatData: the same path and type field, with map entries in
     * place of the jsonobject string; Java chooses the method by whether a String or a Map is
     * passed.
     */
    @FormUrlEncoded
    @POST("push_channel_data")
    Observable<String> pushSnapChatData(@FieldMap Map<String,Object> jsonData,@Field("type")String type);
}
