/*
 * Starts an asynchronous HTTP download through the shared network API, sending the global params
 * map with it. A successful response body goes to a DownloadTask on the thread pool, which writes
 * it to disk. Lifecycle onStart fires before the request. Loading dialogs are dismissed on every
 * response or failure when a loaderStyle is set. Errors reach ErrorCallback with the HTTP status,
 * or a fixed 400 when there is no response.
 */
package com.example.feng.core.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.os.AsyncTask;

import com.example.feng.core.loader.LoaderStyle;
import com.example.feng.core.loader.LoadingDialog;
import com.example.feng.core.net.NetworkManager;
import com.example.feng.core.callback.ErrorCallback;
import com.example.feng.core.callback.LifecycleCallback;
import com.example.feng.core.callback.StartCallback;
import com.example.feng.core.callback.SuccessCallback;

import java.util.WeakHashMap;

import okhttp3.ResponseBody;

public class DownloadRequest {

    /**
     * Read once when the class loads and shared by every DownloadRequest.
     */
    private static final WeakHashMap<String, Object> params= NetworkManager.getGlobalParams();
    private String url;
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;
    private StartCallback startCallback;
    private LifecycleCallback lifecycleCallback;
    private LoaderStyle loaderStyle;
    private String directory;
    private String extension;
    private String fileName;

    /**
     * Every callback and loaderStyle may be null, and each use is null-checked.
     */
    public DownloadRequest(String url, SuccessCallback successCallback, ErrorCallback errorCallback, StartCallback startCallback, LifecycleCallback lifecycleCallback, LoaderStyle loaderStyle, String directory, String extension, String fileName) {
        this.url = url;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.startCallback = startCallback;
        this.lifecycleCallback = lifecycleCallback;
        this.loaderStyle = loaderStyle;
        this.directory = directory;
        this.extension = extension;
        this.fileName = fileName;
    }

    public void start() {
        if (lifecycleCallback != null) {
            lifecycleCallback.onStart();
        }
        NetworkManager.getApi().downloadFile(url,params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs before the status check, so the dialog closes for both success and error
                // responses.
                stopLoading();
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    DownloadTask task = new DownloadTask(successCallback, lifecycleCallback);
                    // The argument order must match the casts in
                    // DownloadTask.downloadInBackground: directory, extension, body, fileName.
                    // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of queueing
                    // on AsyncTask's serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, directory, extension, body, fileName);
                    // A cancelled AsyncTask never reaches onPostExecute, so onFinish would
                    // otherwise not fire.
                    if (task.isCancelled() && lifecycleCallback != null) {
                        lifecycleCallback.onFinish();
                    }
                } else {
                    if (errorCallback != null) {
                        // On this path nothing is written and lifecycle onFinish is not called.
                        errorCallback.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (errorCallback != null) {
                    // A transport failure has no HTTP status, so the fixed code 400 stands in.
                    errorCallback.onError(400, "http请求失败");
                }
                stopLoading();
            }
        });
    }

    /**
     * Dismisses every dialog, not only one tied to this request.
     */
    private void stopLoading() {
        if (loaderStyle != null) {
            LoadingDialog.dismissAll();
        }
    }
}
