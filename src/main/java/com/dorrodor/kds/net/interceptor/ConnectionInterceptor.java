/*
 * OkHttp interceptor that passes each request on unchanged and returns the chain's response as it
 * comes back.
 */
package com.dorrodor.kds.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 连接拦截器：原样放行请求
 */
public class ConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
