/*
 * Declares a streamed GET to a caller-given URL for downloads and a multipart POST to app that
 * uploads one prepared file part.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 文件执行
 */
public interface FileExecuteService {

    /**
     * 文件下载
     */
    @GET
    @Streaming
    Observable<ResponseBody> executeDownload(@Url String url);



    @POST("app")
    @Multipart
    Observable<String> uploadAppTrack(@Part MultipartBody.Part file);


}
