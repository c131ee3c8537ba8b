package sx.map.com.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the older screens: map.com.utils.JsonUtils (parseArray,
 * parseObject, toJson) plus the list and map names those screens call.
 */
public class JsonUtils extends map.com.utils.JsonUtils {

    /** A JSON array as beans; an empty list for empty text. */
    public static <T> List<T> parseList(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return parseArray(text, clazz);
    }

    public static <T> List<T> toList(String text, Class<T> clazz) {
        return parseList(text, clazz);
    }

    public static <T> List<T> jsonToList(String text, Class<T> clazz) {
        return parseList(text, clazz);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    /**
     * The top-level fields of a JSON object, each value as text (objects and
     * arrays in their JSON form); an empty map when the text is no object.
     */
    public static Map<String, String> toMap(String text) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.isNull(key) ? null : json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> parseMap(String text) {
        return toMap(text);
    }

    public static Map<String, String> jsonToMap(String text) {
        return toMap(text);
    }

    public static Map<String, String> parseToMap(String text) {
        return toMap(text);
    }

    public static Map<String, String> parseStringMap(String text) {
        return toMap(text);
    }
}
