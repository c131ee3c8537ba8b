package org.jaltavia.core;

import android.os.Build;

import com.baijiayun.utils.LogUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jaltavia.engine.core.net.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends error reports as a GET query string against baseUrl.
 */
public class ErrorReporter {
    private static String baseUrl;
    private static final String TAG = "BRTCSDKErrReport";
    /**
     * Must be set before report. Otherwise concatenation yields a URL starting with "null".
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void report(String appid, String rid, String uid, String sig, int brtcType, int errCode, String errMsg) {
        // A null errMsg is sent as "" inside the ext JSON.
        JSONObject ext = new JSONObject();
        try {
            ext.put("err_msg", errMsg == null ? "" : errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = baseUrl
                + "?appid=" + appid
                + "&rid=" + rid
                + "&uid=" + uid
                + "&rtc_type=" + brtcType
                + "&sig=" + sig
                + "&sdk_ver=1.0.4"
                + "&os=Android"
                + "&os_ver=" + Build.VERSION.RELEASE
                + "&err_code=" + errCode
                + "&network_type=" + NetworkUtils.getNetworkType()
                + "&carrier_name=" + NetworkUtils.getCarrierName()
                + "&device=" + Build.MANUFACTURER + Build.MODEL
                + "&ext=" + ext.toString();
        sendRequest(url);
        // Keep the signature out of the log
        String logUrl = (sig == null || sig.isEmpty()) ? url : url.replace("&sig=" + sig, "&sig=***");
        LogUtil.d("BRTCReport", "url: " + logUrl);
    }

    /**
     * Each call starts a new thread and a new OkHttpClient. The response is ignored and
     * IOException is only printed, so network failure never reaches the caller.
     */
    public static void sendRequest(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    okHttpClient.newCall(request).execute().isSuccessful();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
