/*
 * Builds one shared Retrofit instance over OkHttp with Gson conversion and RxJava call adapters,
 * against a base URL taken from the lqt.base.url system property or its fallback. The retrofit
 * field is set only in the private constructor, which runs when getInstance first loads Holder, so
 * getInstance must be called before createService. Every request carries the current authToken as
 * a token header and is cached differently depending on whether the network is up.
 */
package cn.dalravia.lqt.data.httpservice.service;

import com.renvitro.apps.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.dalravia.lqt.utils.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL = System.getProperty("lqt.base.url", "http://data.example:1015/DataAccessAbility/");

    private static Retrofit retrofit;
    private static final int TIMEOUT_SECONDS = 90;
    /**
     * Read on each request inside the interceptor, so a new value reaches later calls without
     * rebuilding the client; the empty default is still sent as the header.
     */
    public static String authToken = "";

    /**
     * Throws NullPointerException if getInstance has not yet been called, because retrofit is
     * still null then.
     */
    public static <T> T createService(Class<T> serviceClass){
        return retrofit.create(serviceClass);
    }

    private ApiClient(){
        retrofit = new Retrofit.Builder()
                .client(buildClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    private static class Holder{
        private static final ApiClient instance = new ApiClient();
    }

    public static ApiClient getInstance(){
        return Holder.instance;
    }

    public static OkHttpClient buildClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raise it to inspect request and response traffic.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        final Request request = chain.request().newBuilder()
                                .header("token", authToken)
                                .build();

                        int maxAge = 0; // no caching while online
                        // 60*60*24*7 gives 604800 seconds; both values only end up in the response
                        // headers below.
                        int maxStale = 60 * 60 * 24 * 7; // tolerate 7-day stale
                        final Request onLineRequest = request;

                        // offline: answer from the cache only
                        final Request requestNoCache = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();


                        Response originalResponse;
                        // Offline, FORCE_CACHE asks OkHttp to answer from its cache only instead
                        // of the network.
                        if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                            originalResponse = chain.proceed(requestNoCache);
                        }else{
                            originalResponse = chain.proceed(onLineRequest);
                        }


                        if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                            originalResponse = originalResponse.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + maxAge)
                                    .removeHeader("Pragma")
                                    .build();
                        } else {
                            originalResponse = originalResponse.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .removeHeader("Pragma")
                                    .build();
                        }
                        return originalResponse;
                    }
                })
                .addInterceptor(logging)   //添加打印拦截器
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)    //设置超时时间
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
