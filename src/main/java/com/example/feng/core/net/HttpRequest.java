/*
 * Holds one configured request and sends it. get and post hand the url and params to the Retrofit
 * service from NetworkManager and enqueue the call, while download hands the same settings to
 * DownloadRequest instead. Each path first shows the loading dialog when loader is set. For get
 * and post the dialog is dismissed in whichever of onResponse or onFailure runs, before the
 * success or error callback is called.
 */
package com.example.feng.core.net;

import android.content.Context;

import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.LifecycleCallback;
import com.example.feng.core.callback.StartCallback;
import com.example.feng.core.callback.SuccessCallback;
import com.example.feng.core.download.DownloadRequest;
import com.example.feng.core.loader.LoaderStyle;
import com.example.feng.core.loader.LoadingDialog;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 由 RequestBuilder.build() 创建，经 NetworkManager 的 ApiService 发送请求
 */
public class HttpRequest {
    private final String url;
    private final Map<String, Object> params;
    private final SuccessCallback successCallback;
    private final ErrorCallback errorCallback;
    private final StartCallback startCallback;
    private final LifecycleCallback lifecycleCallback;
    private final Context context;
    /* * 加载动画的样式，未设置时用 LoadingDialog 的默认样式 */
    private final LoaderStyle loaderStyle;
    /* * 有context且要求显示时才显示加载动画 */
    private final boolean loader;
    private final String extension;
    private final String fileName;
    private final File downloadDir;

    public HttpRequest(String url, Map<String, Object> params, RequestBody requestBody, SuccessCallback successCallback,
                          ErrorCallback errorCallback, StartCallback startCallback, LifecycleCallback lifecycleCallback,
                          Context context, LoaderStyle loaderStyle, boolean showLoader, boolean loadingEnabled,
                          boolean cacheEnabled, boolean retryEnabled, boolean rawResponse, String dataTag,
                          String extension, String fileName, File downloadDir) {
        this.url = url;
        // 值为null的参数以空字符串发送（同 RequestBuilder.addParams），Retrofit 的 @FieldMap/@QueryMap 不收null
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        // params is kept by reference; when RequestBuilder builds this object it is that class's
        // shared global map, so a later RequestBuilder constructor clearing it also empties this
        // request's params.
        this.params = params;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.startCallback = startCallback;
        this.lifecycleCallback = lifecycleCallback;
        this.context = context;
        // A null style falls back to BallClipRotateMultipleIndicator.
        this.loaderStyle = loaderStyle == null ? LoaderStyle.BallClipRotateMultipleIndicator : loaderStyle;
        // Without a context no dialog is shown, even if showLoader or loadingEnabled is set.
        this.loader = context != null && (showLoader || loadingEnabled);
        this.extension = extension;
        this.fileName = fileName;
        this.downloadDir = downloadDir;
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public final void get() {
        send(NetworkManager.getApi().get(url, params));
    }

    public final void post() {
        send(NetworkManager.getApi().postForm(url, params));
    }

    public final void download() {
        showLoading();
        // Only a request that shows a loader passes its style, and a missing directory is passed
        // as a null path.
        new DownloadRequest(url, successCallback, errorCallback, startCallback, lifecycleCallback,
                loader ? loaderStyle : null, downloadDir == null ? null : downloadDir.getPath(), extension, fileName).start();
    }

    private void showLoading() {
        if (loader) {
            LoadingDialog.show(context, loaderStyle.name());
        }
    }

    private void send(Call<String> call) {
        showLoading();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopLoading();
                // Any 2xx response goes to successCallback with the raw body string; other codes
                // go to errorCallback with the HTTP code and message.
                if (response.isSuccessful()) {
                    if (successCallback != null) {
                        successCallback.onSuccess(response.body());
                    }
                } else if (errorCallback != null) {
                    errorCallback.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopLoading();
                if (errorCallback != null) {
                    // Every failure reports code 400 with a fixed message, and the Throwable is
                    // not passed on.
                    errorCallback.onError(400, "http请求失败");
                }
            }
        });
    }

    private void stopLoading() {
        if (loader) {
            LoadingDialog.dismissAll();
        }
    }
}
