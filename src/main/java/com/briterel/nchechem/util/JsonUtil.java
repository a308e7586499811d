package com.briterel.nchechem.util;

import com.google.gson.Gson;

/**
 * Gson wrapper. The methods are static and are also reached through getInstance().
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();
    private static JsonUtil instance;

    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    /**
     * Parses json into cls. Throws (com.google.gson.JsonSyntaxException) when the text is not
     * JSON of that shape; null or "" gives null.
     */
    public static <T> T jsonObj(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String objJsonString(Object obj) {
        return GSON.toJson(obj);
    }
}
