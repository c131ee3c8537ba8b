/*
 * Holds one OkHttpClient with 100-second timeouts, HTTP/1.1 only, and the socket factory and trust
 * manager from HttpsSecurity. It sends GET requests through that client, either queued with a
 * Callback or run on the calling thread. Every request is tagged with Md5Utils.md5OfGbk of its
 * URL. A separate map lets callers register a Call under a tag and later cancel or drop it. This
 * class never fills that map itself, so add must come before cancelCall for a cancel to reach
 * anything.
 */
package sx.map.com.net.downloadbreakpoint;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import sx.map.com.net.downloadbreakpoint.https.HttpsSecurity;
import map.com.utils.Md5Utils;

public class OKHttpUtil {

    private static final String TAG = OKHttpUtil.class.getSimpleName();
    // 设置为volatile,保证变量改动后,新值被其他线程立即可见,线程每次使用变量都会从主存中拿最新的值
    private static volatile OKHttpUtil mInstance;
    private OkHttpClient mOkHttpClient;
    // okHttp 连接超时时间
    private static final long CONNECT_TIMEOUT = 100;
    // okHttp 读取超时时间
    private static final long READ_TIMEOUT = 100;
    // okHttp 写入超时时间
    private static final long WRITE_TIMEOUT = 100;

    private HashMap<String, Call> downCalls;


    public OKHttpUtil() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .sslSocketFactory(HttpsSecurity.initSSLSocketFactory(), HttpsSecurity.initTrustManager())
                .build();

        downCalls = new HashMap<>();

    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one. The volatile field
     * publishes the finished object to other threads.
     */
    public static OKHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (OKHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new OKHttpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步请求/get
     *
     * @param request
     * @param callback
     * @throws IOException
     */
    private void doAsync(Request request, Callback callback) throws IOException {
        // Returns at once; the result arrives on an OkHttp dispatcher thread through callback, and
        // the Call is not kept in downCalls.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * 同步请求/get
     *
     * @param request
     * @return
     * @throws IOException
     */
    private Response doSync(Request request) throws IOException {
        // Blocks until headers arrive or a timeout expires; the caller owns the returned Response
        // and must close it.
        Call call = mOkHttpClient.newCall(request);
        return call.execute();
    }


    /***************************同步/异步下载*******************************/

    /**
     * 请求文件以获取其大小
     *
     * @throws IOException
     */
    public void getContentLength(String url, Callback callback) throws IOException {
        // A plain GET with no Range header; the callback has to read the declared body length and
        // close the response.
        Request request = new Request.Builder()
                .tag(Md5Utils.md5OfGbk(url))
                .url(url)
                .build();
        doAsync(request, callback);
    }


    /**
     * 根据url和下载的范围进行文件下载
     *
     * @param url
     * @param start
     */
    public void downloadFileByRange(String url, long start, long end, Callback callback) throws IOException {
        // The Range end is inclusive: start 0 and end 1023 send bytes=0-1023, asking for the first
        // 1024 bytes.
        Request request = new Request.Builder()
                .url(url)
                .tag(Md5Utils.md5OfGbk(url))
                .header("RANGE", "bytes=" + start + "-" + end)  //设置分片下载的头文件
                .build();


        doAsync(request, callback);
    }


    /**
     * 根据url和下载的范围进行文件下载
     *
     * @param url
     * @param start
     */
    public Response downloadFileByRange(String url, long start, long end) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .tag(Md5Utils.md5OfGbk(url))
                .header("RANGE", "bytes=" + start + "-" + end)  //设置分片下载的头文件
                .build();
        return doSync(request);
    }


    /**
     * 为某一下载的地址添加其下载操作的handle，用于控制中断
     *
     * @param tag
     * @param call
     */
    public void add(Object tag, Call call) {
        // tag must be non-null because its toString() is the key; adding again under the same key
        // replaces the earlier Call.
        downCalls.put(tag.toString(), call);
    }


    /**
     * 根据tag取消操作
     *
     * @param tag
     */
    public void cancelCall(Object tag) {
        // Cancels the call if one is registered, then removes the key either way; an unknown tag
        // changes nothing.
        Call call = downCalls.get(tag.toString());
        if (call != null) {
            call.cancel();
        }
        downCalls.remove(tag.toString());
    }


    /**
     * Forgets the entry without cancelling the Call.
     */
    public void remove(Object tag) {
        downCalls.remove(tag.toString());
    }


}
