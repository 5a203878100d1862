/*
 * Gson deserializer for Long that turns an empty JSON string into 0 instead of a parse error.
 */
package com.dorrodor.kds.net.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Long解析：空字符串按0处理（null 由 Gson 跳过，基本类型保持0）
 */
public class LongTypeAdapter implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsString also works on numbers, so "" gives 0 while 42 or "42" go through getAsLong;
        // other text throws NumberFormatException.
        return "".equals(json.getAsString()) ? 0 : json.getAsLong();
    }
}
