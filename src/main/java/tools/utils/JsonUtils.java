package tools.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * JSON helpers on fastjson: writes beans and request bodies as text and reads replies back into
 * beans, lists and maps. A text that cannot be read gives null.
 */
public class JsonUtils {

    /** The object as JSON text; null gives null. */
    public static String toJson(Object obj) {
        return obj == null ? null : JSON.toJSONString(obj);
    }

    /**
     * Builds a JSON object from alternating keys and values, in the order given:
     * toJsonFromPairs("mobile", "138", "validCode", "1234") gives {"mobile":"138","validCode":"1234"}.
     * A null value leaves its key out.
     */
    public static String toJsonFromPairs(Object... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            json.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return json.toJSONString();
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.logError("JsonUtils.parseObject: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Logger.logError("JsonUtils.parseArray: " + e.getMessage());
            return null;
        }
    }

    public static Map<String, Object> parseMap(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            Logger.logError("JsonUtils.parseMap: " + e.getMessage());
            return null;
        }
    }
}
