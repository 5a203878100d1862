/*
 * Builds and keeps one Retrofit instance for the whole process, together with its OkHttpClient and
 * a shared Gson used by the response converter. getRetrofit assembles the client from common
 * headers, interceptors, a disk cache, TLS settings and timeouts, then adds the RxJava2 call
 * adapter and a converter built from getGson. Only the base URL passed on the first call is kept;
 * later calls return the same instance whatever URL they pass.
 */
package com.dorrodor.kds.net;

import android.os.Build;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrodor.kds.base.App;
import com.dorrodor.kds.net.adapter.DoubleTypeAdapter;
import com.dorrodor.kds.net.adapter.IntegerTypeAdapter;
import com.dorrodor.kds.net.adapter.LongTypeAdapter;
import com.dorrodor.kds.net.converter.ResponseConverterFactory;
import com.dorrodor.kds.net.interceptor.ConnectionInterceptor;
import com.dorrodor.kds.net.interceptor.HeaderInterceptor;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {

    /**
     * 公共请求头
     *
     * @return 请求头
     */
    public static HashMap<String, Object> createHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        // Adds "Connection: close" only on API levels above 13; on older levels the map stays
        // empty. getRetrofit hands this map to HeaderInterceptor.
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
            headers.put("Connection", "close");
        }
        return headers;
    }

    /**
     * OkHttpClient
     */
    private static OkHttpClient okHttpClient;

    /**
     * Retrofit
     */
    private static volatile Retrofit retrofit;

    /**
     * Gson
     */
    private static Gson gson;

    /**
     * 获取Retrofit
     *
     * @return Retrofit
     */
    public static Retrofit getRetrofit(String baseUrl) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // building one.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {

                    //日志拦截器
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // Level NONE makes the logging interceptor emit nothing, although it stays in
                    // the chain.
                    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                    //设置缓存
                    // The cache lives in a "cache" subdirectory of the app cache dir.
                    File httpCacheDirectory = new File(App.getAppContext().getCacheDir(), "cache");
                    // 50 * 1024 * 1024L sets a cap of 52,428,800 bytes.
                    Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024L);

                    //创建OkHttpClient构建器
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

                    HashMap<String, Object> headers = RetrofitClient.createHeaders();
                    // Application interceptors run in the order they were added: headers, then
                    // ConnectionInterceptor, then logging. The connect, read and write timeouts
                    // are each 60 * 1000 ms, which is 60 seconds. retryOnConnectionFailure(false)
                    // makes a failed connection come back as an error instead of being retried.
                    clientBuilder
                            .addInterceptor(new HeaderInterceptor(headers))
                            .addInterceptor(new ConnectionInterceptor())
                            .addInterceptor(interceptor)
                            .sslSocketFactory(createSslSocketFactory())
                            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                            .cache(cache)
                            .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(false);
                    // RetrofitUrlManager wraps the builder before build, so requests can have
                    // their base URL swapped at runtime.
                    okHttpClient = RetrofitUrlManager.getInstance().with(clientBuilder).build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(ResponseConverterFactory.create(getGson()))
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * 获取Gson
     *
     * @return Gson
     */
    public static Gson getGson() {
        // Created lazily. The int, double and long adapters are each registered for both the boxed
        // and the primitive class, so fields of either form go through them.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .create();
        }
        return gson;
    }


    /**
     * 创建使用系统默认证书校验的SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Passing null key and trust managers to init is what selects the platform defaults;
            // the SecureRandom only seeds the context.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null,
                    new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return ssfFactory;
    }

}
