package com.example.feng.core.net;

import a.b.b;
import a.b.e;
import a.b.f;
import a.b.l;
import a.b.o;
import a.b.p;
import a.b.q;
import a.b.u;
import a.b.w;
import a.b.x;

import java.util.Map;

import okhttp3.ab;
import okhttp3.v;
import okhttp3.z;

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
    @f()
    a.b_2<String> get(@x String api, @u Map<String, Object> params);
    /* *
     * http 的put请求参数以表单形式放在body中
     * @param api
     * @param params 参数
     */
    @e()
    @p()
    a.b_2<String> putForm(@x String api, @a.b.d Map<String, Object> params);
    /**
     * Takes a ready-made z body instead of a parameter map, so the shared global params are not
     * sent.
     */
    @a.b.p()
    a.b_2<String> putBody(@x String api, @a.b.a_2 z string);

    /**
     * 文件上传
     *
     * @param api
     * @param file
     * @return
     */
    @l
    @o()
    a.b_2<String> upload(@x String api, @q v.b file);
    /* *
     * http 的post请求参数以表单形式放在body中
     * @param api
     * @param params 参数
     */
    @e()
    @o()
    a.b_2<String> postForm(@x String api, @a.b.d Map<String, Object> params);
    /**
     * Like putBody, the caller builds the body, and no parameter map is passed.
     */
    @a.b.o()
    a.b_2<String> postBody(@x String api, @a.b.a_2 z string);
    /**
     * http 的Delete请求参数是拼接在URL上的
     * @param api
     * @param queryParams URL查询参数
     */
    @b()
    a.b_2<String> deleteRequest(@x String api, @u Map<String, Object> queryParams);

    // 下载文件
    @f
    @w
    a.b_2<ab> downloadFile(@x String api, @a.b.u Map<String, Object> params);
}
