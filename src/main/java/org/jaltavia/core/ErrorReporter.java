/*
 * Sends an error report as a GET request. report URL-encodes each field into a query string
 * appended to the static baseUrl, so setBaseUrl must run first. It then hands the URL to
 * sendRequest, which fires it on a new background thread. Finally it logs the URL with the
 * signature masked.
 */
package org.jaltavia.core;

import android.os.Build;

import com.baijiayun.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jaltavia.engine.core.net.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReporter {
    private static String baseUrl;
    private static final String TAG = "BRTCSDKErrReport";
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void report(String appid, String rid, String uid, String sig, int brtcType, int errCode, String errMsg) {
        JSONObject ext = new JSONObject();
        try {
            // A null message is sent as an empty err_msg.
            ext.put("err_msg", errMsg == null ? "" : errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = baseUrl
                + "?appid=" + enc(appid)
                + "&rid=" + enc(rid)
                + "&uid=" + enc(uid)
                + "&rtc_type=" + brtcType
                + "&sig=" + enc(sig)
                + "&sdk_ver=1.0.4"
                + "&os=Android"
                + "&os_ver=" + enc(Build.VERSION.RELEASE)
                + "&err_code=" + errCode
                + "&network_type=" + enc(NetworkUtils.getNetworkType())
                + "&carrier_name=" + enc(NetworkUtils.getCarrierName())
                + "&device=" + enc(Build.MANUFACTURER + Build.MODEL)
                + "&ext=" + enc(ext.toString());
        // Returns at once, so report never waits for or sees the HTTP result.
        sendRequest(url);
        // Keep the signature out of the log
        String logUrl = (sig == null || sig.isEmpty()) ? url : url.replace("&sig=" + enc(sig), "&sig=***");
        LogUtil.d("BRTCReport", "url: " + logUrl);
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; if UTF-8 is rejected, the
     * raw text is returned.
     */
    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Each call starts a new thread and a new OkHttpClient; the response is closed unread, and IO
     * failures are only printed.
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
                    Response response = okHttpClient.newCall(request).execute();
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
