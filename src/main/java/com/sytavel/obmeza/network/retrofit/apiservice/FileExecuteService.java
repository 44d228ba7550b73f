package com.sytavel.obmeza.network.retrofit.apiservice;

import gc.GET;
import gc.Multipart;
import gc.POST;
import gc.Part;
import gc.Streaming;
import gc.Url;

import io.reactivex.i_2;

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
    i_2<ResponseBody> executeDownload(@Url String url);



    /**
     * Multipart upload to the relative path "app". The caller builds the single part, including
     * its name and content.
     */
    @POST("app")
    @Multipart
    i_2<String> uploadAppTrack(@Part MultipartBody.Part file);


}
