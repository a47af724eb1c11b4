package com.example.feng.core.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * description: 该接口是应用于Retrofit的ApiService
 */

public interface ApiService {

// ======================================================  http请求请求方式  ================================================
    /* *
     * http 的get请求参数是拼接在URL上的
     * @param api
     * @param params 参数
     */
    @GET()
    Call<String> get(@Url String api, @QueryMap Map<String, Object> params);
    /* *
     * http 的put请求参数以表单形式放在body中
     * @param api
     * @param params 参数
     */
    @FormUrlEncoded()
    @PUT()
    Call<String> putForm(@Url String api, @FieldMap Map<String, Object> params);
    /**
     * Takes a ready-made RequestBody instead of a parameter map, so the shared global params are not
     * sent.
     */
    @PUT()
    Call<String> putBody(@Url String api, @Body RequestBody body);

    /**
     * 文件上传
     *
     * @param api
     * @param file
     * @return
     */
    @Multipart
    @POST()
    Call<String> upload(@Url String api, @Part MultipartBody.Part file);
    /* *
     * http 的post请求参数以表单形式放在body中
     * @param api
     * @param params 参数
     */
    @FormUrlEncoded()
    @POST()
    Call<String> postForm(@Url String api, @FieldMap Map<String, Object> params);
    /**
     * Like putBody, the caller builds the body, and no parameter map is passed.
     */
    @POST()
    Call<String> postBody(@Url String api, @Body RequestBody body);
    /**
     * http 的Delete请求参数是拼接在URL上的
     * @param api
     * @param queryParams URL查询参数
     */
    @DELETE()
    Call<String> deleteRequest(@Url String api, @QueryMap Map<String, Object> queryParams);

    // 下载文件
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String api, @QueryMap Map<String, Object> params);
}
