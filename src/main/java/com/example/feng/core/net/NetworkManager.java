package com.example.feng.core.net;

import a.m;

import android.text.TextUtils;

import com.example.feng.core.config.AppGlobals;
import com.example.feng.core.utils.log.Logger;
import com.example.feng.core.utils.token.TokenUtil;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.w;
import okhttp3.y;

/**
 * Each holder class initializes on first use, so the client, then the m instance, then the
 * ApiService are built lazily on the first getApi call.
 */
public class NetworkManager {

    /**
     * This is the map RequestBuilder2 uses as its global params.
     */
    public static WeakHashMap<String, Object> getCache() {
        return CacheHolder.cache;
    }
    public static ApiService getApi() {
        return ApiHolder.apiService;
    }

    private static final class ApiHolder {
        private static final ApiService apiService = RetrofitHolder.retrofit.a(ApiService.class);
    }

    private static final class RetrofitHolder {
        /* * baseUrl 为 apiHost */
        private static final String baseUrl = AppGlobals.get("apiHost");
        private static final m retrofit = new m.a_2()
                .a(baseUrl)
                .a(ClientHolder.client)
                .a(a.a.a.c.a())
                .a();
    }


    private static final class ClientHolder {
        private static final w.a_2 clientBuilder = new w.a_2();
        private static final w client = clientBuilder
                .a(60L, TimeUnit.SECONDS)
                .a(
                        new t() {
                            @Override
                            public aa a(t.a_2 topChain) throws IOException {
                                // Read on every request, so a new token applies to the next call.
                                final String token = TokenUtil.getToken();
                                // Logs only whether a token is present, never its value.
                                Logger.log("intercept token: " + (TextUtils.isEmpty(token) ? "empty" : "present"));
                                final y originalRequest = topChain.a(); //okhttp3.Request
                                final y.a_2 requestBuilder = originalRequest.e();
                                // Applied to every request, whatever the endpoint.
                                requestBuilder.b("Content-Type", "application/x-www-form-urlencoded");
                                // Unboxing needs isAddHeaderToken already stored, for example by
                                // creating a RequestBuilder2, and markReady already called.
                                // Otherwise this throws.
                                if ((Boolean) AppGlobals.get("isAddHeaderToken")) {
                                    if (!TextUtils.isEmpty(token)) {
                                        // An empty token adds no header. A token "abc" gives
                                        // "token abc".
                                        requestBuilder.b("Authorization", "token " + token);
                                        Logger.log("添加token header");
                                    }
                                }

                                return topChain.a(requestBuilder.a());
                            }
                        }
        ).a();
    }

    private static final class CacheHolder {
        public static final WeakHashMap<String, Object> cache = new WeakHashMap();
    }

}
