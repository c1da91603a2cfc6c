/*
 * Part of the stand-in backend: the answer envelope that manager.RequestUtils2 parses,
 * {"result":{"success":..,"code":..,"message":..},"data":..}.
 */
package server;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class Envelope {

    public static String ok(Object data) {
        return wrap(true, "0000", "成功", data);
    }

    public static String fail(String code, String message) {
        return wrap(false, code, message, null);
    }

    public static String loginExpired() {
        return fail("40100", "登录已过期，请重新登录");
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static int number(String text, int otherwise) {
        try {
            return empty(text) ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static boolean empty(String text) {
        return text == null || text.isEmpty() || "null".equals(text);
    }

    private static String wrap(boolean success, String code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", success);
        result.put("code", code);
        result.put("message", message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("result", result);
        envelope.put("data", data);
        return JSON.toJSONString(envelope);
    }
}
