/*
 * Retrofit converter factory that uses one Gson instance in both directions. Response bodies are
 * parsed straight into the requested type through Gson's adapter for that type, and request bodies
 * are serialized to JSON under a UTF-8 JSON media type. No status field is inspected here, so a
 * body that carries an error code still parses into the normal result type.
 */
package com.dorrodor.kds.net.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换：响应体按目标类型解析（不看 code，成功/失败由 ApiObserver 判断），请求体写成 JSON
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    /**
     * Private, so instances come only through create.
     */
    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The finally block closes the body even when parsing throws, which releases the
        // underlying response stream.
        return body -> {
            try {
                // 解析失败抛 JsonParseException，ExceptionHandler 转成"解析错误"
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializes with the type Retrofit reports for the parameter rather than the value's
        // runtime class, so generic declarations are respected.
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }
}
