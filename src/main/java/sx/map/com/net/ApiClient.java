package sx.map.com.net;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * The older screens' request entry: a JSON post through PackOkhttpUtils (base URL, token,
 * user-agent), answered to the given callback.
 */
public class ApiClient {

    public static void request(Context context, String url, Map params, Callback callback) {
        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void post(Context context, String url, Map params, Callback callback) {
        PackOkhttpUtils.postString(context, url, params, callback);
    }

    public static void requestJh(Context context, String url, Map params, Callback callback) {
        PackOkhttpUtils.postString(context, url, params, callback);
    }
}
