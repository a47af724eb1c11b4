/*
 * Builds the Retrofit ApiService on an OkHttp client whose interceptor adds headers to each
 * request, and keeps one shared map of global params. The first getApi call loads ApiHolder, which
 * pulls in RetrofitHolder and then ClientHolder. apiHost must be set and markReady called before
 * that call, because AppGlobals.get throws otherwise. Responses are read as plain strings through
 * the scalars converter.
 */
package com.example.feng.core.net;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.text.TextUtils;

import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.utils.common.Logger;
import com.example.feng.core.utils.storage.TokenUtil;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each holder class initializes on first use, so the client, then the Retrofit instance, then the
 * ApiService are built lazily on the first getApi call.
 */
public class NetworkManager {

    /**
     * This is the map RequestBuilder uses as its global params.
     */
    public static WeakHashMap<String, Object> getGlobalParams() {
        // Returns the same map on every call; being weak-keyed, an entry can disappear once its
        // key is not strongly referenced elsewhere.
        return GlobalParamsHolder.globalParams;
    }
    public static ApiService getApi() {
        return ApiHolder.apiService;
    }

    private static final class ApiHolder {
        /**
         * Retrofit generates the implementation once, and every later getApi call returns this
         * instance.
         */
        private static final ApiService apiService = RetrofitHolder.retrofit.create(ApiService.class);
    }

    private static final class RetrofitHolder {
        /* * baseUrl 为 apiHost */
        private static final String baseUrl = AppGlobals.get("apiHost");
        /**
         * Retrofit rejects an apiHost that is null, malformed or whose path does not end in '/',
         * and the error is thrown during class initialization, so getApi fails.
         */
        private static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }


    private static final class ClientHolder {
        private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        /**
         * Only the connect timeout is set, to 60 seconds; read and write timeouts keep OkHttp's
         * defaults.
         */
        private static final OkHttpClient client = clientBuilder
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain topChain) throws IOException {
                                // The token is read on each request, so a newly stored token
                                // applies without rebuilding the client.
                                final String token = TokenUtil.getToken();
                                Logger.log("intercept token: " + (TextUtils.isEmpty(token) ? "empty" : "present"));
                                final Request originalRequest = topChain.request(); //okhttp3.Request
                                final Request.Builder requestBuilder = originalRequest.newBuilder();
                                // addHeader appends, so it does not replace a Content-Type header
                                // already on the request.
                                requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                                // Unboxing needs isAddHeaderToken already stored, for example by
                                // creating a RequestBuilder, and markReady already called.
                                // Otherwise this throws.
                                if ((Boolean) AppGlobals.get("isAddHeaderToken")) {
                                    // Authorization is sent only when the flag is true and the
                                    // token is non-empty, as "token " followed by the token.
                                    if (!TextUtils.isEmpty(token)) {
                                        requestBuilder.addHeader("Authorization", "token " + token);
                                        Logger.log("添加token header");
                                    }
                                }

                                return topChain.proceed(requestBuilder.build());
                            }
                        }
        ).build();
    }

    private static final class GlobalParamsHolder {
        public static final WeakHashMap<String, Object> globalParams = new WeakHashMap();
    }

}
