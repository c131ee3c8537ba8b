/*
 * Turns a raw JSON string response into success, failure or error hooks, with an optional
 * time-limited cache keyed by the request URL. The caller first passes the URL to canUseCache,
 * which either replays a stored response through onResponse or records the key for later saving.
 * onResponse splits the body into code, text and data, picks an onSuccess overload from the
 * subclass's type argument, and saves the raw response when the code is "200". onError maps
 * transport failures to an RSPBean, and both onError and onResponse call onFinish last. Subclasses
 * override the empty hooks.
 */
package sx.map.com.net;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import sx.map.com.R;
import map.com.utils.JsonUtils;
import map.com.utils.UserSession;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.toast.ToastUtils;

public class CacheCallback<T> extends StringCallback {

    /** 如果使用缓存响应回调时，id值设置为该静态字段 */
    private static final int DONT_CACHE = 4528193;
    private ACache mCache;
    private Context mContext;
    /** 是否强制刷新，由外部传入 */
    private boolean forceRefresh = false;
    /** 请求的url串，用做缓存键 */
    private String requestUrl;
    /** 缓存时间，秒 */
    private int cacheSecond;

    /** @param cacheSecond 缓存时间，秒 */
    public CacheCallback(Context context, int cacheSecond) {
        mContext = context;
        mCache = ACache.get(context.getApplicationContext());
        // Negative durations become 0, and 0 makes saveCache store nothing.
        this.cacheSecond = Math.max(cacheSecond, 0);
    }

    public CacheCallback(Context context, int cacheSecond, boolean forceRefresh) {
        this(context, cacheSecond);
        this.forceRefresh = forceRefresh;
    }

    /** 读取以请求url为键的缓存数据 */
    private String getCachedResponse() {
        return mCache.getAsString(requestUrl);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

        RSPBean rspBean = new RSPBean();
        rspBean.setCode("");
        // Matched on the exception's string form, so only an unknown-host failure gets code "404";
        // every other failure gets "400".
        if (e.toString().startsWith("java.net.UnknownHostException")) {
            rspBean.setText(mContext.getResources().getString(R.string.network_err));
            rspBean.setCode("404");
        } else {
            rspBean.setText(mContext.getResources().getString(R.string.data_err));
            rspBean.setCode("400");
        }
        rspBean.setData("");
        onRequestError(rspBean);
        onFinish();
    }

    @Override
    public void onResponse(String response, int id) {
        RSPBean rspBean = new RSPBean();
        try {
            JSONObject obj = new JSONObject(response);
            rspBean.setCode(obj.getString("code"));
            rspBean.setText(obj.getString("text"));
            rspBean.setData(obj.getString("data"));
        } catch (JSONException e) {
            FileLogger.debug("SX_HTTP", "EXCEPTION !!!" + response);
            rspBean.setCode("");
            rspBean.setText(mContext.getResources().getString(R.string.data_err));
            rspBean.setData("");
            // 错误回调由下方非空text分支统一触发
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(rspBean.getCode()) && rspBean.getCode().equals("200")) {
            try {
                // A direct CacheCallback or a raw subclass yields a plain Class, so the whole
                // RSPBean is delivered; an anonymous subclass such as new
                // CacheCallback<Foo>(...){} yields Foo. A type argument that is itself generic
                // fails the Class cast and lands in the catch below.
                Type superClass = getClass().getGenericSuperclass();
                if (superClass instanceof Class) {
                    onSuccess(rspBean);
                } else if (superClass instanceof ParameterizedType) {
                    Class<T> clazz = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                    // Data such as "[{...}]" goes to onSuccess(List<T>); anything else goes to
                    // onSuccess(T).
                    if (rspBean.getData().startsWith("[")) {
                        onSuccess(JsonUtils.parseArray(rspBean.getData(), clazz));
                    } else {
                        onSuccess(JsonUtils.parseObject(rspBean.getData(), clazz));
                    }
                }
                // Saving comes after onSuccess returns, so a response whose parsing or handler
                // throws is never cached.
                if (id != DONT_CACHE) {
                    saveCache(response);
                }
            } catch (Exception e) {
                FileLogger.debug("SX_HTTP", "EXCEPTION !!!数据格式转换异常或onSuccess里面做了不正常操作" + "response：" + response);
                rspBean.setCode("");
                rspBean.setText(mContext.getResources().getString(R.string.data_err));
                rspBean.setData("");
                onRequestError(rspBean);
                e.printStackTrace();
            }
        } else if ("900401".equals(rspBean.getCode())) {
            onFail(rspBean);
            FileLogger.debug("SX_HTTP", "EXCEPTION !!!" + "token失效重新登录" + "response：" + response);
            ToastUtils.showToast(mContext,"登录时效已过期，请重新登录");
            UserSession.logout2(mContext,false);
        } else if (!TextUtils.isEmpty(rspBean.getText())) {
            onRequestError(rspBean);
        }

        onFinish();
    }

    /** 缓存数据 */
    private void saveCache(String response) {
        if (!TextUtils.isEmpty(requestUrl) && cacheSecond > 0) {
            mCache.put(requestUrl, response, cacheSecond);
        }
    }

    /**
     * 检查缓存可用并回调，返回缓存是否可用
     *
     * @param requestUrl 请求串，用做缓存键
     */
    public boolean canUseCache(String requestUrl) {
        // The key is stored before the forceRefresh check, so a later network response can still
        // be saved under it; if this method is never called, saveCache does nothing.
        this.requestUrl = requestUrl;
        if (forceRefresh) return false;
        String cacheStr = getCachedResponse();
        if (!TextUtils.isEmpty(cacheStr)) {
            // Replays synchronously, so the success hooks and onFinish have run before this
            // returns true and the caller can skip the network request.
            onResponse(cacheStr, DONT_CACHE);
            return true;
        }
        return false;
    }

    private void onRequestError(RSPBean rspBean) {
        onFail(rspBean);
    }

    protected void onFinish() {
    }

    protected void onFail(RSPBean rspBean){

    }

    public void onSuccess(RSPBean rspBean){

    }

    public void onSuccess(T bean){

    }

    public void onSuccess(List<T> list){

    }

}
