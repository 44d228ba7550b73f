package com.sytavel.obmeza.network.retrofit.apiservice;

import gc.c_2;
import gc.d_2;
import gc.e_2;
import gc.o_2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * pushSnapChatData is overloaded on the same path: one version takes a prebuilt String, the other
 * a Map.
 */
public interface CApiService {

    @e_2
    @o_2("push_channel_data")
    Observable<String> pushSnapChatData(@c_2("jsonobject") String jsonData,@c_2("type")String type);



    @e_2
    @o_2("push_fb_data")
    Observable<String> pushFBData(@d_2 Map<String,Object> jsonData);

    @e_2
    @o_2("push_channel_data")
    Observable<String> pushSnapChatData(@d_2 Map<String,Object> jsonData,@c_2("type")String type);
}
