/*
 * Drives WXEntryActivity with responses delivered as the WeChat SDK delivers them, against the
 * stub backend. wechat swaps the app's IWXAPI for a proxy that records outgoing requests.
 * signInWithWechat taps the sign-in button and returns the recorded auth request, granted builds a
 * reply with a code and that request's state, and answer sends the reply through the SDK channel
 * and opens the activity it starts. The first test signs in with an unknown code, a bound code and
 * an unbound code that leads to phone binding; the second records a share for the post's author.
 */
package sx.map.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.LoginActivity;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.login.VerifyCodeActivity;
import sx.map.com.ui.mainPage.MainActivity;
import sx.map.com.view.ShareUrlDialog;

/** WeChat's answers: signing in with WeChat and binding a phone, a shared post counted for its member. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        // Starts every test signed out, whatever an earlier test left behind.
        SessionManager.clearSession(app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreens.noWechat();
    }

    /**
     * Hands the answer over as WeChat does, through its SDK's message channel, and opens the screen it names;
     * a screen that finishes as it opens is destroyed at once, as on a device.
     */
    private WXEntryActivity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, which the SDK channel carries to the
        // app.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WxAPI.APP_ID;
        args.bundle = bundle;
        // The activity send starts is recorded by Robolectric instead of being launched; the next
        // line takes that intent and builds WXEntryActivity from it.
        MMessageActV2.send(app, args);
        ActivityController<WXEntryActivity> screen = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // setup leaves even a finishing activity resumed, so this moves it through pause, stop and
        // destroy to reach its final state.
        if (screen.get().isFinishing()) screen.pause().stop().destroy();
        return screen.get();
    }

    /** An installed WeChat behind the app's WxAPI: the requests the app sends it land in the list, the rest goes to the SDK. */
    private static List<BaseReq> wechat() {
        WxAPI wx = WxAPI.instance();
        // The real SDK object is kept so that the proxy can forward every call it does not answer
        // itself.
        IWXAPI sdk = wx.getApi();
        List<BaseReq> sent = new ArrayList<>();
        // Replaces the private api field by reflection; every later call through WxAPI goes to
        // this proxy.
        ReflectionHelpers.setField(wx, "api", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            // Records the request and reports it as sent, without contacting
                            // WeChat.
                            return true;
                        case "isWXAppInstalled":
                            return true;
                        case "getWXAppSupportAPI":
                            // A fixed supported-API level, returned alongside isWXAppInstalled so
                            // the app treats WeChat as present.
                            return 1;
                        default:
                            // Any other method is forwarded to the real SDK with its original
                            // arguments.
                            return method.invoke(sdk, args);
                    }
                }));
        return sent;
    }

    private static SendAuth.Resp granted(String code, SendAuth.Req req) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // Copies the state of the request it answers, so the reply matches that request.
        resp.state = req.state;
        return resp;
    }

    /** Taps 微信登录 on the sign-in screen: the app asks WeChat to sign the user in. */
    private static SendAuth.Req signInWithWechat(LoginActivity login, List<BaseReq> sent) {
        // Moves the clock 600 ms forward so this tap is not taken as following too soon after the
        // previous one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // a tap after the last one
        int before = sent.size();
        Touch.text(login.getWindow().getDecorView(), "微信登录");
        // Exactly one request is recorded per tap, and it is an auth request.
        assertEquals(before + 1, sent.size());
        SendAuth.Req req = (SendAuth.Req) sent.get(before);
        assertEquals("snsapi_userinfo", req.scope);
        return req;
    }

    @Test
    public void aBoundWechatSignsInAndANewOneBindsTheMembersPhone() {
        List<BaseReq> sent = wechat();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Agrees to the protocols before any WeChat tap.
        Touch.view(login.findViewById(R.id.cb_agree_protocols));

        // a code WeChat gave before (used, expired): refused, the user is back on the sign-in screen
        WXEntryActivity refused = answer(granted("wx-code-used", signInWithWechat(login, sent)));
        Screens.waitFor(() -> HomeScreens.toastShows("微信授权失败，请重试"));
        assertTrue(refused.isFinishing());
        assertFalse(login.isFinishing());
        assertTrue(SessionManager.getToken(app).isEmpty());

        JSONObject codes = server.data.getJSONObject("wechatCodes");
        // Maps code a to an open id; the session then belongs to uid 100001, which is the member
        // bound to that open id.
        codes.put("wx-code-a", "wx-open-100001");
        WXEntryActivity entry = answer(granted("wx-code-a", signInWithWechat(login, sent)));
        Screens.waitFor(() -> SessionManager.isLoggedIn(app)); // signed in, the screens before the main one close
        assertEquals("100001", server.sessions.get(SessionManager.getToken(app)).getString("uid"));
        assertNotNull(Screens.started(entry, Screens.MAIN));
        assertTrue(entry.isFinishing() && login.isFinishing());

        SessionManager.clearSession(app);
        // A new member with this phone, plus a code whose open id no member holds, so WeChat
        // sign-in has to bind a phone through VerifyCodeActivity.
        JSONObject member = Screens.newMember(server, "13977778888", "pass8888");
        codes.put("wx-code-b", "wx-open-b");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WXEntryActivity unbound = answer(granted("wx-code-b", signInWithWechat(again, sent)));
        Screens.waitFor(() -> shadowOf(unbound).peekNextStartedActivity() != null);
        VerifyCodeActivity bind = Screens.follow(unbound, VerifyCodeActivity.class);
        Screens.receiveCode(server, bind, "13977778888");
        Touch.view(bind.findViewById(R.id.btn_verify));
        Screens.waitFor(bind::isFinishing);
        // Verifying the phone stores the open id on the member with that phone.
        assertEquals("wx-open-b", member.getString("wechatOpenId"));
        assertEquals("13977778888", SharedPrefsUtils.getShareValue(app, "phone", ""));
        assertEquals("", SharedPrefsUtils.getShareValue(app, "pw", "")); // not the phone
        assertNotNull(Screens.started(bind, Screens.MAIN));
    }

    @Test
    public void aSharedPostIsCountedForItsMember() {
        Screens.signIn(server, app, Screens.member(server, "13800000001"));
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        // Clears the ShareManager singleton, so listeners registered by screens from earlier tests
        // are dropped.
        ReflectionHelpers.setStaticField(ShareManager.class, "instance", null); // no listeners of earlier tests' screens
        Robolectric.buildActivity(MainActivity.class).setup();
        CommunityDetailActivity post = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent(app, CommunityDetailActivity.class).putExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID, "d1")).setup().get();
        // Waits for the title bar's tv_txt to be gone, which the code comment takes as the post
        // having loaded.
        Screens.waitFor(() -> post.getTitleBar().getRightCustomView().findViewById(R.id.tv_txt).getVisibility() == View.GONE); // another's post has come

        // From here on, share requests sent to WeChat land in this list.
        List<SendMessageToWX.Req> sent = HomeScreens.wechat();
        Touch.view(post.findViewById(R.id.img_share));
        ShareUrlDialog share = (ShareUrlDialog) post.getSupportFragmentManager().findFragmentByTag("ShareUrlDialog");
        Touch.text(share.getView(), "微信好友");
        Screens.waitFor(() -> sent.size() == 1);
        HomeScreens.noWechat(); // WeChat answers through the SDK's own

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Copies the request's transaction, so the reply answers that share.
        resp.transaction = sent.get(0).transaction;
        assertTrue(answer(resp).isFinishing());
        // The share is counted for member 100002, the post's author, and not for the member who
        // shared it.
        Screens.waitFor(() -> HomeScreens.has(server, "dynamicShares", "dynamicId", "d1", "memberId", "100002")); // the post's author
        // Removes the share row recorded for d1 while holding the server's monitor.
        synchronized (server) {
            server.list("dynamicShares").removeIf(row -> "d1".equals(((JSONObject) row).getString("dynamicId")));
        }
    }
}
