/*
 * Wraps Gson so that callers get objects, typed lists or lists of maps from JSON text without
 * handling parse exceptions. Each call builds its own Gson instance.
 */
package com.lanmevel.module.loanmarket.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final String TAG = "GsonUtil";

    /**
     * Returns null on a parse failure, which is logged only when LogUtils.enabled is true. A null
     * input also yields null.
     */
    public static <T> T fromJson(String jsonString, Class<T> tClass) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, tClass);
        } catch (Exception e) {
            LogUtils.error(TAG, "getClass: " + e.getMessage());
        }
        return t;
    }

    /**
     * A parse failure returns the empty list. An input that Gson maps to null, such as null
     * itself, yields null rather than a list.
     */
    public static <T> List<T> fromJsonList(String jsonString, Class<T> tClass) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, tClass).getType());
        } catch (Exception e) {
        }
        return list;
    }

    public static List<Map<String, Object>> fromJsonMapList(String jsonString) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }
}
