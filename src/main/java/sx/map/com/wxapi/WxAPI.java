/*
 * Wraps a single WeChat open SDK client used for sign-in and for sharing images or web pages.
 * instance() builds it lazily and registers the app id at once, so every later sendReq goes out
 * under that id. The sign-in and share calls only report whether the request was handed to WeChat;
 * the answers arrive later in WXEntryActivity. A share's transaction starts with its tag, and that
 * transaction comes back in the answer.
 */
package sx.map.com.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import sx.map.com.app.App;

/**
 * The app's WeChat entry: sign-in and sharing of images and links to a chat (type 0) or to the
 * moments timeline (type 1), through the WeChat open SDK.
 */
public class WxAPI {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static WxAPI instance;
    private final IWXAPI api;

    private WxAPI(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Synchronized so two threads can't build two clients; the client is built from
     * App.getInstance(), not from any caller's context.
     */
    public static synchronized WxAPI instance() {
        if (instance == null) instance = new WxAPI(App.getInstance());
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isWeiXinAppInstall() {
        return api.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        // True only when WeChat is installed and reports an API level above zero.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0;
    }

    /** Asks WeChat to sign the user in; the answer comes back to the WeChat entry activity. */
    public boolean loginByWeixin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name goes out as state and comes back as auth.state, which WXEntryActivity
        // hands to WechatAuthHelper.
        req.state = context.getPackageName();
        // The result says only whether the request was sent, not whether the user agreed.
        return api.sendReq(req);
    }

    public boolean shareImageToWx(Bitmap bitmap, int type) {
        if (bitmap == null) return false;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        return send(msg, "img", type);
    }

    public boolean shareUrlToWx(String url, String title, String description, Bitmap thumb, int type, String tag) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        if (thumb != null) msg.thumbData = thumb(thumb);
        // A null tag falls back to "webpage", and a null thumb leaves thumbData unset.
        return send(msg, tag == null ? "webpage" : tag, type);
    }

    private boolean send(WXMediaMessage msg, String tag, int type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag leads the transaction, as in "img,<millis>", so a share's answer can be told
        // apart by it.
        req.transaction = tag + "," + System.currentTimeMillis();
        req.message = msg;
        // Only type 1 picks the timeline; 0 and any other value go to a chat.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** A small JPEG of the bitmap for the message preview (WeChat takes up to 32 KB). */
    private static byte[] thumb(Bitmap bitmap) {
        // The width is fixed at 120 and the height keeps the ratio, so 1200x800 gives 120x80. The
        // inner Math.max avoids dividing by a zero width, and the outer one keeps the height at
        // least 1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 120, Math.max(1, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
