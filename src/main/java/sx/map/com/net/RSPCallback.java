/*
 * Turns OkHttpUtils string responses into RSPBean envelopes and routes them to the overridable
 * onSuccess, onFail and onFinish hooks. On code "200", data is parsed according to the subclass's
 * type argument. Session codes force a logout, and other codes go to onFail through
 * onRequestError. onError converts transport exceptions into synthetic RSPBeans that follow the
 * same failure path.
 */
package sx.map.com.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import map.com.utils.JsonUtils;
import map.com.utils.UserSession;
import sx.map.com.utils.log.FileLogger;
import sx.map.com.view.toast.ToastUtils;

/**
 * 默认okHttp3回调的标准化封装：需要什么样的返回结果，就自行覆写相应的 onSuccess~
 * 缺点：各种回调同时添加——目前不够灵活的地方
 * 标准参数：
 * #######RSP######
 * code:200 - 成功
 * text:提示文字
 * data:数据
 * #######RSP######
 * 服务端返回的参数结构
 */

public class RSPCallback<T> extends StringCallback {

    private static final String TAG = RSPCallback.class.getSimpleName();
    /**
     * onError sets this to true on a 403, and it stays true for later requests on the same
     * instance.
     */
    private boolean isShowToast = false;
    private Context mContext;

    /**
     * 成功的时候回调
     */
    public void onSuccess(T responseBean) { }

    /**
     * 成功的时候回调
     * 返回为List
     */
    public void onSuccess(List<T> responseBean) { }

    /**
     * 成功的时候回调
     * 返回为原结构:RSPBean
     */
    public void onSuccess(RSPBean rspBean) { }

    /**
     * 失败的时候回调
     */
    protected void onFail(RSPBean rspBean) { }

    /**
     * 结束请求
     */
    protected void onFinish() { }

    public RSPCallback(Context context) {
        this(context, false, false);
    }

    public RSPCallback(Context context, boolean isShowToast) {
        this(context, isShowToast, false);
    }

