/*
 * Gives static access to two private SharedPreferences files: share_data for almost everything,
 * and exercise_data for the exercise methods. Typed reads and writes dispatch on the runtime type
 * of the value or default, covering String, Integer, Boolean, Float and Long. Writes either call
 * apply directly or go through EditorApplier, which calls apply by reflection and falls back to
 * commit. share_data also holds the publish URL list as one comma-joined string, plus two base
 * URLs that fall back to built-in defaults.
 */
package map.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sx.map.com.utils.log.FileLogger;

/**
 * SharedPreferences功能类
 * 1. 保存值
 * 2. 取值
 * 3. 清理数据
 * 4. 获取某个key是否存在，或者所有的键
 * 5. 保存 和删除 boolean
 */
public class SharedPrefsUtils {

    /**
     * Used only as the log tag in putShareBoolean.
     */
    private static final String TAG = "g1";
    public static final String PUBLISH_CONTENT_KEY = "key_publish_content";
    public static final String PUBLISH_URL_KEY = "key_publish_url";
    //SharedPreferences 文件名
    private static final String SHARE_PREF_NAME = "share_data";
    private static final String EXERCISE_PREF_NAME = "exercise_data";
    /**
     * 将存储的简单类型的值（String,Int...）
     * @param context 包含可操作存储的接口的上下文对象（例如：activity）
     * @param key 存入的key
     * @param value 存入的值
     * @param prefName 文件名
     */
    private static void putValue(Context context, String prefName, String key, Object value) {
        // A null value or context writes nothing and reports nothing.
        if (value == null || context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Each branch opens its own editor and applies it at once.
        if (value instanceof String) {
            preferences.edit().putString(key, String.valueOf(value)).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).apply();
        } else {
            // Any other type is stored as its toString(), so a Double 1.5 becomes the string "1.5"
            // and must be read back with a String default.
            preferences.edit().putString(key, value.toString()).apply();
        }
    }

    /**
     * 将一个共享值保存在公用的文件中
     * @param context  包含可操作存储的接口的上下文对象（例如：activity）
     * @param key  存入的key
     * @param value  存入的值
     */
    public static void putShareData (Context context, String key, Object value) {
        putValue( context, SHARE_PREF_NAME, key, value );
    }

    //保存url添加到一个文件中，之后取值方便
    public static void savePublishUrls (Context context, List<String> urls) {
        // A null or empty list writes nothing, so a previously saved list stays.
        if (urls == null || urls.size() == 0) {
            return;
        }
        String url = "";
        // Joins with a trailing comma that is then cut: [a, b] gives "a,b," and then "a,b". A URL
        // containing a comma comes back as two entries in getPublishUrls.
        for(String str : urls) {
            url += str + ",";
        }
        url = url.substring( 0, url.length() - 1 );
        putShareValue(context, PUBLISH_URL_KEY, url);
    }

    public static void putExerciseData (Context context, String key, Object value) {
        putValue( context, EXERCISE_PREF_NAME ,key, value );
    }

    /**
     * True only when the key exists in share_data, whatever its type.
     */
    public static boolean containsShareKey (Context context, String key) {
        return context.getSharedPreferences( SHARE_PREF_NAME, Context.MODE_PRIVATE ).contains( key );
    }

    /**
     * 根据传来的key获取匹配的值
     * @param context
     * @param key 传来的key
     * @param defaultValue 根据值的类型返回对应的值
     * @return Object
     */
    public static Object getShareValue(Context context, String key, Object defaultValue) {
        // A null context returns null rather than the default.
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE);
        // The default's type picks the getter; a null default or an unsupported type returns null.
        // If the key holds a different type, the SharedPreferences getter throws
        // ClassCastException.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * Uses the same dispatch as getShareValue, but for any file and without a null-context check.
     * The typed getters below rely on it returning a box of the default's type, so their casts
     * unbox cleanly.
     */
    private static Object getValue(Context context, String prefName, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences( prefName , Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, String.valueOf(defaultValue));
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    public static Map<String, ?> getAllShareData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    public static String getBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        // Reads through the application context; when no baseUrl has been saved, the built-in
        // default is returned.
        context = context.getApplicationContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("baseUrl", "https://webapi.app-backend.example:8443/");
    }


    /**
     * Reads straight from the file with the caller's default, whereas getShareFlag always defaults
     * to false.
     */
    public static boolean getShareBoolean (Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean getShareFlag(Context context, String key) {
        // These four wrappers default to false, 0, 0L and "", so an absent key returns that
        // default and never null.
        return (boolean) getValue( context, SHARE_PREF_NAME , key , false);
    }

    public static int getShareInt(Context context, String key) {
        return (int) getValue( context, SHARE_PREF_NAME , key , 0);
    }

    public static long getShareLong(Context context, String key){
        return (long) getValue( context, SHARE_PREF_NAME , key , 0L);
    }

    public static String getShareString(Context context, String key) {
        return (String) getValue( context, SHARE_PREF_NAME , key , "");
    }

    public static float getShareFloat (Context context, String key) {
        return context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).getFloat(key, 0);
    }

