/*
 * Sends JSON POST requests through OkHttpUtils. Public entry points turn a map or bean into JSON,
 * usually after adding client metadata with addExtenParams. They then pass it to the private post
 * method, which resolves relative paths against the static baseUrl, adds the token and user-agent
 * headers, and runs the caller's callback. baseUrl and baseUrl_SU are shared by every caller; each
 * is loaded from SharedPrefsUtils when empty and is kept afterwards. The cache variants send
 * nothing when the CacheCallback accepts cached data for the URL.
 */
package sx.map.com.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.constants.ApiPaths;
import map.com.utils.AppInfoUtils;
import map.com.utils.DeviceUuidUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;
import sx.map.com.utils.log.FileLogger;

/**
 * OkHttpUtils的二次封装
 *
 */
public class PackOkhttpUtils {

    /**
     * Once filled from preferences, these are not reloaded while non-empty, so a changed
     * preference has no effect until the field is reset, for example with setSUBaseUrl.
     */
    public static String baseUrl, baseUrl_SU;

    /**
     * A url containing http: or https: anywhere is sent unchanged; otherwise it is appended to
     * baseUrl with no slash added, so "member/info" becomes baseUrl + "member/info". The token
     * header is added only when useToken is true and the stored token is non-empty.
     */
    private static void post(Context context, String url, final String json, Callback callback, boolean useToken) {
        if (url.contains("http:") || url.contains("https:")) {
            // URL是全路径
        } else {
            // 相对路径 --> 拼接baseUrl
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = SharedPrefsUtils.getBaseUrl(context);
                url = baseUrl + url;
            } else {
                url = baseUrl + url;
            }
        }
        PostStringBuilder builder = OkHttpUtils.postString()
                .tag(context)
                .url(url)
                .mediaType(ApiPaths.jsonMediaType)
                .content(json);
        if (useToken) {
            // 需要传递token的接口
            if (!TextUtils.isEmpty(UserSession.getToken(context))) {
                builder.addHeader("token", UserSession.getToken(context));
            }
        }
        builder.addHeader("user-agent", getUserAgent());
        builder.build().execute(callback);
    }

    // 退学流程H5页面的URL地址
    public static String assemblyRefundUrl(Context context, int pageCode) {
        // Codes 4, 5 and 8 share dropOutState, and any unknown code leaves the page empty, giving
        // ".../dropOut/?token=...". For example, code 2 yields the H5 base +
        // "dropOut/dropForm?token=" + the raw "new_token" preference.
        String newUrl = H5Url.getH5BaseUrl(context);
        String page;
        switch (pageCode) {
            case 1:
                page = "index";
                    break;
            case 2:
                page = "dropForm";
                    break;
            case 3:
                page = "dropAutograph";
                    break;
            case 4:
            case 5:
            case 8:
                page = "dropOutState";
                    break;
            default:
                page = "";
                    break;
        }
        return newUrl + "dropOut/" + page + "?token=" + SharedPrefsUtils.getShareStringRaw(context, "new_token");
    }

    /**
     * Sends the device UUID as "id" along with client metadata, but bypasses post. It therefore
     * targets baseUrl plus a fixed path and sends neither a token nor a user-agent header.
     */
    public static void getImageVerifyCode(Context context, Callback callback) {
        HashMap map = new HashMap(10);
        map.put("id", DeviceUuidUtils.getDeviceUuid(context));
        String json = JSON.toJSONString(addExtenParams(context, map));
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = SharedPrefsUtils.getBaseUrl(context);
            FileLogger.debug("SX_HTTP", "URL is Empty !!!");
        }
        String url = baseUrl + "sapp/sapp-api/notfilter/member/captcha";
        OkHttpUtils.postString()
                .tag(context)
                .url(url)
                .mediaType(ApiPaths.jsonMediaType)
                .content(json)
                .build()
                .execute(callback);
    }

    public static String getSUBaseUrl(Context context) {
        if (TextUtils.isEmpty(baseUrl_SU)) {
            baseUrl_SU = SharedPrefsUtils.getBaseUrlSU(context);
        }
        return baseUrl_SU;
    }

    /**
     * 封装一些额外的参数：来源、版本号、当前城市、已登陆的手机号等
     */
    private static Map addExtenParams(Context context, Map params) {
        // Writes into the caller's own map and returns it, so same-named keys the caller set are
        // overwritten. client_ver_num is the version with its dots removed, so "4.7.7" becomes
        // "477"; the user values are read from UserSession at call time.
        params.put("client_ver_num", "4.7.7".replace(".", ""));
        params.put("client_uid", UserSession.getUserId(context));
        params.put("client_phone", UserSession.getPhone(context));
        params.put("client_build_type", "release");
        params.put("client_source", "default");
        params.put("client_app_version", "4.7.7");
        params.put("localVersionNo", "4.7.7");
        params.put("clientName", AppInfoUtils.getClientName());
        params.put("clientVersion", AppInfoUtils.getClientVersion());
        params.put("clientType", "1");
        params.put("client_id", UserSession.getDeviceUuidOrCached(context));
        params.put("areaName", UserSession.getLocationCity(context));
        return params;
    }

    /**
     * 封装一些额外的参数：来源、版本号、当前城市、已登陆的手机号等
     */
    private static JSONObject addExtenParams(Context context, JSONObject params) {
        // Same fields as the Map version, so that postObj2 can merge them into a bean's
        // properties.
        params.put("client_ver_num", "4.7.7".replace(".", ""));
        params.put("client_uid", UserSession.getUserId(context));
        params.put("client_phone", UserSession.getPhone(context));
        params.put("client_build_type", "release");
        params.put("client_source", "default");
        params.put("client_app_version", "4.7.7");
        params.put("localVersionNo", "4.7.7");
        params.put("clientName", AppInfoUtils.getClientName());
        params.put("clientVersion", AppInfoUtils.getClientVersion());
        params.put("clientType", "1");
        params.put("client_id", UserSession.getDeviceUuidOrCached(context));
        params.put("areaName", UserSession.getLocationCity(context));
        return params;
    }

    private static String getUserAgent() {
        // The result is a fixed prefix, then "v" and the version, then
        // "(android_<SDK>;<manufacturer>:<model>)"; for example, SDK 30 gives "(android_30;...".
        StringBuilder stringBuilder = new StringBuilder("SxMaps/");
        stringBuilder
                .append("v")
                .append("4.7.7")
                .append("(android_")
                .append(android.os.Build.VERSION.SDK_INT)
                .append(";")
                .append(android.os.Build.MANUFACTURER)
                .append(":")
                .append(android.os.Build.MODEL)
                .append(")");
        return stringBuilder.toString();
    }

    /**
     * post请求：带缓存的回调，参数：Obj
     */
    public static void postCacheObj(Context context, String url, Object obj, CacheCallback callback) {
        // When canUseCache returns true, nothing is sent and no callback method is triggered here.
        // The bean gets only clientType and localVersionNo, not the full metadata.
        if (!callback.canUseCache(url)) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(obj));
            jsonObject.put("clientType", "1");
            jsonObject.put("localVersionNo", "4.7.7");
            String json = JSON.toJSONString(jsonObject);
            post(context, url, json, callback, true);
        }
    }

    /**
     * post请求：带缓存的回调，参数：HashMap
     */
    public static void postCacheStr(Context context, String url, HashMap params, CacheCallback callback) {
        if (!callback.canUseCache(url)) {
            String json = JSON.toJSONString(addExtenParams(context, params));
            post(context, url, json, callback, true);
        }
    }

    /**
     * post请求，参数：obj
     */
    public static void postObj(Context context, String url, Object obj, Callback callback) {
        // Serializing and then re-parsing turns the bean's properties into a mutable JSONObject;
        // unlike postObj2, only two client fields are added.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(obj));
        jsonObject.put("clientType", "1");
        jsonObject.put("localVersionNo", "4.7.7");
        String json = JSON.toJSONString(jsonObject);
        post(context, url, json, callback, true);
    }

    /**
     * post请求，参数：obj，并附加额外参数
     */
    public static void postObj2(Context context, String url, Object obj, Callback callback) {
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(obj));
        String json = JSON.toJSONString(addExtenParams(context, jsonObject));
        post(context, url, json, callback, true);
    }

    /**
     * post请求，参数：HashMap
     */
    public static void postString(Context context, String url, Map params, Callback callback) {
        String json = JSON.toJSONString(addExtenParams(context, params));
        post(context, url, json, callback, true);
    }

    /**
     * post请求，参数：HashMap，不传token
     */
    public static void postStringNoToken(Context context, String url, HashMap<String,String> params, Callback callback) {
        String json = JSON.toJSONString(addExtenParams(context, params));
        post(context, url, json, callback, false);
    }

    public static void setSUBaseUrl(String url) {
        baseUrl_SU = url;
    }
}
