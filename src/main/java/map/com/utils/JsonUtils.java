/*
 * Wraps fastjson and org.json to serialize beans, read single fields, and turn server responses
 * with code, msg and data keys into flat string maps; it also reads whole text files from assets
 * or disk. The two result-map parsers share one loop and treat code "501" as an error.
 * parseResultOrLogout then also broadcasts close_activity, opens the main page with a message and
 * finishes the caller. Failures are printed and swallowed, so callers get a partial or empty map
 * or string rather than an exception.
 */
package map.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public class JsonUtils {
    public static final String CODE_KEY = "code";
    public static final String MSG_KEY = "msg";
    public static final String DATA_KEY = "data";

    public static String toJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    /**
     * Parses the whole source on every call; a field that is absent yields null.
     */
    public static String getJsonField(String source, String field) {
        return JSON.parseObject(source).getString(field);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray objects = JSON.parseArray(text);
        List<T> result = new ArrayList<>();
        for (Object object : objects) {
            // Each element is written back to JSON text and parsed again, so every element goes
            // through the same bean mapping as parseObject.
            result.add(parseObject(object.toString(), clazz));
        }
        return result;
    }

    /** The top-level fields of a JSON object, each value as text (sx.map.com.utils.JsonUtils.toMap). */
    public static Map<String, String> toStringMap(String text) {
        return sx.map.com.utils.JsonUtils.toMap(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /**
     * 如果获取到登录信息失效返回，则重新登录
     */
    public static Map<String, String> parseResultOrLogout(Activity activity, String getResultString) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(getResultString);
            // keys() is a raw Iterator, hence the cast; getString turns numbers and nested values
            // into text, so {"code":501} gives the entry code -> "501".
            Iterator it = json.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = json.getString(key);
                map.put(key, value);
            }
            // Code "501" is thrown so that the catch runs the same logout path as a parse failure;
            // the map already holds every key by then and is still returned.
            if ("501".equals(map.get(CODE_KEY))) {
                throw new Exception();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            // The close_activity broadcast reaches whatever receivers listen for it, then the page
            // named by SessionManager.MAIN_PAGE is started by class name with the msg extra, and
            // the calling activity is finished.
            intent.setAction("close_activity");
            activity.sendBroadcast(intent);
            Intent mainIntent = new Intent().setClassName(activity, SessionManager.MAIN_PAGE);
            mainIntent.putExtra("msg", "账号在其他设备上登录!");
            activity.startActivity(mainIntent);
            activity.finish();
        }
        return map;
    }

    public static Map<String, String> parseResultMap(String getResultString) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(getResultString);
            Iterator it = json.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = json.getString(key);
                map.put(key, value);
            }
            // Here 501 only reaches the log; the caller gets the same filled map and must check
            // the code itself.
            if ("501".equals(map.get(CODE_KEY))) {
                throw new Exception();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return map;
    }

    public static String readAssetText(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        AssetManager mAsset = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(mAsset.open(fileName)))) {
            String mimeTypeLine;
            // readLine strips line endings and none are added back, so lines are joined with
            // nothing; on an IOException the text read so far, possibly empty, is returned.
            while ((mimeTypeLine = bufferedReader.readLine()) != null) {
                text.append(mimeTypeLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text.toString();
    }

    public static String readFileText(File file) {
        StringBuilder text = new StringBuilder();
        // Same joining as readAssetText; the reader decodes with the platform default charset.
        try (FileInputStream fis = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fis);
            BufferedReader bReader = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = bReader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