    /**
     * With a null context the fields keep their defaults, so onRequestError shows no toast;
     * useRspBean is not read.
     */
    @Deprecated
    public RSPCallback(Context context, boolean isShowToast, boolean useRspBean) {
        if (context == null) {
            FileLogger.debug(TAG, "Context is NULL !");
            return;
        }
        this.mContext = context;
        this.isShowToast = isShowToast;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (e.getMessage() != null) {
            Log.e(TAG, e.getMessage());
        }

        // Classification uses the exception's string form. Unknown host gives code 404, a
        // JSONException gives 400, and 405 gives 405. A 403 keeps code "" but turns the toast on.
        // The 403 test runs first, so a message containing both 403 and 405 counts as 403.
        RSPBean rspBean = new RSPBean();
        // 请求失败返回的字段与标准格式不一致，所以手动设置
        rspBean.setCode("");
        if (e.toString().startsWith("java.net.UnknownHostException")) {
            rspBean.setText("网络请求失败，请检查您的网络设置~");
            rspBean.setCode("404");
        } else if (e.toString().contains("JSONException")) {
            rspBean.setText("后台数据异常，请稍后再试~(json格式异常)");
            rspBean.setCode("400");
        } else if (e.toString().contains("java.io.IOException") && e.toString().contains("403")) {
            rspBean.setText("403 Forbidden, 访问受限");
            this.isShowToast = true;
        } else if (e.toString().contains("java.io.IOException") && e.toString().contains("405")) {
            rspBean.setText("网络请求失败");
            rspBean.setCode("405");
        } else {
            rspBean.setText("网络连接异常，请检查网络");
        }
        rspBean.setData("");

        onRequestError(rspBean);
        try {
            onFinish();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onResponse(String responseStr, int id) {
        RSPBean rspBean = new RSPBean();
        try {
            // getString throws when code, text or data is missing, so such an envelope is treated
            // as malformed JSON and returns early after onFinish.
            JSONObject jsonObj = new JSONObject(responseStr);
            rspBean.setCode(jsonObj.getString("code"));
            rspBean.setText(jsonObj.getString("text"));
            rspBean.setData(jsonObj.getString("data"));
        } catch (JSONException e) {
            Log.e(TAG, id + " - " + e.getMessage());
            // 解析失败，请求失败返回的字段与标准格式不一致，所以手动设置
            rspBean.setCode("");
            rspBean.setText("后台数据异常，请稍后再试~(json格式异常)");
            rspBean.setData("");
            onRequestError(rspBean);
            e.printStackTrace();
            onFinish();
            return;
        }

        // Any code other than exactly "200" is a failure. 900401 and 900402 call onFail directly,
        // show a toast and log out, passing a different flag to logout2. Other codes reach onFail
        // only when text is non-empty.
        if (TextUtils.isEmpty(rspBean.getCode()) || !"200".equals(rspBean.getCode())) {
            Log.e(TAG, id + " - " + responseStr);
            // 对特定的错误code，会做相应的措施
            if ("900401".equals(rspBean.getCode())) {
                onFail(rspBean);
                FileLogger.debug("SX_HTTP", "EXCEPTION !!!" + "token失效重新登录" + "response：" + responseStr);
                ToastUtils.showToast(mContext, "登录时效已过期，请重新登录");
                UserSession.logout2(mContext, false);
            } else if ("900402".equals(rspBean.getCode())) {
                onFail(rspBean);
                ToastUtils.showToast(mContext, "登录冲突，多台设备同时登录");
                UserSession.logout2(mContext, true);
            } else {
                if (!TextUtils.isEmpty(rspBean.getText())) {
                    // 有服务端提供的提示，展示出来
                    onRequestError(rspBean);
                }
            }
        } else { // 业务请求成功
            try {
                // A subclass declared as RSPCallback<Foo> yields a ParameterizedType, and its data
                // is parsed into Foo. RSPCallback itself, or a subclass without a type argument,
                // yields a Class and receives the raw RSPBean.
                Type jsonType = getClass().getGenericSuperclass();
                if (jsonType instanceof Class) {
                    // 该接口结果不需要中间的RSPBean，内部自行解析
                    onSuccess(rspBean);
                } else if (jsonType instanceof ParameterizedType) {
                    // 普通的仿RESTful标准
                    Class entityClass = (Class) ((ParameterizedType) jsonType).getActualTypeArguments()[0];
                    // 正常情况下,返回的 data字段是一个数组、或者是一个对象
                    if (rspBean.getData().startsWith("[")) {
                        // data: 数组
                        List<T> list = JsonUtils.parseArray(rspBean.getData(), entityClass);
                        // Only data starting with "[" reaches the List overload; anything else,
                        // including empty data, is parsed as one object.
                        onSuccess(list);
                    } else {
                        // data: 对象 / 非数组 / 空字符串
                        T bean = (T) JsonUtils.parseObject(rspBean.getData(), entityClass);
                        onSuccess(bean);
                    }
                }
            } catch (Exception e) {
                // Exceptions from parsing or from onSuccess overrides end up here and are reported
                // as a JSON format failure; onFinish still runs afterwards.
                Log.e(TAG, id + " - " + e.getMessage());
                e.printStackTrace();
                // onSuccess()做不当的处理会走到这里来，防止非法数据的产生，做一下处理。
                FileLogger.debug("SX_HTTP", "EXCEPTION !!!数据格式转换异常或onSuccess里面做了不正常操作" + "response：" + responseStr);

                // 请求失败返回的字段与标准格式不一致，所以手动设置。
                rspBean.setCode("");
                rspBean.setText("后台数据异常，请稍后再试~(json格式异常)");
                rspBean.setData("");
                onRequestError(rspBean);
                e.printStackTrace();
            }
        }
        onFinish();
    }

    /**
     * 业务逻辑失败 or 非法请求 -- 1.显示提示语 2.调用回调
     */
    private void onRequestError(RSPBean rspBean) {
        // onFail runs whether or not the toast is shown, and a NullPointerException thrown by it
        // is swallowed.
        if (this.isShowToast && mContext != null && rspBean != null) {
            ToastUtils.showToast(mContext, rspBean.getText());
        }
        try {
            onFail(rspBean);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }
}
