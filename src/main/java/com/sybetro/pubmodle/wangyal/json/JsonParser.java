package com.sybetro.pubmodle.wangyal.json;

import com.google.gson.Gson;

/**
 * Gson wrappers for turning a response body into a bean.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    /**
     * Returns null when the text is not valid JSON for the class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like fromJson, but a malformed body throws instead of giving null.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
