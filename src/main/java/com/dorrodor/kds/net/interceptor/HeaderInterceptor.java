/*
 * Rebuilds every request with the fixed headers given at construction and, when a session key is
 * stored, adds a sessionKey header.
 */
package com.dorrodor.kds.net.interceptor;

import android.text.TextUtils;

import com.dorrodor.kds.util.PrefsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加公共请求头，登录后再加 sessionKey 头
 */
public class HeaderInterceptor implements Interceptor {

    private final HashMap<String, Object> headers;

    public HeaderInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            // header() replaces any header of the same name already on the request; String.valueOf
            // turns a null value into "null".
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        // Read on every request, so logging in or out takes effect without rebuilding the client.
        String sessionKey = PrefsUtils.getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            builder.header("sessionKey", sessionKey);
        }
        return chain.proceed(builder.build());
    }
}
