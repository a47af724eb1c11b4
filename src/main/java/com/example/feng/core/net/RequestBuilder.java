/*
 * Collects a request's settings through chained setters and turns them into an HttpRequest in
 * build. Parameters are not stored per builder but in one static map shared with NetworkManager,
 * which each new builder clears, so a request's params hold only until the next create().
 * setAddHeaderToken writes to the global config, not just to this builder.
 */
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

public class RequestBuilder {

    /* *
     * 全局的 请求参数
     */
    private static final Map<String, Object> globalParams = NetworkManager.getGlobalParams();
    /* *
     * 请求的地址
     */
    private String url = null;
    private LifecycleCallback lifecycleCallback = null;
    /* *
     * 请求结果的回调
     */
    private SuccessCallback successCallback = null;
    private ErrorCallback errorCallback = null;
    /* *
     * 请求开始前的回调
     */
    private StartCallback startCallback = null;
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

    /**
     * Either flag turns the loader on in HttpRequest, but only together with a context set by
     * withDefaultLoader or withShowLoader.
     */
    private boolean showLoader = false;
    private boolean loadingEnabled = false;
    private boolean cacheEnabled = false;
    /* *
     * 是否在请求头中添加token
     */
    private boolean addHeaderToken = true;
    private boolean retryEnabled = true;
    private boolean rawResponse = false;

    private String dataTag = null;

    private String extension = null;

    private String fileName = null;

    /**
     * A new builder clears the shared parameter map, dropping params left by any earlier builder.
     * It also resets the global token flag to true.
     */
    RequestBuilder() {
        // Because the constructor always resets the flag to true, setAddHeaderToken(false) holds
        // only until the next create().
        AppGlobals.getConfig().setAddHeaderToken(addHeaderToken);
        // This is the same WeakHashMap as NetworkManager.getGlobalParams(). An entry lasts only while its
        // String key is reachable elsewhere.
        globalParams.clear();
    }

    public final RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /* *
     * 设置全局的请求参数
     */
    public final RequestBuilder addParams(Map<String, Object> params) {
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
    public final RequestBuilder addParam(String key, Object value) {
        // Unlike addParams, a null value is stored as is.
        globalParams.put(key, value);
        return this;
    }

    /**
     * fileName matters only for HttpRequest.download.
     */
    public final RequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;

    }

    public final RequestBuilder setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public final RequestBuilder setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * This sets only the style. showLoader stays false unless set separately.
     */
    public final RequestBuilder withDefaultLoader(Context context) {
        // Paired with showLoader() or enableLoading() this shows the pulse style, whereas
        // withShowLoader alone shows BallClipRotateMultipleIndicator.
        this.context = context;
        this.loaderStyle = LoaderStyle.BallClipRotatePulseIndicator;
        return this;
    }

    public final RequestBuilder withShowLoader(Context context) {
        // This sets both the context and showLoader, which is all HttpRequest needs to show the
        // loader.
        this.context = context;
        this.showLoader = true;
        return this;
    }

    public final RequestBuilder showLoader() {
        // This has an effect only if a context was given by another call.
        this.showLoader = true;
        return this;
    }

    public final RequestBuilder enableLoading() {
        this.loadingEnabled = true;
        return this;
    }

    public final RequestBuilder enableCache() {
        this.cacheEnabled = true;
        return this;
    }

    /**
     * The flag is global, so it affects every request sent after this call, not just this
     * builder's.
     */
    public final RequestBuilder setAddHeaderToken(boolean addHeaderToken) {
        this.addHeaderToken = addHeaderToken;
        // 设置是否在请求头中添加token
        AppGlobals.getConfig().setAddHeaderToken(addHeaderToken);
        return this;
    }

    public final RequestBuilder setRawResponse(boolean rawResponse) {
        this.rawResponse = rawResponse;
        return this;
    }


    /**
     * requestBody, startCallback, lifecycleCallback, dataTag, extension and downloadDir have no
     * setter here and go out as null. retryEnabled is always true.
     */
    public final HttpRequest build(){
        // globalParams goes in as the same map object, not a copy, and the HttpRequest constructor
        // then turns any null that addParam stored into "". Example: addParam("id", null) leaves
        // id mapped to "" once built.
        return new HttpRequest(this.url,globalParams,requestBody,successCallback,errorCallback,
        startCallback,lifecycleCallback,context,loaderStyle,showLoader,loadingEnabled,cacheEnabled,retryEnabled,
        rawResponse,dataTag,extension,fileName,downloadDir);
    }

}
