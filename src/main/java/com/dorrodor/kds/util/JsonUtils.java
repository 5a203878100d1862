/*
 * Parses JSON text into an object of the requested class, using one Gson instance shared by every
 * call.
 */
package com.dorrodor.kds.util;

import com.google.gson.Gson;

/*
 * 描述：JSON解析
 */

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
