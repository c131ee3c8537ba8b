package sx.map.com.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;

/** What the home and community tests share. */
public final class HomeScreens {
    private static int members;

    private HomeScreens() {
    }

    /** A new member of its own, signed in (the server's data live for the whole run). */
    public static JSONObject signedIn(BackendServer server, Context app) {
        JSONObject member = Screens.newMember(server, "1366600" + String.format("%04d", members++), "home12345");
        member.put("canGetCourse", 1);
        Screens.signIn(server, app, member);
        sx.map.com.ui.mine.MineTestSupport.primeSession(app);
        return member;
    }

    /**
     * Touches as a user would: the app drops a click that follows another within 500 ms, and
     * ButterKnife takes clicks again only once the main looper has run. The view is laid out again
     * first in its window, as row() and rowWithText() lay lists out by hand.
     */
    public static void click(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.requestLayout();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        sx.map.com.Touch.view(view);
    }

    /** The first view under root (a list row, say) whose text holds the text, or null. */
    public static View withText(View root, String text) {
        return withText(root, text, false);
    }

    /** The first view under root whose text is (or, unless exact, holds) the text, or null. */
    public static View withText(View root, String text, boolean exact) {
        if (root instanceof TextView && (exact ? text.contentEquals(((TextView) root).getText())
                : ((TextView) root).getText().toString().contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The child of the list (a row) that shows the text somewhere, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the latest toast shows the text (the app's toasts use a layout of their own). */
    public static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast != null && (text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                || toast.getView() != null && withText(toast.getView(), text) != null);
    }

    /** The rows of a data list whose key equals the value. */
    public static int count(BackendServer server, String list, String key, String value) {
        int n = 0;
        JSONArray rows = server.list(list);
        synchronized (server) {
            for (int i = 0; i < rows.size(); i++) {
                if (value.equals(rows.getJSONObject(i).getString(key))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Whether a data list holds a row with both key/value pairs. */
    public static boolean has(BackendServer server, String list, String k1, String v1, String k2, String v2) {
        JSONArray rows = server.list(list);
        synchronized (server) {
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (v1.equals(row.getString(k1)) && v2.equals(row.getString(k2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts an installed WeChat behind the app's WxAPI: the messages the app sends it land in the
     * returned list.
     */
    public static java.util.List<com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req> wechat() {
        java.util.List<com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req> sent = new java.util.ArrayList<>();
        Object api = java.lang.reflect.Proxy.newProxyInstance(HomeScreens.class.getClassLoader(),
                new Class<?>[]{com.tencent.mm.opensdk.openapi.IWXAPI.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req) args[0]);
                            return true;
                        case "getWXAppSupportAPI":
                            return 1;
                        default:
                            return method.getReturnType() == boolean.class ? true : null;
                    }
                });
        try {
            sx.map.com.wxapi.WxAPI wx = sx.map.com.wxapi.WxAPI.instance();
            java.lang.reflect.Field field = sx.map.com.wxapi.WxAPI.class.getDeclaredField("api");
            field.setAccessible(true);
            field.set(wx, api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return sent;
    }

    /** Takes that WeChat away again: the next WxAPI talks to the SDK's own. */
    public static void noWechat() {
        try {
            java.lang.reflect.Field field = sx.map.com.wxapi.WxAPI.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
