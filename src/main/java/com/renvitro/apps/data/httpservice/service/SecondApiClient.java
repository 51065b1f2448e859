/*
 * Second Retrofit client, built the same way as ApiClient but pointed at the base_url2 resource.
 * It keeps its own static Retrofit, base URL and token, so each must be set here independently of
 * ApiClient. init must run first. An interceptor adds the token header and adjusts caching by
 * connectivity.
 */
package com.renvitro.apps.data.httpservice.service;

import android.content.Context;

import com.renvitro.apps.MyApplication;
import com.renvitro.apps.R;
import com.renvitro.apps.utils.NetUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SecondApiClient {

    /**
     * Used for the connect, read and write timeouts alike, so each phase may take up to 90
     * seconds.
     */
    private static final int TIMEOUT_SECONDS = 90;
    /**
     * Separate from ApiClient's field; set only by this class's constructor.
     */
    private static Retrofit retrofit;
    /**
     * Set in init just before the singleton is built; later changes do not reach the existing
     * Retrofit.
     */
    public static String baseUrl = "";

    /**
     * Independent of ApiClient.token. The interceptor reads it on every request, so it must be
     * assigned here for this server.
     */
    public static String token = "";//token

    /**
     * Runs once, when SecondApiClientHolder is first touched, and publishes the Retrofit that
     * createService uses.
     */
    private SecondApiClient() {
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)

                .build();
    }

    /**
     * Throws NullPointerException if called before init, because retrofit is still null then.
     */
    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Reads base_url2, then returns the holder instance. A second call updates baseUrl but does
     * not rebuild the client.
     */
    public static SecondApiClient init(Context context) {
        baseUrl = context.getResources().getString(R.string.base_url2);
        return SecondApiClientHolder.INSTANCE;
    }

    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // With level NONE, this interceptor writes no log output.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originRequest = chain.request();
                        // Replaces any existing token header with the current static value.
                        Request newRequest = originRequest.newBuilder().header("token", token).build();
                        // Offline requests are marked FORCE_CACHE so OkHttp serves them from its
                        // cache only.
                        if (!NetUtil.getNetworkIsConnected(MyApplication.getContext())) {
                            newRequest = newRequest.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                        }
                        Response originResponse = chain.proceed(newRequest);
                        // Connectivity is rechecked after the response returns. Online answers get
                        // max-age 0, so a cached copy is stale at once.
                        if (NetUtil.getNetworkIsConnected(MyApplication.getContext())) {
                            int maxAge = 0; // 在线时缓存立即过期
                            originResponse = originResponse.newBuilder().header("Cache-Control", "public, max-age=" + maxAge).removeHeader("Pragma").build();
                        } else {
                            // 60 × 60 × 24 × 7 = 604800 seconds allowed as stale age while
                            // offline.
                            int maxStale = 60 * 60 * 24 * 7; // 离线时缓存保存1周,单位:秒
                            originResponse = originResponse.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).removeHeader("Pragma").build();
                        }
                        return originResponse;
                    }
                })
                .addInterceptor(interceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        return client;
    }


    /**
     * The holder idiom defers construction until init first touches it and relies on class
     * initialization to build it once.
     */
    private static class SecondApiClientHolder {
        private static final SecondApiClient INSTANCE = new SecondApiClient();
    }
}