    public static int getShareIntRaw (Context context, String key) {
        return context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).getInt(key, 0);
    }

    //获取url
    public static List<String> getPublishUrls (Context context) {
        // An unset key gives "", whose split is [""]; the empty first entry is removed, so the
        // result is an empty list. "a,b" gives [a, b], and copying into an ArrayList makes the
        // list mutable.
        String url = (String) getShareValue(context, PUBLISH_URL_KEY, "");
        String[] spliteUrls = url.split(",");
        List<String> publishUrls = new ArrayList<>(Arrays.asList(spliteUrls));
        if (!publishUrls.isEmpty() && TextUtils.isEmpty(publishUrls.get(0))) {
            publishUrls.remove(0);
        }
        return publishUrls;
    }

    public static String getBaseUrlSU(Context context) {
        if (context == null) {
            return null;
        }
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences( SHARE_PREF_NAME,  Context.MODE_PRIVATE);
        return preferences.getString("baseUrlSU", "https://su.app-backend.example/");
    }

    public static String getShareStringRaw (Context context, String key) {
        return context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getExerciseInt(Context context, String key) {
        // The exercise reads mirror the share wrappers but use exercise_data, with defaults of 0,
        // 0L and "".
        return (int) getValue(context, EXERCISE_PREF_NAME, key, 0);
    }

    public static long getExerciseLong(Context context, String key) {
        return (long) getValue(context, EXERCISE_PREF_NAME, key, 0l);
    }

    public static String getExerciseString(Context context, String key) {
        return (String) getValue(context, EXERCISE_PREF_NAME, key, "");
    }

    /**
     * Unlike putValue, this fills one editor and hands it to EditorApplier; a null value or
     * context writes nothing.
     */
    public static void putShareValue(Context context, String key, Object value) {
        if (value == null || context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    public static void putShareBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // Logs the key and value through FileLogger before the write.
        FileLogger.verbose(TAG, "putBoolean() " + key + "  " + value);
        EditorApplier.applyEditor(editor);
    }

    public static void putShareInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).edit();
        // Stored as an int, so reading it with getShareLong makes the getter throw
        // ClassCastException.
        editor.putInt(key, value);
        EditorApplier.applyEditor(editor);
    }

    /** getShareValue under the short name some callers use. */
    public static Object get(Context context, String key, Object defaultValue) {
        return getShareValue(context, key, defaultValue);
    }

    /** putShareValue under the short name some callers use. */
    public static void put(Context context, String key, Object value) {
        putShareValue(context, key, value);
    }

    public static void removeShareKey(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).edit();
        // Removing a key that is not present has no effect.
        editor.remove(key);
        EditorApplier.applyEditor(editor);
    }

    public static void setBaseUrl(Context context, String baseURL) {
        if (context == null) {
            return;
        }
        // Writes with apply, through the application context, to the same baseUrl key that
        // getBaseUrl reads. Passing null removes the key, so getBaseUrl returns its default again.
        SharedPreferences shortSharedPrefs = context.getApplicationContext().getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE);
        shortSharedPrefs.edit().putString("baseUrl", baseURL).apply();
    }

    public static void setBaseUrlSU(Context context, String baseURLSU) {
        if (context == null) {
            return;
        }
        // Counterpart of getBaseUrlSU, using the same key and file.
        SharedPreferences shortSharedPrefs = context.getApplicationContext().getSharedPreferences( SHARE_PREF_NAME,  Context.MODE_PRIVATE);
        shortSharedPrefs.edit().putString("baseUrlSU", baseURLSU).apply();
    }

    /**
     * 删除此文件中的所有值
     * @param context
     */
    public static void clearShareData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences( SHARE_PREF_NAME , Context.MODE_PRIVATE).edit();
        // Removes every key in share_data, including the base URLs and publish URLs; exercise_data
        // is untouched.
        editor.clear();
        EditorApplier.applyEditor(editor);
    }

    public static void clearExerciseData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences( EXERCISE_PREF_NAME , Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorApplier.applyEditor(editor);
    }

    /**
     * Calls apply when reflection found it and otherwise calls commit; an exception thrown by
     * invoke also falls through to commit instead.
     */
    private static class EditorApplier {
        public static void applyEditor(final SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (final IllegalArgumentException ignored) {
            } catch (final IllegalAccessException ignored) {
            } catch (final InvocationTargetException ignored) {
            }
            editor.commit();
        }

        /**
         * Resolved once, when EditorApplier is first loaded on the first applyEditor call, and
         * reused for every later edit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        /**
         * 通过当前版本的应用程序来查找“apply”方法，如果没有找到这个方法，就返回空
         */
        private static Method findApplyMethod() {
            try {
                final Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // getMethod finds the public apply declared on the Editor interface; only
                // NoSuchMethodException leads to null.
                return cls.getMethod( "apply" );
            } catch (final NoSuchMethodException unused) {
                // 方法不存在，我们不需要执行这些字节码调用
            }

            return null;
        }
    }
}
