/*
 * Retrofit interface whose methods take the target URL per call through @Url, so one service
 * instance reaches any endpoint. Responses come back as an RxJava Observable of String, except
 * httpDown, which returns a Call for streamed reading.
 */
package com.brilavo.tdframework.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {


    @GET
    Observable<String> httpGetHtml(@Url() String url, @QueryMap Map<String,String> map);

    @GET
    Observable<String> httpGet(@Url() String url,@QueryMap Map<String,String> map);

    @GET
    @Streaming
    Call<ResponseBody> httpDown(@Url() String url, @QueryMap Map<String,String> map);

    @FormUrlEncoded
    @POST
    Observable<String> httpPost(@Url() String url, @FieldMap Map<String,String> map);

    @POST
    Observable<String> httpUp(@Url() String url, @Body RequestBody body);

}
