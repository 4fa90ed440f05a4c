/*
 * One shared Gson instance serves every conversion, and Gson is thread-safe, so the static field
 * is reused across threads. Use the Type overload for generic types such as lists.
 */
package com.cynemex.ai1.net.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
