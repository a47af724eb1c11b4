package com.example.feng.core.net;

import android.content.Context;

import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.loader.LoaderStyle;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.LifecycleCallback;
import com.example.feng.core.callback.StartCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.utils.common.Logger;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

public class RequestBuilder2 {

    /* *
     * 全局的 请求参数
     */
    private static final Map<String, Object> globalParams = NetworkManager.getCache();
    /* *
     * 请求的地址
     */
    private String baseUrl = null;
    private LifecycleCallback responseHandler = null;
    /* *
     * 请求结果的回调
     */
    private SuccessCallback successCallback = null;
    private ErrorCallback requestConfig = null;
    /* *
     * 请求开始前的回调
     */
    private StartCallback requestCallback = null;
    /* *
     * 请求的body
     */
    private RequestBody requestBody = null;
    /* *
     * 加载动画的样式
     */
    private LoaderStyle loaderStyle = null;
    private File downloadDir = null;
    private Context context = null;

    private boolean showLoader = false;
    private boolean loadingEnabled = false;
    private boolean cacheEnabled = false;
    /* *
     * 是否在请求头中添加token
     */
    private boolean debug = true;
    private boolean retryEnabled = true;
    private boolean rawResponse = false;

    private String dataTag = null;

    private String saveName = null;

    private String fileName = null;

    /**
     * A new builder clears the shared parameter map, dropping params left by any earlier builder.
     * It also resets the global token flag to true.
     */
    RequestBuilder2() {
        AppGlobals.getConfig().setAddHeaderToken(debug);
        // This is the same WeakHashMap as NetworkManager.getCache(). An entry lasts only while its
        // String key is reachable elsewhere.
        globalParams.clear();
    }

    public final RequestBuilder2 setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    /* *
     * 设置全局的请求参数
     */
    public final RequestBuilder2 addParams(Map<String, Object> params) {
        // 如果值为null，替换为空字符串
        for (String key : params.keySet()) {
            // The caller's map is changed in place. Replacing a value of an existing key is not a
            // structural change, so the loop does not throw ConcurrentModificationException.
            Object value = params.get(key);
            if (value == null) {
                params.put(key, "");
            }
            // For a replaced entry this still logs null, not "".
            Logger.log("key: " + key + ", value: " + value);
        }
        // Duplicate keys overwrite earlier values.
        globalParams.putAll(params);
        return this;
    }

    /* *
     * 设置具体的单个的请求参数
     */
    public final RequestBuilder2 addParam(String key, Object value) {
        // Unlike addParams, a null value is stored as is.
        globalParams.put(key, value);
        return this;
    }

    public final RequestBuilder2 setFileName(String fileName) {
        this.fileName = fileName;
        return this;

    }

    public final RequestBuilder2 setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public final RequestBuilder2 setRequestConfig(ErrorCallback requestConfig) {
        this.requestConfig = requestConfig;
        return this;
    }

    /**
     * This sets only the style. showLoader stays false unless set separately.
     */
    public final RequestBuilder2 withDefaultLoader(Context context) {
        this.context = context;
        this.loaderStyle = LoaderStyle.BallClipRotatePulseIndicator;
        return this;
    }

    public final RequestBuilder2 withShowLoader(Context context) {
        this.context = context;
        this.showLoader = true;
        return this;
    }

    public final RequestBuilder2 showLoader() {
        this.showLoader = true;
        return this;
    }

    public final RequestBuilder2 enableLoading() {
        this.loadingEnabled = true;
        return this;
    }

    public final RequestBuilder2 enableCache() {
        this.cacheEnabled = true;
        return this;
    }

    /**
     * The flag is global, so it affects every request sent after this call, not just this
     * builder's.
     */
    public final RequestBuilder2 setDebug(boolean debug) {
        this.debug = debug;
        // 设置是否在请求头中添加token
        AppGlobals.getConfig().setAddHeaderToken(debug);
        return this;
    }

    public final RequestBuilder2 setRawResponse(boolean rawResponse) {
        this.rawResponse = rawResponse;
        return this;
    }


    /**
     * requestBody, requestCallback, responseHandler, dataTag, saveName and downloadDir have no
     * setter here and go out as null. retryEnabled is always true.
     */
    public final RequestBuilder build(){
        RequestBuilder requestBuilder = new RequestBuilder(this.baseUrl,globalParams,requestBody,successCallback,requestConfig,
        requestCallback,responseHandler,context,loaderStyle,showLoader,loadingEnabled,cacheEnabled,retryEnabled,
        rawResponse,dataTag,saveName,fileName,downloadDir);

        return requestBuilder;
    }

}
