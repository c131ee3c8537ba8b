package sx.map.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.broadcast.ShareManager;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.login.VerifyCodeActivity;
import sx.map.com.ui.mainPage.MainActivity;

/** WeChat's answers: signing in with WeChat and binding a phone (job 9), a shared post counted (job 57). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.pointAppAt(app);
        SessionManager.clearSession(app);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the answer over as WeChat does, through its SDK's message channel, and opens the screen it names. */
    private WXEntryActivity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WxAPI.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static SendAuth.Resp granted(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "sx.map.com";
        return resp;
    }

    @Test
    public void aBoundWechatSignsInAndANewOneBindsTheMembersPhone() {
        JSONObject codes = server.data.getJSONObject("wechatCodes");
        codes.put("wx-code-a", "wx-open-100001");
        WXEntryActivity entry = answer(granted("wx-code-a"));
        Screens.waitFor(entry::isFinishing); // signed in, the screens before the main one close
        assertEquals("100001", server.sessions.get(SessionManager.getToken(app)).getString("uid"));
        assertNotNull(Screens.started(entry, Screens.MAIN));

        SessionManager.clearSession(app);
        JSONObject member = Screens.newMember(server, "13977778888", "pass8888");
        codes.put("wx-code-b", "wx-open-b");
        WXEntryActivity unbound = answer(granted("wx-code-b"));
        Screens.waitFor(unbound::isFinishing);
        VerifyCodeActivity bind = Screens.follow(unbound, VerifyCodeActivity.class);
        Screens.receiveCode(server, bind, "13977778888");
        bind.findViewById(R.id.btn_verify).performClick();
        Screens.waitFor(bind::isFinishing);
        assertEquals("wx-open-b", member.getString("wechatOpenId"));
        assertEquals("13977778888", SharedPrefsUtils.getShareValue(app, "phone", ""));
        assertEquals("", SharedPrefsUtils.getShareValue(app, "pw", "")); // not the phone
        assertNotNull(Screens.started(bind, Screens.MAIN));
    }

    @Test
    public void aSharedPostIsCounted() {
        Screens.signIn(server, app, Screens.member(server, "13800000001"));
        SharedPrefsUtils.putShareValue(app, "is_CHECK_NOTICE", false);
        ReflectionHelpers.setStaticField(ShareManager.class, "instance", null); // no listeners of earlier tests' screens
        Robolectric.buildActivity(MainActivity.class).setup();
        int before = server.list("dynamicShares").size();

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "dynamic,d1,100002" + System.currentTimeMillis(); // as a post's share is tagged
        assertTrue(answer(resp).isFinishing());
        Screens.waitFor(() -> server.list("dynamicShares").size() == before + 1);
        assertEquals("d1", server.list("dynamicShares").getJSONObject(before).getString("dynamicId"));
    }
}
